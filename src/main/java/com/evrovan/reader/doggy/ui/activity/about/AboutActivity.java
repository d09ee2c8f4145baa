/*
 * Shows the About screen: a version label and four tappable zones that open other screens through
 * ARouter paths. The agreement and policy zones both open the "/app/category" route, passing a
 * title string and a URL, and play a slide-in-from-right transition. Taps on the logo feed a
 * counter that opens the debug route.
 */
package com.evrovan.reader.doggy.ui.activity.about;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.config.ApiConst;

/**
 * 关于页面
 */
@Route(path = "/app/about")
public class AboutActivity extends BaseActivity {

    @BindView(R.id.about_version)
    TextView   versionTv;

    @OnClick(R.id.about_zone_function)
    void startFeatureActivity() {
        ARouter.getInstance()
                .build("/app/feature")
                .navigation();
    }

    @OnClick(R.id.about_zone_forhelp)
    void startHelpActivity() {
        ARouter.getInstance()
                .build("/app/help")
                .navigation();
    }

    @OnClick(R.id.about_zone_agreement)
    void startAgreementActivity() {
        ARouter.getInstance()
                .build("/app/category")
                .withString("title", getString(R.string.setting_agreement))
                .withString("url", ApiConst.AGREEMENT_URL)
                .navigation();
        // Runs after navigation starts, so it replaces the transition of the screen being opened.
        overridePendingTransition(R.anim.activity_in_from_right, R.anim.activity_out_to_right);
    }

    @OnClick(R.id.about_zone_policy)
    void startPolicyActivity() {
        ARouter.getInstance().build("/app/category")
                .withString("title", getString(R.string.setting_policy))
                .withString("url", ApiConst.POLICY_URL)
                .navigation();
        overridePendingTransition(R.anim.activity_in_from_right, R.anim.activity_out_to_right);
    }

    /**
     * Taps counted in the current window; startClickTime marks the window's first tap.
     */
    private int clickCount = 0;
    private long startClickTime;
    // Five taps on the logo within two seconds open the debug page
    @OnClick(R.id.about_logo)
    void clickLogo() {
        if (clickCount == 0) {
            startClickTime = System.currentTimeMillis();
        }
        // Trace: taps at 0, 400, 800, 1200 and 1600 ms give counts 1 to 5, and the fifth opens
        // debug. If the count is 3 and a tap comes at 2100 ms, the count resets to 0 and that tap
        // is not counted. The next tap then starts a new window.
        if (System.currentTimeMillis() - startClickTime < 2000) {
            ++clickCount;
        } else {
            clickCount = 0;
        }
        if (clickCount == 5) {
            ARouter.getInstance().build("/app/debug").navigation();
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        // The version shown is a fixed string, not read from the package.
        versionTv.setText("V1.1.00");
    }
}
