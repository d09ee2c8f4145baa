/*
 * Lazily builds one shared AptHostService from the Retrofit instance XApi returns for
 * API_BASE_URL, using double-checked locking on a volatile field so that concurrent first callers
 * create it once.
 */
package com.evrovan.reader.doggy.net;

import com.evrovan.commonlib.net.XApi;

import retrofit2.Retrofit;

public class AptHostApi {
    public final static String API_BASE_URL = "http://ds.reader.example/";

    private static volatile AptHostService aptHostService;

    public static AptHostService getAptHostService() {

        if (aptHostService == null) {
            synchronized (AptHostApi.class) {
                // The second check inside the lock stops a thread that waited here from replacing
                // a proxy another thread just built.
                if (aptHostService == null) {
                    Retrofit retrofit = XApi.getInstance().getRetrofit(API_BASE_URL, true);
                    aptHostService = retrofit.create(AptHostService.class);
                }
            }
        }

        return aptHostService;
    }

}
