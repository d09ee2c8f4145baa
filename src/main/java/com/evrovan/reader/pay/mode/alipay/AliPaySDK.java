package com.evrovan.reader.pay.mode.alipay;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the result string that PayTask.pay returns, e.g.
 * "resultStatus={9000};memo={...};result={...}".
 */
public class AliPaySDK {

    /**
     * The last PayTask.pay result, set before parseResult is called.
     */
    public static String sResult;

    /**
     * Messages for the result statuses.
     */
    public static final Map<Integer, String> sError = new HashMap<>();

    static {
        sError.put(9000, "支付成功");
        sError.put(8000, "正在处理中");
        sError.put(4000, "订单支付失败");
        sError.put(6001, "已取消支付");
        sError.put(6002, "网络连接出错");
    }

    /**
     * Returns the status inside "resultStatus={...}", or null when sResult holds none.
     */
    public static String parseResult() {
        if (TextUtils.isEmpty(sResult)) {
            return null;
        }
        for (String part : sResult.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                return part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
        return null;
    }
}
