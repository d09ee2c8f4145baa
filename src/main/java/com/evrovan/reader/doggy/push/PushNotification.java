/*
 * Turns push messages into system notifications: each listener callback reads fields from the
 * delivered map or version bean, builds an Intent for the target screen carrying tracking extras,
 * wraps it in a PendingIntent and posts through one shared Notification.Builder. Because the
 * builder and notification_id are fields reused by every callback, whatever one call sets, such as
 * the clean notice's custom view, ongoing flag and icons, persists until another call overwrites
 * it, which is why onCleanReceived resets those after posting. Posting with an id already on
 * screen replaces that notification.
 */
package com.evrovan.reader.doggy.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.evrovan.commonlib.base.BackToActivityType;
import com.evrovan.commonlib.kits.AppUtil;
import com.evrovan.commonlib.kits.JsonUtil;
import com.evrovan.commonlib.kits.SDKWrapUtil;
import com.evrovan.commonlib.logger.Logger;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.SampleApplication;
import com.evrovan.reader.doggy.config.ApiConst;
import com.evrovan.reader.doggy.model.VersionBean;
import com.evrovan.reader.doggy.model.VersionData;
import com.evrovan.reader.doggy.ui.activity.CategoryActivity;
import com.evrovan.reader.doggy.ui.activity.MainActivity;
import com.evrovan.reader.doggy.ui.activity.StoreBookDetailActivity;
import com.evrovan.reader.doggy.ui.activity.setting.clean.CleanMemoryActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PushNotification implements PushService.OnPushInfoReceivedListener {
    /**
     * Serves both as PendingIntent request code and notification id for clean notices, so each
     * clean push replaces the last; a book or topic push whose id is "9999" would take the same
     * notification slot.
     */
    public static final int CLEAN_NOTIFICATION_ID = 9999;
    private Context mContext;
    NotificationManager manager;
    Notification notification;
    /**
     * Created once in the constructor and mutated by every handler; only what a handler sets is
     * refreshed, so anything it leaves alone keeps the value from the previous notice.
     */
    Notification.Builder builder;
    /**
     * Id of the latest book, topic or update notice; each of those handlers overwrites it before
     * posting.
     */
    int notification_id;

    public PushNotification(Context context) {
        mContext = context;
        manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new Notification.Builder(mContext);
        // Auto-cancel and the default small icon are set once here; onCleanReceived swaps the icon
        // and restores it afterwards.
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.notification_small);
    }

    @Override
    public void onNewBookRecommend(Map map) {

        // All message fields are read before the content check; platform is unboxed to int, so the
        // map must hold an Integer under that key or this line throws.
        JsonElement pushContent = (JsonElement) map.get("push_content");
        String  messageId =  (String) map.get("messageId");
        Serializable originMsg = (Serializable) map.get("origin_msg");
        int platform = (Integer) map.get("platform");
        String push_inner_id = (String) map.get("push_inner_id");
        if (pushContent != null) {
            String idInfo = (String) map.get("id");
            // The id must be a decimal string, e.g. "42" becomes 42 and then serves as request
            // code and notification id; non-numeric text throws NumberFormatException.
            notification_id = Integer.parseInt(idInfo);
            String title = null;
            String subTitle = null;
            String bkey = null;
            Set<Map.Entry<String, JsonElement>> items = pushContent.getAsJsonObject().entrySet();
            // Keys match case-insensitively, so "Title" or "SUBTITLE" also count; if a key occurs
            // in more than one casing the last one iterated wins, and other keys are ignored.
            for (Map.Entry<String, JsonElement> it : items) {
                if (it.getKey().equalsIgnoreCase("title")) {
                    title = it.getValue().getAsString();
                } else if (it.getKey().equalsIgnoreCase("subtitle")) {
                    subTitle = it.getValue().getAsString();
                } else if (it.getKey().equalsIgnoreCase("bkey")) {
                    bkey = it.getValue().getAsString();
                }
            }
            pushContent.getAsJsonObject();
            Intent i = new Intent(mContext, StoreBookDetailActivity.class);
            i.putExtra("bkey", bkey);
            i.putExtra("from_address", "notification_push");
            i.putExtra("from_push", true);
            i.putExtra("notification_id", notification_id + "");
            i.putExtra("from", 2);
            i.putExtra("messageId", messageId);
            i.putExtra("back_to_activity_type",BackToActivityType.BackToShelf);
            // The same bkey goes into the detail URL query with s fixed at 2, the same value as
            // the from extra; bkey abc gives BOOK_DETAIL_URL?bkey=abc&s=2.
            String url = ApiConst.BOOK_DETAIL_URL + "?bkey=" + bkey + "&s=" + 2;
            i.putExtra("url", url);

            i.putExtra("origin_msg", originMsg);
            i.putExtra("platform", platform);
            i.putExtra("push_inner_id", push_inner_id);

            // Request code is the notification id, so each book id gets its own PendingIntent. The
            // same id reuses it and refreshes its extras.
            PendingIntent pendIntent = PendingIntent.getActivity(mContext.getApplicationContext()
                    , notification_id, i, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendIntent);
            builder.setContentText(subTitle);
            builder.setContentTitle(title);
            builder.setTicker(title);
            builder.setWhen(System.currentTimeMillis());
            // The builder's current settings are captured here, and a failing notify is only
            // printed, so posting never throws out of the handler.
            notification = builder.getNotification();
            try {
                manager.notify(notification_id, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNewTopic(Map receiveTopicInfo) {
        // Unlike the book handler, a missing push_content is logged and ends the call, though the
        // casts above it still run first.
        JsonElement pushStoreContent = (JsonElement) receiveTopicInfo.get("push_content");
        String messageId = (String) receiveTopicInfo.get("messageId");
        Serializable originMsg = (Serializable) receiveTopicInfo.get("origin_msg");
        int platform = (Integer) receiveTopicInfo.get("platform");
        String push_inner_id = (String) receiveTopicInfo.get("push_inner_id");
        if (pushStoreContent == null) {
            Logger.e("onNewTopicReceived pushStoreContent null return");
            return;
        }
        String idInfo = (String) receiveTopicInfo.get("id");
        notification_id = Integer.parseInt(idInfo);

        Intent i = new Intent(mContext, CategoryActivity.class);
        HashMap<String, Object> bookStoreInfor = null;
        if (pushStoreContent.isJsonObject()) {
            bookStoreInfor = JsonUtil.parserJsonObject(pushStoreContent.getAsJsonObject());
        }

        String store_url = (String) bookStoreInfor.get("url");
        // Both null and empty URLs end the call before any notification is built.
        if(store_url== null|| store_url.equals("")){
            Logger.e("onNewTopicReceived store_url null return");
            return;
        }

        if (store_url.equalsIgnoreCase(ApiConst.BOOK_DETAIL_URL)) {

        }

        String title = (String) bookStoreInfor.get("title");
        String subTitle = (String) bookStoreInfor.get("subtitle");
        // categorytitle becomes the title extra for the opened screen, while title and subtitle
        // become the notification heading and text.
        String chapterTitle = (String) bookStoreInfor.get("categorytitle");

        i.putExtra("url", store_url);
        i.putExtra("title", chapterTitle);
        i.putExtra("from_address", "notification_push");
        i.putExtra("notification_id", notification_id + "");
        // from is 5 for topic pushes against 2 for book pushes, and CategoryActivity receives the
        // pushed URL directly.
        i.putExtra("from", 5);
        i.putExtra("messageId", messageId);
        i.putExtra("origin_msg", originMsg);
        i.putExtra("platform", platform);
        i.putExtra("push_inner_id", push_inner_id);
        i.putExtra("back_to_activity_type",BackToActivityType.BackToShelf);

        PendingIntent pendIntent = PendingIntent.getActivity(mContext.getApplicationContext()
                , notification_id, i, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendIntent);
        builder.setContentText(subTitle);
        builder.setContentTitle(title);
        builder.setTicker(title);
        builder.setWhen(System.currentTimeMillis());
        notification = builder.getNotification();
        try {
            Logger.d("onNewTopicReceived notify notification_id:"+ notification_id);
            manager.notify(notification_id, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLeadToStore(Map map) {
    }

    @Override
    public void onShelfShowUpdateTips(VersionBean versionBean) {
        // A null bean, null data or an empty installed version code each end the call without a
        // notice.
        if (versionBean == null) {
            return;
        }
        VersionData versionData = versionBean.getData();
        if (versionData == null) {
            return;
        }
        String versionCode = AppUtil.getVersionCode(SampleApplication.getInstance());
        if (TextUtils.isEmpty(versionCode)) {
            return;
        }
        // The installed code must parse as an int. Only a strictly newer server build posts:
        // server 120 against installed 118 notifies, 118 against 118 does not.
        int currentVersionCode = Integer.parseInt(versionCode);
        if (versionData.getVersionCode() > currentVersionCode) {

            String notifyTitle = versionData.getNotification_title();
            String notifySubTitle = versionData.getNotification_subtitle();
            // Blank titles, including whitespace-only ones, fall back to the fixed texts below.
            if (notifyTitle == null || notifyTitle.trim().length() == 0) {
                notifyTitle = "泡泡读书升级啦";
            }
            if (notifySubTitle == null || notifySubTitle.trim().length() == 0) {
                notifySubTitle = "优化读书体验，阅读更流畅，体验更美好";
            }
            // The whole bean, not only its data, is serialized with Gson into the versionData
            // extra.
            String versionDataString = new Gson().toJson(versionBean);
            Intent i = new Intent(mContext, MainActivity.class);
            // A fixed id means a newer update notice replaces an older one still showing.
            notification_id = 15678;
            i.putExtra("tab", "bookshelf");
            i.putExtra("versionData", versionDataString);
            i.putExtra("from_address", "notification_push");
            // The request code is the clock truncated to int, so each update notice normally gets
            // its own PendingIntent rather than refreshing an earlier one.
            PendingIntent pendIntent = PendingIntent.getActivity(
                    mContext.getApplicationContext(),
                    (int) System.currentTimeMillis(), i, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentIntent(pendIntent);
            builder.setContentText(notifySubTitle);
            builder.setContentTitle(notifyTitle);
            builder.setTicker(notifyTitle);
            builder.setWhen(System.currentTimeMillis());
            notification = builder.getNotification();
            try {
                manager.notify(notification_id, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCleanReceived(Map<String, Object> info) {
        Intent intent = new Intent();
        intent.setClass(mContext.getApplicationContext(), CleanMemoryActivity.class);
        intent.setAction("com.evrovan.novel.reader.setting.clean");
        intent.putExtra("source", "notification");
        intent.putExtra("from_address", "notification_push");

        String messageId = (String) info.get("messageId");
        Serializable originMsg = (Serializable) info.get("origin_msg");
        int platform = (Integer) info.get("platform");
        intent.putExtra("messageId", messageId);
        intent.putExtra("origin_msg", originMsg);
        intent.putExtra("platform", platform);
        // Clean notices read title, desc and icon_url straight from the map instead of from a JSON
        // push_content.
        String title = (String) info.get("title");
        String content = (String) info.get("desc");
        String iconUrl = (String) info.get("icon_url");

        // FLAG_CANCEL_CURRENT drops any earlier clean PendingIntent, so an older clean intent no
        // longer launches and a fresh one carries these extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext.getApplicationContext(), CLEAN_NOTIFICATION_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        builder.setContentIntent(pendingIntent);
        builder.setContentText(content);
        builder.setContentTitle(title);
        builder.setTicker(title);
        // Clean icons are set only when icon_url is empty or absent. They are reset on the shared
        // builder after posting.
        if (TextUtils.isEmpty(iconUrl)) {
            builder.setSmallIcon(R.drawable.clean_small_icon);
            builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.clean_icon));
        }
        builder.setAutoCancel(true);
        // Ongoing keeps the notice from being swiped away, while auto-cancel still removes it on
        // tap. The flag is cleared on the shared builder after posting.
        builder.setOngoing(true);
        builder.setWhen(System.currentTimeMillis());
        // The custom layout shows desc in notify_content, replacing the standard content view for
        // this notice.
        RemoteViews content_custom = new RemoteViews(mContext.getPackageName(), R.layout.layout_clean_notify);
        content_custom.setTextViewText(R.id.notify_content, content);
        builder.setContent(content_custom);

        // Unlike the other handlers, the notification is built through SDKWrapUtil from the
        // configured builder.
        notification = SDKWrapUtil.notificationCreator(builder);
        try {
            manager.notify(CLEAN_NOTIFICATION_ID, notification);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing the custom view matters because the other handlers never call setContent, so
        // without it their notices would keep the clean layout.
        builder.setContent(null);
        builder.setOngoing(false);
        builder.setSmallIcon(R.drawable.notification_small);
        builder.setLargeIcon((Bitmap) null);
    }
}
