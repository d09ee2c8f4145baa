/*
 * Extends the load callbacks of NovelFetcherCallback with getters for an ActivityContext, WebView
 * and WebLoader. It also adds methods for opening the bookrack or a chapter list, and callbacks
 * for count, enum, custom, ad and comment events.
 */
package com.evrovan.translator.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import java.util.Map;

public interface NovelTransContext extends NovelFetcherCallback {

    @NonNull
    ActivityContext getActivityContext();

    @NonNull
    WebView getWebView();

    WebLoader getWebLoader();

    void openBookrack();

    /**
     * Both URLs are nullable, so an implementation must accept a call with either one or both
     * missing.
     */
    void openChapterList(@Nullable String originChapterListUrl, @Nullable String enterUrl);

    void onControlBarStatus(boolean isShown);

    void onCountEvent(String key);

    void onEnumEvent(String key, String value);

    void onCustomEvent(String key, String value);

    Map<String, String> onTurnChapter();

    void onAdClick(String adInfo);

    void onAdShow(String adInfo);

    void onAdEvent(String key, String value);

    void onCommentOpen(String author, String name);
}
