package com.evrovan.toptennews.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evrovan.toptennews.common.model.HidUtils;
import com.evrovan.toptennews.utils.configs.Config;

import java.util.Locale;

/**
 * Device and app facts that the news SDK reports. Ids the app may not read come back as "".
 */
@SuppressLint("HardwareIds")
public class CommonUtils {
    /**
     * Manifest meta-data of the host app naming its distribution channel.
     */
    public static final String META_CHANNEL = "channel";

    public static String getUniqueId(Context context) {
        return HidUtils.getHid(context);
    }

    /**
     * "channel=NAME" from the host app's manifest meta-data, or "" when it names none.
     */
    public static String getChannelParamsString(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = info.metaData == null ? null : info.metaData.get(META_CHANNEL);
            return channel == null ? "" : "channel=" + StringUtils.getEncodedString(channel.toString(), "UTF-8");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The region (country code) the device is set to now.
     */
    public static String getRegionName() {
        return Locale.getDefault().getCountry();
    }

    /**
     * The region the SDK first ran in, kept from the first call on.
     */
    public static String getFirstRegionName() {
        String region = Config.getInstance().getConfigString(Config.ConfigIndex.Conf_First_Region);
        if (TextUtils.isEmpty(region)) {
            region = getRegionName();
            Config.getInstance().setConfigString(Config.ConfigIndex.Conf_First_Region, region);
        }
        return region;
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getDeviceIMEI(Context context) {
        try {
            return telephony(context).getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getIMSI(Context context) {
        try {
            return telephony(context).getSubscriberId();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getDeviceSerialNo() {
        return Build.SERIAL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * MAC address (BSSID) of the Wi-Fi access point the device is connected to.
     */
    public static String getConnectedWifiMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    /**
     * Screen size in pixels as the display reports it now, without checking the orientation.
     */
    public static int getScreenWidthNoCheck() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightNoCheck() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
