package com.evrovan.toptennews.base.battery;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.evrovan.toptennews.main.SeNewsApplication;

/**
 * Battery state from the sticky battery broadcast; -1 when the system has sent none.
 */
public class BatteryInfo {
    private static int getExtra(String name) {
        Intent battery = SeNewsApplication.getApp().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? -1 : battery.getIntExtra(name, -1);
    }

    /**
     * Charge level, 0-100 (percent of BatteryManager.EXTRA_SCALE).
     */
    public static int getlevel() {
        int level = getExtra(BatteryManager.EXTRA_LEVEL);
        int scale = getExtra(BatteryManager.EXTRA_SCALE);
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    /**
     * Temperature in tenths of a degree Celsius.
     */
    public static int getTemp() {
        return getExtra(BatteryManager.EXTRA_TEMPERATURE);
    }
}
