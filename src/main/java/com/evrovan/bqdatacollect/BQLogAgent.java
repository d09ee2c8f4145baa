/*
 * Static entry points that activities, services and receivers call from their lifecycle callbacks
 * and that app code calls to log events. Each event call checks that BQAnalysisConfig has an app
 * key, then forwards to the DataSend singleton, and also to MobclickAgent when useUmeng is set. It
 * keeps a count of started activities, which drives the foreground callbacks, and a list of
 * created ones, which a crash finishes.
 */
package com.evrovan.bqdatacollect;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

public class BQLogAgent {
    /**
     * Incremented in onStart and decremented in onStop under lock. Zero means no activity is
     * started, so onStart and onStop must be called in pairs.
     */
    private static int activeActivityCount;
    /**
     * Holds activities from onCreate until onDestroy so that clearActivityTask can finish them.
     */
    private static List<Activity> mActivityList = new LinkedList<Activity>();
    public static Object lock = new Object();

    public static void onCreate(Activity activity) {
        mActivityList.add(activity);
    }

    public static void onStart() {
        synchronized (lock){
            activeActivityCount++;
            // Example: going from 0 to 1 started activities fires startActivity once, and further
            // starts do not fire it.
            if (activeActivityCount == 1) {
                if (BQAnalysisConfig.getStartAppCountInter() != null) {
                    BQAnalysisConfig.getStartAppCountInter().startActivity();
                }
            }
        }
        onEventRealTime(1);
    }

    public static void onStop() {
        synchronized (lock) {
            activeActivityCount--;
            // When the count drops back to zero, everything pending is uploaded first, and then
            // closeActivity is fired.
            if (activeActivityCount == 0) {
                DataSend.getInstance(BQAnalysisConfig.getApplicationContext()).uploadAllData();
            }
            if (activeActivityCount == 0) {
                if (BQAnalysisConfig.getStartAppCountInter() != null) {
                    BQAnalysisConfig.getStartAppCountInter().closeActivity();
                }
            }
        }
    }

    public static void onDestroy(Activity activity) {
        boolean isExist = mActivityList.contains(activity);
        if (isExist)
            mActivityList.remove(activity);
        onEventRealTime(1);
    }

    public static void onResume(Context context) {
        if (BQAnalysisConfig.useUmeng) {
            MobclickAgent.onResume(context);
        }
    }

    public static void onPause(Context context) {
        if (BQAnalysisConfig.useUmeng) {
            MobclickAgent.onPause(context);
        }
    }

    public static void reportError(String result) {
        if (checkBQValues()) {
            DataSend.getInstance(BQAnalysisConfig.getApplicationContext()).reportError(result);
        }
    }

    private static void onEventRealTime(int type) {
        if (checkBQValues()) {
            DataSend.getInstance(BQAnalysisConfig.getApplicationContext()).sendDataRealTime(type);
        }
    }


    public static void onEvent(String key) {
        onEvent(key, "1");
    }

    public static void onEvent(String key, String value) {
        if (checkBQValues()) {
            DataSend.getInstance(BQAnalysisConfig.getApplicationContext()).sendData(key, value, 1);
            if (BQAnalysisConfig.useUmeng) {
                MobclickAgent.onEvent(BQAnalysisConfig.getApplicationContext(), key, value);
            }
        }
    }

    public static void onEventOnline(String key) {
        onEventOnline(key, "1");
    }

    public static void onEventOnline(String key, String value) {
        if (checkBQValues()) {
            DataSend.getInstance(BQAnalysisConfig.getApplicationContext()).sendDataOnline(key, value, 1);
            if (BQAnalysisConfig.useUmeng) {
                MobclickAgent.onEvent(BQAnalysisConfig.getApplicationContext(), key, value);
            }
        }
    }

    public static void onEventCustom(String key, String value) {
        if (checkBQValues()) {
            DataSend.getInstance(BQAnalysisConfig.getApplicationContext()).sendData(key, value, 2);
        }
    }

    /**
     * When isUrlEncoder is true the value is sent unchanged. When it is false the value is encoded
     * here with URLEncoder.encode(String), which uses the platform default charset.
     */
    public static void onEventCustomOnline(String log, String value, boolean isUrlEncoder) {
        if (checkBQValues()) {
            if (isUrlEncoder)
                DataSend.getInstance(BQAnalysisConfig.getApplicationContext()).sendDataOnline(log, value, 2);
            else
                DataSend.getInstance(BQAnalysisConfig.getApplicationContext()).sendDataOnline(log, URLEncoder.encode(value), 2);
        }
    }


    /**
     * 立即上传
     */
    public static void uploadAllData() {
        // Calls getApplicationContext without checkBQValues, so it throws IllegalArgumentException
        // if init has not run.
        DataSend.getInstance(BQAnalysisConfig.getApplicationContext()).uploadAllData();
    }

    /**
     * 执行同步上传的操作
     */
    static void onEventSync(String log, String value) {
        if (checkBQValues()) {
            DataSend.getInstance(BQAnalysisConfig.getApplicationContext()).sendDataSync(log, value, 1);
        }
    }

    private static boolean checkBQValues() {
        // Before init the app key is null, so appKeyNone is true and the method returns false
        // without reaching getApplicationContext, which would throw.
        return !BQAnalysisConfig.appKeyNone() && BQAnalysisConfig.getApplicationContext() != null;
    }

    protected static void clearActivityTask() {
        // 在栈中CLEAR 所有的 Activity 类型；
        for (Activity activity : mActivityList) {
            activity.finish();
        }
    }

    /**
     * 在服务创建的时候调用该方法
     */
    public static void onServiceCreate() {
        // Activity callbacks send real-time type 1, while the service and receiver callbacks send
        // type 2.
        onEventRealTime(2);
    }

    /**
     * 在服务启动的时候
     */
    public static void onServiceStart() {
        onEventRealTime(2);
    }

    /**
     * 在服务绑定的时候
     */
    public static void onServiceBind() {
        onEventRealTime(2);
    }

    /**
     * 在服务销毁的时候
     */
    public static void onServiceDestory() {
        onEventRealTime(2);
    }

    /**
     * 在广播接收到的时候
     */
    public static void onBroadcastReceive() {
        onEventRealTime(2);
    }



}
