/*
 * Keeps the reader's settings in one private SharedPreferences file behind static getters and
 * setters, and owns the single PageConfig that holds layout and paints. initConfig must run first:
 * it keeps the context, opens the preferences, registers a battery receiver and builds PageConfig
 * from the stored space type, text size and page style. Every public accessor except setTextSize
 * calls checkInit and throws IllegalStateException until then. Some setters also push the change
 * on: the font goes to PageConfig, the animation type to PageManager and the brightness to
 * SpNightMode.
 */
package com.evrovan.booklib.book.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.evrovan.booklib.book.page.view.PageManager;
import com.evrovan.commonlib.config.SpNightMode;
import com.evrovan.commonlib.kits.MobileUtil;

/**
 * 用于保存页面的配置参数 用户阅读配置等
 */
public class BookConfig {

    /**
     * Name of the private preferences file that holds every KEY_ value below.
     */
    private static final String PREFERENCES_NAME = "sogou_reader_book_config";

    /**
     * Values stored under KEY_AUTO_MODE; getAutoMode falls back to AUTO_READ_MODE_COVER.
     */
    public static final int AUTO_READ_MODE_ROLL = 1;

    public static final int AUTO_READ_MODE_COVER = 2;

    /**
     * Codes stored under KEY_SCREEN_ON_TIME, not minutes; getScreenOnMillisecond turns them into a
     * duration, with SYSTEM as the default.
     */
    public static final int SCREEN_ON_TIME_SYSTEM = 0;
    public static final int SCREEN_ON_TIME_1MIN = 1;
    public static final int SCREEN_ON_TIME_3MIN = 2;
    public static final int SCREEN_ON_TIME_5MIN = 3;

    private static final String KEY_FONT = "font";
    private static final String KEY_AUTO_PAY = "autoPay";
    private static final String KEY_AUTO_PAY_COUNT = "autoPayCount";
    private static final String KEY_ANIMATION_TYPE = "animationType";
    private static final String KEY_VOLUME_TURN_PAGE = "volumeTurnPage";
    private static final String KEY_NIGHT_MODE = "nightMode";
    private static final String KEY_BRIGHTNESS = "brightness";
    private static final String KEY_EYESHIELD_MODE = "eyeshieldMode";
    private static final String KEY_SCREEN_ORIENTATION = "screenOrientation";
    private static final String KEY_SCREEN_ON_TIME = "screenOnTime";
    private static final String KEY_CLICK_TURN_PAGE = "clickTurnPage";
    private static final String KEY_REST_REMIND = "restRemind";
    private static final String KEY_PAGE_STYLE = "pageStyle";
    private static final String KEY_TEXT_SIZE = "textSize";
    private static final String KEY_SPACE_TYPE = "spaceType";

    /**
     * 自动阅读模式
     */
    private static final String KEY_AUTO_MODE = "autoMode";

    /**
     * 自动阅读速度
     */
    private static final String KEY_AUTO_SPEED = "autoSpeed";

    // 本地书  一个章节10000个汉字
    public static final int LOCAL_BOOK_CHAPTER_SIZE = 10000;

    public static final String DEFAULT_FONT = "系统默认";
    /**
     * Fallbacks for keys never written; text size, space type, auto mode and auto speed take their
     * defaults from PageConfig, the auto-mode constants or a literal instead.
     */
    private static final boolean DEFAULT_AUTO_PAY = false;
    private static final int DEFAULT_AUTO_PAY_COUNT = 1;
    private static final boolean DEFAULT_VOLUME_TURN_PAGE = false;
    private static final int DEFAULT_ANIMATION_TYPE = 1;
    private static final boolean DEFAULT_NIGHT_MODE = false;
    /**
     * Equal to MAX_BRIGHTNESS, so an unset brightness reads as the top of the range.
     */
    private static final int DEFAULT_BRIGHTNESS = 179;
    private static final boolean DEFAULT_EYE_SHIELD_MODE = false;
    private static final boolean DEFAULT_SCREEN_ORIENTATION = false;
    private static final boolean DEFAULT_CLICK_TURN_PAGE = true;
    private static final boolean DEFAULT_REST_REMIND = false;
    private static final int DEFAULT_PAGE_STYLE = 1;
    public static final int DEFAULT_TURN_PAGE_ANIMATION_DURATION = 300;

    public static final int MAX_BRIGHTNESS = 179;

    /**
     * Null until initConfig; the private get/put helpers use it without checking, so they rely on
     * callers that have passed checkInit.
     */
    private static SharedPreferences sPreferences;

    /**
     * Converted from dp to pixels or parsed from hex once, when the class is first loaded, not on
     * each use.
     */
    public static final int LABEL_RIGHT_MARGIN = MobileUtil.dpToPx(15);
    public static final int LABEL_FILL_COLOR = Color.parseColor("#FF453C");
    public static final int LABEL_STROKE_COLOR = Color.parseColor("#C1C2C3");
    public static final int LABEL_WIDTH = MobileUtil.dpToPx(16);
    public static final int LABEL_HEIGHT = MobileUtil.dpToPx(25);


    public static final int BATTERY_WIDTH = MobileUtil.dpToPx(15);
    public static final int BATTERY_HEIGHT = MobileUtil.dpToPx(8);

    /**
     * Read and written only under the class lock in initConfig and checkInit.
     */
    private static boolean sInit = false;

    private static Context mContext;

    private static PageConfig sPageConfig;
    private BookConfig(){
    }

    public static void initConfig(Context context) {
        synchronized (BookConfig.class) {
            // A null context or any call after the first does nothing; with null the class stays
            // uninitialized and the next call may still succeed.
            if (context != null && !sInit) {
                mContext = context;
                BatteryBroadcastReceiver batteryBroadcastReceiver = new BatteryBroadcastReceiver();
                // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current
                // level right after registering, not only on the next change.
                context.registerReceiver(batteryBroadcastReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                sPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
                // Must be true before PageConfig is built: its constructor calls BookConfig
                // getters and setters for orientation, space type, font, page style and night
                // mode, each of which runs checkInit; the class lock is reentrant, so those nested
                // checks don't block.
                sInit = true;
                sPageConfig = new PageConfig(getSpaceType(), getFloat(KEY_TEXT_SIZE, PageConfig.DEFAULT_TEXT_SIZE_MULTIPLIER)
                        , getInt(KEY_PAGE_STYLE, DEFAULT_PAGE_STYLE));
            }
        }
    }

    /**
     * Stores the multiplier, not a pixel size; initConfig reads it back as PageConfig's starting
     * multiplier. It skips checkInit, so it must not run before initConfig.
     */
    public static void setTextSize(float textSize) {
        putFloat(KEY_TEXT_SIZE, textSize);
    }

    /**
     * Thin wrappers over the preferences; each put uses apply, so later gets see the value at once
     * while the disk write finishes in the background.
     */
    private static boolean getBoolean(String key, boolean defValue) {
        return sPreferences.getBoolean(key, defValue);
    }

    private static void putBoolean(String key, boolean value) {
        sPreferences.edit().putBoolean(key, value).apply();
    }

    private static int getInt(String key, int defValue) {
        return sPreferences.getInt(key, defValue);
    }

    private static void putInt(String key, int value) {
        sPreferences.edit().putInt(key, value).apply();
    }

    private static float getFloat(String key, float defValue) {
        return sPreferences.getFloat(key, defValue);
    }

    private static void putFloat(String key, float value) {
        sPreferences.edit().putFloat(key, value).apply();
    }

    private static String getString(String key, String defValue) {
        return sPreferences.getString(key, defValue);
    }

    private static void putString(String key, String value) {
        sPreferences.edit().putString(key, value).apply();
    }

    public static String getFont() {
        checkInit();
        return getString(KEY_FONT, DEFAULT_FONT);
    }

    /**
     * Saves first, then lets PageConfig reload typefaces; PageConfig ignores an empty name or the
     * font it already uses.
     */
    public static void setFont(String font) {
        checkInit();
        putString(KEY_FONT, font);
        BookConfig.getPageConfig().onFontChange(font);
    }

    public static boolean isAutoPay() {
        checkInit();
        return getBoolean(KEY_AUTO_PAY, DEFAULT_AUTO_PAY);
    }

    public static void setAutoPay(boolean autoPay) {
        checkInit();
        putBoolean(KEY_AUTO_PAY, autoPay);
    }

    public static int getAnimationType() {
        checkInit();
        return getInt(KEY_ANIMATION_TYPE, DEFAULT_ANIMATION_TYPE);
    }

    /**
     * Also tells PageManager, so the new animation takes effect without being read back.
     */
    public static void setAnimationType(int animationType) {
        checkInit();
        putInt(KEY_ANIMATION_TYPE, animationType);
        PageManager.getInstance().onAnimationChange(animationType);
    }

    public static boolean isVolumeTurnPage() {
        checkInit();
        return getBoolean(KEY_VOLUME_TURN_PAGE, DEFAULT_VOLUME_TURN_PAGE);
    }

    public static void setVolumeTurnPage(boolean volumeTurnPage) {
        checkInit();
        putBoolean(KEY_VOLUME_TURN_PAGE, volumeTurnPage);
    }

    public static int getAutoPayCount() {
        checkInit();
        return getInt(KEY_AUTO_PAY_COUNT, DEFAULT_AUTO_PAY_COUNT);
    }

    public static void setAutoPayCount(int count) {
        // checkInit runs first, so before initConfig a bad count still yields
        // IllegalStateException; afterwards count must be at least 1.
        checkInit();
        if (count <= 0) {
            throw new IllegalArgumentException("Param 'count' must greater than 0");
        }
        putInt(KEY_AUTO_PAY_COUNT, count);
    }

    public static boolean isNightMode() {
        checkInit();
        return getBoolean(KEY_NIGHT_MODE, DEFAULT_NIGHT_MODE);
    }

    public static void setNightMode(boolean nightMode) {
        checkInit();
        putBoolean(KEY_NIGHT_MODE, nightMode);
    }

    public static void setBrightness(int brightness) {
        checkInit();
        // Saves the value, then hands it to SpNightMode with the context kept by initConfig.
        putInt(KEY_BRIGHTNESS, brightness);
        SpNightMode.setBrightness(mContext, brightness);
    }

    public static int getBrightness() {
        checkInit();
        return getInt(KEY_BRIGHTNESS, DEFAULT_BRIGHTNESS);
    }

    public static boolean isEyeshieldMode() {
        checkInit();
        return getBoolean(KEY_EYESHIELD_MODE, DEFAULT_EYE_SHIELD_MODE);
    }

    public static void setEyeshieldMode(boolean eyeshieldMode) {
        checkInit();
        putBoolean(KEY_EYESHIELD_MODE, eyeshieldMode);
    }

    public static boolean isScreenLandscape() {
        checkInit();
        return getBoolean(KEY_SCREEN_ORIENTATION, DEFAULT_SCREEN_ORIENTATION);
    }

    public static void setScreenLandscape(boolean screenLandscape) {
        checkInit();
        putBoolean(KEY_SCREEN_ORIENTATION, screenLandscape);
    }

    public static void setScreenOnTime(int time) {
        checkInit();
        putInt(KEY_SCREEN_ON_TIME, time);
    }

    public static int getScreenOnTime() {
        checkInit();
        return getInt(KEY_SCREEN_ON_TIME, SCREEN_ON_TIME_SYSTEM);
    }

    /**
     * Example: a stored code of 2 (SCREEN_ON_TIME_3MIN) gives 3 * 60 * 1000 = 180000 ms. Code 0
     * and any unknown code both give 0.
     */
    public static long getScreenOnMillisecond() {
        checkInit();
        int screenOnTime = getScreenOnTime();
        long millisecond = 0;
        switch (screenOnTime) {
            case SCREEN_ON_TIME_1MIN:
                millisecond = 60 * 1000;
                break;
            case SCREEN_ON_TIME_3MIN:
                millisecond = 3 * 60 * 1000;
                break;
            case SCREEN_ON_TIME_5MIN:
                millisecond = 5 * 60 * 1000;
                break;
            case SCREEN_ON_TIME_SYSTEM:
            default:
                millisecond = 0;
                break;
        }
        return millisecond;
    }

    public static void setClickTurnPage(boolean clickTurnPage) {
        checkInit();
        putBoolean(KEY_CLICK_TURN_PAGE, clickTurnPage);
    }

    public static boolean isClickTurnPage() {
        checkInit();
        return getBoolean(KEY_CLICK_TURN_PAGE, DEFAULT_CLICK_TURN_PAGE);
    }

    public static void setRestRemind(boolean restRemind) {
        checkInit();
        putBoolean(KEY_REST_REMIND, restRemind);
    }

    public static boolean isRestRemind() {
        checkInit();
        return getBoolean(KEY_REST_REMIND, DEFAULT_REST_REMIND);
    }

    /**
     * Package-private: PageConfig.setPageStyle calls it after recolouring its paints, so this only
     * records the choice.
     */
    static void setPageStyle(int pageStyle) {
        checkInit();
        putInt(KEY_PAGE_STYLE, pageStyle);
    }

    /**
     * Only stores the value; PageConfig.setSpace calls it after applying the spacing, and calling
     * it directly leaves the live PageConfig's spacing as it was.
     */
    public static void setSpaceType(int spaceType) {
        checkInit();
        putInt(KEY_SPACE_TYPE, spaceType);
    }

    public static int getSpaceType() {
        checkInit();
        return getInt(KEY_SPACE_TYPE, PageConfig.SPACE_MEDIUM);
    }

    public static void setAutoMode(int mode) {
        checkInit();
        putInt(KEY_AUTO_MODE, mode);
    }

    public static int getAutoMode() {
        checkInit();
        return getInt(KEY_AUTO_MODE, AUTO_READ_MODE_COVER);
    }

    public static void setAutoSpeed(int speed) {
        checkInit();
        putInt(KEY_AUTO_SPEED, speed);
    }

    public static int getAutoSpeed() {
        checkInit();
        // 50 is the speed returned when none has been saved.
        return getInt(KEY_AUTO_SPEED, 50);
    }

    /**
     * Returns the instance built by initConfig; changes made through it are written back to these
     * preferences.
     */
    public static PageConfig getPageConfig() {
        checkInit();
        return sPageConfig;
    }

    private static void checkInit() {
        synchronized (BookConfig.class) {
            if (!sInit) {
                throw new IllegalStateException("Must call initConfig first");
            }
        }
    }

    /**
     * Battery charge as a fraction from 0 to 1, written by the receiver; 0.5 until the first
     * broadcast arrives.
     */
    public static double sBatteryScale = 0.5;
    private static class BatteryBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                int level = intent.getIntExtra("level", 50);
                int scale = intent.getIntExtra("scale", 100);
                // Example: level 45 with scale 100 gives 0.45; missing extras fall back to 50 and
                // 100, giving 0.5.
                sBatteryScale = level * 1.0 / scale;
            }
        }
    }

}
