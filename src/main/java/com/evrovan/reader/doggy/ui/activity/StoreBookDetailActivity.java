/*
 * Shows a book detail screen, reached by the route "/app/detail", made of a detail view plus a
 * chapter list held in a right-side drawer. A presenter built from both views, the launching
 * intent and this activity does the screen's work. The activity passes its resume, new-intent and
 * destroy callbacks on to that presenter. It also receives script-bridge requests to show the
 * chapter list and to resize the banner. It logs statistics when opened from a push notification,
 * and when finishing it may first route to the main screen on a chosen tab.
 */
package com.evrovan.reader.doggy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.base.BackToActivityType;
import com.evrovan.commonlib.base.BaseMVPActivity;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.presenter.StoreBookDetailPresenter;
import com.evrovan.reader.doggy.presenter.contract.StoreBookDetailContract;
import com.evrovan.reader.doggy.ui.base.WebViewJavaScriptFunction;
import com.evrovan.reader.doggy.ui.view.ChapterListView;
import com.evrovan.reader.doggy.ui.view.StoreBookDetailView;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

@Route(path = "/app/detail")
public class StoreBookDetailActivity extends BaseMVPActivity<StoreBookDetailContract.Presenter> implements StoreBookDetailContract.View,
        WebViewJavaScriptFunction.ShowChapterListListener, WebViewJavaScriptFunction.BannerHeightObserver{
    /**
     * Set by view lookup in initView; they are passed on to the presenter and the drawer callbacks
     * below.
     */
    StoreBookDetailView storeBookDetailView;
    ChapterListView chapterListView;//目录view
    DrawerLayout drawerLayout;


    @Override
    protected StoreBookDetailContract.Presenter bindPresenter() {
        // The presenter receives both views, the intent that started this screen, and this
        // activity as its contract view.
        return new StoreBookDetailPresenter(storeBookDetailView, chapterListView, getIntent(),this);
    }

    @Override
    protected boolean isLightMode() {
        return false;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_book_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenter work begins only once super.onCreate has returned and the base setup is done.
        mPresenter.start();

    }

    @Override
    protected void initData() {
        super.initData();
        doStat();
    }

    @Override
    protected void initView() {
        super.initView();
        storeBookDetailView = findViewById(R.id.store_book_detail_layout);
        chapterListView = findViewById(R.id.store_book_detail_chapter_list_layout);
        drawerLayout = findViewById(R.id.store_book_detail_drawer_layout);
        // Locks the drawer closed each time it closes and unlocks it while it is open, so a closed
        // drawer is not opened by a swipe but only through openDrawer.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {


            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    public void openDrawer(){
        // The chapter list lives in the drawer on the right edge, so opening and closing both use
        // Gravity.RIGHT.
        drawerLayout.openDrawer(Gravity.RIGHT);
    }

    @Override
    public void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }



    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the presenter sees the new intent; getIntent() is not replaced here, so doStat and
        // other readers of getIntent() still get the first one.
        mPresenter.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.stop();
    }

    @Override
    public void showChapterList() {
        mPresenter.showChapterList();
    }

    @Override
    public void updateBannerHeight(int height) {
        // The height reported by the script bridge goes straight to the detail view's banner.
        storeBookDetailView.setBannerHeight(height);
    }

    /**
     * Runs only when the "from_address" extra equals "notification_push". It then logs two events,
     * and if the "platform" extra is 1 (0 when missing) it parses the "origin_msg" extra as JSON
     * into a push message and reports the click. A missing extra, a wrong type or bad JSON throws
     * inside the try and is only printed, so the screen still opens.
     */
    private void doStat() {
        if("notification_push".equals(getIntent().getStringExtra("from_address"))){
            BQLogAgent.onEvent("js_14_1_5");
            BQLogAgent.onEvent("js_14_1_6");
            if (getIntent().getIntExtra("platform",0)==1){
                try {
                    String stringExtra = (String) getIntent().getSerializableExtra("origin_msg");
                    UMessage msg = new UMessage(new JSONObject(stringExtra));
                    UTrack.getInstance(this).trackMsgClick(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void finish() {
        // backToActivity of 0 means a plain finish. Any other value routes to "/app/main" first:
        // the tab defaults to "bookshelf", becomes "bookdiscovery" for BackToDiscovery and
        // "bookstore" for BackToStore, and any other non-zero value keeps "bookshelf".
        // super.finish runs in every case.
        if(backToActivity!=0){
            String tab = "bookshelf";
            switch (backToActivity){
                case BackToActivityType.BackToDiscovery:
                    tab = "bookdiscovery";
                    break;
                case BackToActivityType.BackToStore:
                    tab = "bookstore";
            }
            ARouter.getInstance().build("/app/main")
                    .withString("tab",tab)
                    .navigation(this);
        }
        super.finish();
    }
}
