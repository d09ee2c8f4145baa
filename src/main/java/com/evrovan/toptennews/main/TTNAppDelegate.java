package com.evrovan.toptennews.main;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * App-wide services of the news SDK that need the app context: the device's current location.
 */
public class TTNAppDelegate {
    public static final int LOC_TYPE_GPS = 1;
    public static final int LOC_TYPE_NETWORK = 2;

    public static class TTNLocationInfo {
        public final double latitude;
        public final double longitude;
        public final int locType;

        public TTNLocationInfo(double latitude, double longitude, int locType) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.locType = locType;
        }
    }

    /**
     * Last known location of the enabled providers, or null if there is none. Throws
     * SecurityException when the app may not read the location.
     */
    public static TTNLocationInfo getCurrentTTNLocationInfo() {
        LocationManager lm = (LocationManager) SeNewsApplication.getApp().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : lm.getProviders(true)) {
            Location location = lm.getLastKnownLocation(provider);
            if (location != null) {
                int type = LocationManager.GPS_PROVIDER.equals(provider) ? LOC_TYPE_GPS : LOC_TYPE_NETWORK;
                return new TTNLocationInfo(location.getLatitude(), location.getLongitude(), type);
            }
        }
        return null;
    }
}
