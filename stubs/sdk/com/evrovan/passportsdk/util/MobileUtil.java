/* Stand-in for the sign-in SDK's device helper: the device's instance id. */
package com.evrovan.passportsdk.util;

import android.content.Context;
import android.provider.Settings;

public class MobileUtil {
    public static String getInstanceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
