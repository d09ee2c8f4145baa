package com.evrovan.translator.core;

import android.support.annotation.NonNull;

public interface ReadNovelAsyncLoader {

    /**
     * Each END is the negation of its START, so the sign tells start from end and the absolute
     * value names the stage. START, being 0, has no END.
     */
    public interface PROCESS {
        int START = 0;
        int FETCH_CONTENT_START = 1;
        int FETCH_CONTENT_END = -FETCH_CONTENT_START;
        int PARSE_CONTENT_START = 2;
        int PARSE_CONTENT_END = -PARSE_CONTENT_START;
        int FETCH_CHAPTER_START = 3;
        int FETCH_CHAPTER_END = -FETCH_CHAPTER_START;
        int PARSE_CHAPTER_START = 4;
        int PARSE_CHAPTER_END = -PARSE_CHAPTER_START;
        int CLEAN_HTML_START = 5;
        int CLEAN_HTML_END = -CLEAN_HTML_START;
        int CREATE_DOM_START = 6;
        int CREATE_DOM_END = -CREATE_DOM_START;
    }

    /**
     * load 异步加载
     *
     * @param novelUrl      目标小说原文URL
     * @param fetchChapterList 是否获取目录列表, 一般传false; 当为true时, 返回结果是NovelChapterInfo;
     *                      当为false时, 返回结果是NovelTextInfo
     * @param callback  加载回调
     */
    void load(String novelUrl, boolean fetchChapterList, LoadCallback callback);


    /**
     * T is NovelChapterInfo when load is called with fetchChapterList true, and NovelTextInfo
     * otherwise. NovelTranslator calls shouldInterruptOnProcess on its worker thread and the other
     * methods on the main thread.
     */
    interface LoadCallback<T> {

        /**
         * 加载进度
         */
        void onProcess(int process);

        /**
         * @param process @PROCESS
         * @return true 停止加载
         */
        boolean shouldInterruptOnProcess(int process);

        /**
         * 加载成功
         *
         * @param novelInfo 解析后的信息
         */
        void onSuccess(@NonNull T novelInfo);

        /**
         * 加载失败
         *
         * @param exception 失败原因
         */
        void onFail(TranslateException exception);
    }
}
