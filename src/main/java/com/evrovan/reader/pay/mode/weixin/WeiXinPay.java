/*
 * Runs a WeChat recharge. init binds the WeChat SDK and checks that the WeChat app is installed.
 * createOrder turns the yuan amount into fen, asks the server for a signed order and hands the
 * decoded order to WeChat through the api field. When a result comes back in an Intent,
 * onPayResult reads its code, and onNotify reports it to the pingback URL and moves the web view
 * to the success or fail page. init must run before createOrder, since the api handle and the web
 * view set there are used by the later callbacks.
 */
package com.evrovan.reader.pay.mode.weixin;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.evrovan.commonlib.kits.PackageUtil;
import com.evrovan.commonlib.kits.ToastUtils;
import com.evrovan.commonlib.logger.Logger;
import com.evrovan.commonlib.net.ApiSubscriber;
import com.evrovan.commonlib.net.NetError;
import com.evrovan.reader.pay.PayManager;
import com.evrovan.reader.pay.R;
import com.evrovan.reader.pay.mode.PayMethod;
import com.evrovan.reader.pay.net.API;
import com.evrovan.reader.pay.net.PayMsgResult;
import com.evrovan.reader.pay.ui.PayWebView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class WeiXinPay extends PayMethod {

    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Keeps the amount exactly as createOrder received it, in whole yuan, before it is turned into
     * fen.
     */
    private String value;
    /**
     * WeChat SDK handle built in init; the order callback sends the payment request through it, so
     * it is null until init has run.
     */
    private IWXAPI api;

    @Override
    public boolean init(PayWebView payWebView, String successUrl, String failUrl, String pingbackUrl, String from) {
        super.init(payWebView, successUrl, failUrl, pingbackUrl, from);

        // The SDK object is created and registered before the install check, so it is set even
        // when init returns false.
        api = WXAPIFactory.createWXAPI(payWebView.getContext().getApplicationContext(), WECHAT_APP_ID);
        api.registerApp(WECHAT_APP_ID);
        // Returns false after a toast when no package named com.tencent.mm is present, so the
        // caller can skip WeChat.
        if (!PackageUtil.isPackageExist("com.tencent.mm", payWebView.getContext().getApplicationContext())) {
            ToastUtils.show(payWebView.getContext(), R.string.uninstall_wx_notice);
            return false;
        }
        return true;
    }

    @Override
    public void createOrder(String amount, String msg) {
        value = amount;
        // amount must be a plain integer string, or Integer.valueOf throws before any request is
        // made. Example: "50" becomes 50 * 100 = 5000 fen, sent as "5000".
        int yuan = Integer.valueOf(amount);//充值多少元:
        amount = String.valueOf(yuan * 100);//充值多少分，rmb单位是分

        // msg is used as the full request URL, so an empty or null msg sends nothing and the user
        // gets no feedback.
        if (!TextUtils.isEmpty(msg)) {
            API.getService()
                    .createWeiXinPayOrder(msg, amount)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<PayMsgResult>() {
                                   @Override
                                   protected void onFail(NetError error) {
                                       ToastUtils.show(payWebView.getContext(), error.getMessage());
                                       Logger.e(error.getMessage());
                                   }

                                   @Override
                                   public void onSuccess(PayMsgResult payMsgResult) {
                                       // Only status 0 goes on; any other status is dropped
                                       // without a message.
                                       if (payMsgResult.getStatus() == 0) {
                                           String orderInfo = null;
                                           try {
                                               // data is Base64 text whose UTF-8 bytes form a JSON
                                               // object; its "result" member is itself a JSON
                                               // string holding the WeChat order fields.
                                               orderInfo = new String(Base64.decode(payMsgResult.getData(), Base64.NO_WRAP), "utf-8");
                                               JSONObject orderInfoJsonObject = new JSONObject(orderInfo);
                                               // The order id is stored before the inner JSON is
                                               // parsed, so a later parse failure still leaves it
                                               // set for the pingback.
                                               setOrderId(payMsgResult.getOrderid());
                                               orderInfo = orderInfoJsonObject.optString("result");
                                               PayReq req = new PayReq();
                                               JSONObject jsonObject = new JSONObject(orderInfo);
                                               req.appId =  WECHAT_APP_ID;
                                               req.partnerId = jsonObject.optString("partnerId");
                                               req.prepayId = jsonObject.optString("prepayId");
                                               req.nonceStr = jsonObject.optString("nonceStr");
                                               req.timeStamp = jsonObject.optString("timeStamp");
                                               req.packageValue = jsonObject.optString("packageValue");
                                               req.sign = jsonObject.optString("sign");
                                               req.extData			= "app data"; // optional
                                               api.sendReq(req);
                                           }catch (Exception e){
                                               e.printStackTrace();
                                           }
                                       }
                                   }
                               }
                    );
        }
    }

    /**
     * Reports the result code for the current order and user to the pingback URL given to init.
     * Both outcomes are ignored, and there is no switch to the main thread because nothing here
     * touches the UI.
     */
    private void pingback(int resultCode) {

        API.getService()
                .pingbackWeiXinOrder(pingbackUrl, getOrderId(), PayManager.getInstance().getUserId(), String.valueOf(resultCode))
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

    /**
     * Always pings back first, then: 0 loads the success page and returns; -2 only shows a toast
     * and leaves the page as it is; -4 shows a toast and loads the fail page; any other code shows
     * a failure toast.
     */
    public void onNotify(final int resultCode) {

        pingback(resultCode);
        switch (resultCode) {
            case 0:// 支付成功
                payWebView.loadFinishPage(successUrl, getOrderId());
                return;
            case -2://取消支付
                ToastUtils.show(payWebView.getContext(), R.string.recharge_canceled);
                break;
            case -4://拒绝支付
                ToastUtils.show(payWebView.getContext(), R.string.pemission_error);
                payWebView.loadFinishPage(failUrl, getOrderId());
                break;
            default:
                ToastUtils.show(payWebView.getContext(), R.string.pay_failed);
        }

    }

    @Override
    public void onPayResult(final int requestCode, final int resultCode, final Intent data) {
        super.onPayResult(requestCode, resultCode, data);

        if (data != null) {

            // A missing extra defaults to -1, which falls to the default branch of onNotify and
            // shows the failure toast. A null Intent skips both the pingback and any message.
            int callbackType = data.getIntExtra("resultCode", -1);

            onNotify(callbackType);
        }
    }
}
