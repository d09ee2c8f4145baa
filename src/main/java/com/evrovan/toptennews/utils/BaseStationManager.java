package com.evrovan.toptennews.utils;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.evrovan.toptennews.main.SeNewsApplication;

import java.util.Locale;

/**
 * The GSM/UMTS/LTE cell the phone is on, for pingbacks.
 */
public class BaseStationManager {
    /**
     * "&lac=N&cellid=N" for a GSM-family cell, "" when there is none or it may not be read.
     */
    public static String getBaseStationInfo() {
        try {
            TelephonyManager tm = (TelephonyManager) SeNewsApplication.getApp().getSystemService(Context.TELEPHONY_SERVICE);
            CellLocation location = tm.getCellLocation();
            if (location instanceof GsmCellLocation) {
                GsmCellLocation gsm = (GsmCellLocation) location;
                return String.format(Locale.US, "&lac=%d&cellid=%d", gsm.getLac(), gsm.getCid());
            }
        } catch (SecurityException e) {
            // no location permission
        }
        return "";
    }
}
