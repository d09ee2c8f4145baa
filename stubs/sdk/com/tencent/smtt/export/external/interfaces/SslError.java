/* Stand-in for the Tencent X5 (TBS) SSL error type, passed to WebViewClient.onReceivedSslError. */
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
