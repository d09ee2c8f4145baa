/* Stand-in for the Tencent X5 (TBS) SSL error handler: the stand-in WebView hands cancel() on to
 * the system android.webkit.SslErrorHandler. */
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {

    void cancel();
}
