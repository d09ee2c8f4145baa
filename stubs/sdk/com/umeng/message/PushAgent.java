/* Stand-in for the Umeng push SDK's PushAgent: the device never registers with the Umeng push
 * service, so it has no registration id; it keeps the app's message handler, to which the Meizu
 * receiver hands the messages. */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static final PushAgent INSTANCE = new PushAgent();

    private UmengMessageHandler messageHandler;

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public String getRegistrationId() {
        return "";
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }
}
