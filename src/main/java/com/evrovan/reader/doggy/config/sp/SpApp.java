/*
 * Keeps app-wide settings in the private preference file "sp_app". Generic typed put/get helpers
 * wrap that file, and the named accessors below pair each key constant with a default and route
 * through those helpers. Every call looks the file up again through the application singleton, so
 * the class holds no state of its own. Writes go through apply(), so the new value is visible in
 * memory at once while the disk write happens in the background.
 */
package com.evrovan.reader.doggy.config.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrovan.reader.SogouReaderApplication;

/**
 * 存储APP级别配置信息
 */
public class SpApp {

    public static final String FILENAME = "sp_app";

    /**
     * app 版本号
     */
    public static final String VERSION = "sp_version";

    /**
     * Key for the read-mode choice, stored by setUseReadMode as one of the three STATE_ values
     * below. When nothing was saved, getUseReadMode returns 0, which equals
     * STATE_READ_MODE_NOT_SET.
     */
    public final static String SP_KEY_USE_READ_MODE = "use_read_mode";
    public final static int STATE_READ_MODE_NOT_SET = 0;
    public final static int STATE_READ_MODE_SET_FALSE = -1;
    public final static int STATE_READ_MODE_SET_TRUE = 1;

    /**
     * Same string as SP_READ_MODE_DIALOG_SHOWN, so both constants name one stored entry and a
     * write through either is read back by the other.
     */
    public final static String SP_KEY_READ_MODE_DIALOG_SHOWN = "read_mode_dialog_shown";

    /**
     * 是否显示过新书浏览提示
     */
    public final static String SP_FIRST_SHOW_BROWSE_TIP = "sp_browse_tip";

    /**
     * 保存自动升级弹窗的 月份
     */
    public static final String SP_AUTO_UPDATE_MONTH = "sp_auto_update_month";

    /**
     * 插件书籍-男生频道
     */
    public final static String SP_INNER_BOOK_BOY = "sp_inner_book_boy";

    /**
     * 插件书籍-女生频道
     */
    public final static String SP_INNER_BOOK_GIRL = "sp_inner_book_girl";

    /**
     * 最后一次登录的账号类型
     */
    public final static String SP_LAST_LOGIN_TYPE = "sp_last_login_type";

    /**
     * 存储升级apk的实体
     */
    public final static String SP_CHECK_UPDATE_BEAN = "sp_check_update_bean";

    /**
     * 本次SDK获取Config的时间
     */
    public final static String SP_CONFIG_LAST_GET_TIME = "sp_config_last_get_time";
    /**
     * SDK总cfg
     */
    public final static String SP_CONFIG_TOTAL_KEY = "sp_config_total";
    /**
     * 存储 推送的内容
     */
    public final static String SP_KEY_PUSH_CONTENT = "push_content";

    /**
     * 存储 push status
     */
    public final static String SP_KEY_PUSH_STATUS = "push_status";

    public final static String SP_FREE_BOOK_POST_STATE = "sp_free_book_post_state";

    public final static String SP_READ_MODE_DIALOG_SHOWN = "read_mode_dialog_shown";

    public final static String SP_IS_LIMIT_FREE_USER = "is_limit_free_user";

    public final static String SP_LIMIT_FREE_USER_END_TIME = "limit_free_user_end_time";

    /**
     * Resolved on every call rather than held in a field; Android hands back the same instance for
     * the same file name, so repeated lookups share one in-memory map.
     */
    private static SharedPreferences getSharedPreferences() {
        return SogouReaderApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
    }


    /**
     * apply() updates memory immediately and writes to disk asynchronously, so a getString right
     * after sees the new value even before the file is written. The same holds for every put
     * method here and for clear and remove.
     */
    public static void putString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return getSharedPreferences().getString(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        getSharedPreferences().edit().putInt(key, value).apply();
    }

    /**
     * Reading a key that was stored under another type, such as one written with putString, throws
     * ClassCastException rather than returning the default; the same applies to every typed getter
     * here.
     */
    public static int getInt(String key, int defaultValue) {
        return getSharedPreferences().getInt(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getSharedPreferences().getBoolean(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        getSharedPreferences().edit().putLong(key, value).apply();
    }

    /**
     * Returns a boxed Long. Callers assigning it to long, as getConfigLastGetTime and
     * getLimitFreeEndTime do, unbox it, which cannot fail because SharedPreferences.getLong
     * returns a primitive.
     */
    public static Long getLong(String key, long defaultValue) {
        return getSharedPreferences().getLong(key, defaultValue);
    }

    public static void putFloat(String key, float value) {
        getSharedPreferences().edit().putFloat(key, value).apply();
    }

    public static float getFloat(String key, float defaultValue) {
        return getSharedPreferences().getFloat(key, defaultValue);
    }

    public static boolean contain(String key) {
        return getSharedPreferences().contains(key);
    }

    /**
     * Wipes every key in sp_app, including version, login type and the cached config, not just one
     * group.
     */
    public static void clear() {
        getSharedPreferences().edit().clear().apply();
    }

    public static void remove(String key) {

        getSharedPreferences().edit().remove(key).apply();
    }

    public static void setUseReadMode(int date) {

        putInt(SP_KEY_USE_READ_MODE, date);
    }

    public static int getUseReadMode() {
        return getInt(SP_KEY_USE_READ_MODE, 0);
    }

    public static void setReadModeDialogShown(int date) {
        putInt(SP_READ_MODE_DIALOG_SHOWN, date);
    }

    /**
     * Reads the entry shared with SP_KEY_READ_MODE_DIALOG_SHOWN, defaulting to
     * STATE_READ_MODE_NOT_SET (0) when it was never written.
     */
    public static int getReadModeDialogShown() {
        return getInt(SP_READ_MODE_DIALOG_SHOWN, STATE_READ_MODE_NOT_SET);
    }

    /**
     * Yields "-1" until saveVersion has run once, so an absent version reads as "-1" rather than
     * as an empty string.
     */
    public static String getVersion() {
        return getString(VERSION, "-1");
    }

    public static void saveVersion(String version) {
        putString(VERSION, version);
    }

    public static void setPushContent(String content) {
        putString(SP_KEY_PUSH_CONTENT, content);
    }

    public static String getPushContent() {
        return getString(SP_KEY_PUSH_CONTENT, "");
    }

    public static void setPushStatus(String status) {
        putString(SP_KEY_PUSH_STATUS, status);
    }

    public static String getPushStatus() {
        return getString(SP_KEY_PUSH_STATUS, "");
    }

    public static int getAppAutoUpdateMonth() {

        return getInt(SP_AUTO_UPDATE_MONTH, 0);
    }

    public static void setAppAutoUpdateMonth(int date) {

        putInt(SP_AUTO_UPDATE_MONTH, date);
    }


    public static void setInnerBookBoy(String str) {

        putString(SP_INNER_BOOK_BOY, str);
    }

    public static String getInnerBookBoy() {

        return getString(SP_INNER_BOOK_BOY, "");
    }

    public static void setInnerBookGirl(String str) {

        putString(SP_INNER_BOOK_GIRL, str);
    }

    public static String getInnerBookGirl() {

        return getString(SP_INNER_BOOK_GIRL, "");
    }

    public static void setLastLoginType(String type) {
        putString(SP_LAST_LOGIN_TYPE, type);
    }

    public static String getLastLgoinType() {
        return getString(SP_LAST_LOGIN_TYPE, "");
    }


    public static void setCheckUpdateBean(String bean) {

        putString(SP_CHECK_UPDATE_BEAN, bean);
    }

    /**
     * Reads the string stored by setCheckUpdateBean under SP_CHECK_UPDATE_BEAN; it is empty when
     * none was saved.
     */
    public static String getUpdateApk() {

        return getString(SP_CHECK_UPDATE_BEAN, "");
    }


    public static void setConfigLastGetTime(long time) {

        putLong(SP_CONFIG_LAST_GET_TIME, time);
    }

    /**
     * Returns 0 when no time was ever saved.
     */
    public static long getConfigLastGetTime() {

        return getLong(SP_CONFIG_LAST_GET_TIME, 0);
    }


    public static void setTotalConfig(String config) {

        putString(SP_CONFIG_TOTAL_KEY, config);
    }

    public static String getTotalConfig() {

        return getString(SP_CONFIG_TOTAL_KEY, "");
    }

    public static void setFreeBookPostState(String str) {

        putString(SP_FREE_BOOK_POST_STATE, str);
    }

    public static String getFreeBookPostState() {

        return getString(SP_FREE_BOOK_POST_STATE, "");
    }

    public static void setLimitFreeUser(boolean isFree) {

        putBoolean(SP_IS_LIMIT_FREE_USER, isFree);
    }

    public static boolean isLimitFreeUser() {

        return getBoolean(SP_IS_LIMIT_FREE_USER, false);
    }

    public static void setLimitFreeEndTime(long endTime) {

        putLong(SP_LIMIT_FREE_USER_END_TIME, endTime);
    }

    public static long getLimitFreeEndTime() {

        return getLong(SP_LIMIT_FREE_USER_END_TIME, 0);
    }
}
