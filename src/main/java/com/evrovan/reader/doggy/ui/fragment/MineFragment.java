/*
 * Shows the user's profile card and a menu of entries, and sends each tap to the login screen or
 * to its page. Profile data takes a loop: getUserInfo fetches complete info, saves it through
 * UserManager and posts a RefreshUserEvent. The subscription made in processLogic receives that
 * event on the main thread, and updateView redraws from UserManager rather than from the event. A
 * LoginSuccEvent subscription from initView starts the same fetch after a login. onResume
 * refreshes the profile when logged in, or else shows visitor text, and on every resume fetches
 * the task counts that drive the sign-in item's badge.
 */
package com.evrovan.reader.doggy.ui.fragment;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.base.BaseFragment;
import com.evrovan.commonlib.kits.MobileUtil;
import com.evrovan.commonlib.kits.RxBus;
import com.evrovan.commonlib.net.ApiSubscriber;
import com.evrovan.commonlib.net.NetError;
import com.evrovan.commonlib.net.XApi;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.config.ApiConst;
import com.evrovan.reader.doggy.config.sp.SpUser;
import com.evrovan.reader.doggy.event.LoginSuccEvent;
import com.evrovan.reader.doggy.event.RefreshUserEvent;
import com.evrovan.reader.doggy.manager.ImageLoaderManager;
import com.evrovan.reader.doggy.manager.UserManager;
import com.evrovan.reader.doggy.model.UnFinishTask;
import com.evrovan.reader.doggy.model.UserInfo;
import com.evrovan.reader.doggy.net.AptHostApi;
import com.evrovan.reader.doggy.net.model.UserCompleteInfo;
import com.evrovan.reader.doggy.ui.base.widget.MenuItemView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.rl_user_info_layout)
    RelativeLayout rvUserInfo;//用户信息

    @BindView(R.id.mine_settings_layout)
    MenuItemView settingsLayout;//设置

    @BindView(R.id.mine_avatar_iv)
    ImageView ivAvatar;//头像

    @BindView(R.id.mine_name_tv)
    TextView tvMineName;//昵称

    @BindView(R.id.mine_gender_iv)
    ImageView ivGender;//性别

    @BindView(R.id.mine_des_tv)
    TextView tvMineDes;//个性签名

    @BindView(R.id.mine_browse_record_layout)
    MenuItemView browserRecordLayout;//浏览记录

    @BindView(R.id.mine_account_layout)
    MenuItemView accountLayout;//我的豆币

    @BindView(R.id.mine_signin_layout)
    MenuItemView signInLayout;//签到赚收益

    @BindView(R.id.mine_gift_layout)
    MenuItemView mineGiftLayout;//新手礼包

    /**
     * Reached through a debouncing click listener on the cloud item. The event is logged before
     * the login check, so it is recorded even when the user is sent to log in instead.
     */
    @OnClick(R.id.mine_cloud_layout)
    void goToCloudShelfActivity() {
        BQLogAgent.onEvent("js_5_1_3");
        if (!UserManager.getInstance().isLogin()) {
            ARouter.getInstance().build("/app/login").navigation();
        } else {
            ARouter.getInstance().build("/app/cloud_shelf").navigation();
        }
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        super.initView();
        // The account item's description is styled as a small button with its own listener.
        // Tapping the description goes to /pay/recharge, while tapping the rest of the item goes
        // through onClick to /app/account.
        accountLayout.setItemDesColor(ContextCompat.getColor(getContext(), R.color.mine_menu_item_des_text_blue));
        accountLayout.setItemDesPadding(MobileUtil.dpToPx(15), MobileUtil.dpToPx(3.5f), MobileUtil.dpToPx(15), MobileUtil.dpToPx(3.5f));
        accountLayout.setItemDesBgResId(R.drawable.recharge_gray_rectangle_bg);
        accountLayout.setItemDesOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.getInstance().isLogin()) {
                    ARouter.getInstance().build("/app/login").navigation();
                } else {
                    BQLogAgent.onEvent("js_5_1_7");
                    ARouter.getInstance().build("/pay/recharge").navigation();
                }
            }
        });
        // Loads once with the cached user; when none is cached, getUserInfo does nothing and the
        // visitor view from onResume stays.
        getUserInfo(UserManager.getInstance().getUser());
        // After a login elsewhere, the profile is fetched again for the user carried by the event;
        // handling is on the main thread.
        Disposable d = RxBus.getInstance().toObservable(LoginSuccEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LoginSuccEvent>() {
            @Override
            public void accept(LoginSuccEvent loginSuccEvent) throws Exception {
                getUserInfo(loginSuccEvent.user);
            }
        });
        addDisposable(d);
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // updateView ignores the event's payload and reads UserManager. This works only because
        // getUserInfo saves the user before it posts the event.
        Disposable d = RxBus.getInstance().toObservable(RefreshUserEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RefreshUserEvent>() {
            @Override
            public void accept(RefreshUserEvent event) throws Exception {
                updateView();
            }
        });
        addDisposable(d);
    }

    /**
     * Visitor name and subtitle are always set, but the gender icon and the default avatar change
     * only when no user object is cached. A stored gender of 1 picks the girl icon and photo; any
     * other value, for example 0, picks the boy ones. When isLogin() is false while a user object
     * is still cached, icon and avatar keep whatever they showed before.
     */
    private void showVisitor(){
        tvMineName.setText(getString(R.string.visitor));
        tvMineDes.setText(getString(R.string.mine_user_subtitle));
        if (UserManager.getInstance().getUser() == null){
            int gender = SpUser.getGender();
            ivGender.setBackgroundResource(gender == 1 ? R.drawable.girl_icon : R.drawable.boy_icon);
            ivAvatar.setImageResource(gender == 1 ? R.drawable.girl_photo : R.drawable.boy_photo);
        }
    }

    /**
     * Does nothing when no user is cached. Name and introduction are written only when non-empty,
     * so an empty value leaves the earlier text, such as the visitor strings, on screen. The
     * gender icon is the girl icon only for UserInfo.GENDER_GIRL.
     */
    private void updateView() {
        if (UserManager.getInstance().getUser() != null) {
            String userName = UserManager.getInstance().getName();
            if (!TextUtils.isEmpty(userName)) {
                tvMineName.setText(userName);
            }
            String introductionStr = UserManager.getInstance().getIntroduction();
            if (!TextUtils.isEmpty(introductionStr)) {
                tvMineDes.setText(UserManager.getInstance().getIntroduction());
            }
            ivGender.setBackgroundResource(UserManager.getInstance().getUser().getGender() == UserInfo.GENDER_GIRL ? R.drawable.girl_icon : R.drawable.boy_icon);
            ImageLoaderManager.getImageLoader(getContext()).displayCircleImage(UserManager.getInstance().getAvatar(), ivAvatar);
        }
    }

    /**
     * The user argument is only tested for null; none of its fields are used in the request. A
     * failed call is ignored and leaves the current view as it is.
     */
    private void getUserInfo(UserInfo user) {
        if (user != null) {
            AptHostApi.getAptHostService().getUserCompleteInfo()
                    .compose(XApi.<UserCompleteInfo>getFlowableScheduler())
                    .subscribe(new ApiSubscriber<UserCompleteInfo>() {
                        @Override
                        protected void onFail(NetError error) {
                        }

                        @Override
                        protected void onSuccess(UserCompleteInfo result) {
                            // Saving must come before posting, because the RefreshUserEvent
                            // handler reads the user back from UserManager.
                            UserManager.getInstance().saveUser(result.getUserInfo());
                            RxBus.getInstance().post(new RefreshUserEvent(result.getUserInfo()));
                        }
                    });
        }
    }

    /**
     * Fetched on every resume, whether or not the user is logged in. Failures are ignored and
     * leave the badge unchanged.
     */
    private void getUnFinishTask() {
        AptHostApi.getAptHostService().getUnfinishedTask()
                .compose(XApi.<UnFinishTask>getFlowableScheduler())
                .subscribe(new ApiSubscriber<UnFinishTask>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    protected void onSuccess(UnFinishTask result) {
                        if (result != null) {
                            // The reward still to collect is total minus unreached minus received.
                            // For example, 10 − 3 − 5 = 2 shows the badge with 2; 8 − 3 − 5 = 0
                            // hides the description.
                            int prize = result.getTotalPresent() - result.getUnreachedPresent() - result.getRecievedPresent();
                            // The response can arrive after the fragment has left its activity,
                            // and getString would then throw, so the views are touched only while
                            // the fragment is attached.
                            if (isAdded() && !isDetached()) {
                                if (prize <= 0) {
                                    signInLayout.setItemDesVisibility(false);
                                } else {
                                    signInLayout.setItemDes(getString(R.string.mine_sodou_to_get, prize));
                                    signInLayout.setItemDesDrawable(R.drawable.shelf_header_recommend);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Runs every time the fragment returns to the foreground, so the profile and badge are
     * refreshed on each return to this tab.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (UserManager.getInstance().isLogin()){
            getUserInfo(UserManager.getInstance().getUser());
        }else{
            showVisitor();
        }
        getUnFinishTask();
    }

    @Override
    protected void initClick() {
        // Every menu item is sent to onClick. The cloud item is missing here because its click is
        // wired through @OnClick.
        rvUserInfo.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        browserRecordLayout.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        signInLayout.setOnClickListener(this);
        mineGiftLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Settings and browse record open without a login. For any other id a visitor is sent to
        // the login page, and the return skips the switch.
        if (R.id.mine_settings_layout != view.getId() && R.id.mine_browse_record_layout != view.getId()) {
            if (!UserManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/app/login").navigation();
                return;
            }
        }
        switch (view.getId()) {
            case R.id.rl_user_info_layout:
                ARouter.getInstance().build("/app/user_information").navigation();
                BQLogAgent.onEvent("js_5_1_0");
                break;
            case R.id.mine_account_layout:
                BQLogAgent.onEvent("js_5_1_1");
                ARouter.getInstance().build("/app/account").navigation();
                break;
            case R.id.mine_signin_layout:
                BQLogAgent.onEvent("js_5_1_6");
                // Sign-in and gift both open the same /app/category route. They differ only in the
                // page address passed as the "url" extra.
                ARouter.getInstance().build("/app/category").withString("url", ApiConst.SIGN_IN_URL).navigation();
                break;
            case R.id.mine_browse_record_layout:
                BQLogAgent.onEvent("js_5_1_2");
                ARouter.getInstance().build("/app/browse_record").navigation();
                break;
            case R.id.mine_gift_layout:
                BQLogAgent.onEvent("js_5_1_4");
                ARouter.getInstance().build("/app/category").withString("url", ApiConst.FRESH_GIFT_INDEX).navigation();
                break;
            case R.id.mine_settings_layout:
                BQLogAgent.onEvent("js_5_1_5");
                ARouter.getInstance().build("/app/setting").navigation();
                break;
        }
    }
}
