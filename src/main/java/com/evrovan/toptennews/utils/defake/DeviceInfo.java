package com.evrovan.toptennews.utils.defake;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Hardware facts that tell a real device from an emulator.
 */
public class DeviceInfo {
    /**
     * The CPU's name from /proc/cpuinfo ("Hardware" or "model name"), else Build.HARDWARE.
     */
    public static String getCpuInfo() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware") || line.startsWith("model name")) {
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (Exception e) {
            // no cpuinfo: fall back below
        }
        return Build.HARDWARE;
    }

    /**
     * Total memory in bytes.
     */
    public static long getTotalMem(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.totalMem;
    }

    public static String getBoardName() {
        return Build.BOARD;
    }
}
