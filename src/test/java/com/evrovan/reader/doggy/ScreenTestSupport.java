package com.evrovan.reader.doggy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.facade.Postcard;
import com.evrovan.commonlib.kits.RxBus;
import com.evrovan.reader.doggy.event.LoginSuccEvent;
import com.evrovan.reader.doggy.manager.UserManager;
import com.evrovan.reader.doggy.model.UserInfo;
import com.evrovan.stubserver.StubServer;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Helpers of the screen tests: screens opened by their routes, a user signed in, the main thread
 * run until what background work brings back has come, and the stand-in server stopped once the
 * app's io work with it has ended. (TestProcess gives each test's application the singletons a new
 * process has.)
 */
public class ScreenTestSupport {

    /** One turn of the app while a test waits. */
    interface Turn {
        void run() throws Exception;
    }

    /** Goes to a screen as the app does, by its route, and opens it. */
    public static <T extends Activity> ActivityController<T> open(Postcard postcard) throws ClassNotFoundException {
        postcard.navigation();
        return open(nextStarted());
    }

    /** Opens the screen that the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> open(Intent intent) throws ClassNotFoundException {
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Signs a user in: stored and announced as a login does. */
    public static void signIn(String userId, String sgid) {
        UserInfo user = store(userId, sgid);
        RxBus.getInstance().post(new LoginSuccEvent(0, user, false, 0));
    }

    /** Stores a signed-in user's ids as a passport login does, unannounced; returns the user. */
    public static UserInfo store(String userId, String sgid) {
        UserInfo user = new UserInfo();
        user.setUserId(userId);
        user.setSgid(sgid);
        UserManager.getInstance().saveUser(user);
        return user;
    }

    /** Runs the main thread, its clock moving with real time, until the condition holds. */
    public static void waitUntil(BooleanSupplier done) throws Exception {
        assertTrue("timed out, popups: " + RunningApp.popupTexts(), turnUntil(done, ScreenTestSupport::turn));
    }

    /** Turns the app until the condition holds, for at most 30 s: whether it holds. */
    static boolean turnUntil(BooleanSupplier done, Turn turn) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            turn.run();
        }
        return done.getAsBoolean();
    }

    /** 20 ms of real time for background work, then the main thread's clock moved on by as much. */
    public static void turn() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Stops the stand-in server once the app's io work, which may still talk to it, has ended. */
    public static void stop(StubServer server) {
        TestProcess.awaitIoWork();
        server.stop();
    }

    /** A rule: for each test the stand-in server, the app pointed at it, stopped as stop() does. */
    public static class Server extends ExternalResource {
        public StubServer server;

        @Override
        protected void before() throws IOException {
            server = StubServer.start().useForApp();
        }

        @Override
        protected void after() {
            stop(server);
        }
    }
}
