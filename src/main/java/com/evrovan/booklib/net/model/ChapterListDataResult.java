package com.evrovan.booklib.net.model;

import com.evrovan.commonlib.net.BaseModel;

import java.util.List;

/**
 * A book's chapter list (the directory answer, also kept as the chapter-list file). update is "1"
 * when the list differs from the one the request's crc named; newCrc identifies this list.
 */
public class ChapterListDataResult extends BaseModel {

    /**
     * One chapter: md5 keys its content, free is 1 for a free chapter, and for a local book
     * contentRange is {start, length} in chars of the file.
     */
    public static class ChapterInfo {
        public String md5;
        public String name;
        public int free;
        public long[] contentRange;
    }

    private List<ChapterInfo> chapter;
    private String update;
    private String newCrc;

    public List<ChapterInfo> getChapter() {
        return chapter;
    }

    public void setChapter(List<ChapterInfo> chapter) {
        this.chapter = chapter;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getNewCrc() {
        return newCrc;
    }

    public void setNewCrc(String newCrc) {
        this.newCrc = newCrc;
    }
}
