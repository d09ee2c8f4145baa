package com.evrovan.reader.doggy.config;

import com.evrovan.reader.Constants;

/**
 * Web pages the app opens in its WebViews.
 */
public class ApiConst {

    private static final String HOST = "http://ds.reader.example/";

    public static final String BOY_URL = HOST + "ttds/wv/android/store/boy";
    public static final String GIRL_URL = HOST + "ttds/wv/android/store/girl";
    public static final String PUBLICATION_URL = HOST + "ttds/wv/android/store/publication";
    public static final String DISCOVERY_URL = HOST + "ttds/wv/android/discovery";
    /**
     * No query: callers append "?bkey=" or wrap it with the base params and then "&bkey=".
     */
    public static final String BOOK_DETAIL_URL = HOST + "ttds/wv/android/book/detail";
    /**
     * Callers append "?keyword=".
     */
    public static final String SEARCH_COPYRIGHT_URL = HOST + "ttds/wv/android/search/copyright";
    public static final String SEARCH_PIRATED_URL = HOST + "ttds/wv/android/search/web";
    public static final String URL_SHARE = Constants.URL_SHARE;
    public static final String PAGE_DAILY_TASK = HOST + "ttds/wv/android/task/daily";
    public static final String SIGN_IN_URL = HOST + "ttds/wv/android/task/signin";
    public static final String FRESH_GIFT_INDEX = HOST + "ttds/wv/android/task/freshgift";
    public static final String READ_TIME_PAGE = HOST + "ttds/wv/android/readtime";
    public static final String VOUCHER = HOST + "ttds/wv/android/voucher";
    public static final String AGREEMENT_URL = HOST + "ttds/wv/android/agreement";
    public static final String POLICY_URL = HOST + "ttds/wv/android/policy";
}
