/*
 * Turns JSON commands sent from a payment web page into native actions for the Activity hosting
 * that page. The page calls todetail, which moves to the UI thread and passes the string to onJS.
 * onJS parses it and tries each handler in a fixed order, stopping at the first handler whose key
 * is present. The handlers can start an Alipay or WeChat payment through the host's PayListener,
 * show a toast, finish the page, send purchase or preload results as local broadcasts, post
 * feedback to a server, or route to another screen. getHeight forwards a page height to the
 * listener set through setPopupHeightListener.
 */
package com.evrovan.reader.pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.commonlib.kits.Empty;
import com.evrovan.commonlib.kits.ToastUtils;
import com.evrovan.commonlib.logger.Logger;
import com.evrovan.commonlib.webview.BaseWebViewJavaScriptFunction;
import com.evrovan.reader.pay.net.API;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PayWebViewJSFunction extends BaseWebViewJavaScriptFunction {

    /**
     * Receives the heights reported by getHeight. It stays null until setPopupHeightListener is
     * called, and until then height reports are dropped.
     */
    private UpdatePopupHeightListener mPopupHeightListener;

    public PayWebViewJSFunction(Activity act, WebView webView) {
        super(act, webView);
    }

    public void setPopupHeightListener(UpdatePopupHeightListener listener) {
        mPopupHeightListener = listener;
    }

    public UpdatePopupHeightListener getPopupHeightListener() {
        return mPopupHeightListener;
    }


    /**
     * Called from page JavaScript. It forwards the height unchanged and does nothing when no
     * listener is set.
     */
    @JavascriptInterface
    public void getHeight(int h) {
        if (null != mPopupHeightListener) {
            mPopupHeightListener.updatePopupHeight(h);
        }
    }

    public interface UpdatePopupHeightListener {
        void updatePopupHeight(int height);
    }

    /**
     * The host Activity must implement this interface: showAlipay and showWeixinpay cast the held
     * activity to PayListener and call doPay on it.
     */
    public interface PayListener {
        void doPay(String payType, String rmb, String succ, String fail, String createWeiXinOrderUrl, String pingbackUrl, String from);
        void getMobile();
    }

    /**
     * Calls the base implementation first. The command is then parsed on the UI thread, because
     * the handlers show toasts, load URLs and finish the Activity.
     */
    @Override
    @JavascriptInterface
    public void todetail(int stat, final String s) {
        super.todetail(stat, s);
        final Activity activity = mActivity.get();
        // Nothing runs when the string is empty or the held activity reference returns nothing.
        if (Empty.check(s) || Empty.check(activity)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onJS(s);
            }
        });
    }

    /**
     * A string that fails to parse has its stack trace printed, leaves json null, and the method
     * returns without acting.
     */
    public void onJS(String s) {

        JSONObject json = null;
        try {
            json = new JSONObject(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Empty.check(json)) {
            return;
        }
        // The || chain short-circuits, so only the first matching handler runs. For example,
        // {"alipay":{...},"activity":{...}} starts a payment and never navigates. Every handler
        // except closeActivity matches only when its key holds a JSON object, because
        // optJSONObject returns null for any other value. So {"rechargeSucc":true} matches
        // nothing, while {"closeActivity":1} closes the page.
        boolean handled = showAlipay(json) || showWeixinpay(json) || closeActivity(json) || preload(json) ||
                rechargeSucc(json) || buySucc(json) || buyFromPreload(json) || feedback(json) || startActivity(json);
    }

    /**
     * Routes to the ARouter path in activity.name and passes the entries of activity.info as
     * string extras. It claims the command whenever the "activity" object exists, even when the
     * name is empty and nothing happens.
     */
    private boolean startActivity(JSONObject json) {
        JSONObject object = json.optJSONObject("activity");
        if (null != object) {
            String activityPath = object.optString("name");
            JSONObject extra = object.optJSONObject("info");
            HashMap<String, String> params = null;
            if (!Empty.check(extra)) {
                params = new HashMap<>();
                Iterator<String> keys = extra.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Every value is turned into a string, so 3 becomes "3" and a JSON null
                    // becomes "null".
                    params.put(key, "" + extra.opt(key));
                }
            }
            // The host Activity is finished only after a navigation is attempted, so an empty path
            // leaves the page open.
            if (!Empty.check(activityPath)) {
                if (Empty.check(params)) {
                    ARouter.getInstance().build(activityPath).navigation();
                } else {
                    Postcard builder = ARouter.getInstance().build(activityPath);
                    Set<String> keys = params.keySet();
                    for (String key: keys) {
                        Logger.e(key + ":" + params.get(key));
                        builder.withString(key, params.get(key));
                    }
                    builder.navigation();
                }

                Activity activity = mActivity.get();
                if (null != activity) {
                    activity.finish();
                }

            }
            return true;
        }
        return false;
    }

    /**
     * Reports the feedback text and numeric type to the server. The request runs on the io
     * scheduler and its result is handled on the main thread. On success the user is thanked and
     * the page closes. On failure an apology toast is shown and the page stays open.
     */
    private boolean feedback(JSONObject json) {
        JSONObject object = json.optJSONObject("feedback");
        if (null != object) {
            String text = object.optString("text");
            String mobile = object.optString("mobile");
            // optInt yields 0 when "type" is missing or not numeric.
            final int type = object.optInt("type");
            final Activity activity = mActivity.get();
            if (null != activity) {
                String url = "http://app.m.example/app/dofeed_app_novel.jsp";
                API.getService().reportRecharge(url, text, type)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(responseBody -> {
                            ToastUtils.show(activity, "感谢您的提交");
                            activity.finish();
                        }, throwable -> {
                    ToastUtils.show(activity, "抱歉提交失败");
                });
            }
            return true;
        }
        return false;
    }

    /**
     * Only shows a success toast. The page is not closed.
     */
    private boolean rechargeSucc(JSONObject json) {
        JSONObject object = json.optJSONObject("rechargeSucc");
        if (null != object) {
            final Activity activity = mActivity.get();
            if (null != activity) {
                ToastUtils.show(activity, "充值成功");
            }
            return true;
        }
        return false;
    }

    /**
     * Reloads the host with the given URL, but only when the host is a BuyActivity. For any other
     * host the command is still claimed and nothing happens.
     */
    private boolean buyFromPreload(JSONObject json) {
        JSONObject object = json.optJSONObject("buyFromPreload");
        if (null != object) {
            String url = object.optString("url");
            Activity activity = mActivity.get();
            if (null != activity && activity instanceof BuyActivity) {
                (((BuyActivity) activity)).loadUrl(url);
            }
            return true;
        }
        return false;
    }

    /**
     * Sends the purchase result as a local broadcast to in-process receivers, then finishes the
     * page.
     */
    private boolean buySucc(JSONObject json) {
        JSONObject object = json.optJSONObject("buySucc");
        if (null != object) {
            final Activity activity = mActivity.get();
            if (null != activity) {
                // Each numeric field falls back to -1 when missing or not numeric, so receivers
                // can tell an absent value from a real 0. The string fields fall back to "".
                int cost = object.optInt("cost", -1);
                int costGl = object.optInt("costGl", -1);
                int costVoucher = object.optInt("costVoucher", -1);
                int yue = object.optInt("yue", -1);
                int yueGl = object.optInt("yueGl", -1);
                int amount = object.optInt("amount", -1);
                String lastBuyCkey = object.optString("lastBuyCkey");
                String decryptKey = object.optString("decryptKey");
                String toast = object.optString("toast");

                int lastBuyIndex = object.optInt("lastBuyIndex", -1);

                Intent intent = new Intent();
                // The "from" extra is added only when the host is a BuyActivity.
                if (activity instanceof BuyActivity) {
                    intent.putExtra("from", (((BuyActivity) activity)).getFrom());
                }
                intent.setAction("com.evrovan.reader.doggy.ACTION_BUY_SUCCESS");
                intent.putExtra("cost", cost);
                intent.putExtra("costGl", costGl);
                intent.putExtra("costVoucher", costVoucher);
                intent.putExtra("yue", yue);
                intent.putExtra("yueGl", yueGl);
                intent.putExtra("amount", amount);
                intent.putExtra("lastBuyCkey", lastBuyCkey);
                intent.putExtra("decryptKey", decryptKey);
                intent.putExtra("toast", toast);
                intent.putExtra("lastBuyIndex", lastBuyIndex);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                activity.finish();
            }
            return true;
        }
        return false;
    }

    /**
     * Sends the chapter key and amount as a local preload broadcast, then finishes the page. This
     * is the same pattern as buySucc.
     */
    private boolean preload(JSONObject json) {
        JSONObject object = json.optJSONObject("preload");
        if (null != object) {
            String chapterId = object.optString("ckey");
            // There is no explicit default here, so a missing amount is sent as 0.
            int amount = object.optInt("amount");
            Activity activity = mActivity.get();
            if (null != activity) {
                Intent intent = new Intent();
                if (activity instanceof BuyActivity) {
                    intent.putExtra("from", (((BuyActivity) activity)).getFrom());
                }
                intent.setAction("com.evrovan.reader.doggy.ACTION_BOOK_PRELOAD");
                intent.putExtra("chapterId", chapterId);
                intent.putExtra("amount", amount);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                activity.finish();
            }
            return true;
        }
        return false;
    }

    /**
     * Checks only that the key is present, so the value can be of any type, including null.
     */
    private boolean closeActivity(JSONObject json) {
        if (json.has("closeActivity")) {
            Activity activity = mActivity.get();
            if (null != activity) {
                activity.finish();
            }
            return true;
        }
        return false;
    }

    /**
     * Passes the page's Alipay order details to the host's doPay, tagged with payType
     * "isFromalipay". "createOrder" fills the order-URL parameter.
     */
    private boolean showAlipay(JSONObject json) {
        JSONObject alipayObject = json.optJSONObject("alipay");
        if (alipayObject != null) {
            String url = alipayObject.optString("url");
            String rmb = alipayObject.optString("rmb");
            String succ = alipayObject.optString("succ");
            String fail = alipayObject.optString("fail");
            String createOrder = alipayObject.optString("createOrder");
            String pingbackUrl = alipayObject.optString("pingback");
            String from = alipayObject.optString("from");

            ((PayListener) mActivity.get()).doPay("isFromalipay", rmb, succ, fail, createOrder, pingbackUrl, from);
            return true;
        }
        return false;
    }

    /**
     * Works like showAlipay but with payType "isFromWeixinPay". The success URL here is read from
     * the "finish" key, not "succ".
     */
    private boolean showWeixinpay(JSONObject json) {
        JSONObject weixinObject = json.optJSONObject("weixin");
        if (weixinObject != null) {
            String rmb = weixinObject.optString("rmb");
            String succ = weixinObject.optString("finish");
            String fail = weixinObject.optString("fail");
            String createWeiXinOrderUrl = weixinObject.optString("createOrder");
            String from = weixinObject.optString("from");
            String pingbackUrl = weixinObject.optString("pingback");

            ((PayListener) mActivity.get()).doPay("isFromWeixinPay", rmb, succ, fail, createWeiXinOrderUrl, pingbackUrl, from);
            return true;
        }
        return false;
    }

}
