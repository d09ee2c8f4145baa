/*
 * An OkHttp interceptor that tags outgoing calls with the app id given at construction. GET
 * requests and rewritten POSTs get an "appid" header. GETs also carry the id as their single
 * "appid" query parameter. POST bodies are parsed as JSON, given an "appid" field and sent again
 * as JSON. POSTs to the stats host and every other method are forwarded as the original request,
 * without the header.
 */
package com.evrovan.toptennews.common.model.httpclient.interceptor;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 在请求中加入app id
 */

public class AppInfoInterceptor implements Interceptor {
    /**
     * Content type of every rewritten POST body, whatever the original body's type was.
     */
    public static final MediaType MEDIA_TYPE_MARKDOWN
            = MediaType.parse("application/json");
    private final String appId;

    public AppInfoInterceptor(String appId) {
        this.appId = appId;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Gson gson = new Gson();
        Request originalRequest = chain.request();
        Request request = originalRequest.newBuilder()
                .addHeader("appid", appId)
                .build();
        Response response;

        // Existing appid values are removed first, so the URL carries exactly one; for example
        // ?appid=old&x=1 becomes ?x=1&appid=<id>.
        if ("GET".equals(originalRequest.method())) {
            HttpUrl originalHttpUrl = request.url();
            HttpUrl newUrl = originalHttpUrl.newBuilder()
                    .removeAllQueryParameters("appid")
                    .addQueryParameter("appid", appId)
                    .build();

            Request.Builder newRequestBuilder = request.newBuilder();
            newRequestBuilder.url(newUrl);
            request = newRequestBuilder.build();
            response = chain.proceed(request);
        } else if ("POST".equals(originalRequest.method())) {
            if (TextUtils.equals(originalRequest.url().host(), "stats.example")) {
                response = chain.proceed(originalRequest);
            } else {
                Buffer buffer = new Buffer();
                RequestBody requestBody = originalRequest.body();
                requestBody.writeTo(buffer);
                // The whole body is read into memory as UTF-8 text, and it is expected to be a
                // JSON object.
                String oldParamsJson = buffer.readUtf8();

                HashMap<String, Object> paramsMap = gson.fromJson(oldParamsJson, HashMap.class);
                // Gson returns null for an empty body, so such a request is sent with a JSON
                // object that holds only appid.
                if (paramsMap == null) {
                    paramsMap = new HashMap<String, Object>();
                }

                // Replaces any appid value already present in the body.
                paramsMap.put("appid", appId);

                String newParams = gson.toJson(paramsMap);

                requestBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, newParams);

                request = request.newBuilder().post(requestBody).build();
                response = chain.proceed(request);
            }
        } else {
            response = chain.proceed(originalRequest);
        }

        return response;
    }

    private String encode(String userAgent) {
        StringBuilder stringBuilder = new StringBuilder();
        int length = userAgent.length();
        for (int i=0; i<length; i++) {
            char currentChar = userAgent.charAt(i);
            if (currentChar > 31 && currentChar < 127) {
                stringBuilder.append(currentChar);
            } else {
                stringBuilder.append(String.format("\\u%04x", (int)currentChar));
            }
        }
        return stringBuilder.toString();
    }
}
