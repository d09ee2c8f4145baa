package com.evrovan.reader.doggy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.evrovan.booklib.book.BookManager;
import com.evrovan.bqdatacollect.BQAnalysisConfig;
import com.evrovan.bqdatacollect.BQCrashHandler;
import com.evrovan.bqdatacollect.CrontabReceiver;
import com.evrovan.commonlib.net.XApi;
import com.evrovan.novel.loginsdk.http.LoginApiConsts;
import com.evrovan.plus.SogouPlus;
import com.evrovan.reader.SogouReaderApplication;
import com.evrovan.reader.pay.PayManager;
import com.evrovan.reader.doggy.config.sp.SpApp;
import com.evrovan.reader.doggy.manager.AppConfigManager;
import com.evrovan.reader.doggy.net.BaseParamsConfig;
import com.evrovan.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The app as Robolectric starts it from the manifest, with the stand-in server up before the
 * Application is created.
 */
@RunWith(RobolectricTestRunner.class)
public class SampleApplicationTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start().useForApp();
    }

    @AfterClass
    public static void stopServer() {
        ScreenTestSupport.stop(server);
    }

    @Test
    public void startSetsUpAnalyticsSignInReaderPayAndFetchesConfigAndUpdate() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertSame(app, SampleApplication.getInstance());
        assertSame(app, SogouReaderApplication.getInstance());

        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof BQCrashHandler);
        assertFalse(BQAnalysisConfig.useUmeng);
        Intent upload = shadowOf(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(CrontabReceiver.class.getName(), upload.getComponent().getClassName());
        assertTrue(SogouPlus.hasInitialized());
        assertEquals(app.getString(R.string.passport_login_verify_url), LoginApiConsts.getPassportLoginVerify());
        assertTrue(XApi.getCommonProvider().configHandler() instanceof BaseParamsConfig);
        // the common params handed to the reader and to the pay pages
        assertEquals("doggy", BookManager.getInstance().getUserInfo().get("eid"));
        assertEquals("doggy", PayManager.getInstance().getEid());

        // preset shelf books and the update record, from the server's config and release
        ScreenTestSupport.waitUntil(() -> !SpApp.getInnerBookBoy().isEmpty() && !SpApp.getUpdateApk().isEmpty());
        assertTrue(SpApp.getUpdateApk().contains("\"version_name\":\"1.2.00\""));
        assertEquals(1527811200000L, AppConfigManager.getInstance().getConfig().lastModified);
    }

    @Test
    public void signInHandsTheUserIdsToTheReaderAndPay() {
        ScreenTestSupport.signIn("u1001", "sg1001");

        assertEquals("u1001", BookManager.getInstance().getUserInfo().get("ppid"));
        assertEquals("sg1001", PayManager.getInstance().getSgid());
    }
}
