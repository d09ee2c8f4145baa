package com.evrovan.reader.doggy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.reader.doggy.ui.base.widget.WebViewLayout;
import com.evrovan.stubserver.StubServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * For the start command and the job tests: runs the app under Robolectric the way a phone does. The stand-in server is up and the app
 * pointed at it before Robolectric creates the manifest's Application; the launcher activity opens
 * from the launcher intent, every activity the app starts opens in turn (a running main screen,
 * singleTask, gets the intent instead), finished ones close, and a runtime permission request is
 * answered as a user tapping "allow" would. The main thread's clock moves with real time, so the
 * app's timers and network replies arrive as they would on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class RunningApp {

    public static final String MAIN = "com.evrovan.reader.doggy.ui.activity.MainActivity";
    /** The phone's IMEI: AndPermission reads it to be sure that phone-state access works. */
    public static final String PHONE_IMEI = "860000000000001";
    /** The IMEI of a phone that the stand-in server's data grants limit-free reading. */
    public static final String LIMIT_FREE_IMEI = "860000000000002";

    /** A user of the stand-in server's data (nickname 豆豆, introduction 爱看书). */
    public static final String USER = "doggy01@qq.sohu.example";
    public static final String USER_SGID = "sgid-qq-01";

    /** The IMEI of the phone the next launch runs on. */
    protected static String phoneImei;
    /** The user's answer to permission prompts: "allow", or else "deny". */
    protected static boolean allow;

    protected static StubServer server;

    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    static boolean printing;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start().useForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void phoneAndAnswer() {
        phoneImei = PHONE_IMEI;
        allow = true;
    }

    @After
    public void closeApp() {
        for (ActivityController<? extends Activity> c : screens) {
            c.pause().stop().destroy();
        }
        screens.clear();
        printing = false;
        TestProcess.awaitIoWork();
    }

    /**
     * Taps the launcher icon: opens the launcher activity.
     */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(phoneImei);
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return front();
    }

    /**
     * Taps the launcher icon, allows what the splash asks for and runs the app until the main
     * screen is in front.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launchToMain() throws Exception {
        launch();
        return (T) runUntil(MAIN, 10000);
    }

    /**
     * Goes to the main screen's tab as other screens do, through the route /app/main with the
     * "tab" extra.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T toMain(String tab) throws Exception {
        ARouter.getInstance().build("/app/main").withString("tab", tab).navigation();
        step();
        return (T) runUntil(MAIN, 10000);
    }

    /** Recreates the activity in front, as the phone does on a configuration change. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreateFront() {
        return (T) screens.get(screens.size() - 1).recreate().get();
    }

    /** The tab fragment that the main screen added under the class's name. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tab(FragmentActivity main, Class<T> tab) {
        return (T) main.getSupportFragmentManager().findFragmentByTag(tab.getName());
    }

    /** The system web view under a web page layout. */
    public static android.webkit.WebView webView(View page) {
        return WebPageTestSupport.systemWebView(((WebViewLayout) page.findViewById(R.id.fragment_webview)).getWebView());
    }

    /** Signs in a user of the stand-in server's data, as a passport login stores it. */
    public static void signIn() {
        ScreenTestSupport.store(USER, USER_SGID);
    }

    /** Runs the app until the condition holds, for at most 30 s. */
    public static void waitUntil(BooleanSupplier done) throws Exception {
        assertTrue("in front: " + front() + ", popups: " + popupTexts(), ScreenTestSupport.turnUntil(done, RunningApp::step));
    }

    /**
     * Runs the app until the named activity is in front, for at most the given real milliseconds.
     */
    public static Activity runUntil(String activity, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
            Activity front = front();
            if (front != null && front.getClass().getName().equals(activity)) {
                return front;
            }
        }
        throw new AssertionError("not at " + activity + ", in front: " + front());
    }

    /** Runs the app for the given real milliseconds. */
    public static void run(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    /**
     * One turn of the phone (20 ms): the main thread's clock moves on and its due work runs,
     * finished activities close and activities the app started open.
     */
    public static void step() throws Exception {
        ScreenTestSupport.turn();
        for (ActivityController<? extends Activity> c : new ArrayList<>(screens)) {
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                screens.remove(c);
            }
        }
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            open(next);
        }
    }

    /** The activity in front, or null when the app has no screen left. */
    public static Activity front() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
    }

    /** Opens an activity of this app as the phone would for the intent. */
    @SuppressWarnings("unchecked")
    public static void open(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            // the system's permission prompt is answered below, with the request
            if (printing && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                System.out.println("   (outside the app: " + intent.getAction() + ")");
            }
            return;
        }
        String name = intent.getComponent().getClassName();
        for (ActivityController<? extends Activity> c : screens) {
            if (MAIN.equals(name) && c.get().getClass().getName().equals(name)) {
                c.newIntent(intent);
                screens.remove(c);
                screens.add(c);
                return;
            }
        }
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent).setup();
        screens.add(controller);
        if (printing) {
            System.out.println("== " + controller.get().getClass().getSimpleName());
            print(controller.get());
        }
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        if (request != null) {
            // the system's permission prompt: the user taps "allow" (or "deny")
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (allow) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            }
            if (printing) {
                System.out.println("   " + (allow ? "allowed: " : "denied: ") + String.join(", ", request.requestedPermissions));
            }
            controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
    }

    /** Prints the activity and the texts that each of its windows (popups, dialogs) shows. */
    public static void print(Activity activity) {
        System.out.println("   activity: " + activity.getClass().getName());
        for (View root : windows()) {
            List<String> texts = texts(root);
            if (root.isShown() && !texts.isEmpty()) {
                System.out.println("   shows: " + texts);
            }
        }
    }

    /** The texts that the view and its children show on screen, in view order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Root views of the windows on screen (activities, dialogs, popups), oldest first. */
    @SuppressWarnings("unchecked")
    public static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(instance));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the windows over the activity's own (popups, dialogs), newest last. */
    public static List<String> popupTexts() {
        List<String> texts = new ArrayList<>();
        List<View> windows = windows();
        for (View root : windows.subList(Math.min(1, windows.size()), windows.size())) {
            texts.addAll(texts(root));
        }
        return texts;
    }

    /** The root view of the newest window. */
    public static View topWindow() {
        List<View> windows = windows();
        return windows.get(windows.size() - 1);
    }
}
