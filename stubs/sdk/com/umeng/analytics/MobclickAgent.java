/* Stand-in for the Umeng analytics SDK's MobclickAgent: the Umeng service can't be reached, so
 * page and event reports are dropped. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }
}
