package com.evrovan.reader.readtime;

/**
 * One reading period as uploaded: date yyyyMMdd, duration in seconds, and the end time in ms.
 * id is the stored record's key, 0 for the period still running (deleting key 0 removes nothing).
 */
public class ReadTimeInfo {

    private long id;
    private String date;
    private String duration;
    private String userid;
    private String type;
    private long timeStamp;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
