package com.evrovan.reader.pay;

import com.evrovan.commonlib.net.NetError;
import com.evrovan.commonlib.net.NetProvider;
import com.evrovan.commonlib.net.RequestHandler;
import com.evrovan.commonlib.net.XApi;
import com.evrovan.reader.doggy.ScreenTestSupport;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * For the pay screens' tests, a rule: for each test the stand-in server, a data user signed in
 * (stored and announced as a login does) and the app's API requests recorded as the app makes them.
 */
public class PayTestSupport extends ScreenTestSupport.Server {

    public static final String USER = "doggy02@weixin.sohu.example";
    public static final String SGID = "sgid-wx-02";

    /** Every API request as the app made it, before the common parameters. */
    public final List<HttpUrl> requests = new CopyOnWriteArrayList<>();

    @Override
    protected void before() throws IOException {
        super.before();
        ScreenTestSupport.signIn(USER, SGID);
        final NetProvider app = XApi.getCommonProvider();
        XApi.registerProvider(new NetProvider() {
            @Override
            public RequestHandler configHandler() {
                return new RequestHandler() {
                    @Override
                    public Request onBeforeRequest(Request request, Interceptor.Chain chain) {
                        requests.add(request.url());
                        return app.configHandler().onBeforeRequest(request, chain);
                    }

                    @Override
                    public Response onAfterRequest(Response response, Interceptor.Chain chain) {
                        return app.configHandler().onAfterRequest(response, chain);
                    }
                };
            }

            @Override
            public boolean handleError(NetError error) {
                return app.handleError(error);
            }
        });
    }

    /** The last request to this path, or null. */
    public HttpUrl request(String path) {
        HttpUrl last = null;
        for (HttpUrl url : requests) {
            last = url.encodedPath().equals(path) ? url : last;
        }
        return last;
    }
}
