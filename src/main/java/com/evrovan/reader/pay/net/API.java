/*
 * Hands out one shared ApiService, built lazily on the first call from the Retrofit instance for
 * API_BASE_URL.
 */
package com.evrovan.reader.pay.net;

import com.evrovan.commonlib.net.XApi;

public class API {

    public static final String API_BASE_URL = "https://reader.example/";

    /**
     * volatile so the double-checked lock in getService publishes a fully built service to other
     * threads.
     */
    private static volatile ApiService sSevice;

    public static ApiService getService() {
        if (sSevice == null) {
            synchronized (ApiService.class) {
                if (sSevice == null) {
                    sSevice = XApi.getInstance().getRetrofit(API_BASE_URL, true).create(ApiService.class);
                }
            }
        }
        return sSevice;
    }
}
