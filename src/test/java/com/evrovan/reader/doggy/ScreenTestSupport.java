package com.evrovan.reader.doggy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.bqdatacollect.BQAnalysisConfig;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/**
 * Helpers of the screen tests: the start-up the app's Application does (analytics, ARouter), a
 * fresh book repository per test (it keeps the first database it saw), and waiting on background
 * work whose results come back through the main looper.
 */
public class ScreenTestSupport {

    public static void startApp() throws Exception {
        Field instance = BookRepository.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        BQAnalysisConfig.init(RuntimeEnvironment.getApplication(), "doggy");
        ARouter.openDebug();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    public static void stopApp() {
        ARouter.getInstance().destroy();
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
}
