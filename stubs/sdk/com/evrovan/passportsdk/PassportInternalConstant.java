/* Stand-in for the sign-in SDK's environment settings: online or test, debug, and the address of
 * its configuration service (a placeholder host; no such service is reachable). */
package com.evrovan.passportsdk;

import android.content.Context;

public class PassportInternalConstant {
    public static boolean PUBLIC_ONLINE = true;
    public static boolean DEBUG = false;
    public static String PASSPORT_URL_DYNASTIC_CONFIG;

    public static void refConfigUrl(Context context) {
        PASSPORT_URL_DYNASTIC_CONFIG = (PUBLIC_ONLINE ? "http://account.example" : "http://test.account.example")
                + "/sdk/config";
    }
}
