/* Stand-in for the sign-in SDK's registration screen; the stand-in opens none, so it has no result
 * to route. */
package com.evrovan.passportsdk;

import android.content.Intent;

public class RegistManager {
    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IResponseUIListener listener) {
    }
}
