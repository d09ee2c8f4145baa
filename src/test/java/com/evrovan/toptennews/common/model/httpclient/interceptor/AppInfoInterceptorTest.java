package com.evrovan.toptennews.common.model.httpclient.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.Collections;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public class AppInfoInterceptorTest {
    private static final MediaType JSON = MediaType.parse("application/json");
    private Request sent;

    /** sends through the interceptor to a last interceptor that keeps the request and answers 200 */
    private void send(Request request) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AppInfoInterceptor("app-7"))
                .addInterceptor(chain -> {
                    sent = chain.request();
                    return new Response.Builder().request(sent).protocol(Protocol.HTTP_1_1).code(200)
                            .message("OK").body(ResponseBody.create(JSON, "{}")).build();
                }).build();
        client.newCall(request).execute().close();
    }

    private static String body(Request request) throws Exception {
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        return buffer.readUtf8();
    }

    @Test
    public void getCarriesOneAppidParameterAndTheHeader() throws Exception {
        send(new Request.Builder().url("http://news.example/list?appid=old&page=2").build());
        assertEquals("app-7", sent.header("appid"));
        assertEquals(Collections.singletonList("app-7"), sent.url().queryParameterValues("appid"));
        assertEquals("2", sent.url().queryParameter("page"));
    }

    @Test
    public void postJsonBodyGetsTheAppidButNotOnesToTheStatsHost() throws Exception {
        send(new Request.Builder().url("http://news.example/feed")
                .post(RequestBody.create(JSON, "{\"page\":2,\"appid\":\"old\"}")).build());
        Map<?, ?> params = new Gson().fromJson(body(sent), Map.class);
        assertEquals("app-7", params.get("appid"));
        assertEquals(2.0, params.get("page"));
        assertEquals("app-7", sent.header("appid"));

        send(new Request.Builder().url("http://stats.example/log")
                .post(RequestBody.create(JSON, "{\"page\":2}")).build());
        assertEquals("{\"page\":2}", body(sent));
        assertNull(sent.header("appid"));
    }
}
