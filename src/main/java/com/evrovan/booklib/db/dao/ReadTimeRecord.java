package com.evrovan.booklib.db.dao;

/**
 * One reading period of a user in a book (times in ms), kept in table READ_TIME_RECORD until the
 * read-time upload succeeds.
 */
public class ReadTimeRecord {

    private Long _id;
    private String userId;
    private String bookId;
    private long startTime;
    private long endTime;
    private int type;

    public ReadTimeRecord() {
    }

    public ReadTimeRecord(Long _id, String userId, String bookId, long startTime, long endTime,
                          int type) {
        this._id = _id;
        this.userId = userId;
        this.bookId = bookId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
