/*
 * A mutable holder for one parsed chapter page. NovelParser.parseTextInfo sets the content first
 * and fills the site, title, link urls and current url only when that content is non-empty. The
 * two timing fields default to 0 until they are set. Every field can be read and written through a
 * plain getter and setter.
 */
package com.evrovan.translator.core;

/**
 * 小说正文内容
 */

public class NovelTextInfo {
    /**
     * 爬取小说文本时匹配到的规则所属站点
     */
    private String site;
    /**
     * 小说信息标题
     */
    private String title;
    /**
     * 当前章节URL
     */
    private String currChapter;
    /**
     * 上一章节URL
     */
    private String prevChapter;
    /**
     * 下一章节URL
     */
    private String nextChapter;
    /**
     * 小说文本内容
     */
    private String novelContent;
    /**
     * 当前小说章节目录URL
     */
    private String chapterListUrl;

    /**
     * 本次网络获取耗时
     */
    private long fetchUsedTime;

    /**
     * 本次解析耗时
     */
    private long parseUsedTime;


    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    /**
     * Null until it is set. When set by the parser, it holds whitespace-stripped text lines, each
     * followed by "\n".
     */
    public String getNovelContent() {
        return novelContent;
    }

    public void setNovelContent(String novelContent) {
        this.novelContent = novelContent;
    }

    /**
     * The parser stores "" here when the page has no link to the table of contents.
     */
    public String getChapterListUrl() {
        return chapterListUrl;
    }

    public void setChapterListUrl(String chapterListUrl) {
        this.chapterListUrl = chapterListUrl;
    }

    public String getNextChapter() {
        return nextChapter;
    }

    public void setNextChapter(String nextChapter) {
        this.nextChapter = nextChapter;
    }

    public String getPrevChapter() {
        return prevChapter;
    }

    public void setPrevChapter(String prevChapter) {
        this.prevChapter = prevChapter;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The parser sets this to the url it was given for the page, not to a value read from the
     * page.
     */
    public String getCurrChapter() {
        return currChapter;
    }

    public void setCurrChapter(String currChapter) {
        this.currChapter = currChapter;
    }

    /**
     * 0 until a caller sets it; no unit is fixed here.
     */
    public long getFetchUsedTime() {
        return fetchUsedTime;
    }

    public void setFetchUsedTime(long fetchUsedTime) {
        this.fetchUsedTime = fetchUsedTime;
    }

    public long getParseUsedTime() {
        return parseUsedTime;
    }

    public void setParseUsedTime(long parseUsedTime) {
        this.parseUsedTime = parseUsedTime;
    }

    @Override
    public String toString() {
        // Includes the full chapter text, so the string can be very long.
        return "NovelTextInfo{" +
                "site='" + site + '\'' +
                ", title='" + title + '\'' +
                ", currChapter='" + currChapter + '\'' +
                ", prevChapter='" + prevChapter + '\'' +
                ", nextChapter='" + nextChapter + '\'' +
                ", novelContent='" + novelContent + '\'' +
                ", chapterListUrl='" + chapterListUrl + '\'' +
                ", fetchUsedTime=" + fetchUsedTime +
                ", parseUsedTime=" + parseUsedTime +
                '}';
    }
}
