package com.evrovan.booklib.db.dao;

/**
 * Where a book was last read: the chapter index (from 1) and the char offset in that chapter.
 * Stored in table READ_PROGRESS, one row per book id.
 */
public class ReadProgress {

    private String bookId;
    private int chapterIndex;
    private int contentOffset;

    public ReadProgress() {
    }

    public ReadProgress(String bookId, int chapterIndex, int contentOffset) {
        this.bookId = bookId;
        this.chapterIndex = chapterIndex;
        this.contentOffset = contentOffset;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public int getContentOffset() {
        return contentOffset;
    }

    public void setContentOffset(int contentOffset) {
        this.contentOffset = contentOffset;
    }
}
