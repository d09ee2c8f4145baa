/*
 * Presenter for a web page screen. The constructor pulls url, title, from and type out of the
 * launching Intent and passes the url through PackageUtil.wrapBaseParamsUrl. start pushes the url
 * and title to the view, then picks the status-bar style from flags in the url's query, applies it
 * to the view and caches it for the isDarkStatusBar and isTranslucentStatusBar getters.
 */
package com.evrovan.reader.doggy.presenter;

import android.content.Intent;

import com.evrovan.commonlib.base.RxPresenter;
import com.evrovan.commonlib.kits.StringUtil;
import com.evrovan.reader.doggy.presenter.contract.CategoryContact;
import com.evrovan.reader.doggy.utils.PackageUtil;

import java.util.HashMap;

public class CategoryPresenter extends RxPresenter<CategoryContact.View> implements CategoryContact.Presenter{
    String url;
    String title;
    private int from;
    private int type;
    Intent incomeIntent;
    public static final int SOURCE_NORMAL = 0;
    public static final int SOURCE_CLEAN = 1;

    /**
     * Extras are read once; a missing from or type falls back to SOURCE_NORMAL and 0.
     */
    public CategoryPresenter(Intent intent) {
        this.incomeIntent = intent;
        url = intent.getStringExtra("url");
        url = PackageUtil.wrapBaseParamsUrl(url);
        title = intent.getStringExtra("title");
        from = intent.getIntExtra("from", SOURCE_NORMAL);
        type = intent.getIntExtra("type", 0);
    }

    private boolean transparentBanner = false;
    private boolean darkStatusBar = true;

    @Override
    public void start() {
        // mView must be attached before start is called, because all three steps call into it.
        mView.loadUrl(url);
        mView.setTitle(title);
        checkUrlForStatusBar(url);
    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {

    }

    @Override
    public boolean isDarkStatusBar() {
        return darkStatusBar;
    }

    @Override
    public boolean isTranslucentStatusBar() {
        return transparentBanner;
    }

    private void checkUrlForStatusBar(final String url) {
        HashMap<String, String> urlParam = StringUtil.getURLRequestParams(url);

        // A missing parameter yields null, which fails the equals test, so the dark branch is the
        // default. For example, ?sgstatusbar=light&sgnavtrans=1 sets darkStatusBar to false and
        // transparentBanner to true.
        if ("light".equals(urlParam.get("sgstatusbar"))) {
            darkStatusBar = false;
            mView.setStatusBarDark(false);
        }else {
            darkStatusBar = true;
            mView.setStatusBarDark(true);
        }

        if ("light".equals(urlParam.get("sgnavitem"))) {
        }

        if("1".equals(urlParam.get("sgnavtrans"))) {
            //透明
            mView.setTranslucentStatusBar(true);
            transparentBanner = true;
        }else {
            mView.setTranslucentStatusBar(false);
            transparentBanner = false;
        }
    }


}
