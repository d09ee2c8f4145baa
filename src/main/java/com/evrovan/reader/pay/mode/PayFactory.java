/*
 * Maps a recharge type key to a new payment method instance.
 */
package com.evrovan.reader.pay.mode;

import com.evrovan.reader.pay.Constants;
import com.evrovan.reader.pay.mode.alipay.AliPay;
import com.evrovan.reader.pay.mode.weixin.WeiXinPay;

/**
 * 创建不同的支付工厂
 */
public class PayFactory {

    /**
     * 根据type类型返回对应的支付类，默认返回微信支付 isFromWeixinPay = 微信 isFromalipay = 支付宝
     */
    public static PayMethod getPayMethod(String type) {
        PayMethod payMethod;
        // A null type throws NullPointerException in the String switch. Any other key without its
        // own case, including the HPay and Huawei keys, gets WeChat payment.
        switch (type) {
            case Constants.RECHARGE_FROM_WEIXINPAY:
                payMethod = new WeiXinPay();
                break;
            case Constants.RECHARGE_FROM_APIPAY:
                payMethod = new AliPay();
                break;
            default:
                payMethod = new WeiXinPay();
                break;
        }
        return payMethod;
    }
}
