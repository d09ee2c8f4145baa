package com.evrovan.bqdatacollect;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.evrovan.commonlib.R;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.reader.doggy.ScreenTestSupport;
import com.evrovan.stubserver.StubServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Events logged on a screen are cached in a file and uploaded to the stand-in server when the app
 * goes to the background and when the daily alarm fires.
 */
@RunWith(RobolectricTestRunner.class)
public class BQLogAgentTest {

    public static class Screen extends BaseActivity {
        @Override
        protected int getContentId() {
            return R.layout.empty_view_layout;
        }
    }

    @Rule
    public final ScreenTestSupport.Server standIn = new ScreenTestSupport.Server();

    @Before
    public void setUp() throws Exception {
        resetStatics();
    }

    /**
     * Forgets the screens other tests left started and the earlier test's application that the
     * sender kept (both live on in this class loader).
     */
    static void resetStatics() {
        ReflectionHelpers.setStaticField(BQLogAgent.class, "activeActivityCount", 0);
        ReflectionHelpers.setStaticField(DataSend.class, "mDataSend", null);
    }

    /**
     * What the server has received, one "host path?query" line and one body line per upload.
     */
    static String uploads(StubServer server) {
        try (InputStream in = new URL(server.baseUrl() + "/uigs/").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void eventsAreStoredThenUploadedInTheBackgroundAndOnSchedule() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File cache = app.getFileStreamPath(
                BQStorage.getInstance(app).getUserId() + "_" + DataSend.TARGET_ULTRAMAN);
        ActivityController<Screen> screen = Robolectric.buildActivity(Screen.class).setup();

        BQLogAgent.onEvent("js_3_6_1");
        BQLogAgent.onEvent("js_3_6_1");
        ScreenTestSupport.waitUntil(() -> cache.exists());
        screen.pause().stop();
        ScreenTestSupport.waitUntil(() -> uploads(standIn.server).contains("uigs.reader.example/uigs/debug/v2?\njs_3_6_1=2&"));
        assertFalse(cache.exists());

        BQLogAgent.onEvent("js_3_6_2");
        ScreenTestSupport.waitUntil(() -> cache.exists());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        ScreenTestSupport.waitUntil(() -> uploads(standIn.server).contains("\njs_3_6_2=1&"));
    }

    @Test
    public void anUploadTheServerAnswersWithAnErrorKeepsTheCachedEvents() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File cache = app.getFileStreamPath(
                BQStorage.getInstance(app).getUserId() + "_" + DataSend.TARGET_ULTRAMAN);
        ActivityController<Screen> screen = Robolectric.buildActivity(Screen.class).setup();
        BQLogAgent.onEvent("js_3_6_1");
        ScreenTestSupport.waitUntil(() -> cache.exists());

        // the analytics server takes the upload and answers 500
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        AtomicBoolean asked = new AtomicBoolean();
        failing.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            asked.set(true);
        });
        failing.start();
        System.setProperty("http.proxyPort", String.valueOf(failing.getAddress().getPort()));
        try {
            screen.pause().stop();
            ScreenTestSupport.waitUntil(asked::get);
            ExecutorService uploads = ReflectionHelpers.getField(DataSend.getInstance(app), "UPLOAD_LOG_SERVICE");
            uploads.submit(() -> { }).get();
        } finally {
            failing.stop(0);
        }
        assertTrue(cache.exists());
    }
}
