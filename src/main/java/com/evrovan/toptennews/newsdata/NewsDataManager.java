package com.evrovan.toptennews.newsdata;

/**
 * Holds the news feed's state; the page type names the feed page that the data is shown on.
 */
public class NewsDataManager {
    private static final NewsDataManager sInstance = new NewsDataManager();
    private int pageType;

    public static NewsDataManager getInstance() {
        return sInstance;
    }

    public int getPageType() {
        return pageType;
    }
}
