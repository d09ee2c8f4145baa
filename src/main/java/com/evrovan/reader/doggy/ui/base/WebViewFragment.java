/*
 * A fragment that shows a web page inside a pull-to-refresh layout, under a title bar that can be
 * hidden. newInstance stores the URL and two display flags in the arguments; initData reads them
 * back, and initView then sets up refresh and page handling and loads the URL. loadUrl may be
 * called at any time: before the view exists it only records the URL, and initView loads it later.
 * A pull-down reloads the page, and the refresh indicator ends when the page finishes loading.
 */
package com.evrovan.reader.doggy.ui.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.evrovan.commonlib.base.BaseFragment;
import com.evrovan.commonlib.base.view.DoggyWebView;
import com.evrovan.commonlib.base.view.TitleBar;
import com.evrovan.commonlib.kits.Empty;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ui.base.widget.WebViewLayout;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebViewFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{

    @BindView(R.id.fragment_topBar)
    protected TitleBar mTitleBar;
    @BindView(R.id.fragment_webview)
    WebViewLayout mWebViewLayout;
    @BindView(R.id.refresh_webview)
    BGARefreshLayout mRefreshLayout;

    private String mUrl;
    private boolean shouldHideTitleBar = false;
    private boolean isPullDownRefreshEnable = true;

    public static WebViewFragment newInstance(String url){
        // This default shows the title bar and turns pull-down refresh off.
        return newInstance(url,false,false);
    }

    public static WebViewFragment newInstance(String url,boolean hideTitleBar,boolean pullDownRefreshEnable){
        WebViewFragment webViewFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        bundle.putBoolean("hideTitleBar",hideTitleBar);
        bundle.putBoolean("pullDownRefreshEnable", pullDownRefreshEnable);
        webViewFragment.setArguments(bundle);
        // The fragment is not added yet, so this call only records mUrl, and the page loads later
        // in initView.
        webViewFragment.loadUrl(url);
        return webViewFragment;
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void initData() {
        if(!Empty.check(getArguments())){
            shouldHideTitleBar = getArguments().getBoolean("hideTitleBar");
            isPullDownRefreshEnable = getArguments().getBoolean("pullDownRefreshEnable");
            // A URL set through loadUrl before the view was built takes priority over the one in
            // the arguments.
            if(TextUtils.isEmpty(mUrl)){
                mUrl = getArguments().getString("url");
            }
        }
    }

    @Override
    protected void initView() {
        initRefreshLayout();
        initWebView();
        loadUrl(mUrl);

        if(shouldHideTitleBar){
            mTitleBar.setVisibility(View.GONE);
        }
    }

    public void loadUrl(String url){
        if(!TextUtils.isEmpty(url)){
            mUrl = url;
            // The page loads now only when the fragment is added and the layout passes
            // Empty.check; otherwise initView loads the stored mUrl. A null or empty URL is
            // ignored and leaves mUrl unchanged.
            if(isAdded() && !Empty.check(mWebViewLayout)){
                mWebViewLayout.loadUrl(url);
            }
        }
    }

    private void initRefreshLayout(){
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setPullDownRefreshEnable(isPullDownRefreshEnable);
        // The refresh header has a transparent background, its pull distance is scaled by 1.5 and
        // its spring distance by 0.1.
        SogouRefreshHolder sogouRefreshHolder = new SogouRefreshHolder(mRefreshLayout.getContext(), false);
        sogouRefreshHolder.setRefreshViewBackgroundDrawableRes(R.drawable.transparent_pic);
        sogouRefreshHolder.setPullDistanceScale(1.5f);
        sogouRefreshHolder.setSpringDistanceScale(0.1f);
        mRefreshLayout.setRefreshViewHolder(sogouRefreshHolder);
    }

    private void initWebView(){
        mWebViewLayout.getWebView().setWebViewClient(new WebViewClient(){

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // After each page finishes, this calls a JavaScript function on the page's window
                // object with the offsetHeight of the element whose id is img_height, and then
                // ends any refresh in progress.
                webView.loadUrl("javascript:window.sogoureader.getHeight(document.getElementById('img_height').offsetHeight);");
                if(mRefreshLayout != null){
                    mRefreshLayout.endRefreshing();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // When a web view is present, each link goes to DoggyWebView.openLink and true is
                // returned, so the web view does not load the URL itself.
                boolean webViewHandled = true;
                if (webView != null) {
                    DoggyWebView.openLink(webView, url);
                } else {
                    webViewHandled = super.shouldOverrideUrlLoading(webView, url);
                }
                return webViewHandled;
            }
        });

    }

    /**
     * Reload restarts the current page, and the refresh indicator stays until onPageFinished calls
     * endRefreshing.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // 一般在主线程做耗时操作要开子线程。这里加载网页，直接不开了
        mWebViewLayout.reload();
    }

    /**
     * Returning false declines load-more, so only pull-down refresh is in use.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }
}
