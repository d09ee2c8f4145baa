package com.evrovan.translator.view;

/**
 * 加载阅读页的 WebView
 */
public interface WebLoader {

    void loadUrl(String url);

    String getUrl();
}
