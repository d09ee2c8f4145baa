/*
 * Base payment method. init stores the web view, result URLs, pingback URL and source. The order,
 * result and close hooks do nothing until a subclass overrides them.
 */
package com.evrovan.reader.pay.mode;

import android.content.Intent;

import com.evrovan.reader.pay.ui.PayWebView;

/**
 * 支付基类，统一规范每种支付模式应该具备的方法
 */
public class PayMethod {

    protected String successUrl;
    protected String failUrl;
    protected PayWebView payWebView;
    protected String from;
    protected String pingbackUrl;

    /**
     * Private, so subclasses read and set it only through getOrderId and setOrderId.
     */
    private String orderId;

    public PayMethod() {
    }

    public boolean init(PayWebView webview, String succUrl, String failUrl, String pingbackUrl, String from) {
        this.successUrl = succUrl;
        this.failUrl = failUrl;
        this.payWebView = webview;
        this.from = from;
        this.pingbackUrl = pingbackUrl;
        // The base init cannot fail and always reports true.
        return true;
    }

    public void createOrder(String price, String url) {
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void onPayResult(int requesCode, int resultCode, Intent intent) {

    }

    public void close() {

    }

}
