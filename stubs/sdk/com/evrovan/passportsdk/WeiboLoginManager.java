/* Stand-in for the sign-in SDK's Weibo login (not offered by this app): every login fails, and no
 * activity result is ever routed here. */
package com.evrovan.passportsdk;

import android.content.Context;
import android.content.Intent;

public class WeiboLoginManager {
    public static ILoginManager getInstance(Context context, String appId, String redirectUrl,
                                            String clientId, String clientSecret) {
        return new BaseLoginManager(context);
    }

    public static void onActivityResultData(int resultCode, Intent data, IResponseUIListener listener) {
    }
}
