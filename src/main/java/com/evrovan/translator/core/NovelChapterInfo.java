package com.evrovan.translator.core;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小说目录
 */
public class NovelChapterInfo {
    /**
     * 解析目录时匹配到的规则所属站点
     */
    private String site;
    /**
     * 目录页URL
     */
    private String url;
    private String novelId;
    private String name;
    private String author;
    private List<Chapter> chapterList;
    private long fetchUsedTime;
    private long parseUsedTime;

    public void setSite(String site) {
        this.site = site;
    }

    public String getUrl() {
        return url;
    }

    public String getNovelId() {
        return novelId;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public List<Chapter> getChapterList() {
        return chapterList;
    }

    public void setChapterList(List<Chapter> chapterList) {
        this.chapterList = chapterList;
    }

    public void setFetchUsedTime(long fetchUsedTime) {
        this.fetchUsedTime = fetchUsedTime;
    }

    public void setParseUsedTime(long parseUsedTime) {
        this.parseUsedTime = parseUsedTime;
    }

    /**
     * @return true: 目录非空
     */
    public boolean isValid() {
        return chapterList != null && !chapterList.isEmpty();
    }

    /**
     * 目录中的一章
     */
    public static class Chapter {
        private final String chapterName;
        private final String chapterUrl;

        public Chapter(String chapterName, String chapterUrl) {
            this.chapterName = chapterName;
            this.chapterUrl = chapterUrl;
        }

        public String getChapterUrl() {
            return chapterUrl;
        }

        /**
         * 阅读页(reader.html)读取的目录项
         */
        public JSONObject toJson() throws JSONException {
            return new JSONObject().put("chapterName", chapterName).put("chapterUrl", chapterUrl);
        }
    }
}
