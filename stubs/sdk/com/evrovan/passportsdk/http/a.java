/* Stand-in for the sign-in SDK's HTTP request to its own services. Those services are not part of
 * this app and can't be reached, so a request fails on the main thread. */
package com.evrovan.passportsdk.http;

import android.content.Context;

import com.evrovan.passportsdk.BaseLoginManager;
import com.evrovan.passportsdk.IResponseUIListener;

import java.util.HashMap;

public class a {
    private final String url;
    private final IResponseUIListener listener;

    public a(Context context, String url, int type, int method, IResponseUIListener listener) {
        this.url = url;
        this.listener = listener;
    }

    /** The request's parameters; nothing is sent. */
    public void a(HashMap<String, String> params) {
    }

    public void a() {
        BaseLoginManager.fail(listener, -1, "passport service unavailable: " + url);
    }
}
