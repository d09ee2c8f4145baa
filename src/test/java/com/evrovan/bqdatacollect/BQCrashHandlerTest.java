package com.evrovan.bqdatacollect;

import static com.evrovan.bqdatacollect.BQLogAgentTest.uploads;
import static com.evrovan.reader.doggy.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evrovan.reader.doggy.ScreenTestSupport;
import com.evrovan.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * A crash while the upload server can't be reached is kept, and sent when the app next starts.
 */
@RunWith(RobolectricTestRunner.class)
public class BQCrashHandlerTest {

    private static Throwable handedOn;

    @BeforeClass
    public static void systemHandler() {
        // the platform's handler, which ends the process on a device
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn = e);
        // nothing listens on port 1
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "1");
    }

    @AfterClass
    public static void clear() {
        StubServer.clearAppSettings();
    }

    @Test
    public void crashIsRecordedAndReportedAtTheNextStart() throws Exception {
        BQLogAgentTest.resetStatics();
        Application app = RuntimeEnvironment.getApplication();
        File cache = app.getFileStreamPath(BQStorage.getInstance(app).getUserId() + "_" + DataSend.TARGET_CRASH_LOG);
        RuntimeException crash = new IllegalStateException("reader crashed");

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, handedOn);
        waitUntil(() -> cache.exists());

        StubServer server = StubServer.start().useForApp();
        try {
            app.onCreate();
            waitUntil(() -> uploads(server).contains("IllegalStateException%3A+reader+crashed"));
            assertTrue(uploads(server).contains("uigs.reader.example/uigs/crash_debug/v2?"));
        } finally {
            ScreenTestSupport.stop(server);
        }
    }
}
