/*
 * Holds one chapter of a book for the reader: the owning Book and its ChapterInfo, the loaded
 * text, its split into Pages, the reader's saved position and payment flags. Text and pages are
 * filled in later through setters, and isDataPrepared reports when both are present. isFileExist
 * checks the disk for the file this chapter is read from.
 */
package com.evrovan.booklib.book.chapter.model;

import android.text.TextUtils;

import com.evrovan.booklib.PathUtil;
import com.evrovan.booklib.book.page.model.Page;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.booklib.net.model.ChapterListDataResult;
import com.evrovan.booklib.net.model.PaymentInfo;
import com.evrovan.commonlib.kits.FileUtil;
import com.evrovan.commonlib.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class Chapter {

    /**
     * The constructor rejects null here; isFileExist reads its loc, book id and local path.
     */
    private Book book;

    private ChapterListDataResult.ChapterInfo chapterInfo;

    // 章节内容
    private String content;
    // 分页
    private List<Page> pages = new ArrayList<>();
    /**
     * Reader's saved position and page number within this chapter, held in memory and starting at
     * 0.
     */
    private int userReadedPosition;
    private int userReadedPageNum;

    private boolean paymentChapter;
    private PaymentInfo paymentInfo;
    private boolean displayLastPage;
    // 章节位置，区别章节号
    private int index;

    /**
     * 判断章节内容属性是否都设置了
     */
    public boolean isDataPrepared() {
        // Needs both non-empty text and at least one page; the initial empty list counts as not
        // prepared.
        return !TextUtils.isEmpty(content) && !pages.isEmpty();
    }

    /**
     * 判断该章节文件是否存在
     */
    public boolean isFileExist() {
        String loc = book.getLoc();
        // When loc is "4" each chapter has its own file, named by the book id and the chapter's
        // md5; any other loc checks the single local book file, so every chapter of such a book
        // gives the same answer.
        if ("4".equals(loc)) {
            String chapterFilePath = PathUtil.getChapterContentPath(book.getBookId(), chapterInfo.md5);
            return FileUtil.isFileExist(chapterFilePath);
        } else {
            return FileUtil.isFileExist(book.getLocalBookPath());
        }
    }

    public Chapter(Book book, ChapterListDataResult.ChapterInfo chapterInfo, int index) {
        // isFileExist reads both fields without checks, so null is rejected here; the message is
        // logged before the exception is thrown.
        if (book == null || chapterInfo == null) {
            Logger.e("Book或ChapterInfo为null");
            throw new IllegalArgumentException("Book或ChapterInfo为null");
        }
        this.book = book;
        this.chapterInfo = chapterInfo;
        this.index = index;
    }

    public ChapterListDataResult.ChapterInfo getChapterInfo() {
        return chapterInfo;
    }

    public void setChapterInfo(ChapterListDataResult.ChapterInfo chapterInfo) {
        this.chapterInfo = chapterInfo;
    }

    public void setPages(List<Page> list) {
        // Stores the caller's list itself, so later changes to that list show up in getPages.
        pages = list;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Page> getPages() {
        return pages;
    }

    public int getUserReadedPosition() {
        return userReadedPosition;
    }

    public void setUserReadedPosition(int userReadedPosition) {
        this.userReadedPosition = userReadedPosition;
    }

    public int getUserReadedPageNum() {
        return userReadedPageNum;
    }

    public void setUserReadedPageNum(int userReadedPageNum) {
        this.userReadedPageNum = userReadedPageNum;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Book getBook() {
        return book;
    }

    public boolean isYueWenCopyRight() {
        // True only for a non-null book whose source id is 31; a book cleared through setBook
        // gives false rather than throwing.
        return book != null && book.getSourceId() == 31;
    }

    public void setBook(Book book) {
        this.book = book;
    }

    public boolean isPaymentChapter() {
        return paymentChapter;
    }

    public void setPaymentChapter(boolean paymentChapter) {
        this.paymentChapter = paymentChapter;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(PaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public boolean isDisplayLastPage() {
        return displayLastPage;
    }

    public void setDisplayLastPage(boolean displayLastPage) {
        this.displayLastPage = displayLastPage;
    }
}
