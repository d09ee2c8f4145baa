/* Stand-in for the Umeng push SDK's UMessage: a push message, only handed to UTrack, which drops it. */
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {

    public UMessage(JSONObject message) {
    }
}
