package com.evrovan.reader.doggy.push;

import android.content.Context;

import com.evrovan.commonlib.kits.JsonUtil;
import com.evrovan.commonlib.logger.Logger;
import com.evrovan.reader.doggy.config.sp.SpApp;
import com.evrovan.reader.doggy.model.VersionBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives the pushes: Umeng (Meizu pushes reach it through MeizuPushReceiver) hands each custom
 * message to the handler set here, which turns it into the map the listener reads. A custom
 * message is a JSON object: "type" (book, topic, update or clean), "id" (the notification id, a
 * decimal string), "push_inner_id" and "push_content" (an object: the book's or the topic's
 * fields, or the update's VersionBean); a clean message has "title", "desc" and "icon_url".
 * The map also carries the message id, the whole Umeng message as JSON ("origin_msg") and the
 * platform. A message that can't be read is dropped.
 */
public class PushService {

    /**
     * The message came through Umeng: the screens it opens report the click to Umeng.
     */
    public static final int PLATFORM_UMENG = 1;

    public interface OnPushInfoReceivedListener {
        void onNewBookRecommend(Map map);

        void onNewTopic(Map receiveTopicInfo);

        void onLeadToStore(Map map);

        void onShelfShowUpdateTips(VersionBean versionBean);

        void onCleanReceived(Map<String, Object> info);
    }

    public static void start(Context context, final OnPushInfoReceivedListener listener) {
        PushAgent.getInstance(context).setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(Context context, UMessage message) {
                try {
                    onMessage(message, listener);
                } catch (RuntimeException e) {
                    Logger.e("push message dropped: " + message.custom + " " + e);
                }
            }
        });
    }

    private static void onMessage(UMessage message, OnPushInfoReceivedListener listener) {
        HashMap<String, Object> info = JsonUtil.parserJsonObject(JsonParser.parseString(message.custom).getAsJsonObject());
        info.put("messageId", message.msg_id);
        info.put("origin_msg", message.getRaw().toString());
        info.put("platform", PLATFORM_UMENG);
        Object type = info.get("type");
        if ("book".equals(type)) {
            listener.onNewBookRecommend(info);
        } else if ("topic".equals(type)) {
            listener.onNewTopic(info);
        } else if ("update".equals(type) && info.get("push_content") != null) {
            // the main screen's update popup reads the update info kept in SpApp
            SpApp.setCheckUpdateBean(info.get("push_content").toString());
            listener.onShelfShowUpdateTips(new Gson().fromJson((JsonElement) info.get("push_content"), VersionBean.class));
        } else if ("clean".equals(type)) {
            listener.onCleanReceived(info);
        }
    }
}
