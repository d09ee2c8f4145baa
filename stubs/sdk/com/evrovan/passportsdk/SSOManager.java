/* Stand-in for the sign-in SDK's single-sign-on manager (not used by this app). */
package com.evrovan.passportsdk;

import android.content.Context;

public class SSOManager {
    public static SSOManager getInstance(Context context, String clientId, String clientSecret) {
        return new SSOManager();
    }
}
