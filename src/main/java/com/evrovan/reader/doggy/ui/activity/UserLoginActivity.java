/*
 * Shows a login screen on the route "/app/login" with several platform sign-in buttons and, on
 * first start, a visitor skip. Each button logs an event and calls passportLogin. That method
 * needs the protocol checkbox ticked and a network, ignores rapid repeat taps, sets common
 * parameters and starts the platform's OAuth flow. On success the user is saved and a
 * LoginSuccEvent, carrying the optional "loginkey" and "loginurl" extras, is posted on the event
 * bus. A "from" extra of "start" marks first start: back is disabled, and the gender screen
 * follows a login or an error. Activity results are passed to SocialApi so the platform flow can
 * finish.
 */
package com.evrovan.reader.doggy.ui.activity;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.base.BaseMVPActivity;
import com.evrovan.commonlib.kits.AppUtil;
import com.evrovan.commonlib.kits.Empty;
import com.evrovan.commonlib.kits.MobileUtil;
import com.evrovan.commonlib.kits.NetworkUtil;
import com.evrovan.commonlib.kits.RxBus;
import com.evrovan.commonlib.kits.ToastUtils;
import com.evrovan.commonlib.logger.Logger;
import com.evrovan.commonlib.statusbar.StatusBarUtil;
import com.evrovan.novel.loginsdk.PlatformConfig;
import com.evrovan.novel.loginsdk.PlatformType;
import com.evrovan.novel.loginsdk.SocialApi;
import com.evrovan.novel.loginsdk.listener.AuthListener;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.SampleApplication;
import com.evrovan.reader.doggy.config.sp.SpApp;
import com.evrovan.reader.doggy.event.LoginSuccEvent;
import com.evrovan.reader.doggy.manager.UserManager;
import com.evrovan.reader.doggy.model.UserInfo;
import com.evrovan.reader.doggy.model.UserPassportInfo;
import com.evrovan.reader.doggy.presenter.UserLoginPresenter;
import com.evrovan.reader.doggy.presenter.contract.UserLoginContract;

@Route(path = "/app/login")
public class UserLoginActivity extends BaseMVPActivity<UserLoginContract.Presenter>
        implements UserLoginContract.View {

    @BindView(R.id.user_login_last_is_qq)
    TextView qqLast;
    @BindView(R.id.user_login_last_is_wx)
    TextView wxLast;
    @BindView(R.id.user_login_last_is_phone)
    TextView phoneLast;

    @BindView(R.id.user_login_checkbox)
    CheckBox protocolCheckBox;

    @BindView(R.id.loadingView)
    FrameLayout loadingLayout;

    @BindView(R.id.waiting_dialog_message)
    TextView loadingTextView;

    @BindView(R.id.user_login_back_iv)
    ImageView backIv;

    @BindView(R.id.user_login_title)
    TextView titleTv;
    @BindView(R.id.user_login_visitor_skip_tv)
    TextView visitorSkipTv;

    private String from;
    /**
     * Time of the last accepted or ignored login tap; it starts at 0, so the first tap always
     * passes.
     */
    private long mTimeStamp;
    /**
     * Both stay null when the launching intent lacks the extras, and then the success event keeps
     * its own defaults.
     */
    private String loginKey;  //登录成功跳转key
    private String loginUrl;

    @Override
    protected int getContentId() {
        return R.layout.activity_user_login;
    }

    @Override
    protected UserLoginContract.Presenter bindPresenter() {
        return new UserLoginPresenter();
    }


    @OnClick(R.id.user_login_back_iv)
    void back() {
        BQLogAgent.onEvent("js_17_2_0");
        onBackPressed();
    }

    @OnClick(R.id.user_login_enter_tv)
    void enter() {
        BQLogAgent.onEvent("mj_17_1", "2");
        passportLogin(PlatformType.SOGOU);
    }

    @OnClick(R.id.user_login_qq)
    void loginQQ() {
        BQLogAgent.onEvent("mj_17_1", "0");
        passportLogin(PlatformType.QQ);
    }

    @OnClick(R.id.user_login_wx)
    void loginWX() {
        BQLogAgent.onEvent("mj_17_1", "1");
        passportLogin(PlatformType.WEIXIN);
    }

    @OnClick(R.id.user_login_visitor_skip_tv)
    void skip() {
        BQLogAgent.onEvent("mj_17_1", "3");
        // Visitors must also accept the protocol; once they do, they go to gender selection and
        // this screen closes.
        if(!protocolCheckBox.isChecked()){
            ToastUtils.show(this,R.string.passport_string_select_policy);
        }else {
            ARouter.getInstance()
                    .build("/app/gender")
                    .navigation();
            finish();
        }
    }

    @Override
    protected void initData() {
        from = getIntent().getStringExtra("from");
        // On first start the back icon is hidden and visitor skip shown; later entries reverse
        // that.
        if (isFirstStart()) {
            backIv.setVisibility(View.INVISIBLE);
            visitorSkipTv.setVisibility(View.VISIBLE);
        }else{
            backIv.setVisibility(View.VISIBLE);
            visitorSkipTv.setVisibility(View.INVISIBLE);
        }
        loginKey = getIntent().getStringExtra("loginkey");
        loginUrl = getIntent().getStringExtra("loginurl");
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);
        // The protocol label is HTML, and LinkMovementMethod makes the links inside it tappable
        // without toggling the box.
        protocolCheckBox.setText(Html.fromHtml(getResources().getString(R.string.user_login_protocol_checkbox)));
        protocolCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        if (isFirstStart()) { //如果是第一次启动 这两块设为不显示
            backIv.setVisibility(View.GONE);
            titleTv.setVisibility(View.GONE);
        }
        setLastLoginType();

        BQLogAgent.onEvent("js_17_3_0");
    }

    private void setLastLoginType() {
        String type = SpApp.getLastLgoinType();
        if (!Empty.check(type)) {
            if (type.contains("qq")) {
                qqLast.setVisibility(View.VISIBLE);
            } else if (type.contains("weixin")) {
                wxLast.setVisibility(View.VISIBLE);
            } else if (type.contains("sohu")) {
                phoneLast.setVisibility(View.VISIBLE);
            }
        }
    }

    private void passportLogin(PlatformType platformType) {
        if (!isChecked()) {
            ToastUtils.show(this, getString(R.string.user_login_check_protocol));
        } else if (!NetworkUtil.isAvailable(this)) {
            ToastUtils.show(this, getString(R.string.no_net_text));
        } else {
            // ignore repeated clicks within one second
            if (System.currentTimeMillis() - mTimeStamp < 1000L) {
                mTimeStamp = System.currentTimeMillis();
                return;
            }
            mTimeStamp = System.currentTimeMillis();
            String eid = AppUtil.getChannelId(SampleApplication.getInstance());
            String cuuid = MobileUtil.getImei();
            String versioncode = AppUtil.getVersionCode(SampleApplication.getInstance());
            // Channel, device id and version are reset before every verify, so each attempt sends
            // current values.
            PlatformConfig.setCommonParam(eid, cuuid, versioncode);
            SocialApi.get(this).doOauthVerify(this, platformType, new AuthListener() {
                @Override
                public void onComplete(PlatformType platform_name, String json, String username, String sgid, boolean isInit, long initTime) {
                    Logger.e("username=" + username);
                    // A null result from parsing means nothing is saved and no event is posted,
                    // but the flow still goes on to navigation and finish.
                    UserPassportInfo info = UserManager.jsonToUserInfo(json);
                    if (info != null) {
                        info.setSgid(sgid);
                        UserInfo userInfo = new UserInfo(info);
                        UserManager.getInstance().saveUser(userInfo);
                        LoginSuccEvent event = new LoginSuccEvent(0, userInfo, isInit, initTime);
                        if(!TextUtils.isEmpty(loginKey)){
                            event.loginKey = loginKey;
                        }
                        if(!TextUtils.isEmpty(loginUrl)){
                            event.loginUrl = loginUrl;
                        }
                        // The event goes out before the last login type is stored and before this
                        // screen finishes, so listeners act on it while the screen is still open.
                        RxBus.getInstance().post(event);
                        SpApp.setLastLoginType(userInfo.getUserId());
                    }
                    // On first start a successful login continues to gender selection; in every
                    // case this screen then closes.
                    if (isFirstStart()){
                        ARouter.getInstance()
                                .build("/app/gender")
                                .navigation();
                    }
                    finish();
                }

                @Override
                public void onError(PlatformType platform_name, int errCode, String errMsg) {
                    ToastUtils.show(getContext(), errMsg);
                    if (isFirstStart()) {
                        ARouter.getInstance()
                                .build("/app/gender")
                                .navigation();

                    }
                }

                @Override
                public void onCancel(PlatformType platform_name) {
                    ToastUtils.show(getContext(), "cancel");
                }
            });

        }
    }

    private boolean isFirstStart() {
        // True only when the "from" extra equals "start"; a null or other value counts as a later
        // visit.
        return (!Empty.check(from) && "start".equals(from));
    }

    @Override
    public boolean isChecked() {
        return protocolCheckBox.isChecked();
    }


    @Override
    public void showWaitLoading() {

    }

    @Override
    public void showVerifyLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SocialApi needs the result of the platform's auth screen to call back the listener set
        // in passportLogin.
        SocialApi.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // On first start back does nothing, so the user must log in or skip.
        if (!isFirstStart()) {
            super.onBackPressed();
        }
    }
}
