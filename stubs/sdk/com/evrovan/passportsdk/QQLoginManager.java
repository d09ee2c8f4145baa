/* Stand-in for the sign-in SDK's QQ login. It can't reach QQ's authorization: without the QQ app
 * it reports QQ missing, with it the login is unavailable. It opens no screen, so no activity
 * result is routed here. */
package com.evrovan.passportsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class QQLoginManager {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final int ERROR_QQ_NOT_INSTALLED = 100030;

    public static ILoginManager getInstance(Context context, String appId, String clientId, String clientSecret) {
        return new BaseLoginManager(context) {
            @Override
            public void login(Activity activity, String type, IResponseUIListener listener, boolean isMobile) {
                if (isInstalled(context, QQ_PACKAGE)) {
                    super.login(activity, type, listener, isMobile);
                } else {
                    fail(listener, ERROR_QQ_NOT_INSTALLED, "未安装QQ");
                }
            }
        };
    }

    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IResponseUIListener listener) {
    }
}
