package com.evrovan.toptennews.utils;

import com.evrovan.toptennews.main.SeNewsApplication;

public class AppInfo {
    /**
     * The id of the app that hosts the news SDK: its package name.
     */
    public static String getAppId() {
        return SeNewsApplication.getApp().getPackageName();
    }
}
