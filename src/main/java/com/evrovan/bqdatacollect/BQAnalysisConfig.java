/*
 * Holds the static configuration shared by the analytics classes: the Application, app key, debug
 * flag and callback interfaces. init must run first, because getApplicationContext throws until it
 * has. From this state it derives the upload URL per stream type, the log header line and the
 * query parameters, and it schedules the daily log upload alarm.
 */
package com.evrovan.bqdatacollect;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.system.pack.RunMain;
import com.umeng.commonsdk.UMConfigure;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

/**
 * @discription 启动配置类
 */
public class BQAnalysisConfig {

    private static int MAX_FILE_LENGTH = 500 * 1024;//上传日志文件最大长度
    private static String mAppKey;
    private static final String VERSION = "v2";
    private static Application mApplication;
    private static String CUSTOM_HEADER = "";
    private static final String SEPARPTOR = ";";
    private static Map<String, String> mHeader;
    private static boolean DEBUG = true;
    public static boolean useUmeng = false;

    private static ParamInter paramInter;
    private static SendStartAppCountInter startAppCountInter;
    /**
     * Holds the three stream ids built by initUigs. Indexes 0, 1 and 2 match the entries of
     * DEBUG_URL and are the type passed to getUigsUrl.
     */
    private static String UIGS_IDS[] = null;
    private static String[] DEBUG_URL = new String[]{
            APIConsts.HOST_UIGS_DEBUG,
            APIConsts.HOST_UIGS_DEBUG,
            APIConsts.HOST_UIGS_CRASH_DEBUG};

    /**
     * Delegates to the full init with empty Umeng arguments, then clears the useUmeng flag that
     * call sets, so BQLogAgent skips its MobclickAgent calls.
     */
    public static void init(Application application, String appKey) {
        init(application, appKey, "", "", "");
        useUmeng = false;
    }

    public static void init(Application application, String appKey, String umengAppKey, String umengChannel,
                            String pushSecret) {
        mApplication = application;
        mAppKey = appKey;
        UIGS_IDS = initUigs(mAppKey);
        RunMain.init(application);
        // A ParamInter set before init is kept, and DefaultParam is installed only when none was
        // set.
        if (paramInter == null)
            paramInter = new DefaultParam();
        //统计用的
        useUmeng = true;
        UMConfigure.init(application, umengAppKey, umengChannel, UMConfigure.DEVICE_TYPE_PHONE, pushSecret);
    }

    /**
     * Example: appKey "abc" gives {"abc_base", "abc_event", "abc_custom"}.
     */
    private static String[] initUigs(String appKey) {
        String uigs_id = appKey + "_base";
        String uigs_log_id = appKey + "_event";
        String uigs_crash_id = appKey + "_custom";
        return new String[]{uigs_id, uigs_log_id, uigs_crash_id};
    }

    public static void startUsingCrashHandler() {
        BQCrashHandler.getInstance().init(getApplicationContext());
    }

    static int getMaxFileLength() {
        return MAX_FILE_LENGTH;
    }

    public static void setMaxFileLength(int maxFileLength) {
        MAX_FILE_LENGTH = maxFileLength;
    }

    static boolean appKeyNone() {
        return (TextUtils.isEmpty(mAppKey));
    }

    static String getCustomHeader() {
        return CUSTOM_HEADER;
    }

    public static void setCustomHeader(String customHeader) {
        CUSTOM_HEADER = customHeader;
    }

    /**
     * Throws until init has stored the Application, so every path that needs a context requires
     * init to have run.
     */
    static Context getApplicationContext() {
        if (mApplication == null)
            throw new IllegalArgumentException("please init BQAnlysisConfig.init() 先");
        return mApplication.getApplicationContext();
    }

    static boolean isDebugMode() {
        return DEBUG;
    }

    public static void setDebugMode(boolean debugMode) {
        DEBUG = debugMode;
    }

    /**
     * 获取当前版本号
     */

    public static String getVersion() {
        return VERSION;
    }

    /**
     * Builds one line such as "applog.info:v2;abc;<device>;<board>;<brand>;<display>;" followed by
     * CRLF, where each field ends with the separator.
     */
    static String getDefaultHeader() {
        StringBuffer sb = new StringBuffer();
        sb.append("applog.info:");
        sb.append(VERSION + SEPARPTOR);//版本号
        sb.append(mAppKey + SEPARPTOR);//AppKey
        sb.append(Build.DEVICE + SEPARPTOR);//设备名
        sb.append(Build.BOARD + SEPARPTOR);//主板
        sb.append(Build.BRAND + SEPARPTOR);//品牌
        sb.append(Build.DISPLAY + SEPARPTOR);//系统版本号
        sb.append("\r\n");
        return sb.toString();
    }

    static String getUigsUrl(int type) {
        // In debug mode this returns the fixed debug host for that index. Otherwise it fills
        // HOST_UIGS_TEMPLATE with the stream id and the version "v2". type must be 0, 1 or 2.
        return isDebugMode() ? DEBUG_URL[type] : String.format(APIConsts.HOST_UIGS_TEMPLATE, UIGS_IDS[type], getVersion());
    }

    public interface ParamInter {
        Map<String, String> getHeader();
    }

    public interface SendStartAppCountInter {
        void startActivity();

        void closeActivity();
    }

    public static ParamInter getParamInter() {
        return paramInter;
    }

    public static void setParamInter(ParamInter paramInter) {
        BQAnalysisConfig.paramInter = paramInter;
    }

    public static SendStartAppCountInter getStartAppCountInter() {
        return startAppCountInter;
    }

    public static void setStartAppCountInter(SendStartAppCountInter startAppCountInter) {
        BQAnalysisConfig.startAppCountInter = startAppCountInter;
    }

    /**
     * Schedules a daily RTC_WAKEUP broadcast to CrontabReceiver with action com.bqlog.upload_logs.
     * The first run is set for today in the 23:00 hour, at a random minute and second that each
     * range from 0 to 58. The same request code and intent identify the PendingIntent, so calling
     * this again replaces the earlier schedule.
     */
    public static void startCrontabService() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        Random random = new Random();
        int minute = random.nextInt(59);
        calendar.set(Calendar.MINUTE, minute);
        Random random2 = new Random();
        int second = random2.nextInt(59);
        calendar.set(Calendar.SECOND, second);

        Intent intent = new Intent(getApplicationContext(), CrontabReceiver.class);
        intent.setAction("com.bqlog.upload_logs");
        PendingIntent pintent = PendingIntent.getBroadcast(getApplicationContext(), 1, intent, 0);
        AlarmManager alarm = (AlarmManager) mApplication.getSystemService(Context.ALARM_SERVICE);
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pintent);
    }


    /**
     * Every pair gets a leading '&' because the builder never ends with '&' after an append, so
     * the result looks like "&k1=v1&k2=v2" and is meant to follow other parameters. Values are
     * encoded with BQUtils.urlEncode, and the catch path appends raw values. paramInter must be
     * set, and an empty header map gives an empty string.
     */
    static String getParamsString() {
        StringBuilder urlStr = new StringBuilder();
        mHeader = paramInter.getHeader();
        try {
            for (String key : mHeader.keySet()) {
                if (urlStr.toString().endsWith("&")) {
                    urlStr.append(key).append("=").append(BQUtils.urlEncode(mHeader.get(key)));
                } else {
                    urlStr.append("&").append(key).append("=").append(BQUtils.urlEncode(mHeader.get(key)));
                }
            }
        } catch (UnsupportedEncodingException e) {
            for (String key : mHeader.keySet()) {
                if (urlStr.toString().endsWith("&")) {
                    urlStr.append(key).append("=").append(mHeader.get(key));
                } else {
                    urlStr.append("&").append(key).append("=").append(mHeader.get(key));
                }
            }
        }

        return urlStr.toString();
    }

}
