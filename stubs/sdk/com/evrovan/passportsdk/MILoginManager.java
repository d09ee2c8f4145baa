/* Stand-in for the sign-in SDK's Xiaomi login (not offered by this app): every login fails. */
package com.evrovan.passportsdk;

import android.content.Context;

public class MILoginManager {
    public static ILoginManager getInstance(Context context, String appId, String appSecret, String redirectUrl,
                                            String clientId, String clientSecret) {
        return new BaseLoginManager(context);
    }
}
