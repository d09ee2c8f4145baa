/*
 * Shared payment constants: the app id, page size, URL parameter names and the type keys that
 * choose a payment method.
 */
package com.evrovan.reader.pay;

/**
 * 支付常量
 */
public class Constants {

    public static final String weixinAppId = "YOUR_WEIXIN_APP_ID";

    /**
     * 每页默认条数
     */
    public static final int PAGE_SIZE = 20;

    /**
     * 普通的url参数
     */
    public static final String PARAM_URL = "url";

    /**
     * 渠道参数
     */
    public static final String HPAY_CHANNEL = "channel";

    /**
     * These keys are the values PayFactory switches on; only the WeChat and Alipay keys have their
     * own case.
     */
    public static final String RECHARGE_FROM_WEIXINPAY = "isFromWeixinPay";

    public static final String RECHARGE_FROM_APIPAY = "isFromalipay";

    public static final String RECHARGE_FROM_HPAY = "isFromHPay";

    /**
     * 华为支付渠道
     */
    public static final String RECHARGE_FROM_HUAWEIPAY = "isFromHuaWeiPay";
}
