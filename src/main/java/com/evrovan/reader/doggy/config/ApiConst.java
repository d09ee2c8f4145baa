package com.evrovan.reader.doggy.config;

import com.evrovan.reader.Constants;

/**
 * Web pages the app opens in its WebViews.
 */
public class ApiConst {

    private static final String HOST = "http://ds.reader.example/ttds/android/v1/";

    public static final String BOY_URL = HOST + "store/boy";
    public static final String GIRL_URL = HOST + "store/girl";
    public static final String PUBLICATION_URL = HOST + "store/publication";
    public static final String DISCOVERY_URL = HOST + "discovery";
    /**
     * No query: callers append "?bkey=" or wrap it with the base params and then "&bkey=".
     */
    public static final String BOOK_DETAIL_URL = HOST + "book/detail";
    /**
     * Callers append "?keyword=".
     */
    public static final String SEARCH_COPYRIGHT_URL = HOST + "search/copyright";
    public static final String SEARCH_PIRATED_URL = HOST + "search/pirated";
    public static final String URL_SHARE = Constants.URL_SHARE;
    public static final String PAGE_DAILY_TASK = HOST + "task/daily";
    public static final String SIGN_IN_URL = HOST + "task/signin";
    public static final String FRESH_GIFT_INDEX = HOST + "gift";
    public static final String READ_TIME_PAGE = HOST + "readtime";
    public static final String VOUCHER = HOST + "voucher";
    public static final String AGREEMENT_URL = HOST + "agreement";
    public static final String POLICY_URL = HOST + "policy";
}
