package com.evrovan.reader.doggy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.booklib.db.BookRepository;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/**
 * Helpers of the screen tests: the book repository and ARouter put on this test's database and
 * Application (each keeps the first it saw), and waiting on background work whose results come back
 * through the main looper.
 */
public class ScreenTestSupport {

    public static void renewSingletons() throws Exception {
        Field instance = BookRepository.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** Goes to a screen as the app does, by its route: the intent that the route started. */
    public static Intent route(Postcard postcard) {
        postcard.navigation();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
