/* Stand-in for the sign-in SDK's login managers (com.evrovan.passportsdk): the shared part. A
 * platform this stand-in can't reach answers every login with an error; results arrive on the main
 * thread, as the SDK's do. */
package com.evrovan.passportsdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class BaseLoginManager implements ILoginManager {
    public static final int ERROR_UNAVAILABLE = -2;

    protected final Context context;

    BaseLoginManager(Context context) {
        this.context = context;
    }

    @Override
    public void login(Activity activity, String type, IResponseUIListener listener, boolean isMobile) {
        fail(listener, ERROR_UNAVAILABLE, "登录不可用");
    }

    @Override
    public void logout() {
    }

    @Override
    public void getUserInfo(IResponseUIListener listener) {
        fail(listener, ERROR_UNAVAILABLE, "无法获取用户信息");
    }

    @Override
    public void verifySgid(String sgid, IResponseUIListener listener) {
        fail(listener, ERROR_UNAVAILABLE, "无法验证sgid");
    }

    @Override
    public void requestUserInfo(String[] feild, IResponseUIListener listener) {
        fail(listener, ERROR_UNAVAILABLE, "无法获取用户信息");
    }

    @Override
    public String getThirdPartOpenId() {
        return null;
    }

    @Override
    public String getSgid() {
        return null;
    }

    @Override
    public String getLastLoginType() {
        return null;
    }

    @Override
    public void destroy() {
    }

    /** Whether an app with this package is installed. */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void fail(final IResponseUIListener listener, final int code, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFail(code, msg);
            }
        });
    }
}
