package com.evrovan.toptennews.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrovan.toptennews.main.SeNewsApplication;

/**
 * The user's display choices (SharedPreferences "ttn_preferences"): skin mode and font mode, as
 * the ordinals of SkinManager.SkinMode and SkinManager.FontMode.
 */
public class Preferences {
    public static final String KEY_SKIN_MODE = "skin_mode";
    public static final String KEY_FONT_MODE = "font_mode";
    private static final Preferences sInstance = new Preferences();

    public static Preferences getInstance() {
        return sInstance;
    }

    private SharedPreferences prefs() {
        return SeNewsApplication.getApp().getSharedPreferences("ttn_preferences", Context.MODE_PRIVATE);
    }

    public void setMode(int mode) {
        prefs().edit().putInt(KEY_SKIN_MODE, mode).apply();
    }

    public void setFontMode(int fontMode) {
        prefs().edit().putInt(KEY_FONT_MODE, fontMode).apply();
    }
}
