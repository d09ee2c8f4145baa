package com.evrovan.translator.view;

import android.support.annotation.NonNull;

import com.evrovan.translator.core.NovelChapterInfo;
import com.evrovan.translator.core.NovelTextInfo;
import com.evrovan.translator.core.TranslateException;

/**
 * 章节内容与目录的加载结果
 */
public interface NovelFetcherCallback {

    /**
     * @return true: 不再加载
     */
    boolean shouldInterceptLoad(String url, PageType pageType);

    void onLoadContentSuccess(@NonNull NovelTextInfo textInfo, PageType pageType);

    void onLoadContentFail(String url, PageType pageType, TranslateException throwable);

    void onLoadChapterListSuccess(@NonNull NovelChapterInfo chapterInfo);

    void onLoadChapterListFail(String url, TranslateException throwable);

    void onProcess(String url, int process);
}
