package com.evrovan.commonlib.kits;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 设备信息和尺寸换算. dp/sp换算用系统Resources, 在init之前(如静态常量初始化时)也可调用
 */
public class MobileUtil {

    private static Context sContext;

    public void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * The device id; where it can't be read (no permission, Android 10+) the ANDROID_ID, else "".
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        try {
            String imei = telephony().getDeviceId();
            if (!Empty.check(imei)) {
                return imei;
            }
        } catch (Exception e) {
            // no permission
        }
        String androidId = Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi() {
        try {
            String imsi = telephony().getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getNativePhoneNumber() {
        try {
            String number = telephony().getLine1Number();
            return number == null ? "" : number;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 屏幕真实宽度, 含导航栏
     */
    public static int getRealScreenWidth() {
        return realMetrics().widthPixels;
    }

    public static int getRealScreenHeight() {
        return realMetrics().heightPixels;
    }

    /**
     * 应用可用宽度, 不含导航栏
     */
    public static int getScreenWidthIntPx() {
        return resources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightIntPx() {
        return resources().getDisplayMetrics().heightPixels;
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * 中国大陆手机号: 1开头的11位数字
     */
    public static boolean isMobileNumber(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static Resources resources() {
        return sContext == null ? Resources.getSystem() : sContext.getResources();
    }

    private static DisplayMetrics realMetrics() {
        if (sContext == null) {
            return Resources.getSystem().getDisplayMetrics();
        }
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) sContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }
}
