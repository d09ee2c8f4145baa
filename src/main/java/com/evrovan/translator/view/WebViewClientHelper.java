package com.evrovan.translator.view;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 为 WebViewClient 提供阅读页请求拦截的辅助方法
 */
public class WebViewClientHelper {

    /**
     * 是阅读翻译需要监听处理的Url
     *
     * @param url url
     * @return true: translate read url
     */
    public static boolean isReadHtmlUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("file:///android_asset/reader/reader.html");
    }

    /**
     * 当前系统版本(API 11~15)是否需要自行返回阅读页
     *
     * @return true: need fix
     */
    public static boolean needFix() {
        return Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 16;
    }

    /**
     * 尝试拦截阅读页加载
     *
     * @param webView WebView
     * @param url     url
     * @return 需要修复时返回assets中的阅读页, 否则返回null
     */
    @TargetApi(11)
    public static WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        if (needFix() && isReadHtmlUrl(url)) {
            try {
                InputStream inputStream = webView.getContext().getAssets().open("reader/reader.html");
                return new WebResourceResponse("text/html", "utf-8", inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
