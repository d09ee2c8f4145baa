package com.evrovan.reader.doggy.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.RunningApp;
import com.evrovan.reader.doggy.config.ApiConst;
import com.evrovan.reader.doggy.config.sp.SpApp;
import com.evrovan.reader.doggy.config.sp.SpUser;
import com.evrovan.reader.doggy.ui.activity.CategoryActivity;
import com.evrovan.reader.doggy.ui.activity.StoreBookDetailActivity;
import com.evrovan.reader.doggy.ui.activity.setting.clean.CleanMemoryActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * Pushes arrive as Flyme message intents to MeizuPushReceiver, carrying a Umeng custom message.
 */
public class PushNotificationTest extends RunningApp {

    private static String push(String custom) throws Exception {
        String message = new JSONObject().put("msg_id", "m1").put("display_type", "custom")
                .put("body", new JSONObject().put("custom", custom)).toString();
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.meizu.flyme.push.intent.MESSAGE").putExtra("message", message));
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Taps the notification: returns the intent of the screen it opens. */
    private static Intent tap(Notification notification) throws Exception {
        notification.contentIntent.send();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void bookPushOpensTheBookDetail() throws Exception {
        String message = push("{\"type\":\"book\",\"id\":\"101\",\"push_inner_id\":\"p1\","
                + "\"push_content\":{\"title\":\"新书推荐\",\"subtitle\":\"今日限免\",\"bkey\":\"b1001\"}}");
        Notification n = notifications().getNotification(101);
        assertEquals("新书推荐", n.extras.getString(Notification.EXTRA_TITLE));

        Intent detail = tap(n);
        assertEquals(StoreBookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("b1001", detail.getStringExtra("bkey"));
        assertEquals(ApiConst.BOOK_DETAIL_URL + "?bkey=b1001&s=2", detail.getStringExtra("url"));
        // what the screen reports to Umeng on a click
        assertEquals(PushService.PLATFORM_UMENG, detail.getIntExtra("platform", 0));
        assertEquals(message, detail.getSerializableExtra("origin_msg"));
    }

    @Test
    public void anEarlierBookPushStillOpensItsOwnBook() throws Exception {
        push("{\"type\":\"book\",\"id\":\"101\",\"push_content\":{\"title\":\"新书推荐\",\"bkey\":\"b1001\"}}");
        // the shared builder hands out one Notification object; the system keeps a copy of each
        PendingIntent first = notifications().getNotification(101).contentIntent;
        push("{\"type\":\"book\",\"id\":\"102\",\"push_content\":{\"title\":\"今日限免\",\"bkey\":\"b1002\"}}");
        first.send();
        assertEquals("b1001", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("bkey"));
    }

    @Test
    public void topicPushOpensTheCategoryPage() throws Exception {
        push("{\"type\":\"topic\",\"id\":\"102\",\"push_content\":{\"url\":\"http://ds.reader.example/topic/7\","
                + "\"title\":\"夏日专题\",\"subtitle\":\"十本好书\",\"categorytitle\":\"夏日书单\"}}");
        Notification n = notifications().getNotification(102);
        assertEquals("夏日专题", n.extras.getString(Notification.EXTRA_TITLE));

        Intent category = tap(n);
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("http://ds.reader.example/topic/7", category.getStringExtra("url"));
        assertEquals("夏日书单", category.getStringExtra("title"));
    }

    @Test
    public void updatePushOpensTheMainScreenWithTheUpdatePopup() throws Exception {
        SpUser.setGender(SpUser.BOY);
        Application app = RuntimeEnvironment.getApplication();
        // the main screen is open; the update info it fetched at start is older than the installed build
        launchToMain();
        waitUntil(() -> !SpApp.getUpdateApk().isEmpty());
        run(1500);
        assertFalse(popupTexts().contains(app.getString(R.string.download)));
        push("{\"type\":\"update\",\"push_content\":{\"status\":\"succ\",\"data\":{\"version_code\":9000,"
                + "\"version_name\":\"9.0.0\",\"download_url1\":\"http://dl.cdn.example/apk/doggy-9.0.0.apk\"}}}");
        Notification n = notifications().getNotification(15678);
        assertEquals("泡泡读书升级啦", n.extras.getString(Notification.EXTRA_TITLE));

        open(tap(n));
        assertEquals("bookshelf", front().getIntent().getStringExtra("tab"));
        waitUntil(() -> popupTexts().contains(app.getString(R.string.download)));
    }

    @Test
    public void cleanPushOpensTheCleanScreen() throws Exception {
        push("{\"type\":\"clean\",\"title\":\"手机空间不足\",\"desc\":\"清理缓存可释放空间\",\"icon_url\":\"\"}");
        Notification n = notifications().getNotification(PushNotification.CLEAN_NOTIFICATION_ID);
        assertEquals("手机空间不足", n.extras.getString(Notification.EXTRA_TITLE));

        Intent clean = tap(n);
        assertEquals(CleanMemoryActivity.class.getName(), clean.getComponent().getClassName());
        assertEquals("notification", clean.getStringExtra("source"));
    }

    @Test
    public void messagesWithMissingFieldsAreDropped() throws Exception {
        push("{\"type\":\"topic\",\"id\":\"103\",\"push_content\":{\"title\":\"无链接\"}}");
        push("{\"type\":\"book\",\"push_content\":{\"title\":\"无编号\",\"bkey\":\"b1001\"}}");
        push("{\"type\":\"update\"}");
        assertEquals(0, notifications().size());
    }
}
