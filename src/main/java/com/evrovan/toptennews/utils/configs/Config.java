package com.evrovan.toptennews.utils.configs;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrovan.toptennews.main.SeNewsApplication;

/**
 * Settings of the news SDK that persist across starts (SharedPreferences "ttn_config", one key per
 * ConfigIndex name). Unset strings read as null, unset numbers as 0.
 */
public class Config {
    public enum ConfigIndex {
        Conf_Push_Client_ID,
        Conf_Push_XiaoMi_Id,
        Conf_Push_UMeng_Id,
        Conf_Push_Oppo_Id,
        Conf_Push_Huawei_Id,
        Conf_Push_Flyme_Id,
        Conf_Hid_Last_Modify_Time,
        Conf_First_Region
    }

    private static final Config sInstance = new Config();

    public static Config getInstance() {
        return sInstance;
    }

    private SharedPreferences prefs() {
        return SeNewsApplication.getApp().getSharedPreferences("ttn_config", Context.MODE_PRIVATE);
    }

    public String getConfigString(ConfigIndex index) {
        return prefs().getString(index.name(), null);
    }

    public void setConfigString(ConfigIndex index, String value) {
        prefs().edit().putString(index.name(), value).apply();
    }

    public long getConfigLong(ConfigIndex index) {
        return prefs().getLong(index.name(), 0);
    }

    public void setConfigLong(ConfigIndex index, long value) {
        prefs().edit().putLong(index.name(), value).apply();
    }
}
