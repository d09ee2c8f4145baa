package com.evrovan.reader.doggy.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.booklib.book.BookManager;
import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.commonlib.config.SpNightMode;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ScreenTestSupport;
import com.evrovan.reader.doggy.manager.UserManager;
import com.evrovan.reader.doggy.ui.activity.UserLoginActivity;
import com.evrovan.reader.doggy.ui.activity.about.AboutActivity;
import com.evrovan.reader.doggy.ui.activity.about.HelpActivity;
import com.evrovan.reader.doggy.ui.activity.setting.clean.CleanMemoryActivity;
import com.evrovan.reader.pay.PayManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The settings screen, opened by its route /app/setting.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private ActivityController<? extends SettingActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private static ActivityController<SettingActivity> open() throws Exception {
        return ScreenTestSupport.open(ARouter.getInstance().build("/app/setting"));
    }

    @Test
    public void nightModeAndAutoPaySwitchesTakeEffectAndStay() throws Exception {
        controller = open();
        ((Switch) row(controller.get(), "夜间模式").findViewById(R.id.setting_item_switch_cb)).performClick();
        ((Switch) row(controller.get(), "自动购买下一章").findViewById(R.id.setting_item_switch_cb)).performClick();

        assertTrue(BookConfig.isNightMode());
        assertTrue(SpNightMode.isNightMode(controller.get()));
        assertEquals(36, BookConfig.getBrightness());
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        assertEquals("the dimming mask lies over the screen", 2, content.getChildCount());
        assertTrue(BookConfig.isAutoPay());

        controller.pause().stop().destroy();
        controller = open();
        assertTrue(((Switch) row(controller.get(), "夜间模式").findViewById(R.id.setting_item_switch_cb)).isChecked());
        assertTrue(((Switch) row(controller.get(), "自动购买下一章").findViewById(R.id.setting_item_switch_cb)).isChecked());
    }

    @Test
    public void notificationRowOpensTheSystemSettingsWhileNotificationsAreOff() throws Exception {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationsEnabled(false);
        controller = open();
        View notify = row(controller.get(), "消息通知");
        assertEquals("去开启", ((TextView) notify.findViewById(R.id.setting_item_des_tv)).getText().toString());

        notify.performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, ScreenTestSupport.nextStarted().getAction());
    }

    @Test
    public void loginRowOpensLoginThenLogsOutAfterConfirming() throws Exception {
        controller = open();
        TextView login = (TextView) row(controller.get(), "");
        assertEquals("登录", login.getText().toString());
        login.performClick();
        assertEquals(UserLoginActivity.class.getName(), ScreenTestSupport.nextStarted().getComponent().getClassName());

        ScreenTestSupport.signIn("doggy01@qq.sohu.example", "sgid-qq-01");
        assertTrue(BookManager.getInstance().isUserLogin());
        controller.pause().resume();
        login = (TextView) row(controller.get(), "");
        assertEquals("退出登录", login.getText().toString());
        login.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(UserManager.getInstance().isLogin());
        assertNull(UserManager.getInstance().getUser());
        assertEquals("", UserManager.getInstance().getUserId());
        assertEquals("", UserManager.getInstance().getSgid());
        assertFalse(BookManager.getInstance().isUserLogin());
        String payPage = PayManager.getInstance().wrapParamsUrl("http://reader.example/s/ttds/wv/android/v1/buy/preload");
        assertFalse(payPage, payPage.contains("doggy01") || payPage.contains("sgid-qq-01"));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        controller = open();
        String[][] rows = {{"阅读设置", ReaderSettingActivity.class.getName()}, {"帮助中心", HelpActivity.class.getName()},
                {"清理缓存", CleanMemoryActivity.class.getName()}, {"意见反馈", FeedbackActivity.class.getName()},
                {"关于我们", AboutActivity.class.getName()}};
        for (String[] r : rows) {
            row(controller.get(), r[0]).performClick();
            assertEquals(r[1], ScreenTestSupport.nextStarted().getComponent().getClassName());
        }
    }

    /**
     * The row whose name is given; "" is the login row, the list's last.
     */
    static View row(SettingActivity screen, String name) {
        RecyclerView list = screen.menuRlv;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            TextView nameView = item.findViewById(R.id.setting_item_name_tv);
            if (name.isEmpty() ? item.getId() == R.id.tv_menu_login
                    : nameView != null && name.equals(nameView.getText().toString())) {
                return item;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
