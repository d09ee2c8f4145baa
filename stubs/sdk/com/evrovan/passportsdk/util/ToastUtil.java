/* Stand-in for the sign-in SDK's toast helper. */
package com.evrovan.passportsdk.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void shotToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
