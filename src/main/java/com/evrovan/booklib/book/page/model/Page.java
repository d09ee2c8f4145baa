package com.evrovan.booklib.book.page.model;

import com.evrovan.booklib.book.chapter.model.Chapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a chapter. Type 0 none, 1 copyright, 2 content (its lines), 3 payment. The page
 * number is the 1-based position in the chapter's page list. The copyright fields are used by
 * type 1 only.
 */
public class Page {

    private final Chapter chapter;
    private final List<Line> lines = new ArrayList<>();
    private int pageType;
    private int pageNum;

    private String bookName;
    private String authorName;
    private String copyrightDes;
    private String copyrightNotice;
    private String ISBN;
    private String publishDate;
    private String publishingHouse;
    private boolean publishBook;

    public Page(Chapter chapter) {
        this.chapter = chapter;
    }

    public Chapter getChapter() {
        return chapter;
    }

    public int getChapterIndex() {
        return chapter.getIndex();
    }

    public List<Line> getLines() {
        return lines;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getCopyrightDes() {
        return copyrightDes;
    }

    public void setCopyrightDes(String copyrightDes) {
        this.copyrightDes = copyrightDes;
    }

    public String getCopyrightNotice() {
        return copyrightNotice;
    }

    public void setCopyrightNotice(String copyrightNotice) {
        this.copyrightNotice = copyrightNotice;
    }

    public String getISBN() {
        return ISBN;
    }

    public void setISBN(String ISBN) {
        this.ISBN = ISBN;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getPublishingHouse() {
        return publishingHouse;
    }

    public void setPublishingHouse(String publishingHouse) {
        this.publishingHouse = publishingHouse;
    }

    public boolean isPublishBook() {
        return publishBook;
    }

    public void setPublishBook(boolean publishBook) {
        this.publishBook = publishBook;
    }
}
