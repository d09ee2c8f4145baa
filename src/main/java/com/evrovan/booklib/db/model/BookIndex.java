/*
 * Holds one chapter's entry in a book's table of contents: its chapter key, display name,
 * position, paid flag and local content path. The path is worked out once in the constructor from
 * the book currently held by BookManager. A book must therefore be set there before any entry is
 * built. Later calls to setChapterId leave the path unchanged, because the path has no setter.
 */
package com.evrovan.booklib.db.model;

import com.evrovan.booklib.PathUtil;
import com.evrovan.booklib.book.BookManager;

public class BookIndex {

    private String mChapterId;
    private String mName;
    private int mIndex;
    private boolean isPaid;
    private String mFilePath;

    public String getChapterId() {
        return mChapterId;
    }

    public void setChapterId(String chapterId) {
        this.mChapterId = chapterId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public void setPaid(boolean paid) {
        this.isPaid = paid;
    }

    public String getFilePath() {
        return mFilePath;
    }


    public BookIndex(String chapterId, String name, int index) {
        this.mChapterId = chapterId;
        this.mName = name;
        this.mIndex = index;
        String bookId=BookManager.getInstance().getBook().getBookId();
        this.mFilePath=PathUtil.getChapterContentPath(bookId,this.mChapterId);
    }
}
