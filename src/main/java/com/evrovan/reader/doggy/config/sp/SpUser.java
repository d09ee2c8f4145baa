/*
 * Stores the current user's id, gender, JSON profile and photo path in the private file "sp_user".
 * Each getter falls back to an empty string or, for gender, to NONE. Each call fetches the file
 * afresh, and writes finish through SDKWrapUtil.commit.
 */
package com.evrovan.reader.doggy.config.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evrovan.commonlib.kits.SDKWrapUtil;
import com.evrovan.reader.doggy.SampleApplication;

/**
 * 存储用户相关使用
 */
public class SpUser {

    public static final String FILENAME = "sp_user";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_GENDER = "user_gender";
    private static final String KEY_USER_JSON = "user_json";
    /**
     * Public and not final, so the key used by setPhotoPath and getPhotoPath is whatever this
     * field holds at call time.
     */
    public static String PHOTO_PATH = "photo_path";
    /**
     * Gender codes stored by setGender; getGender returns NONE (-1) when nothing was saved.
     */
    public static final int BOY = 0;//男孩
    public static final int GIRL = 1;//女孩
    public static final int NONE = -1;

    public static final int SP_INT_DEFAULT = -1;

    public static String getUserId() {
        SharedPreferences prefs = SampleApplication.getInstance().getSharedPreferences(SpUser.FILENAME, Context.MODE_PRIVATE);
        return prefs.getString(KEY_USER_ID, "");
    }

    public static void setUserId(String userId) {
        // Null or empty ids are ignored, so a previously saved id survives and cannot be cleared
        // through this method.
        if (!TextUtils.isEmpty(userId)) {
            SharedPreferences prefs = SampleApplication.getInstance().getSharedPreferences(SpUser.FILENAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_USER_ID, userId);
            SDKWrapUtil.commit(editor);
        }
    }


    public static void setGender(int gender) {
        SharedPreferences prefs = SampleApplication.getInstance().getSharedPreferences(SpUser.FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_USER_GENDER, gender);
        SDKWrapUtil.commit(editor);
    }

    public static int getGender() {
        SharedPreferences prefs = SampleApplication.getInstance().getSharedPreferences(SpUser.FILENAME, Context.MODE_PRIVATE);
        return prefs.getInt(KEY_USER_GENDER, NONE);
    }

    /**
     * Returns an empty string until setUserJson has stored a value.
     */
    public static String getUserJson() {
        SharedPreferences prefs = SampleApplication.getInstance().getSharedPreferences(SpUser.FILENAME, Context.MODE_PRIVATE);
        return prefs.getString(KEY_USER_JSON, "");
    }

    /**
     * Unlike setUserId, there is no empty check here, so an empty string replaces the saved JSON.
     */
    public static void setUserJson(String json) {
        SharedPreferences prefs = SampleApplication.getInstance().getSharedPreferences(SpUser.FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_USER_JSON, json);
        SDKWrapUtil.commit(editor);
    }

    public static void setPhotoPath(String path) {
        SharedPreferences prefs = SampleApplication.getInstance().getSharedPreferences(SpUser.FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PHOTO_PATH, path);
        SDKWrapUtil.commit(editor);
    }

    public static String getPhotoPath() {
        SharedPreferences prefs = SampleApplication.getInstance().getSharedPreferences(SpUser.FILENAME, Context.MODE_PRIVATE);
        return prefs.getString(PHOTO_PATH, "");
    }
}
