package com.evrovan.toptennews.base.netstate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evrovan.toptennews.main.SeNewsApplication;

/**
 * The app's view of the current network connection.
 */
public class NetworkManager {
    private static final NetworkManager sInstance = new NetworkManager();

    public static NetworkManager getInstance() {
        return sInstance;
    }

    public boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) SeNewsApplication.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
