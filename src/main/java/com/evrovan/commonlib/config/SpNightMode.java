/*
 * Keeps a night-mode flag and a brightness integer in the private SharedPreferences file
 * "sp_night_mode". Each method looks that file up again through the application context instead of
 * caching it, and each write passes its editor to SDKWrapUtil.commit.
 */
package com.evrovan.commonlib.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrovan.commonlib.kits.SDKWrapUtil;

public class SpNightMode {

    private static final String FILENAME = "sp_night_mode";
    private static final String KEY_NIGHT_MODE = "key_night_mode";
    private static final String VALUE_BRIGHTNESS = "value_brightness";

    /**
     * Returned by getBrightness when no value has been stored, so a stored 0 cannot be told apart
     * from an unset brightness.
     */
    private static final int DEFAULT_BRIGHTNESS = 0;

    public static void setNightMode(Context context, boolean isNightMode) {
        // Going through getApplicationContext selects the same preferences file whichever Activity
        // or Service passes in context.
        SharedPreferences sp = context.getApplicationContext()
                .getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_NIGHT_MODE, isNightMode);
        SDKWrapUtil.commit(editor);
    }

    public static boolean isNightMode(Context context) {
        SharedPreferences sp = context.getApplicationContext()
                .getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        // Defaults to false when no flag has been stored in the file.
        return sp.getBoolean(KEY_NIGHT_MODE, false);
    }

    /**
     * Stores value as given with no range check, so e.g. -5 is passed to putInt unchanged.
     */
    public static void setBrightness(Context context, int value) {
        SharedPreferences sp = context.getApplicationContext()
                .getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(VALUE_BRIGHTNESS, value);
        SDKWrapUtil.commit(editor);
    }

    public static int getBrightness(Context context) {
        SharedPreferences sp = context.getApplicationContext()
                .getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        return sp.getInt(VALUE_BRIGHTNESS, DEFAULT_BRIGHTNESS);
    }
}
