/*
 * Hosts a payment web page with JavaScript enabled and a script bridge, and drives a native
 * payment flow chosen by type. Page start, page finish and load errors go to an optional
 * PageListener, link navigation is handed to DoggyWebView.openLink, and pages with SSL errors are
 * not loaded. pay must run before checkPayResult or close, because both call into the PayMethod
 * that pay creates. loadFinishPage shows the result page with the order id appended.
 */
package com.evrovan.reader.pay.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.evrovan.commonlib.base.view.DoggyWebView;
import com.evrovan.commonlib.kits.Empty;
import com.evrovan.reader.pay.PayManager;
import com.evrovan.reader.pay.mode.PayFactory;
import com.evrovan.reader.pay.mode.PayMethod;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PayWebView extends WebView {
    private PageListener mPageListener;
    private PayMethod payMethod;
    private PayWebViewJSFunction mPayWebViewJSFunction;

    public PayWebView(Context context) {
        super(context);
        init(context);
    }

    public PayWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        getSettings().setJavaScriptEnabled(true);

        // Casts the context to Activity, so this view must be created with an Activity context;
        // the bridge object is then exposed to page scripts under the given name.
        mPayWebViewJSFunction = new PayWebViewJSFunction((Activity) context, this);
        addJavascriptInterface(mPayWebViewJSFunction, "sogoureader");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(com.tencent.smtt.sdk.WebView webView, int errorCode, String description, String failingUrl) {
                if (mPageListener != null) {
                    // A load error reaches listeners as onPageFinished with a null url, not as a
                    // separate error callback.
                    mPageListener.onPageFinished(null);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                // Each link the page navigates to is opened through DoggyWebView.openLink, and
                // returning true stops this view from loading it itself.
                DoggyWebView.openLink(view, url);
                return true;
            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
                super.onPageFinished(view, url);
                // Only when a popup height listener is set is the page's script asked to report
                // the height of the popup-bottom element through the bridge.
                if (mPayWebViewJSFunction.getPopupHeightListener() != null) {
                    view.loadUrl("javascript:window.sogoureader.getHeight($('.popup-bottom').height())");
                }
                if (mPageListener != null) {
                    mPageListener.onPageFinished(url);
                }
            }

            @Override
            public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mPageListener != null) {
                    mPageListener.onPageStarted(url);
                }
            }

            @Override
            public void onReceivedSslError(com.tencent.smtt.sdk.WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling stops the load of any page with a certificate error.
                sslErrorHandler.cancel();
            }
        });

    }

    public void pay(String type, String rmb, String succ, String fail, String createWeiXinOrderUrl, String pingbckUrl, String from) {
        // The method object is kept in payMethod for the later result and close calls, and the
        // order is created only if init returns true.
        payMethod = PayFactory.getPayMethod(type);
        if (payMethod.init(this, succ, fail, pingbckUrl, from)) {
            payMethod.createOrder(rmb, createWeiXinOrderUrl);
        }
    }

    public void loadFinishPage(String url, String orderId) {
        // A null or empty order id is sent as an empty value.
        if(Empty.check(orderId)){
            orderId = "";
        }
        url = PayManager.getInstance().wrapParamsUrl(url);
        try {
            // Appends with & if the url already has a query and with ? otherwise; e.g. done?x=1
            // with order id A+1 becomes done?x=1&orderId=A%2B1.
            url = url + (url.contains("?") ? "&" : "?") + "orderId=" + URLEncoder.encode(orderId, "utf-8");
            loadUrl(url);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void checkPayResult(int requestCode, int resultCode, Intent data) {
        // Passes the activity result on to the payment method that pay created.
        payMethod.onPayResult(requestCode, resultCode, data);
    }

    public void close() {
        payMethod.close();
    }

    public void setPageListener(PageListener pageListener) {
        this.mPageListener = pageListener;
    }

    public void setUpdatePopupHeightListener(PayWebViewJSFunction.UpdatePopupHeightListener listener) {
        mPayWebViewJSFunction.setPopupHeightListener(listener);
    }

    public interface PageListener {
        void onPageStarted(String url);
        void onPageFinished(String url);
    }
}
