package com.evrovan.reader.pay;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.commonlib.kits.RxBus;
import com.evrovan.commonlib.net.NetError;
import com.evrovan.commonlib.net.NetProvider;
import com.evrovan.commonlib.net.RequestHandler;
import com.evrovan.commonlib.net.XApi;
import com.evrovan.reader.doggy.event.LoginSuccEvent;
import com.evrovan.reader.doggy.manager.UserManager;
import com.evrovan.reader.doggy.model.UserInfo;
import com.evrovan.reader.pay.ui.PayWebViewJSFunction;
import com.evrovan.stubserver.StubServer;
import com.tencent.smtt.sdk.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * For the pay screens' tests: the stand-in server, a data user signed in (stored and announced as
 * a login does), the app's API requests recorded as the app makes them, screens opened through
 * their routes, and page links tapped by handing their payload to the page's bridge (the web view
 * renders nothing under Robolectric).
 */
public class PayTestSupport {

    public static final String USER = "doggy02@weixin.sohu.example";
    public static final String SGID = "sgid-wx-02";

    private static final Pattern LINK = Pattern.compile("onclick=\"go\\((.*?)\\)\">(.*?)</a>");

    public final StubServer server;
    /** Every API request as the app made it, before the common parameters. */
    public final List<HttpUrl> requests = new CopyOnWriteArrayList<>();

    public PayTestSupport() throws IOException {
        // ARouter keeps the application of the test that first started it
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
        server = StubServer.start().useForApp();
        UserInfo user = new UserInfo();
        user.setUserId(USER);
        user.setSgid(SGID);
        UserManager.getInstance().saveUser(user);
        RxBus.getInstance().post(new LoginSuccEvent(0, user, false, 0));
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

    public void close() {
        server.stop();
    }

    /** The last request to this path, or null. */
    public HttpUrl request(String path) {
        HttpUrl last = null;
        for (HttpUrl url : requests) {
            last = url.encodedPath().equals(path) ? url : last;
        }
        return last;
    }

    /** Navigates to the route and starts the screen it opens. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(String path, Intent extras) throws ClassNotFoundException {
        ARouter.getInstance().build(path).with(extras.getExtras()).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs what background work posts to the main thread until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    public static String loadedUrl(WebView webView) {
        return web(webView).getLastLoadedUrl();
    }

    /** Taps the link with this label on the page the web view shows. */
    public static void tap(WebView webView, String label) throws IOException {
        String html;
        try (InputStream in = new URL(loadedUrl(webView)).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher link = LINK.matcher(html);
        while (link.find()) {
            if (unescape(link.group(2)).equals(label)) {
                ((PayWebViewJSFunction) web(webView).getJavascriptInterface("sogoureader"))
                        .todetail(0, unescape(link.group(1)));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no link " + label + " on " + html);
    }

    private static ShadowWebView web(WebView webView) {
        return shadowOf((android.webkit.WebView) webView.getChildAt(0));
    }

    private static String unescape(String text) {
        return text.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
}
