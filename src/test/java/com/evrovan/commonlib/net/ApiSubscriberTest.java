package com.evrovan.commonlib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import io.reactivex.Flowable;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * A service call through XApi and ApiSubscriber, answered by a small local server that
 * doggy.server points at.
 */
public class ApiSubscriberTest {

    interface Service {
        @GET("/apt/ttds/android/user/checkNickName")
        Flowable<BaseModel> checkNick(@Query("nickName") String nickName);
    }

    private HttpServer server;
    private volatile String responseBody;
    private volatile String requestUri;
    private volatile String originalHost;

    private Object outcome;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requestUri = exchange.getRequestURI().toString();
            originalHost = exchange.getRequestHeaders().getFirst("X-Original-Host");
            byte[] bytes = responseBody.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("doggy.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty("doggy.server");
        XApi.registerProvider(null);
        server.stop(0);
    }

    private void checkNick(String body) {
        responseBody = body;
        XApi.getInstance().getRetrofit("http://ds.reader.example/", true).create(Service.class)
                .checkNick("doggy 1")
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onSuccess(BaseModel model) {
                        outcome = model;
                    }

                    @Override
                    protected void onFail(NetError error) {
                        outcome = error;
                    }
                });
    }

    @Test
    public void callGoesToTheServerSettingWithPathQueryAndRegisteredHandler() {
        XApi.registerProvider(new NetProvider() {
            @Override
            public RequestHandler configHandler() {
                return new RequestHandler() {
                    @Override
                    public Request onBeforeRequest(Request request, Interceptor.Chain chain) {
                        return request.newBuilder()
                                .url(request.url().newBuilder().addQueryParameter("eid", "7").build()).build();
                    }

                    @Override
                    public Response onAfterRequest(Response response, Interceptor.Chain chain) {
                        return response;
                    }
                };
            }

            @Override
            public boolean handleError(NetError error) {
                return false;
            }
        });
        checkNick("{\"status\":0}");

        assertEquals(0, ((BaseModel) outcome).getStatus());
        assertEquals("/apt/ttds/android/user/checkNickName?nickName=doggy%201&eid=7", requestUri);
        assertEquals("ds.reader.example", originalHost);
    }

    @Test
    public void failuresReachOnFailWithTheirType() {
        checkNick("{\"status\":3,\"msg\":\"nick taken\"}");
        NetError apiError = (NetError) outcome;
        assertEquals(4, apiError.getType());
        assertEquals("nick taken", apiError.getMessage());
        assertEquals(3, apiError.getApiException().getCode());

        checkNick("{\"status\":\"ok\"}");
        NetError parseError = (NetError) outcome;
        assertEquals(0, parseError.getType());
        assertNull(parseError.getApiException());
    }

    @Test
    public void withoutServerSettingTheCodesOwnHostIsAsked() {
        System.clearProperty("doggy.server");
        checkNick("{\"status\":0}");

        assertEquals(1, ((NetError) outcome).getType());  // ds.reader.example can't be resolved
        assertNull(requestUri);
    }
}
