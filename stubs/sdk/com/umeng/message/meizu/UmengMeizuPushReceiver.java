/* Stand-in for the Umeng push SDK's Meizu (Flyme) push receiver base: no Flyme push service is
 * there to deliver, so a broadcast is ignored. */
package com.umeng.message.meizu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UmengMeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
