/* Stand-in for the Alipay SDK's PayTask (billing): no payment can be made, so every pay answers
 * the user-cancel status 6001, unpaid. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String RESULT_UNPAID = "resultStatus={6001};memo={};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return RESULT_UNPAID;
    }
}
