/* Stand-in for the Umeng push SDK's UMessage: a push message in Umeng's JSON form (msg_id,
 * display_type, body.custom); UTrack drops what it is handed. */
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {

    public static final String DISPLAY_TYPE_CUSTOM = "custom";

    public String msg_id;
    public String display_type;
    public String custom;
    private final JSONObject raw;

    public UMessage(JSONObject message) {
        raw = message;
        msg_id = message.optString("msg_id");
        display_type = message.optString("display_type");
        JSONObject body = message.optJSONObject("body");
        custom = body == null ? null : body.optString("custom", null);
    }

    public JSONObject getRaw() {
        return raw;
    }
}
