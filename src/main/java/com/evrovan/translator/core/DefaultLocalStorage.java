/*
 * Persists the rule and config strings in a private SharedPreferences file and migrates stored
 * data when the storage version rises. The constructor reads the stored version, which is 0 when
 * it is absent. If that version is below StorageVersion, it runs upgrade. It records the new
 * version only when upgrade reports success, so a failed migration runs again on the next
 * construction. The version-1 migration rewrites the bgColor index inside the saved config JSON
 * through bgSwitch.
 */
package com.evrovan.translator.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultLocalStorage implements LocalStorage {
    private static final String SHARED_PREFERENCE_NAME = "novel_translator";
    private static final String KEY_VERSION = "storage_version";
    private static final String KEY_CONFIG = "config";
    private static final String KEY_RULE = "rule";

    /**
     * Current storage schema version. upgrade picks its migration by this value, and a value with
     * no case there is recorded without changing any data.
     */
    public static final int StorageVersion = 1;

    private SharedPreferences mPreference;
    
    public DefaultLocalStorage(Context context) {
        mPreference = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // A missing key reads as 0, so a fresh install also runs the version-1 upgrade; with no
        // saved config that upgrade changes nothing and succeeds.
        int lastVersion = getInt(KEY_VERSION, 0);
        if(lastVersion < StorageVersion) {
            if(upgrade(lastVersion, StorageVersion)) {
                putInt(KEY_VERSION, StorageVersion);
            }
        }
    }

    @Override
    public void saveRules(String rules) {
        putString(KEY_RULE, rules);
    }

    @Override
    public String loadRules() {
        // Returns "" when no rules have been saved yet.
        return getString(KEY_RULE, "");
    }

    @Override
    public void saveConfig(String config) {
        putString(KEY_CONFIG, config);
    }

    @Override
    public String loadConfig() {
        return getString(KEY_CONFIG, "");
    }

    @Override
    public boolean upgrade(int lastVersion, int newVersion) {
        boolean success = true;
        switch (newVersion) {
            case 1:
                // Version-1 背景配置变更
                String configJsonStr = loadConfig();
                // An empty or absent config needs no migration and counts as success.
                if(!TextUtils.isEmpty(configJsonStr)) {
                    try {
                        JSONObject jo = new JSONObject(configJsonStr);
                        // getInt throws JSONException when bgColor is missing or not a number,
                        // which marks the upgrade as failed and leaves the config unchanged.
                        int oldBgIndex = jo.getInt("bgColor");
                        int newBgIndex = bgSwitch(oldBgIndex);
                        jo.put("bgColor", newBgIndex);
                        saveConfig(jo.toString());
                    } catch (JSONException e) {
                        success = false;
                        e.printStackTrace();
                    }
                }
                break;
        }
        return success;
    }

    private void putString(String key, String value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a load right after a save already sees the new value.
        mPreference.edit().putString(key, value).apply();
    }

    private String getString(String key, String defValue) {
        return mPreference.getString(key, defValue);
    }

    private void putInt(String key, int value) {
        mPreference.edit().putInt(key, value).apply();
    }

    private int getInt(String key, int defValue) {
        return mPreference.getInt(key, defValue);
    }

    /**
     * Maps old background indexes to new ones: 0 and 3 become 1, 1 becomes 2, 2 becomes 3, 4 stays
     * 4, and any other value becomes 0. For example, a stored bgColor of 2 is rewritten as 3.
     */
    private int bgSwitch(int oldBgIndex) {
        int newBgIndex = 0;
        switch(oldBgIndex) {
            case 0:
            case 3:
                newBgIndex = 1;
                break;
            case 1:
                newBgIndex = 2;
                break;
            case 2:
                newBgIndex = 3;
                break;
            case 4:
                newBgIndex = 4;
                break;
        }
        return newBgIndex;
    }
}
