/* Stand-in for the Umeng push SDK's Meizu (Flyme) push receiver base: the Flyme message intent's
 * "message" extra, a Umeng message in JSON, goes to the message handler set on PushAgent when it
 * is a custom message; other messages and intents are dropped. */
package com.umeng.message.meizu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class UmengMeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        UmengMessageHandler handler = PushAgent.getInstance(context).getMessageHandler();
        String message = intent.getStringExtra("message");
        if (handler == null || message == null) {
            return;
        }
        try {
            UMessage msg = new UMessage(new JSONObject(message));
            if (UMessage.DISPLAY_TYPE_CUSTOM.equals(msg.display_type)) {
                handler.dealWithCustomMessage(context, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
