/*
 * Hosts the reader's four bottom-navigation tabs (bookshelf, bookstore, bookdiscovery, bookuser)
 * as fragments in one container, showing one and hiding the others. The starting tab comes from
 * the saved gender, and a "tab" intent extra overrides it; onNewIntent repeats that choice when
 * the activity is reused. After the views are built it starts a book update check and a
 * gender-change listener that reloads the store. It also schedules a one-second delayed round of
 * gender, update and check-in popups, and requests the limited-free status, writing the result to
 * preferences and BookManager. Back presses go to the shelf first, then need a second press within
 * two seconds to exit.
 */
package com.evrovan.reader.doggy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrovan.booklib.UpdateUtil;
import com.evrovan.booklib.book.BookManager;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.base.BaseMVPActivity;
import com.evrovan.commonlib.kits.AppUtil;
import com.evrovan.commonlib.kits.Empty;
import com.evrovan.commonlib.kits.RxBus;
import com.evrovan.commonlib.kits.ToastUtils;
import com.evrovan.commonlib.logger.Logger;
import com.evrovan.commonlib.net.ApiSubscriber;
import com.evrovan.commonlib.net.NetError;
import com.evrovan.commonlib.net.XApi;
import com.evrovan.commonlib.statusbar.StatusBarUtil;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.config.ApiConst;
import com.evrovan.reader.doggy.config.sp.SpApp;
import com.evrovan.reader.doggy.config.sp.SpUser;
import com.evrovan.reader.doggy.event.GenderChangeEvent;
import com.evrovan.reader.doggy.manager.SNFragmentManager;
import com.evrovan.reader.doggy.model.VersionBean;
import com.evrovan.reader.doggy.net.AptHostApi;
import com.evrovan.reader.doggy.net.KHostApi;
import com.evrovan.reader.doggy.net.model.CheckInResult;
import com.evrovan.reader.doggy.net.model.LimitFree;
import com.evrovan.reader.doggy.presenter.MainPresenter;
import com.evrovan.reader.doggy.presenter.contract.MainContract;
import com.evrovan.reader.doggy.ui.base.widget.NavigationBar;
import com.evrovan.reader.doggy.ui.dialog.ApkUpdatePopup;
import com.evrovan.reader.doggy.ui.dialog.CheckInPopup;
import com.evrovan.reader.doggy.ui.dialog.GenderChoosePopup;
import com.evrovan.reader.doggy.ui.fragment.MineFragment;
import com.evrovan.reader.doggy.ui.fragment.ShelfFragment;
import com.evrovan.reader.doggy.ui.fragment.StoreFragment;
import com.evrovan.reader.doggy.utils.CheckUpdateUtil;
import com.evrovan.toptennews.main.fragments.HomePageFragment;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

@Route(path = "/app/main")
public class MainActivity extends BaseMVPActivity<MainContract.Presenter> implements MainContract.View {

    /* 底部导航选项卡 */
    private NavigationBar mNavigationBar;
    /**
     * Tab id string, set by every branch of switchTab so it matches the tab last shown;
     * getCurrentTab exposes it.
     */
    private String currentTab = "bookshelf";

    /**
     * The four fragments are created or recovered once in initFragment and afterwards only added,
     * shown or hidden by switchTab.
     */
    private ShelfFragment shelfFragment;
    private StoreFragment storeFragment;
    private HomePageFragment homePageFragment;
    private MineFragment mineFragment;

    /**
     * Placeholder view sized to the status bar height in initStatusBar; switchTab makes it visible
     * only on the discovery tab.
     */
    @BindView(R.id.status_bar_for_sdk)
    View statusBarForSdk;

    /**
     * Kept so later check-ins reuse one popup and so a back press can dismiss it; set to null
     * after that dismissal.
     */
    private CheckInPopup mCheckInPopup;

    /* 2000 表示尚未按过返回键 */
    private long keyCodeBackLastDownTime = 2000L;

    /**
     * Starts this activity with no extras, so initData falls back to the gender-based default tab.
     */
    public static void goToMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected MainContract.Presenter bindPresenter() {
        return new MainPresenter();
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_main;
    }

    /**
     * Takes the gender default first, then lets a non-empty "tab" extra win; an unrecognised extra
     * value is accepted here and later treated as the shelf by switchTab's default branch.
     */
    @Override
    protected void initData() {
        loadCurrentTabId();
        if (!Empty.check(getIntent().getStringExtra("tab"))) {
            currentTab = getIntent().getStringExtra("tab");
        }
    }

    /**
     * 加载默认tab
     */
    private void loadCurrentTabId() {
        // Gender -1 is the same value that makes showGenderChoosePopup appear, so a user with no
        // gender yet starts on the store tab.
        if (SpUser.getGender() == -1) {
            currentTab = "bookstore";
        } else {
            currentTab = "bookshelf";
        }
    }

    /**
     * Order matters: switchTab uses mNavigationBar, the fragment fields and statusBarForSdk, so
     * initNavigationBar, initFragment and initStatusBar must run before it.
     */
    @Override
    protected void initView() {
        super.initView();
        Logger.d("Model = " + android.os.Build.MODEL + "; ");
        initNavigationBar();
        initFragment();
        initStatusBar();
        switchTab(currentTab);

        updateBooks();
        observeGenderChange();

        showPops();
        getLimitFree();

    }

    /**
     * Waits one second on a new thread, then runs the gender, update and check-in steps on the
     * main thread; the error consumer is empty, so a timer error drops all three steps.
     */
    private void showPops() {
        Observable.timer(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        //弹性别选择框
                        showGenderChoosePopup();
                        checkUpdate();
                        checkIn();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    private void showGenderChoosePopup() {
        // Only users whose gender is still -1 see the chooser.
        if (SpUser.getGender() == -1) {
            GenderChoosePopup genderChoosePopup = new GenderChoosePopup(getContext());
            genderChoosePopup.showPopupWindow();
        }
    }

    private void updateBooks() {
        // Any exception from the bulk book update check is printed and ignored so the rest of
        // initView still runs.
        try {
            UpdateUtil.getInstance().checkUpdateAllBooks(this, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkIn() {
        AptHostApi.getAptHostService()
                .checkIn()
                .compose(XApi.<CheckInResult>getFlowableScheduler())
                .subscribe(new ApiSubscriber<CheckInResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        Logger.e(error.getMessage());
                    }

                    @Override
                    protected void onSuccess(CheckInResult result) {
                        // The popup appears only when the result reports a successful check-in;
                        // network failures are only logged.
                        if (result.checkInSuccess()) {
                            showCheckInPopView(result);
                        }

                    }
                });

    }

    private void showCheckInPopView(CheckInResult checkInResult) {
        // Created once and then reused; onBackPressed clears the field, so the next check-in
        // builds a new popup.
        if (mCheckInPopup == null) {
            mCheckInPopup = new CheckInPopup(this);
        }
        mCheckInPopup.setCheckInResult(checkInResult);
        mCheckInPopup.showPopupWindow();
        BQLogAgent.onEvent("js_200_1_0");
    }

    private void checkUpdate() {
        CheckUpdateUtil.check(new CheckUpdateUtil.checkResultListener() {
            @Override
            public void onSuccess(VersionBean versionBean) {
                if (versionBean != null && versionBean.getData() != null) {
                    // Shows the popup when the reported version code is at least the installed
                    // one, e.g. 15 reported against 14 installed; a null bean or null data shows
                    // nothing.
                    if(versionBean.getData().getVersionCode() >= AppUtil.getVersionInt(getContext())) {
                        showUpdatePopup(versionBean);
                    }

                }
            }
        });
    }

    /**
     * 显示更新框
     */
    private void showUpdatePopup(VersionBean versionBean) {
        ApkUpdatePopup popup = new ApkUpdatePopup(this, versionBean);
        popup.showPopupWindow();
    }

    /**
     * Each GenderChangeEvent posted on the RxBus calls reloadFragment on the main thread; the
     * subscription is handed to addDisposable.
     */
    private void observeGenderChange() {
        Disposable disposable = RxBus.getInstance()
                .toObservable(GenderChangeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GenderChangeEvent>() {
                    @Override
                    public void accept(GenderChangeEvent genderChangeEvent) throws Exception {
                        reloadFragment();
                    }
                });
        addDisposable(disposable);
    }
    //限免用户本地化存储
    private void getLimitFree() {
        // With remain above 0 the limited-free flag is set in both SpApp and BookManager, and a
        // non-zero end time is stored; remain of 0 or less, or a network failure, goes to
        // limitFreeFail.
        KHostApi.getService().getLimitFreeUserInfo()
                .compose(XApi.<LimitFree>getFlowableScheduler())
                .subscribe(new ApiSubscriber<LimitFree>() {
                    @Override
                    protected void onFail(NetError error) {
                        limitFreeFail();
                    }

                    @Override
                    protected void onSuccess(LimitFree result) {
                        // A null result changes nothing.
                        if(result != null) {
                            if (result.getLimitedFree().getRemain() > 0) {
                                SpApp.setLimitFreeUser(true);
                                BookManager.getInstance().setLimitFreeUser(true);
                                // An end of 0 keeps whatever end time was stored before.
                                if (result.getLimitedFree().getEnd() != 0L) {
                                    SpApp.setLimitFreeEndTime(result.getLimitedFree().getEnd());
                                }
                            } else {
                                limitFreeFail();
                            }
                        }
                    }
                });
    }

    private void limitFreeFail() {
        // Revokes the flag only once the stored end time has passed; e.g. with a stored end of
        // 1,000,000 ms and a current time of 900,000 ms, the user stays limited-free despite the
        // failed or empty response.
        if(System.currentTimeMillis() > SpApp.getLimitFreeEndTime()) {
            SpApp.setLimitFreeUser(false);
            BookManager.getInstance().setLimitFreeUser(false);
        }
    }



    /**
     * setIntent must come before initData, which reads getIntent(). initData resets currentTab to
     * the gender default, so a new intent without a "tab" extra returns to that default tab.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initData();
        switchTab(currentTab);
        // An update notification hands its VersionBean along.
        String versionData = intent.getStringExtra("versionData");
        // The extra is JSON parsed into a VersionBean by Gson, and the popup is shown directly,
        // without the version comparison that checkUpdate makes.
        if (!Empty.check(versionData)) {
            showUpdatePopup(new Gson().fromJson(versionData, VersionBean.class));
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Posting to the decor view queues checkFreeBook on the main thread to run after
        // processLogic returns, instead of inline.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                mPresenter.checkFreeBook(MainActivity.this);
            }
        });
    }

    /**
     * 底部导航栏，点击切换模块
     */
    private void initNavigationBar() {
        mNavigationBar = findViewById(R.id.ll_tab);
        mNavigationBar.setOnNavigationListener(new NavigationBar.NavigationListener() {
            @Override
            public void onOnNavigationBarClick(int nIndex, boolean isSame) {
                // The bar index is mapped to a tab id, and the click is logged as js_3_6_ plus the
                // index, e.g. index 2 gives js_3_6_2. isSame is ignored, so tapping the current
                // tab runs switchTab again.
                switchTab(getTabId(nIndex));
                String bqId = "js_3_6_" + nIndex;
                BQLogAgent.onEvent(bqId);
            }
        });
    }

    /**
     * 适配沉浸式状态栏
     */
    private void initStatusBar(){
        // The cast requires the placeholder's parent to be a RelativeLayout; its height becomes
        // the status bar height so the discovery content sits below the bar.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) statusBarForSdk.getLayoutParams();
        linearParams.height = StatusBarUtil.getStatusBarHeight(this);
        statusBarForSdk.setLayoutParams(linearParams);
    }

    private void initFragment() {
        // Each fragment is first looked up by its class-name tag, so one already held by the
        // fragment manager is reused and only missing ones are created. A failure is printed, and
        // fields not yet assigned stay null.
        try {
            FragmentManager ftManager = getSupportFragmentManager();
            shelfFragment = (ShelfFragment) ftManager.findFragmentByTag(ShelfFragment.class.getName());
            if (shelfFragment == null) {
                shelfFragment = ShelfFragment.newInstance();
            }
            storeFragment = (StoreFragment) ftManager.findFragmentByTag(StoreFragment.class.getName());
            if (storeFragment == null) {
                storeFragment = StoreFragment.newInstance();
            }
            homePageFragment = (HomePageFragment) ftManager.findFragmentByTag(HomePageFragment.class.getName());
            if (homePageFragment == null) {
                homePageFragment = HomePageFragment.getInstance();
            }
            mineFragment = (MineFragment) ftManager.findFragmentByTag(MineFragment.class.getName());
            if (mineFragment == null) {
                mineFragment = MineFragment.newInstance();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 切换标签页
     */
    private void switchTab(String tabId) {
        // Each branch records the tab, adds its fragment to fragment_container if it is not
        // already added, hides the other three, and shows it.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (tabId) {
            case "bookshelf":
                currentTab = "bookshelf";
                SNFragmentManager.addFragmentsIfNotAdd(ft, R.id.fragment_container, shelfFragment);
                SNFragmentManager.hideFragments(ft, storeFragment);
                SNFragmentManager.hideFragments(ft, homePageFragment);
                SNFragmentManager.hideFragments(ft, mineFragment);
                ft.show(shelfFragment);
                statusBarForSdk.setVisibility(View.GONE);
                break;
            case "bookstore":
                currentTab = "bookstore";
                SNFragmentManager.addFragmentsIfNotAdd(ft, R.id.fragment_container, storeFragment);
                SNFragmentManager.hideFragments(ft, shelfFragment);
                SNFragmentManager.hideFragments(ft, homePageFragment);
                SNFragmentManager.hideFragments(ft, mineFragment);
                ft.show(storeFragment);
                statusBarForSdk.setVisibility(View.GONE);
                break;
            case "bookdiscovery":
                currentTab = "bookdiscovery";
                SNFragmentManager.addFragmentsIfNotAdd(ft, R.id.fragment_container, homePageFragment);
                SNFragmentManager.hideFragments(ft, shelfFragment);
                SNFragmentManager.hideFragments(ft, storeFragment);
                SNFragmentManager.hideFragments(ft, mineFragment);
                ft.show(homePageFragment);
                statusBarForSdk.setVisibility(View.VISIBLE);
                break;
            case "bookuser":
                currentTab = "bookuser";
                SNFragmentManager.addFragmentsIfNotAdd(ft, R.id.fragment_container, mineFragment);
                SNFragmentManager.hideFragments(ft, shelfFragment);
                SNFragmentManager.hideFragments(ft, storeFragment);
                SNFragmentManager.hideFragments(ft, homePageFragment);
                ft.show(mineFragment);
                statusBarForSdk.setVisibility(View.GONE);
                break;
            // Any unrecognised id, such as a bad "tab" extra, is treated as the shelf.
            default:
                currentTab = "bookshelf";
                SNFragmentManager.addFragmentsIfNotAdd(ft, R.id.fragment_container, shelfFragment);
                SNFragmentManager.hideFragments(ft, storeFragment);
                SNFragmentManager.hideFragments(ft, homePageFragment);
                SNFragmentManager.hideFragments(ft, mineFragment);
                ft.show(shelfFragment);
                statusBarForSdk.setVisibility(View.GONE);
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved, e.g.
        // when called from onNewIntent. executePendingTransactions then applies it synchronously
        // before the bar is updated.
        ft.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
        // getIndex receives the raw tabId, but an unknown id maps to 0 there, which matches the
        // shelf chosen by the default branch.
        mNavigationBar.setDefault(getIndex(tabId));
    }

    /**
     * Inverse of getTabId: bookshelf 0, bookstore 1, bookdiscovery 2, bookuser 3, and any other id
     * 0.
     */
    private int getIndex(String tabId) {
        int index = 0;
        switch (tabId) {
            case "bookshelf":
                index = 0;
                break;
            case "bookstore":
                index = 1;
                break;
            case "bookdiscovery":
                index = 2;
                break;
            case "bookuser":
                index = 3;
                break;
        }
        return index;
    }

    /**
     * Out-of-range indexes, such as 4 or -1, give bookshelf.
     */
    private String getTabId(int index) {
        String tabId = "bookshelf";
        switch (index) {
            case 0:
                tabId = "bookshelf";
                break;
            case 1:
                tabId = "bookstore";
                break;
            case 2:
                tabId = "bookdiscovery";
                break;
            case 3:
                tabId = "bookuser";
                break;
        }
        return tabId;
    }

    /**
     * 当前标签
     */
    public String getCurrentTab() {
        return currentTab;
    }

    /**
     * 切换性别的时候，重新加载本地fragment
     */
    public void reloadFragment() {
        // A gender equal to SpUser.BOY selects the boy URL; any other value, including -1, selects
        // the girl URL.
        String url = SpUser.getGender() == SpUser.BOY ? ApiConst.BOY_URL : ApiConst.GIRL_URL;
        if (storeFragment != null) {
            storeFragment.loadNovelFragmentUrl(url);
        }
    }

    /**
     * 书架未拦截返回事件时，关闭签到框并处理退出
     */
    @Override
    public void onBackPressed() {
        // When the shelf does not consume the press, the check-in popup is closed and the exit
        // logic runs in that same press.
        if (!shelfFragment.leaveEditModeOrCloseConsole()) {
            if (mCheckInPopup != null && mCheckInPopup.isShowing()) {
                mCheckInPopup.dismiss();
                mCheckInPopup = null;
            }
            quit();
        }
    }

    /**
     * 双击退出应用
     */
    private void quit() {
        // The first press, or a press more than 2000 ms after the previous one, shows the exit
        // toast; a press within 2000 ms finishes. E.g. presses at 10,000 and 11,500 ms differ by
        // 1,500, so the second one finishes.
        if (keyCodeBackLastDownTime == 2000L || 2000L < System.currentTimeMillis() - keyCodeBackLastDownTime) {
            ToastUtils.show(this, getString(R.string.ensure_exit_app));
        } else {
            finish();
        }
        // Recorded on every press, so each toast starts a new two-second window.
        keyCodeBackLastDownTime = System.currentTimeMillis();
    }

    /**
     * MainContract.View callbacks with no handling in this activity.
     */
    @Override
    public void showError() {
    }

    @Override
    public void complete() {
    }
}
