package com.evrovan.toptennews.utils;

public class CommonLib {
    /**
     * Generation of the mobile data network; NONE when no mobile network is in use.
     */
    public enum MobileType {
        NONE,
        MOBILE_2G,
        MOBILE_3G,
        MOBILE_4G,
        MOBILE_5G,
        UNKNOWN
    }
}
