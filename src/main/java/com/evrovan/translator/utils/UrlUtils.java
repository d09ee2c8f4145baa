/*
 * Static URL helpers: resolve a relative path against a base URL, rebuild a URL from regex groups,
 * and extract the host; combineUrl and getHost catch failures and return a fallback value.
 */
package com.evrovan.translator.utils;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Url工具类
 *
 */
public class UrlUtils {

    /**
     * The private constructor prevents instances; every member is static.
     */
    private UrlUtils() {
    }

    /**
     * 相对路径转绝对路径
     *
     * @param webUrl       基准地址
     * @param relativePath 相对路径
     * @return 结果，失败时为空串
     */
    public static String combineUrl(String webUrl,String relativePath) {


        String combineUrl = "";
        try {
            URL url = new URL(new URL(webUrl), relativePath);
            combineUrl = url.toExternalForm();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return combineUrl;
    }



    public static String replaceUrlParams(String originUrlReg, String originUrl, String targetFormatUrl) {
        Pattern p = Pattern.compile(originUrlReg);
        Matcher matcher = p.matcher(originUrl);
        if (matcher.find() && matcher.groupCount() > 0) {
            List<String> params = new ArrayList<>();
            for (int i = 1; i <= matcher.groupCount(); i++) {
                params.add(matcher.group(i));
            }
            originUrl = String.format(targetFormatUrl, params.toArray());
        }
        return originUrl;
    }

    /**
     * 获取域名
     *
     * @param urlString 链接
     * @return 域名，解析失败时返回原链接
     */
    public static String getHost(String urlString) {
        // When parsing fails, the input string is returned unchanged instead of a host.
        try {
            URL url = new URL(urlString);
            urlString = url.getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlString;
    }

}
