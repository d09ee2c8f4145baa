/*
 * Provides logging gated by debug mode, plus the aggregation that turns the private log file into
 * upload query parameters. getUrlParams decodes each "log" line and sorts its key into counts,
 * enums or uv entries by substrings of the key. It merges repeats with insertCount, insertEnum or
 * insertUvMap, then appends the common parameters from BQAnalysisConfig and a timestamp. urlEncode
 * produces percent-encoding with %20 for spaces.
 */
package com.evrovan.bqdatacollect;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * @discription 工具类
 */
public class BQUtils {
    public static void loge(String tag, String msg) {
        if (BQAnalysisConfig.isDebugMode())
            Log.e(tag, msg);
    }

    public static void logd(String tag, String msg) {
        if (BQAnalysisConfig.isDebugMode())
            Log.d(tag, msg);
    }

    /**
     * Returns true for an empty string, and any character that Character.isDigit accepts counts as
     * a digit.
     */
    public static boolean isNumeric(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isCountEvent(String event) {
        if (event.contains("js"))
            return true;
        return false;
    }

    public static boolean isEnumEvent(String event) {
        if (event.contains("mj"))
            return true;
        return false;
    }
    public static boolean isUvEvent(String event){
        if(event.contains("type"))
            return true;
        return false;
    }

    /**
     * Sums the values as ints, so both the stored and the new value must parse. Example: "3" then
     * "4" for the same key leaves "7".
     */
    public static Map<String, String> insertCount(Map<String, String> map, String key, String value) {
        if (!map.containsKey(key))
            map.put(key, value);
        else {
            int v1 = Integer.parseInt(map.get(key));
            int v2 = Integer.parseInt(value);
            map.put(key, (v1+v2)+"");
        }
        return map;
    }


    /**
     * 后面的值覆盖前面的
     */
    public static Map<String, String> insertEnum(Map<String, String> map, String key, String value) {
            map.put(key,value);
        return map;
    }

    /**
     * 已有值为active的记录时不再写入
     */
    public static  Map<String, String>  insertUvMap(Map<String, String> map,String key, String value) {
        // The check looks at values, not keys, so once any key holds "active" no further key is
        // added or updated. Example: {a=active} followed by (b, x) stays {a=active}.
        if(!map.containsValue("active"))
            map.put(key,value);
        return map;
    }

    public static String getUrlParams(Context context, String privateFileName, String url) {
        if (!BQIOUtil.checkPrivateExist(context, privateFileName)) {
            return "";
        }
        try {
            InputStream in = context.openFileInput(privateFileName);
            BufferedReader read = new BufferedReader(new InputStreamReader(in));
            String line = null;
            Map<String, String> countMap = new HashMap<>();  // 累加的数据放在这个map
            Map<String,String> enumMap = new HashMap<>();  //枚举类型的数据放在这个map
            Map<String,String> uvMap = new HashMap<>();   //uv类型的数据放在这个map
            try {
            while ((line = read.readLine()) != null) {
                line = BQIOUtil.decodeLog(line, "utf-8");
                // Only lines that start with "log" and have at least four ';' fields are used,
                // with field 1 as the key and field 2 as the value.
                if (line.startsWith("log")) {
                    String[] temp = line.split(";");
                    if (temp.length >= 4) {
                        String key, value;
                        key = temp[1];
                        value = temp[2];

                        // The order of checks decides overlaps: a key containing both "js" and
                        // "mj" is counted when its value is numeric and treated as an enum
                        // otherwise.
                        if(isCountEvent(key) && isNumeric(value)){
                            insertCount(countMap,key,value);
                        }else if(isEnumEvent(key)){
                            insertEnum(enumMap,key,value);
                        }else if(isUvEvent(key)){
                            insertUvMap(uvMap,key,value);
                        }
                    }
                }
            }
            } finally {
                in.close();
            }

            // 拼接累加参数
            StringBuilder paramMap = new StringBuilder();
            // Starts the query with '?' only when the url has none, so the first pair follows
            // without a '&' and later pairs are joined by '&'.
            if (!url.contains("?")) {
                paramMap.append("?");
            }
            for (String key : countMap.keySet()) {
                if (paramMap.toString().endsWith("&") ||
                        paramMap.toString().endsWith("?")) {
                    paramMap.append(key).append("=").append(countMap.get(key));
                } else {
                    paramMap.append("&").append(key).append("=").append(countMap.get(key));
                }
            }
            // 拼接枚举参数
            for(String key : enumMap.keySet()){
                if (paramMap.toString().endsWith("&") ||
                        paramMap.toString().endsWith("?")) {
                    paramMap.append(key).append("=").append(enumMap.get(key));
                } else {
                    paramMap.append("&").append(key).append("=").append(enumMap.get(key));
                }
            }
            //拼接uv参数
            for(String key : uvMap.keySet()){
                if (paramMap.toString().endsWith("&") ||
                        paramMap.toString().endsWith("?")) {
                    paramMap.append(key).append("=").append(uvMap.get(key));
                } else {
                    paramMap.append("&").append(key).append("=").append(uvMap.get(key));
                }
            }
            // getParamsString returns pairs that each start with '&', so the common parameters
            // follow directly. Example: two lines with key js_read and values 2 and 3, and a url
            // without '?', give "?js_read=5&...&timestamp=<ms>".
            paramMap.append(BQAnalysisConfig.getParamsString());
            paramMap.append("&timestamp=").append(System.currentTimeMillis());
            return paramMap.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns "" when the file does not exist, and null when reading or parsing throws.
        return null;
    }

    public static String urlEncode(String str) throws UnsupportedEncodingException {
        if (str == null)
            str = "";
        // A null input is encoded as "". Example: "a b*~" becomes "a%20b%2A~".
        return URLEncoder.encode(str, "utf-8").replaceAll("\\+", "%20").replaceAll("%7E", "~").replaceAll("\\*", "%2A");
    }
}
