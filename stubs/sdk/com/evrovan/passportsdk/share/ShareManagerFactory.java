/* Stand-in for the sign-in SDK's share to QQ and WeChat. It can't reach either app's share
 * screen: it reports the app missing (WeChat asked through the WeChat SDK), else the share
 * unavailable. It opens no screen, so no activity result is routed here. */
package com.evrovan.passportsdk.share;

import android.content.Context;
import android.content.Intent;

import com.evrovan.passportsdk.BaseLoginManager;
import com.evrovan.passportsdk.IResponseUIListener;
import com.evrovan.passportsdk.QQLoginManager;
import com.evrovan.passportsdk.share.entity.AppidObject;
import com.evrovan.passportsdk.share.manager.IShareManager;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShareManagerFactory {
    private final Context context;

    public enum ProviderType {
        QQ, WECHAT
    }

    private ShareManagerFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ShareManagerFactory getInstance(Context context) {
        return new ShareManagerFactory(context);
    }

    public IShareManager createShareManager(final AppidObject appid, final ProviderType type) {
        return new IShareManager() {
            @Override
            public void share(Object shareObject, IResponseUIListener listener) {
                boolean installed = type == ProviderType.QQ
                        ? BaseLoginManager.isInstalled(context, QQLoginManager.QQ_PACKAGE)
                        : WXAPIFactory.createWXAPI(context, appid.appid).isWXAppInstalled();
                if (installed) {
                    BaseLoginManager.fail(listener, BaseLoginManager.ERROR_UNAVAILABLE, "分享不可用");
                } else {
                    BaseLoginManager.fail(listener, BaseLoginManager.ERROR_UNAVAILABLE,
                            type == ProviderType.QQ ? "未安装QQ" : "未安装微信");
                }
            }
        };
    }

    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IResponseUIListener listener) {
    }
}
