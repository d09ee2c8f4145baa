package com.evrovan.bqdatacollect;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 统计用的本地信息: 首次使用时生成并保存的用户id
 */
class BQStorage {

    private static final String PREFS = "bq_storage";
    private static final String KEY_USER_ID = "user_id";
    private static BQStorage sInstance;

    private final SharedPreferences mPrefs;

    private BQStorage(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static synchronized BQStorage getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BQStorage(context);
        }
        return sInstance;
    }

    synchronized String getUserId() {
        String userId = mPrefs.getString(KEY_USER_ID, null);
        if (userId == null) {
            userId = UUID.randomUUID().toString().replace("-", "");
            mPrefs.edit().putString(KEY_USER_ID, userId).apply();
        }
        return userId;
    }
}
