/* Stand-in for the sign-in SDK's helpers: the manifest check for PassportService and MD5. */
package com.evrovan.passportsdk.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.evrovan.passportsdk.service.PassportService;

import java.security.MessageDigest;

public class CommonUtil {

    /** True when the app's manifest declares PassportService. */
    public static boolean checkPassportServiceConfig(Context context) {
        try {
            context.getPackageManager().getServiceInfo(new ComponentName(context, PassportService.class), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Lower-case hex MD5 of the UTF-8 bytes. */
    public static String String2MD5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
