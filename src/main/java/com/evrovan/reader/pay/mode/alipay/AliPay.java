/*
 * Runs an Alipay payment. createOrder asks the server for an order, the Alipay SDK collects the
 * payment on a background thread, and aliPayNotify loads the success or fail page and reports
 * through pingback. Network callbacks and web view work run on the main thread. The raw SDK result
 * is kept in ret, which is shared between those threads and the later pingback.
 */
package com.evrovan.reader.pay.mode.alipay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.evrovan.commonlib.logger.Logger;
import com.evrovan.commonlib.net.ApiSubscriber;
import com.evrovan.commonlib.net.NetError;
import com.evrovan.commonlib.threadpool.ExecutorSupplier;
import com.evrovan.reader.pay.PayManager;
import com.evrovan.reader.pay.mode.PayMethod;
import com.evrovan.reader.pay.net.API;
import com.evrovan.reader.pay.net.PayMsgResult;
import com.evrovan.reader.pay.ui.PayWebView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 支付宝支付流程
 */
public class AliPay extends PayMethod {

    /**
     * Raw result from PayTask.pay; it is written on the background thread and read later when
     * pingback encodes it.
     */
    private String ret;

    @Override
    public boolean init(PayWebView webview, String succUrl, String failUrl, String pingbackUrl, String from) {
        super.init(webview, succUrl, failUrl, pingbackUrl, from);
        return true;
    }

    @Override
    public void createOrder(String price, String url) {
        // Without a URL, no order is requested and no page is loaded.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // price must be a whole-number string and is sent multiplied by 100, so "6" becomes "600".
        // A value like "6.5" throws NumberFormatException to the caller.
        int countint = Integer.valueOf(price);
        String totalFeeStr = String.valueOf(countint * 100);
        // The request runs on the IO scheduler, and its callbacks run on the main thread, where
        // the web view can be touched.
        API.getService()
                .createAliPayOrder(url, totalFeeStr, PayManager.getInstance().getUserId(), PayManager.getInstance().getEid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<PayMsgResult>() {

                    @Override
                    protected void onFail(NetError error) {
                        Logger.e(error.getMessage());
                        // The order id is set only after a successful order, so this passes
                        // whatever id is already stored, possibly null.
                        payWebView.loadFinishPage(failUrl, getOrderId());
                    }

                    @Override
                    protected void onSuccess(final PayMsgResult order) {
                        // PayTask.pay blocks until the payment flow finishes, so it runs on a
                        // background executor instead of the main thread.
                        ExecutorSupplier.getInstance().forBackgroundTasks().submit(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The server's order data is Base64 text; its decoded UTF-8
                                    // bytes are the order string passed to the SDK.
                                    String orderInfo = new String(Base64.decode(order.getData(), Base64.NO_WRAP), "utf-8");
                                    // The web view must be hosted in an Activity. Otherwise the
                                    // cast fails, the exception is caught below, and the fail
                                    // page is loaded.
                                    PayTask alipay = new PayTask((Activity) payWebView.getContext());
                                    ret = alipay.pay(orderInfo, true);
                                    ExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            setOrderId(order.getOrderid());
                                            aliPayNotify(ret, order.getOrderid());
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Any failure while decoding or paying ends on the fail page,
                                    // again loaded from the main thread.
                                    ExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            payWebView.loadFinishPage(failUrl, getOrderId());
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 处理支付宝结果
     */
    public void aliPayNotify(String result, String orderId) {
        // parseResult reads the result from this static field, so this assignment must come first.
        AliPaySDK.sResult = result;
        String parseChargeid = AliPaySDK.parseResult();
        // An empty or "null" status loads the fail page and skips the pingback.
        if (TextUtils.isEmpty(parseChargeid) || "null".equals(parseChargeid)) {
            payWebView.loadFinishPage(failUrl, getOrderId());
        } else {
            int code = Integer.parseInt(parseChargeid);
            switch (code) {
                // 9000 loads the success page. 6001 only shows its message and leaves the page
                // unchanged. Any other code loads the fail page and shows the message from
                // AliPaySDK.sError. Every numeric code then reaches pingback.
                case 9000:
                    payWebView.loadFinishPage(successUrl, getOrderId());
                    break;
                case 6001:
                    Toast.makeText(payWebView.getContext(), AliPaySDK.sError.get(code), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    payWebView.loadFinishPage(failUrl, getOrderId());
                    Toast.makeText(payWebView.getContext(), AliPaySDK.sError.get(code), Toast.LENGTH_SHORT).show();
                    break;
            }
            pingback(code);
        }
    }

    public void pingback(int code) {
        // ret stays null when no SDK result was stored. Otherwise the raw result is Base64-encoded
        // as UTF-8 and then URL-encoded, so "a" becomes "YQ%3D%3D".
        String ret = null;
        if (!TextUtils.isEmpty(this.ret)) {
            try {
                ret = URLEncoder.encode(new String(Base64.encode(this.ret.getBytes("utf-8"), Base64.NO_WRAP), "utf-8"), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // A fire-and-forget report on the IO scheduler. Both callbacks are empty, so its outcome
        // changes nothing in the app.
        API.getService()
                .pingbackAliPayOrder(pingbackUrl, getOrderId(), PayManager.getInstance().getUserId(), ret)
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<PayMsgResult>() {
                    @Override
                    public void onSuccess(PayMsgResult payMsgResult) {

                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }
}
