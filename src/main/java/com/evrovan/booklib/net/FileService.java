package com.evrovan.booklib.net;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface FileService {

    /**
     * 下载文件，响应体不经缓存直接交给调用者
     */
    @Streaming
    @GET
    Flowable<ResponseBody> download(@Url String url);
}
