/* Stand-in for the Umeng push SDK's PushAgent: the device never registers with the Umeng push
 * service, so it has no registration id. */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public String getRegistrationId() {
        return "";
    }
}
