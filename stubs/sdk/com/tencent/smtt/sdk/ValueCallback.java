/* Stand-in for the Tencent X5 (TBS) com.tencent.smtt.sdk.ValueCallback: the system callback type. */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
