/*
 * Shows the signed-in user's two balances and sends taps to the recharge, record and voucher
 * screens. initView first fills the getGl text from the user cached in UserManager. Each onResume
 * then asks the server for the full user info and, on success, updateView overwrites both
 * balances. Each click handler is wired by annotation to one view, logs a BQLogAgent event (except
 * the leaguer entry) and navigates by ARouter path. initView depends on the bound fields already
 * being set.
 */
package com.evrovan.reader.doggy.ui.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.commonlib.base.view.TitleBar;
import com.evrovan.commonlib.kits.Empty;
import com.evrovan.commonlib.net.ApiSubscriber;
import com.evrovan.commonlib.net.NetError;
import com.evrovan.commonlib.net.XApi;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.config.ApiConst;
import com.evrovan.reader.doggy.manager.UserManager;
import com.evrovan.reader.doggy.model.UserInfo;
import com.evrovan.reader.doggy.net.AptHostApi;
import com.evrovan.reader.doggy.net.model.UserCompleteInfo;
import com.evrovan.reader.doggy.ui.base.widget.MenuItemView;

/**
 * 个人中心界面
 */
@Route(path = "/app/account")
public class AccountActivity extends BaseActivity {
    @BindView(R.id.account_title_bar)
    TitleBar titleBar;
    /**
     * Shows the user's getGl value, taken from the cached user in initView and from the server
     * response in updateView.
     */
    @BindView(R.id.account_sodou_tv)
    TextView accountGL;
    /**
     * Despite its name, bound to the coupon view: it shows getVoucher, and tapping it opens the
     * voucher page.
     */
    @BindView(R.id.account_coupon_tv)
    TextView accountPoints;
    @BindView(R.id.UserRecharge_button)
    TextView userRecharge;
    @BindView(R.id.account_leaguer_layout)
    MenuItemView leaguerLayout;
    @BindView(R.id.account_buy_record_layout)
    MenuItemView buyRecordLayout;
    @BindView(R.id.account_recharge_record_layout)
    MenuItemView rechargeRecordLayout;

    /**
     * Passes this activity to navigation as the context for the route; the other handlers call
     * navigation with no argument.
     */
    @OnClick(R.id.UserRecharge_button)
    void startRechargeActivity() {
        BQLogAgent.onEvent("js_15_1_1");
        ARouter.getInstance()
                .build("/pay/recharge")
                .navigation(this);
    }

    /**
     * Uses the same /app/category route as the voucher entry, but with empty url and title extras
     * and without logging an event.
     */
    @OnClick(R.id.account_leaguer_layout)
    void startLeaguerActivity() {
        ARouter.getInstance()
                .build("/app/category")
                .withString("url", "")
                .withString("title", "")
                .navigation();
    }

    @OnClick(R.id.account_buy_record_layout)
    void startBuyRecordActivity() {
        BQLogAgent.onEvent("js_15_1_3");

        ARouter.getInstance()
                .build("/pay/buy_record")
                .navigation();
    }

    @OnClick(R.id.account_recharge_record_layout)
    void startRechargeRecordActivity() {
        BQLogAgent.onEvent("js_15_1_4");

        ARouter.getInstance()
                .build("/pay/recharge_record")
                .navigation();
    }

    /**
     * Sends the voucher URL and the localized voucher title as extras, so the category route opens
     * with that page and heading.
     */
    @OnClick(R.id.account_coupon_tv)
    void startVoucherActivity() {
        BQLogAgent.onEvent("js_15_1_2");

        ARouter.getInstance()
                .build("/app/category")
                .withString("url", ApiConst.VOUCHER)
                .withString("title", getString(R.string.voucher))
                .navigation();
    }

    /**
     * The only click target here with no matching field; its view is found just to attach this
     * handler.
     */
    @OnClick(R.id.account_activity_record_layout)
    void startActivityRecordActivity() {
        BQLogAgent.onEvent("js_15_1_4");

        ARouter.getInstance()
                .build("/pay/activity_record")
                .navigation();
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_account;
    }

    @Override
    protected void initView() {
        // The back arrow logs its own event before closing the screen.
        titleBar.setLeftListener(new TitleBar.LeftClickListener() {
            @Override
            public void onClick() {
                BQLogAgent.onEvent("js_15_1_0");
                finish();
            }
        });
        // Shows the cached balance at once, so the field is filled while the refresh started in
        // onResume is pending; skipped when no user is cached.
        if (!Empty.check(UserManager.getInstance().getUser())) {
            accountGL.setText(String.valueOf(UserManager.getInstance().getUser().getGl()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume, not only on creation, so both balances update after returning
        // from a screen opened here, such as recharge.
        getAccountLeft();
    }

    private void getAccountLeft() {
        AptHostApi.getAptHostService()
                .getUserCompleteInfo()
                .compose(XApi.getFlowableScheduler())
                .subscribe(new ApiSubscriber<UserCompleteInfo>() {

                    // Failures are ignored, so the values already on screen stay as they were.
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    protected void onSuccess(UserCompleteInfo userBeanResult) {
                        // Checks both the response and its user payload before touching the views,
                        // because either may be empty.
                        if (!Empty.check(userBeanResult) && !Empty.check(userBeanResult.getUserInfo()))
                            updateView(userBeanResult.getUserInfo());
                    }
                });
    }

    /**
     * Only this path fills accountPoints, so until a fetch succeeds that view keeps the layout's
     * default text.
     */
    private void updateView(UserInfo userInfo) {
        accountGL.setText(String.valueOf(userInfo.getGl()));
        accountPoints.setText(String.valueOf(userInfo.getVoucher()));
    }
}
