package com.evrovan.booklib.net.model;

import java.util.List;

/**
 * Outcome of a chapter-content download: the status, and the md5s of the chapters written.
 */
public class ContentDataResult {

    private String bookId;
    private LinkStatus status;
    private List<String> contentList;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public LinkStatus getStatus() {
        return status;
    }

    public void setStatus(LinkStatus status) {
        this.status = status;
    }

    public void setContentList(List<String> contentList) {
        this.contentList = contentList;
    }
}
