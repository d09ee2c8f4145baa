package com.evrovan.bqdatacollect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class BQNetworkUtil {

    /**
     * 是否已通过WiFi或移动网络联网
     */
    static boolean checkWifiAndGPRS(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected()
                && (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE);
    }
}
