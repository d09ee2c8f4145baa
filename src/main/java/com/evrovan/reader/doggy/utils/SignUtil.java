/*
 * Builds a query string in a fixed order from the device identifier, channel id, a constant key,
 * the stored gender, the Android release and the app version code. It returns the MD5 digest of
 * that string as a request signature.
 */
package com.evrovan.reader.doggy.utils;

import android.os.Build;
import android.util.Log;

import com.evrovan.commonlib.kits.AppUtil;
import com.evrovan.commonlib.kits.MD5Util;
import com.evrovan.commonlib.kits.MobileUtil;
import com.evrovan.reader.doggy.SampleApplication;
import com.evrovan.reader.doggy.config.sp.SpUser;

public class SignUtil {
    public static String getSignInLimitFree() {
        // Keys are appended in alphabetical order, and the device identifier fills both cuuid and
        // uid. Changing the order or any value changes the digest.
        StringBuilder sb = new StringBuilder();
        sb.append("cuuid=" + MobileUtil.getImei());
        sb.append("&eid=" + AppUtil.getChannelId(SampleApplication.getInstance()));
        sb.append("&encrypt_key=YOUR_ENCRYPT_KEY");
        sb.append("&gender=" + SpUser.getGender());
        sb.append("&sdkandroid=" + Build.VERSION.RELEASE);
        sb.append("&uid=" + MobileUtil.getImei());
        sb.append("&versioncode=" + AppUtil.getVersionCode(SampleApplication.getInstance()));
        Log.e("@@@", "MD5后:" + MD5Util.MD5(sb.toString()));
        return MD5Util.MD5(sb.toString());
    }
}
