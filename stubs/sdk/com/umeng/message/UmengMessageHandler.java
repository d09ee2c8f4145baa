/* Stand-in for the Umeng push SDK's UmengMessageHandler: the app's handler of custom messages
 * (set on PushAgent); this base does nothing with them. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithCustomMessage(Context context, UMessage message) {
    }
}
