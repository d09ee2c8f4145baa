/*
 * Routed screen that shows the recharge web page inside a PayWebView. initData builds mUrl from
 * the base recharge URL through PayManager, and initView then loads it, so initData's result must
 * exist before initView runs. The screen is the page's PayListener: it forwards payment requests
 * to PayWebView.pay. It also listens for a local "wxpay" broadcast and hands that Intent to
 * PayWebView.checkPayResult. A progress bar follows page loading, and the title-bar back button
 * steps back through web history before closing the screen.
 */
package com.evrovan.reader.pay.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.commonlib.base.view.TitleBar;
import com.evrovan.commonlib.kits.ToastUtils;
import com.evrovan.commonlib.threadpool.ExecutorSupplier;
import com.evrovan.reader.pay.PayManager;
import com.evrovan.reader.pay.R;
import com.evrovan.reader.pay.R2;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

@Route(path = "/pay/recharge")
public class RechargeActivity extends BaseActivity implements PayWebView.PageListener, PayWebViewJSFunction.PayListener {
    private static final String RECHARGE_URL = "http://ds.example/s/ttds/wv/android/v1/recharge/index";
    @BindView(R2.id.recharge_webview)
    PayWebView mWebView;
    @BindView(R2.id.recharge_title_bar)
    TitleBar mTitleBar;
    @BindView(R2.id.recharge_loading)
    ProgressBar mLoadingView;

    /**
     * Starts as null. It is set by initData and is only read when initView loads the page.
     */
    private String mUrl;
    private LocalBroadcastManager localBroadcastManager;
    private LocalReceiver localReceiver;

    @Override
    protected int getContentId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initData() {
        mUrl = PayManager.getInstance().wrapParamsUrl(RECHARGE_URL);
    }

    @Override
    protected void initView() {
        super.initView();
        mWebView.setPageListener(this);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100% the bar is first filled, then hidden 300 ms later. Any lower value shows
                // the bar again if it was hidden, then updates it.
                if (newProgress == 100) {
                    if (mLoadingView != null) {
                        mLoadingView.setProgress(100);
                        // 0.3秒后将进度条隐藏
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mLoadingView.setVisibility(View.GONE);
                            }
                        }, 300);

                    }
                } else {
                    if (null != mLoadingView) {
                        if (mLoadingView.getVisibility() == View.GONE)
                            mLoadingView.setVisibility(View.VISIBLE);
                        mLoadingView.setProgress(newProgress);
                    }
                }
            }
        });
        mTitleBar.setLeftListener(new TitleBar.LeftClickListener() {
            @Override
            public void onClick() {
                // With no web history left the screen closes 50 ms later with no transition
                // animation. Otherwise the page steps back.
                if (!mWebView.canGoBack()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RechargeActivity.this.finish();
                            overridePendingTransition(0, 0);
                        }
                    }, 50);
                } else {
                    mWebView.goBack();
                }
            }
        });
        // This registration is undone in onDestroy. Both use the same localReceiver instance.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.evrovan.reader.doggy.wxpay");
        localReceiver = new LocalReceiver();
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
        // History is cleared before loading and again 300 ms later, skipped if the screen is
        // finishing. Because the back handler checks canGoBack, entries recorded around the first
        // load do not make back step through them instead of closing.
        mWebView.clearHistory();
        mWebView.loadUrl(mUrl);
        // 0.3秒后再次清除webview历史记录
        mWebView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!(isFinishing())) {
                    if (mWebView != null)
                        mWebView.clearHistory();
                }
            }
        }, 300);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must follow the registration made in initView; otherwise the receiver would outlive the
        // screen.
        localBroadcastManager.unregisterReceiver(localReceiver);
    }

    @Override
    public void onPageStarted(String url) {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(String url) {
        // An empty URL is treated as a network failure: a no-network toast is shown and the screen
        // closes.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(this, R.string.no_net);
            finish();
        }
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * Called by PayWebViewJSFunction on the UI thread. It passes every argument unchanged to the
     * web view's payment flow.
     */
    @Override
    public void doPay(String payType, String rmb, String succ, String fail, String createWeiXinOrderUrl, String pingbackUrl, String from) {
        mWebView.pay(payType, rmb, succ, fail, createWeiXinOrderUrl, pingbackUrl, from);
    }

    @Override
    public void getMobile() {

    }

    /**
     * Receives the "com.evrovan.reader.doggy.wxpay" broadcast. It runs checkPayResult on the
     * main-thread executor with request and result codes of 0, passing the broadcast Intent as the
     * data.
     */
    private class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            ExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                @Override
                public void run() {
                    mWebView.checkPayResult(0, 0, intent);
                }
            });
        }
    }
}
