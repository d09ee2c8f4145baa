package com.evrovan.commonlib.kits;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * 短时Toast, 可在任意线程调用
 */
public class ToastUtils {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void show(Context context, CharSequence text) {
        final Context appContext = context.getApplicationContext();
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(Context context, @StringRes int resId) {
        show(context, context.getText(resId));
    }
}
