/*
 * Lazily creates one shared KHostService on the same base URL as AptHostApi. It uses
 * double-checked locking over a volatile field so every caller gets the same proxy.
 */
package com.evrovan.reader.doggy.net;

import com.evrovan.commonlib.net.XApi;

import retrofit2.Retrofit;

public class KHostApi {

    public final static String API_BASE_URL = "http://ds.reader.example/";

    private static volatile KHostService sSevice;

    public static KHostService getService() {

        if (sSevice == null) {
            synchronized (KHostApi.class) {
                if (sSevice == null) {
                    Retrofit retrofit = XApi.getInstance().getRetrofit(API_BASE_URL, true);

                    sSevice = retrofit.create(KHostService.class);
                }
            }
        }

        return sSevice;

    }

}
