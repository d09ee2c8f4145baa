package com.evrovan.reader.doggy;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.booklib.book.BookManager;
import com.evrovan.booklib.book.page.view.menu.FontManager;
import com.evrovan.bqdatacollect.BQAnalysisConfig;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.kits.AppUtil;
import com.evrovan.commonlib.kits.MobileUtil;
import com.evrovan.commonlib.kits.RxBus;
import com.evrovan.commonlib.net.ApiSubscriber;
import com.evrovan.commonlib.net.NetError;
import com.evrovan.commonlib.net.NetProvider;
import com.evrovan.commonlib.net.RequestHandler;
import com.evrovan.commonlib.net.XApi;
import com.evrovan.novel.loginsdk.PlatformConfig;
import com.evrovan.novel.loginsdk.http.LoginApiConsts;
import com.evrovan.plus.SogouPlus;
import com.evrovan.reader.SogouReaderApplication;
import com.evrovan.reader.pay.Constants;
import com.evrovan.reader.pay.PayManager;
import com.evrovan.reader.doggy.config.sp.SpApp;
import com.evrovan.reader.doggy.event.LoginSuccEvent;
import com.evrovan.reader.doggy.manager.AppConfigManager;
import com.evrovan.reader.doggy.manager.UserManager;
import com.evrovan.reader.doggy.net.BaseParamsConfig;
import com.evrovan.reader.doggy.net.KHostApi;
import com.evrovan.reader.doggy.net.model.LimitFree;
import com.evrovan.reader.doggy.push.PushNotification;
import com.evrovan.reader.doggy.push.PushService;
import com.evrovan.reader.doggy.utils.SignUtil;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's Application (named in the manifest). getInstance() is the inherited
 * SogouReaderApplication one, so both classes hand out this same object.
 */
public class SampleApplication extends SogouReaderApplication {

    /**
     * Analytics key: the upload ids are derived from it.
     */
    private static final String BQ_APP_KEY = "doggy";

    /**
     * The common params the reader and the pay pages send; PayManager keeps this map itself.
     */
    private final Map<String, String> mParams = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        ARouter.init(this);
        initAnalytics();
        initSignIn();
        initParams();
        final BaseParamsConfig baseParams = new BaseParamsConfig();
        XApi.registerProvider(new NetProvider() {
            @Override
            public RequestHandler configHandler() {
                return baseParams;
            }

            @Override
            public boolean handleError(NetError error) {
                return false;
            }
        });
        BookManager.getInstance().init(this, mParams);
        FontManager.getInstance().init(this);
        PayManager.getInstance().init(mParams);
        AppConfigManager.getInstance().fetch(this);
        PushService.start(this, new PushNotification(this));
    }

    private void initParams() {
        mParams.put("versioncode", AppUtil.getVersionCode(this));
        mParams.put("eid", AppUtil.getChannelId(this));
        mParams.put("cuuid", MobileUtil.getImei());
        putUserIds();
        RxBus.getInstance().toObservable(LoginSuccEvent.class).subscribe(new Consumer<LoginSuccEvent>() {
            @Override
            public void accept(LoginSuccEvent event) {
                putUserIds();
                BookManager.getInstance().setUserInfo(mParams);
            }
        });
    }

    /**
     * Login and logout both refresh the user's ids in the common params.
     */
    public void putUserIds() {
        mParams.put("ppid", UserManager.getInstance().getUserId());
        mParams.put("sgid", UserManager.getInstance().getSgid());
    }

    private void initSignIn() {
        SogouPlus.init(this);
        PlatformConfig.setPassPortClientid(getString(R.string.passport_client_id));
        PlatformConfig.setPassPortClientSecret(getString(R.string.passport_client_secret));
        PlatformConfig.setAppIdForQq(getString(R.string.qq_app_id));
        PlatformConfig.setWeixinAppId(Constants.weixinAppId);
        LoginApiConsts.setPassportLoginVerify(getString(R.string.passport_login_verify_url));
    }

    private void initAnalytics() {
        BQAnalysisConfig.init(this, BQ_APP_KEY);
        BQAnalysisConfig.startUsingCrashHandler();
        BQAnalysisConfig.startCrontabService();
        // logs the last run left, a crash report among them
        BQLogAgent.uploadAllData();
    }

    /**
     * 限免用户状态查询, 结果存入SpApp
     */
    public void getLimitFreeUser() {
        KHostApi.getService().getLimitFreeUser(SignUtil.getSignInLimitFree())
                .compose(XApi.<LimitFree>getFlowableScheduler())
                .subscribe(new ApiSubscriber<LimitFree>() {
                    @Override
                    protected void onFail(NetError error) {
                        limitFreeFail();
                    }

                    @Override
                    protected void onSuccess(LimitFree result) {
                        if (result.getLimitedFree().getRemain() > 0) {
                            SpApp.setLimitFreeUser(true);
                            BookManager.getInstance().setLimitFreeUser(true);
                            if (result.getLimitedFree().getEnd() != 0L) {
                                SpApp.setLimitFreeEndTime(result.getLimitedFree().getEnd());
                            }
                        } else {
                            limitFreeFail();
                        }
                    }
                });
    }

    private void limitFreeFail() {
        if (System.currentTimeMillis() > SpApp.getLimitFreeEndTime()) {
            SpApp.setLimitFreeUser(false);
            BookManager.getInstance().setLimitFreeUser(false);
        }
    }

    /**
     * The common params as a query: "&k=v..." to append to a URL that has one, else "?k=v...".
     */
    public static String getInfo(boolean append) {
        StringBuilder info = new StringBuilder();
        for (Map.Entry<String, String> param : ((SampleApplication) getInstance()).mParams.entrySet()) {
            info.append(info.length() == 0 && !append ? "?" : "&").append(param.getKey()).append("=").append(param.getValue());
        }
        return info.toString();
    }
}
