/*
 * Intent extra key and int values that BaseActivity reads into backToActivity, defaulting to
 * BackToDefault.
 */
package com.evrovan.commonlib.base;

public class BackToActivityType {
    public static final String BackToActivityType = "back_to_activity_type";  // key

    public static final int BackToDefault = 0;

    public static final int BackToShelf = 1;
    public static final int BackToStore = 2;
    public static final int BackToDiscovery = 3;
}
