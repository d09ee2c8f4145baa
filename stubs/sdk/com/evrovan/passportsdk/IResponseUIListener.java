/* Stand-in for the sign-in SDK's (com.evrovan.passportsdk) result callback. */
package com.evrovan.passportsdk;

import org.json.JSONObject;

public interface IResponseUIListener {
    void onSuccess(JSONObject json);

    void onFail(int errorCode, String errorMsg);
}
