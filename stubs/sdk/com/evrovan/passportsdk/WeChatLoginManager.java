/* Stand-in for the sign-in SDK's WeChat login. It asks the WeChat SDK whether WeChat is installed
 * and reports it missing if not; with WeChat the login is unavailable (the passport exchange of
 * WeChat's code can't be had). */
package com.evrovan.passportsdk;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatLoginManager {
    public static final int ERROR_WECHAT_NOT_INSTALLED = 100019;

    public static ILoginManager getInstance(Context context, final String mobileAppId, String wapAppId,
                                            String clientId, String clientSecret) {
        return new BaseLoginManager(context) {
            @Override
            public void login(Activity activity, String type, IResponseUIListener listener, boolean isMobile) {
                if (WXAPIFactory.createWXAPI(context, mobileAppId).isWXAppInstalled()) {
                    super.login(activity, type, listener, isMobile);
                } else {
                    fail(listener, ERROR_WECHAT_NOT_INSTALLED, "未安装微信");
                }
            }
        };
    }
}
