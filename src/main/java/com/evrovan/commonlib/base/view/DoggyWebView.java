/*
 * A WebView from the imported SDK that lays a 4-pixel horizontal ProgressBar across its top,
 * drives that bar from page-load progress and reports scroll changes. init adds the bar, installs
 * CustomWebChromeClient and CustomWebClient, adds a fixed token to the user agent, and turns on
 * DOM storage and JavaScript. The chrome client reaches the bar through the public progressbar
 * field, so it works only when attached to a DoggyWebView. The web client sends every link through
 * openLink, which either loads it in the view or hands it to another activity.
 */
package com.evrovan.commonlib.base.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class DoggyWebView extends WebView {

    public interface WebViewScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    private static final String SOGOU_NOVEL_USER_AGENT = "SogouNovel Android Vversioncode";

    private Context mContext ;

    /**
     * Set after the scroll listener has run, so inside onScroll it still holds the previous
     * offset.
     */
    public int posY ;
    public ProgressBar progressbar ;
    private WebViewScrollListener scrollListener ;

    public DoggyWebView(Context context) {
        this(context, null);
    }

    public DoggyWebView(Context context, AttributeSet attributeSet){
        this(context, attributeSet, 0);
    }

    public DoggyWebView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        mContext = context;
        init();
    }


    private void init(){
        progressbar = new ProgressBar(mContext, null,
                android.R.attr.progressBarStyleHorizontal);
        // Full width, 4 pixels tall, placed at x 0 and y 0, so the bar sits over the top edge of
        // the page.
        progressbar.
                setLayoutParams(new AbsoluteLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, 4, 0, 0));
        addView(progressbar);

        // These setters go straight to super. Because the overridden setters only forward, a later
        // call to either of them replaces these clients, and the progress bar and link routing
        // then stop.
        setCustomWebChromeClient(new CustomWebChromeClient());
        setCustomWebViewClient(new CustomWebClient());

        WebSettings settings = getSettings();
        // The default agent string is kept, and the token is added after a space.
        settings.setUserAgentString(settings.getUserAgentString() + " " + SOGOU_NOVEL_USER_AGENT);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null){
            scrollListener.onScroll(l, t, oldl, oldt);
        }
        posY = t;
    }

    @Override
    public void setWebViewClient(WebViewClient webViewClient) {
        super.setWebViewClient(webViewClient);
    }

    public void setCustomWebViewClient(CustomWebClient customWebViewClient){
        super.setWebViewClient(customWebViewClient);
    }

    @Override
    public void setWebChromeClient(WebChromeClient webChromeClient) {
        super.setWebChromeClient(webChromeClient);
    }

    public void setCustomWebChromeClient(CustomWebChromeClient customWebChromeClient){
        super.setWebChromeClient(customWebChromeClient);
    }

    /**
     * Loads a link to the shown page's own site in the view. A page of another site would get the
     * view's script bridge, so that link is handed to the browser instead.
     */
    public static void openLink(WebView view, String url) {
        // Only the hosts are compared. A link to host a from a page on host a loads here, and a
        // link to host b becomes an ACTION_VIEW intent. TextUtils.equals also counts two null
        // hosts as equal.
        if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(view.getUrl()).getHost())) {
            view.loadUrl(url);
        } else {
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                // If no activity handles the intent, the link is dropped after the stack trace is
                // printed.
                e.printStackTrace();
            }
        }
    }

    public static class CustomWebChromeClient extends WebChromeClient{

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // The cast throws if this client is set on any other WebView.
            final DoggyWebView doggyWebView = (DoggyWebView) view;
            final ProgressBar progressBar = doggyWebView.progressbar;
            if (newProgress == 100) {
                progressBar.setProgress(100);
                // The Handler is bound to the calling thread's looper, so the bar is hidden on
                // that thread 300 ms after it is drawn full.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                }, 300);
            } else {
                //重新加载时恢复进度条的可见性
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

    }

    public static class CustomWebClient extends WebViewClient{

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean ret ;
            if (view != null) {
                // A link to the page's own site loads inside this same view, and returning true
                // tells the WebView the load was handled here.
                ret = true;
                openLink(view, url);
            } else {
                // Reached only for a null view, where the SDK's default decides.
                ret = super.shouldOverrideUrlLoading(view, url);
            }
            return ret;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * Holds one listener, so each call replaces the previous one, and null stops the callbacks.
     */
    public void setScrollListener(WebViewScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
