package com.evrovan.toptennews.cloudconfig;

/**
 * Reads the cloud config values; this build fetches none, so each reads its default.
 */
public class CloudConfigManager {
    public static int getInteger(CloudConfigIndex index) {
        return (Integer) index.defaultValue;
    }

    public static boolean getBoolean(CloudConfigIndex index) {
        return (Boolean) index.defaultValue;
    }

    public static String getString(CloudConfigIndex index) {
        return (String) index.defaultValue;
    }
}
