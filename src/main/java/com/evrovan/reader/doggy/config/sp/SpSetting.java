/*
 * Keeps settings in the private file "sp_app_config_setting" through overloaded save methods,
 * chosen by the compile-time type of the value, and matching typed getters. On top of these it
 * stores a screen-on duration code (0 to 3) and converts it into milliseconds, and it stores a
 * last-clean time. Each call fetches the file afresh, and writes finish through
 * SDKWrapUtil.commit.
 */
package com.evrovan.reader.doggy.config.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrovan.commonlib.kits.SDKWrapUtil;
import com.evrovan.reader.SogouReaderApplication;

/**
 * 存放设置相关的配置信息
 */
public class SpSetting {

    /**
     * Holds one of the four codes below, not a duration; getScreenLightTimeMillSeconds converts
     * the code.
     */
    public static final String KEY_SCREEN_LIGHTTIME_DURATION = "key_screen_lighttime_duration";

    public static final int SCREEN_LIGHTTIME_DURATION__SYSTEM = 0;

    public static final int SCREEN_LIGHTTIME_DURATION_HALF_AN_HOUR = 1;

    public static final int SCREEN_LIGHTTIME_DURATION_ONE_HOUR = 2;

    public static final int SCREEN_LIGHTTIME_DURATION_ALWAYS = 3;

    private static final String FILENAME = "sp_app_config_setting";


    /**
     * The overload is chosen at compile time, so save(k, 5) stores an int that must be read with
     * getInt, while save(k, 5L) must be read with getLong.
     */
    public static void save(String key, boolean value) {

        SharedPreferences prefs = SogouReaderApplication.getInstance().getSharedPreferences(FILENAME,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        SDKWrapUtil.commit(editor);
    }


    public static void save(String key, int value) {

        SharedPreferences prefs = SogouReaderApplication.getInstance().getSharedPreferences(FILENAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        SDKWrapUtil.commit(editor);
    }

    public static void save(String key, long value) {

        SharedPreferences prefs = SogouReaderApplication.getInstance().getSharedPreferences(FILENAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        SDKWrapUtil.commit(editor);
    }

    public static void save(String key, String value) {

        SharedPreferences prefs = SogouReaderApplication.getInstance().getSharedPreferences(FILENAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        SDKWrapUtil.commit(editor);
    }


    public static int getInt(String key, int defaultValue) {

        SharedPreferences prefs = SogouReaderApplication.getInstance().getSharedPreferences(FILENAME,
                Context.MODE_PRIVATE);
        return prefs.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {

        SharedPreferences prefs = SogouReaderApplication.getInstance().getSharedPreferences(FILENAME,
                Context.MODE_PRIVATE);
        return prefs.getLong(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {

        SharedPreferences prefs = SogouReaderApplication.getInstance().getSharedPreferences(FILENAME,
                Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {

        SharedPreferences prefs = SogouReaderApplication.getInstance().getSharedPreferences(FILENAME,
                Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    /**
     * The code is stored as given, with no check on the 0 to 3 range; an out-of-range value only
     * fails later, in getScreenLightTimeMillSeconds.
     */
    public static void setScreenLightTimeDuration(int durition) {
        save(KEY_SCREEN_LIGHTTIME_DURATION, durition);
    }

    public static int getScreenLightTimeDuration() {
        return getInt(KEY_SCREEN_LIGHTTIME_DURATION, 0);
    }

    /**
     * Key read and written by setAccelerateTime and getAccelerateTime, which default to 0.
     */
    private static final String KEY_LAST_CLEAN_TIME = "last_clean_time";

    public static void setAccelerateTime(long time) {
        save(KEY_LAST_CLEAN_TIME, time);
    }

    public static long getAccelerateTime() {
        return getLong(KEY_LAST_CLEAN_TIME, 0);
    }

    /**
     * Maps the stored code to milliseconds: 0 gives 0, 1 gives 30*60*1000 = 1,800,000, 2 gives
     * 3,600,000 and 3 gives 24*60*60*1000 = 86,400,000. With nothing saved the code defaults to 0,
     * so the result is 0.
     */
    public static long getScreenLightTimeMillSeconds() {
        long time = 0;
        switch (getScreenLightTimeDuration()) {
            case SCREEN_LIGHTTIME_DURATION__SYSTEM:
                time = 0l;
                break;
            case SCREEN_LIGHTTIME_DURATION_HALF_AN_HOUR:
                time = 30 * 60 * 1000l;
                break;
            case SCREEN_LIGHTTIME_DURATION_ONE_HOUR:
                time = 60 * 60 * 1000l;
                break;
            case SCREEN_LIGHTTIME_DURATION_ALWAYS:
                time = 24 * 60 * 60 * 1000l;
                break;
            default:
                // Reached when the stored code is outside 0 to 3, for example 4 saved through
                // setScreenLightTimeDuration; the exception propagates to the caller.
                throw new IllegalArgumentException("invalid time");

        }
        return time;
    }
}
