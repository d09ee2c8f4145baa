/* Stand-in for the Tencent X5 (TBS) com.tencent.smtt.sdk.WebChromeClient: gets the system web
 * view's progress and file-chooser calls, handed on by the stand-in WebView. */
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {

    public static class FileChooserParams {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    /** Answers no file, which releases the page's chooser. */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadFile.onReceiveValue(null);
    }

    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        return false;
    }
}
