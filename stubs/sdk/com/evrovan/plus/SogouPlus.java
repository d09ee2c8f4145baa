/* Stand-in for the maker's SogouPlus SDK (com.evrovan.plus), which the sign-in SDK requires to be
 * set up: it reports itself initialised once init has been called; its activity hooks do nothing. */
package com.evrovan.plus;

import android.app.Activity;
import android.content.Context;

public class SogouPlus {

    private static boolean sInitialized;

    public static void init(Context context) {
        sInitialized = true;
    }

    public static boolean hasInitialized() {
        return sInitialized;
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
