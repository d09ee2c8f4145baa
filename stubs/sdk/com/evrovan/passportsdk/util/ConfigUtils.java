/* Stand-in for the sign-in SDK's argument checks and debug switch. */
package com.evrovan.passportsdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.evrovan.passportsdk.PassportInternalConstant;

public class ConfigUtils {

    /** The SDK runs in debug mode when the app is debuggable. */
    public static void syncIsDebug(Context context) {
        PassportInternalConstant.DEBUG = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Throws when any argument is null or an empty string. */
    public static void checkArgs(String what, Object... args) {
        for (Object arg : args) {
            if (arg == null || (arg instanceof String && TextUtils.isEmpty((String) arg))) {
                throw new IllegalArgumentException(what + " must be set");
            }
        }
    }
}
