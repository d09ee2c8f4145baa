/*
 * Keeps one process-wide factory that builds passport login managers by provider type and keeps
 * the passport server configuration fresh. getInstance checks SDK initialization and the service
 * declaration on every call, then creates the instance on first use. The constructor immediately
 * runs initConfig, which may request dynamic configuration and save it to preferences.
 * createLoginManager and createSSOManager validate the given UserEntity, store it in the static
 * userEntity field, and pick a manager from clientId, clientSecret and provider-specific ids.
 * onActivityResultData routes activity results by request code.
 */
package com.evrovan.passportsdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evrovan.passportsdk.entity.BaseExtraEntity;
import com.evrovan.passportsdk.entity.UserEntity;
import com.evrovan.passportsdk.service.PassportService;
import com.evrovan.passportsdk.util.CommonUtil;
import com.evrovan.passportsdk.util.ConfigUtils;
import com.evrovan.passportsdk.util.MobileUtil;
import com.evrovan.plus.SogouPlus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONObject;

/**
 * 创建登录管理器的工厂类
 *
 */
public class LoginManagerFactory {
    /**
     * 1000 × 24 × 60 × 60 = 86,400,000 ms, the age past which an online release build fetches
     * configuration again.
     */
    public static final int ONE_DAY = 1000 * 24 * 60 * 60;
    //实例
    private static LoginManagerFactory instance;
    private Context appContext;
    //用户输入的信息
    public static UserEntity userEntity;

    /**
     * 私有构造函数
     */
    private LoginManagerFactory(Context context) {
        // The application context is kept rather than the caller's context, so the singleton does
        // not hold an Activity.
        this.appContext = context.getApplicationContext();
        initConfig();
    }


    /**
     * 单例方法
     *
     * @param context
     * @return
     */
    public static synchronized LoginManagerFactory getInstance(Context context) {
        // Checked on every call, not only the first, so a missing init or manifest service
        // declaration always throws RuntimeException.
        if (!SogouPlus.hasInitialized()) {
            throw new RuntimeException("passport sdk not initialized yet");
        }
        if (!CommonUtil.checkPassportServiceConfig(context)) {
            throw new RuntimeException("Unable to find " + PassportService.class.getSimpleName()
                    + ", have you declared this service in your AndroidManifest.xml?");
        }
        // Only the first caller's context builds the instance; later contexts feed only the two
        // checks above.
        if (instance == null) {
            instance = new LoginManagerFactory(context);
        }

        return instance;
    }

    /**
     * 获取当前用户id
     * @param context
     */
    public static String getUserId(Context context) {
        return k.a(context).b().b();
    }


    /**
     * 创建登陆管理器
     *
     * @param type 管理器类型枚举
     */
    public ILoginManager createLoginManager(Context context, UserEntity user, ProviderType type) {
        ConfigUtils.syncIsDebug(context);

        if (user == null) {
            ConfigUtils.checkArgs("[createLoginManager] entity", user);
        } else {
            ConfigUtils.checkArgs("[createLoginManager] clientId clientSecret", user.getClientId(), user.getClientSecret());
        }
        // Overwritten on every call, so the static field holds the entity from the most recent
        // createLoginManager or createSSOManager call.
        LoginManagerFactory.userEntity = user;

        String clientId = user.getClientId();
        String clientSecret = user.getClientSecret();

        // Stays null for ProviderType.SSO, ProviderType.QRCODE or a null type, since no branch
        // below handles them.
        ILoginManager manager = null;
        if (type == ProviderType.SOGOU) {
            //搜狗登录
            manager = i.a(appContext, clientId, clientSecret);
        } else if (type == ProviderType.QQ) {
            //QQ登录
            manager = QQLoginManager.getInstance(appContext, user.getQqMobileAppId(), clientId, clientSecret);
        } else if (type == ProviderType.QQWAP) {
            //手机QQ登录
            manager = f.a(appContext, user.getQqWapAppId(), clientId, clientSecret);
        } else if (type == ProviderType.WEIBO) {
            //微博登录
            manager = WeiboLoginManager.getInstance(appContext, user.getWeiboMobileAppId(),
                    user.getWeiboRedirectUrl(), clientId, clientSecret);
        } else if (type == ProviderType.RENREN) {
            //RENREN登录
            manager = h.a(appContext, null, clientId, clientSecret);
        } else if (type == ProviderType.BAIDU) {
            //百度登录
            manager = a.a(appContext, null, clientId, clientSecret);
        } else if (type == ProviderType.WECHAT) {
            manager = WeChatLoginManager.getInstance(appContext, user.getWeChatMobileAppId(), user.getWeChatWapAppId(), clientId, clientSecret);
        } else if (type == ProviderType.HUAWEI) {
            // HUAWEI takes its app id and credentials from the extra entity instead of the
            // top-level fields.
            BaseExtraEntity extraEntity = user.getExtraEntity();
            if (extraEntity == null) {
                ConfigUtils.checkArgs("[get huaWei manager]", extraEntity);
            } else {
                ConfigUtils.checkArgs("[get huaWei manager] uid, accessToken, mobileAppId", extraEntity.getUid(),
                        extraEntity.getAccessToken(), extraEntity.getMobileAppId());
            }

            manager = d.a(appContext, extraEntity.getMobileAppId(), clientId, clientSecret, extraEntity);
        } else if (type == ProviderType.MI) {
            manager = MILoginManager.getInstance(appContext, user.getMiMobileAppId(),
                                                    user.getMiMobileSecret(), user.getMiRedirectUrl(),
                                                    clientId, clientSecret);
        } else if (type == ProviderType.SOGOUWEB) {
            manager = j.a(appContext, clientId, clientSecret);
        } else if (type == ProviderType.FACEBOOK) {
            manager = c.a(appContext, clientId, clientSecret, user.getFbMobileAppId());
        }

        return manager;
    }

    /**
     * 创建SSO management
     */
    public SSOManager createSSOManager(Context context, UserEntity user, ProviderType type) {
        // Does the same validation and static userEntity update as createLoginManager, but returns
        // SSOManager.getInstance for the client id and secret whatever type is passed.
        ConfigUtils.syncIsDebug(context);

        if (user == null) {
            ConfigUtils.checkArgs("[createSSOManager] entity", user);
        } else {
            ConfigUtils.checkArgs("[createSSOManager] clientId, clientSecret", user.getClientId(), user.getClientSecret());
        }
        LoginManagerFactory.userEntity = user;

        String clientId = user.getClientId();
        String clientSecret = user.getClientSecret();
        return SSOManager.getInstance(appContext, clientId, clientSecret);
    }

    /**
     * 供使用者切换线上/测试服务器
     */
    public void setOnline(boolean useOnline) {
        // The flag is static, so the switch affects every manager; initConfig then reloads URLs,
        // and when offline it always requests config again.
        PassportInternalConstant.PUBLIC_ONLINE = useOnline;
        initConfig();
    }

    /**
     * 信息返回至接入方调用登录函数之后的回调方法
     *
     */
    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IResponseUIListener listener) {
        // 60000 goes to QQLoginManager, 60010 to WeiboLoginManager (which is not given the request
        // code), and 5000 to RegistManager; any other code is ignored.
        if (requestCode == 60000) {
            QQLoginManager.onActivityResultData(requestCode, resultCode, data, listener);
        } else if (requestCode == 60010) {
            WeiboLoginManager.onActivityResultData(resultCode, data, listener);
        } else if (requestCode == 5000) {
            RegistManager.onActivityResultData(requestCode, resultCode, data, listener);
        }
    }


    /**
     * 初始化config
     */
    private void initConfig() {
        // Called before any fetch, so URLs are refreshed even when no request is made.
        PassportInternalConstant.refConfigUrl(appContext);
        //当前不是线上环境，每次都请求配置接口
        //当前是线上环境
        //1.debug模式每次都请求配置接口
        //2.release模式每天请求一次配置接口
        if (!PassportInternalConstant.PUBLIC_ONLINE || PassportInternalConstant.DEBUG ||
                Long.parseLong(com.evrovan.passportsdk.prefs.b.a(appContext).b()) + ONE_DAY < System.currentTimeMillis()) {
            //请求服务端动态配置
            com.evrovan.passportsdk.http.a request = new com.evrovan.passportsdk.http.a(appContext,
                    PassportInternalConstant.PASSPORT_URL_DYNASTIC_CONFIG,
                    11, 0, new IResponseUIListener() {

                @Override
                public void onSuccess(JSONObject json) {
                    // An empty response goes to onFail, which does nothing, so neither config nor
                    // time is stored.
                    if (json == null || TextUtils.isEmpty(json.toString())) {
                        onFail(0, "");
                        return;
                    }
                    // Order matters: save the fields, hand over the current time in milliseconds
                    // as a string, then call refConfigUrl again so it runs after the new values
                    // are written.
                    saveConfig(appContext, json);
                    com.evrovan.passportsdk.prefs.b.a(appContext).c(System.currentTimeMillis() + "");

                    PassportInternalConstant.refConfigUrl(appContext);
                }

                // Failures are dropped; the preferences are left unchanged and nothing here
                // retries.
                @Override
                public void onFail(int errorCode, String msg) {
                }
            });

            // LinkedHashMap keeps insertion order, which buildSign relies on to concatenate udid,
            // client_id, server_secret and ct in that fixed order.
            HashMap<String, String> map = new LinkedHashMap<String, String>();
            map.put("udid", MobileUtil.getInstanceId(appContext));
            map.put("client_id", "YOUR_CLIENT_ID");
            map.put("server_secret", "YOUR_SERVER_SECRET");
            map.put("ct", String.valueOf(System.currentTimeMillis()));
            // code is computed from the four values above and added afterwards, so it is not part
            // of its own input.
            map.put("code", buildSign(map));
            request.a(map);
            request.a();
        }
    }

    /**
     * 保存config
     *
     */
    private void saveConfig(Context context, JSONObject json) {
        // A null context or json leaves preferences untouched.
        if (context == null || json == null) {
            return;
        }
        com.evrovan.passportsdk.prefs.b sp = com.evrovan.passportsdk.prefs.b.a(context);
        // Each key uses an opt getter, so a missing key stores its default ("" for URLs, false for
        // flags, 1024, 100, 120, 3 and 10 for numbers) instead of throwing; numbers are converted
        // to strings before being passed on.
        sp.u(json.optString("connectSSOLoginUrl", ""));
        sp.r(json.optString("connectWapLoginUrl", ""));
        sp.n(json.optString("statReportUrl", ""));
        sp.b(String.valueOf(json.optInt("statReportSizeWifi", 1024)));
        sp.a(String.valueOf(json.optInt("statReportSizeMobile", 100)));
        sp.f(String.valueOf(json.optInt("statReportTimeSpace", 120)));
        sp.d(String.valueOf(json.optInt("httpRetryTimes", 3)));
        sp.e(String.valueOf(json.optInt("httpReadTimeout", 10)));
        sp.j(json.optString("ssoCheckAppUrl", ""));
        sp.k(json.optString("ssoSwapSgidUrl", ""));
        sp.p(json.optString("sinaSSOLoginUrl", ""));
        sp.o(json.optString("qqSSOLoginUrl", ""));
        sp.q(json.optString("wxSSOLoginUrl", ""));
        sp.l(json.optString("getSmsCodeUrl", ""));
        sp.h(json.optString("getloginCaptchaUrl", ""));
        sp.s(json.optString("logoutUrl", ""));
        sp.m(json.optString("registUrl", ""));
        sp.t(json.optString("findPswUrl", ""));
        sp.g(json.optString("wapLoginUrl", ""));
        sp.i(json.optString("getUserInfoUrl", ""));
        sp.f(json.optBoolean("isDebugLog", false));
        sp.a(json.optBoolean("isExceptionLog", false));
        sp.d(json.optBoolean("isErrorLog", false));
        sp.b(json.optBoolean("isNetFlowStatistics", false));
        sp.e(json.optBoolean("isInterfaceStatistics", false));
        sp.c(json.optBoolean("isProductStatistics", false));
    }

    /**
     * 构建sign
     */
    private String buildSign(HashMap<String, String> map) {
        // Values are joined with no separator in key iteration order and then hashed; values "d",
        // "id", "s" and "42" give the input "dids42".
        Set<String> set = map.keySet();
        ArrayList<String> list = new ArrayList<String>(set);
        StringBuilder sb = new StringBuilder();
        for (int i = 0, size = list.size(); i < size; i++) {
            sb.append(map.get(list.get(i)));
        }
        return CommonUtil.String2MD5(sb.toString());
    }

    /**
     * 登录类型的枚举
     */
    public static enum ProviderType {
        /**
         * Thirteen constants; SSO and QRCODE have no branch in createLoginManager.
         */
        QQ, QQWAP, WEIBO, SOGOU, SOGOUWEB, RENREN, BAIDU, WECHAT, HUAWEI, SSO, MI, FACEBOOK, QRCODE;
    }
}
