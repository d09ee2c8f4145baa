/*
 * Holds one process-wide map of common payment parameters, set through init. It reads ids from
 * that map and merges it into URLs, and the singleton is created lazily with double-checked
 * locking.
 */
package com.evrovan.reader.pay;

import android.app.Application;

import com.evrovan.commonlib.kits.Empty;
import com.evrovan.commonlib.kits.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 配置支付相关的参数，集中管理和支付中相关的参数
 */
public class PayManager {

    /**
     * volatile so that other threads see the fully built instance in the double-checked locking
     * below.
     */
    private static volatile PayManager sPayManager;

    /**
     * Null until init runs; the caller's map is stored by reference.
     */
    private Map<String, String> params;

    private PayManager() {
    }

    public static PayManager getInstance() {
        if (sPayManager == null) {
            synchronized (PayManager.class) {
                if (sPayManager == null) {
                    sPayManager = new PayManager();
                }
            }
        }
        return sPayManager;
    }

    /**
     * 初始化
     */
    public void init(Map<String, String> parms) {
        this.params = parms;
    }

    public Application getApplication() {
        return null;
    }

    /**
     * 把公共参数合并到url的参数中并重新拼接url
     */
    public String wrapParamsUrl(String oldurl) {
        StringBuilder sb = new StringBuilder();
        HashMap<String, String> urlParams = StringUtil.getURLRequestParams(oldurl);
        if (!Empty.check(params)) {
            // Common parameters overwrite any URL parameter that has the same key.
            urlParams.putAll(params);
        }
        String host = StringUtil.getUrlHost(oldurl);
        sb.append(host);
        // With no parameters the result is just the value from getUrlHost.
        if (urlParams.size() > 0) {
            sb.append("?");
            Set<Map.Entry<String, String>> entries = urlParams.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                String k = entry.getKey();
                String v = entry.getValue();
                // Keys and values are appended unencoded and in HashMap order, so h with a=1 and
                // b=2 can give h?a=1&b=2 or h?b=2&a=1.
                sb.append(k).append("=").append(v).append("&");
            }
            if (sb.toString().endsWith("&")) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        return sb.toString();
    }

    public String getEid() {
        // Returns an empty string before init or with an empty map, and null when the key is
        // absent.
        return Empty.check(params) ? "" : params.get("eid");
    }

    public String getUserId() {
        return Empty.check(params) ? "" : params.get("ppid");
    }

    public String getSgid() {
        return Empty.check(params) ? "" : params.get("sgid");
    }
}
