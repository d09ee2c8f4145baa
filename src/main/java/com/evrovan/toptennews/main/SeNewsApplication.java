package com.evrovan.toptennews.main;

import android.app.Application;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * The news app's Application: the SDK's classes reach the app context through getApp(). It starts
 * Fresco (drawee views) and follows the cell signal strength that pingbacks report.
 */
public class SeNewsApplication extends Application {
    private static SeNewsApplication sApp;
    private static int sSignalStrength;

    public static SeNewsApplication getApp() {
        return sApp;
    }

    /**
     * Last GSM signal strength (0-31, 99 unknown) seen since start; 0 before the first report.
     */
    public static int getSignalStrength() {
        return sSignalStrength;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
        Fresco.initialize(this);
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            tm.listen(new PhoneStateListener() {
                @Override
                public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                    sSignalStrength = signalStrength.getGsmSignalStrength();
                }
            }, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
    }
}
