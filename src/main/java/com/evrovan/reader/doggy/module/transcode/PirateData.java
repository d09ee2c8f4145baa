package com.evrovan.reader.doggy.module.transcode;

import com.google.gson.Gson;

/**
 * 网络书(转码书)的阅读进度与来源, 以 JSON 存在 Book.pirate 中
 */
public class PirateData {

    private String currentChapterUrl;
    private String nextChapterUrl;
    private String previousChapterUrl;
    private String authorMd5;
    private String site;
    private String vrUrl;

    public String getCurrentChapterUrl() {
        return currentChapterUrl;
    }

    public void setCurrentChapterUrl(String currentChapterUrl) {
        this.currentChapterUrl = currentChapterUrl;
    }

    public void setNextChapterUrl(String nextChapterUrl) {
        this.nextChapterUrl = nextChapterUrl;
    }

    public void setPreviousChapterUrl(String previousChapterUrl) {
        this.previousChapterUrl = previousChapterUrl;
    }

    public void setAuthorMd5(String authorMd5) {
        this.authorMd5 = authorMd5;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setVrUrl(String vrUrl) {
        this.vrUrl = vrUrl;
    }

    /**
     * Gson JSON, read back with Gson into this class.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
