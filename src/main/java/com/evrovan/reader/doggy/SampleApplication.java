package com.evrovan.reader.doggy;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.bqdatacollect.BQAnalysisConfig;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.net.ApiSubscriber;
import com.evrovan.commonlib.net.NetError;
import com.evrovan.commonlib.net.XApi;
import com.evrovan.plus.SogouPlus;
import com.evrovan.reader.SogouReaderApplication;
import com.evrovan.reader.doggy.config.sp.SpApp;
import com.evrovan.reader.doggy.manager.AppConfigManager;
import com.evrovan.reader.doggy.net.KHostApi;
import com.evrovan.reader.doggy.net.model.LimitFree;
import com.evrovan.reader.doggy.utils.SignUtil;

/**
 * The app's Application (named in the manifest). getInstance() is the inherited
 * SogouReaderApplication one, so both classes hand out this same object.
 */
public class SampleApplication extends SogouReaderApplication {

    /**
     * Analytics key: the upload ids are derived from it.
     */
    private static final String BQ_APP_KEY = "doggy";

    @Override
    public void onCreate() {
        super.onCreate();
        ARouter.init(this);
        initAnalytics();
        SogouPlus.init(this);
        AppConfigManager.getInstance().fetch(this);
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
        }
    }

    public static String getInfo(boolean withUser) {
        return "";
    }
}
