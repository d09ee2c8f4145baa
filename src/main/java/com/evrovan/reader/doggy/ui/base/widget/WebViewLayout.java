/*
 * Hosts a DoggyWebView inflated from a layout together with an error overlay, sets up its settings
 * and JavaScript bridge at construction, and loads URLs after rebuilding their query string with
 * app, user and device parameters. loadUrl may pass the URL through a registered UrlIntercepter
 * first. It then either loads the result or, with no network, shows the overlay. The last built
 * URL is kept in mUrl, so tapping the overlay retries it through LoadListener. Touch interception
 * is left to the parent only while the web view is at its top.
 */
package com.evrovan.reader.doggy.ui.base.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.evrovan.commonlib.base.view.DoggyWebView;
import com.evrovan.commonlib.kits.AppUtil;
import com.evrovan.commonlib.kits.Empty;
import com.evrovan.commonlib.kits.MobileUtil;
import com.evrovan.commonlib.kits.NetworkUtil;
import com.evrovan.commonlib.kits.StringUtil;
import com.evrovan.commonlib.kits.ToastUtils;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.SampleApplication;
import com.evrovan.reader.doggy.config.sp.SpUser;
import com.evrovan.reader.doggy.manager.UserManager;
import com.evrovan.reader.doggy.ui.base.WebViewJavaScriptFunction;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;

public class WebViewLayout extends FrameLayout {
    protected Context mContext;
    private DoggyWebView mWebView;
    private RelativeLayout mErrorView;
    private WebViewJavaScriptFunction mWebViewJavaScriptFunction;
    /**
     * Optional hook applied to every non-empty URL before parameters are added; while null, the
     * URL is used as given.
     */
    private UrlIntercepter mUrlIntercepter;
    /**
     * Last URL built by loadUrl, with its added parameters. It is set even when offline so the
     * error overlay can retry it.
     */
    private String mUrl;


    public WebViewLayout(@NonNull Context context) {
        this(context, null);
    }

    public WebViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Order matters: the layout must be inflated before findViewById can find the web view and
     * overlay, and settings are applied before any page can load.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.webview_layout,
                this);
        mWebView = findViewById(R.id.webview);
        initWebViewSettings();
        initWebView();

        mErrorView = findViewById(R.id.rl_webview_blank_layout);
        mErrorView.setOnClickListener(new LoadListener());
    }

    private void initWebViewSettings() {
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    private void initWebView() {
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The context must be an Activity, since it is cast here. The bridge object is then
        // exposed to page JavaScript under the name on the next line.
        mWebViewJavaScriptFunction = new WebViewJavaScriptFunction((Activity)mContext,mWebView);
        mWebView.addJavascriptInterface(mWebViewJavaScriptFunction, "sogoureader");
    }

    public void loadUrl(String url) {
        if(Empty.check(url))
            return;

        if(!Empty.check(mUrlIntercepter)) {
            url = mUrlIntercepter.intercept(url);
        }

        // Query parameters of the possibly intercepted URL. An empty or null result is replaced by
        // a fresh map, so the puts below always have a target.
        HashMap<String, String> urlParams = StringUtil
                .getURLRequestParams(url);
        if (Empty.check(urlParams)) {
            urlParams = new HashMap<>();
        }

        urlParams.put("versioncode", AppUtil.getVersionCode(SampleApplication.getInstance()));
        urlParams.put("eid", AppUtil.getChannelId(SampleApplication.getInstance()));
        urlParams.put("ppid", UserManager.getInstance().getUserId());
        urlParams.put("sgid", UserManager.getInstance().getSgid());
        urlParams.put("cuuid",MobileUtil.getImei());
        urlParams.put("sdkandroid", Build.VERSION.RELEASE);
        urlParams.put("gender", "" + SpUser.getGender());

        // Drops the old query string; its parameters are already in the map, and getUrlWithParam
        // appends them all again.
        url = url.split("\\?")[0];
        String finalUrl = StringUtil.getUrlWithParam(url, urlParams);
        mUrl = finalUrl;
        // Offline, nothing is loaded. The overlay is shown while mUrl still holds the built URL
        // for a retry.
        if (NetworkUtil.isConnected(mContext)) {
            mWebView.loadUrl(finalUrl);
            hideErrorView();
            mUrl = finalUrl;
        } else {
            showErrorView();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //WebView 位于顶部时允许父容器拦截事件，否则禁止父容器拦截
        if (mWebView.posY == 0) {
            getParent().requestDisallowInterceptTouchEvent(false);
        } else {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void reload() {
        mWebView.reload();
    }

    public DoggyWebView getWebView() {
        return mWebView;
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        mWebView.setWebViewClient(webViewClient);
    }

    public void registerUrlIntercepter(UrlIntercepter urlIntercepter) {
        mUrlIntercepter = urlIntercepter;
    }

    public void setScrollListener(DoggyWebView.WebViewScrollListener scrollListener) {
        if(mWebView != null) {
            mWebView.setScrollListener(scrollListener);
        }
    }

    private void showErrorView() {
        mErrorView.setVisibility(View.VISIBLE);
    }

    private void hideErrorView() {
        mErrorView.setVisibility(View.GONE);
    }

    public void goBack() {
        mWebView.goBack();
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }


    /**
     * The returned string replaces the input URL and is then parsed and split, so it must not be
     * null.
     */
    interface UrlIntercepter {
        String intercept(String url);
    }

    /**
     * Retry handler for the error overlay. Offline it only shows a toast. Online it calls loadUrl
     * with mUrl, which parses the already parameterised URL again, so its keys are replaced rather
     * than duplicated. If nothing was loaded before, mUrl is null and loadUrl returns at once.
     */
    class LoadListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (!NetworkUtil.isConnected(mContext)) {
                ToastUtils.show(mContext, R.string.no_net_text);

            } else {
                loadUrl(mUrl);

            }
        }

    }
}
