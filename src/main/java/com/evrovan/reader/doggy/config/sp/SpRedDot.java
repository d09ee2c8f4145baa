/*
 * Stores red-dot badge state in the private file "sp_app_config_reddot". Most accessors take a
 * caller key and append a fixed suffix, so one key such as "discovery" owns up to four entries:
 * "discovery_write_time", "discovery_write_version", "discovery_interval_time" and
 * "discovery_last_status". Three further accessor pairs keep per-section show intervals under
 * fixed keys, each with a default of 1. Each method fetches the file afresh, and every write is
 * finished by handing the editor to SDKWrapUtil.commit.
 */
package com.evrovan.reader.doggy.config.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrovan.commonlib.kits.SDKWrapUtil;
import com.evrovan.reader.doggy.SampleApplication;

/**
 * 存储红点数据
 */
public class SpRedDot {

    /**
     * Suffix appended to the caller's key for the timestamp entry. The four suffixes all differ,
     * so the entries for one key never collide with each other.
     */
    private static final String WIRTE_TIME = "_write_time";//记录一次时间戳

    private static final String WIRTE_VERSION = "_write_version";//记录一次版本号

    private static final String INTERVAL_TIME = "_interval_time";//红点显示时长

    private static final String LAST_STATUS = "_last_status";//上一次的状态

    private static final String DISCOVERYSHOWTIMEINTERVAL = "sp_reddot_discovery_show_time_interval";

    private static final String  SIGNSHOWTIMEINTERVAL = "sp_reddot_sign_show_time_interval";

    private static final String  USERHEADERSHOWTIMEINTERVAL = "sp_reddot_userheader_show_time_interval";

    private static final String FILENAME = "sp_app_config_reddot";


    /**
     * Removes the key exactly as given, with no suffix appended, unlike every other keyed method
     * here. To drop a suffixed entry, the full composed name must be passed.
     */
    public static void removeValue(String key) {
        SharedPreferences prefs = SampleApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        SDKWrapUtil.commit(editor);
    }


    /**
     * The long argument is the fallback returned when key + "_write_time" is absent, not a value
     * to store.
     */
    public static long getLastClickTime(String key, long type) {
        SharedPreferences prefs = SampleApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return prefs.getLong(key + WIRTE_TIME, type);
    }

    /**
     * Here the long argument is the value stored under key + "_write_time"; a later
     * getLastClickTime with the same key reads it back.
     */
    public static void setLastClickTime(String key, long type) {
        SharedPreferences prefs = SampleApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key + WIRTE_TIME, type);
        SDKWrapUtil.commit(editor);
    }

    public static int getLastVersion(String key, int type) {
        SharedPreferences prefs = SampleApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return prefs.getInt(key + WIRTE_VERSION, type);
    }

    public static void setLastVersion(String key, int type) {
        SharedPreferences prefs = SampleApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key + WIRTE_VERSION, type);
        SDKWrapUtil.commit(editor);
    }

    /**
     * The int argument is returned only when key + "_interval_time" is missing.
     */
    public static int getIntervalTime(String key, int type) {
        SharedPreferences prefs = SampleApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return prefs.getInt(key + INTERVAL_TIME, type);
    }

    public static void setIntervalTime(String key, int type) {
        SharedPreferences prefs = SampleApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key + INTERVAL_TIME, type);
        SDKWrapUtil.commit(editor);
    }


    /**
     * Reads the boolean entry under key + "_last_status"; the argument is only the fallback when
     * that entry is absent.
     */
    public static boolean getLastStatus(String key, boolean type) {
        SharedPreferences prefs = SampleApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(key + LAST_STATUS, type);
    }

    public static void setLastStatus(String key, boolean type) {
        SharedPreferences prefs = SampleApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key + LAST_STATUS, type);
        SDKWrapUtil.commit(editor);
    }

    /**
     * Defaults to 1 when never set. The sign and user-header intervals below use the same default,
     * each under its own fixed key with no suffix.
     */
    public static int getDiscoveryRedDotShowTimeInterval() {

        SharedPreferences prefs = SampleApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);

        return prefs.getInt(DISCOVERYSHOWTIMEINTERVAL, 1);
    }

    public static void setDiscoveryRedDotShowTimeInterval(int type){

        SharedPreferences prefs = SampleApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(DISCOVERYSHOWTIMEINTERVAL,type);
        SDKWrapUtil.commit(editor);
    }

    public static int getSignRedDotShowTimeInterval() {

        SharedPreferences prefs = SampleApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);

        return prefs.getInt(SIGNSHOWTIMEINTERVAL, 1);
    }

    public static void setSignRedDotShowTimeInterval(int type){

        SharedPreferences prefs = SampleApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(SIGNSHOWTIMEINTERVAL,type);
        SDKWrapUtil.commit(editor);
    }

    public static int getUserHeaderRedDotShowTimeInterval() {

        SharedPreferences prefs = SampleApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);

        return prefs.getInt(USERHEADERSHOWTIMEINTERVAL, 1);
    }

    public static void setUserHeaderRedDotShowTimeInterval(int type){

        SharedPreferences prefs = SampleApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(USERHEADERSHOWTIMEINTERVAL,type);
        SDKWrapUtil.commit(editor);
    }
}
