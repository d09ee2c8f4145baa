package com.evrovan.commonlib.logger;

import android.util.Log;

/**
 * 日志入口. 消息原样输出(不做格式化, 可以含%), null消息输出"null"
 */
public final class Logger {

    private static final String TAG = "Doggy";

    private Logger() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void w(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag == null ? TAG : tag, String.valueOf(message));
    }
}
