package com.evrovan.commonlib.kits;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class StringUtil {

    /**
     * url的query参数, 不解码; 没有参数时返回空Map, 不返回null
     */
    public static HashMap<String, String> getURLRequestParams(String url) {
        HashMap<String, String> params = new HashMap<>();
        if (url == null || url.indexOf('?') < 0) {
            return params;
        }
        String query = url.substring(url.indexOf('?') + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                params.put(pair, "");
            } else {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    /**
     * url去掉query部分
     */
    public static String getUrlHost(String url) {
        int index = url.indexOf('?');
        return index < 0 ? url : url.substring(0, index);
    }

    /**
     * 把参数拼到url后面, 值不编码
     */
    public static String getUrlWithParam(String url, HashMap<String, String> params) {
        if (Empty.check(params)) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url).append(url.indexOf('?') < 0 ? '?' : '&');
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    public static boolean isUrlValid(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * 扩展名(不带点), 没有时返回""
     */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1);
    }

    /**
     * 毫秒时间 -> "yyyy-MM-dd HH:mm"
     */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /**
     * 毫秒时间 -> "yyyy-MM-dd"
     */
    public static String getDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /**
     * 去掉号码中的空格、横线和+86前缀, null时返回""
     */
    public static String formatPhoneNumber(String phone) {
        if (phone == null) {
            return "";
        }
        String number = phone.replaceAll("[\\s-]", "");
        return number.startsWith("+86") ? number.substring(3) : number;
    }

    /**
     * 昵称: 2到12个汉字、字母、数字或下划线
     */
    public static boolean checkNickNameAvailable(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5A-Za-z0-9_]{2,12}");
    }
}
