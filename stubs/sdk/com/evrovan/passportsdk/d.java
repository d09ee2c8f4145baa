/* Stand-in for one of the sign-in SDK's login managers (a platform this app doesn't offer): every
 * login fails. */
package com.evrovan.passportsdk;

import android.content.Context;

import com.evrovan.passportsdk.entity.BaseExtraEntity;

public class d {
    public static ILoginManager a(Context context, String appId, String clientId, String clientSecret,
                                  BaseExtraEntity extra) {
        return new BaseLoginManager(context);
    }
}
