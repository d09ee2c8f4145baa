/*
 * Implements every NovelTransContext method, including the load callbacks that come from
 * NovelFetcherCallback, with an empty body or a constant return value. No event is acted on and no
 * state is kept between calls. Callers get false from shouldInterceptLoad, and null from the
 * getters and from onTurnChapter.
 */
package com.evrovan.translator.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.evrovan.translator.core.NovelChapterInfo;
import com.evrovan.translator.core.NovelTextInfo;
import com.evrovan.translator.core.TranslateException;

import java.util.Map;

/**
 * Has no fields, so each method gives the same result no matter which calls came before it.
 */
public class DefaultNovelTransContext implements NovelTransContext {

    @NonNull
    @Override
    public ActivityContext getActivityContext() {
        return null;
    }

    @NonNull
    @Override
    public WebView getWebView() {
        return null;
    }

    @Override
    public WebLoader getWebLoader() {
        return null;
    }

    @Override
    public void openBookrack() {

    }

    @Override
    public void openChapterList(@Nullable String originChapterListUrl, @Nullable String enterUrl) {

    }

    @Override
    public void onControlBarStatus(boolean isShown) {

    }

    @Override
    public void onCountEvent(String key) {

    }

    @Override
    public void onEnumEvent(String key, String value) {

    }

    @Override
    public void onCustomEvent(String key, String value) {

    }

    /**
     * Returns null rather than an empty map, so a caller that reads entries from the result needs
     * a null check first.
     */
    @Override
    public Map<String, String> onTurnChapter() {
        return null;
    }

    @Override
    public void onAdClick(String adInfo) {

    }

    @Override
    public void onAdShow(String adInfo) {

    }

    @Override
    public void onAdEvent(String key, String value) {

    }

    /**
     * Ignores both arguments and answers false for every URL and page type.
     */
    @Override
    public boolean shouldInterceptLoad(String url, PageType pageType) {
        return false;
    }

    /**
     * Overrides a NovelFetcherCallback method rather than one declared in NovelTransContext, and
     * the fetched text is dropped.
     */
    @Override
    public void onLoadContentSuccess(@NonNull NovelTextInfo textInfo, PageType pageType) {

    }

    @Override
    public void onLoadContentFail(String url, PageType pageType, TranslateException throwable) {

    }

    @Override
    public void onLoadChapterListSuccess(@NonNull NovelChapterInfo chapterInfo) {

    }

    @Override
    public void onLoadChapterListFail(String url, TranslateException throwable) {

    }

    /**
     * Ignores the progress value, whatever range it arrives in.
     */
    @Override
    public void onProcess(String url, int process) {

    }

    @Override
    public void onCommentOpen(String author, String name) {

    }
}
