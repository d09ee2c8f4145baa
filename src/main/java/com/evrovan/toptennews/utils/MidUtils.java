package com.evrovan.toptennews.utils;

/**
 * Device ids ("mid", "xid") issued by an outside device-id service; this build has none, so both
 * are empty and pingbacks send them empty.
 */
public class MidUtils {
    public static String getMid() {
        return "";
    }

    public static String getXid() {
        return "";
    }
}
