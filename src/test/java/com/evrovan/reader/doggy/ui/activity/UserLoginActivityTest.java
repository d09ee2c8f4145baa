package com.evrovan.reader.doggy.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.commonlib.kits.RxBus;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ScreenTestSupport;
import com.evrovan.reader.doggy.config.sp.SpApp;
import com.evrovan.reader.doggy.event.LoginSuccEvent;
import com.evrovan.reader.doggy.manager.UserManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screen, opened by its route /app/login. Sign-in is verified by the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

    @Rule
    public final ScreenTestSupport.Server standIn = new ScreenTestSupport.Server();

    private static UserLoginActivity open() throws Exception {
        return ScreenTestSupport.<UserLoginActivity>open(ARouter.getInstance().build("/app/login")).get();
    }

    private String tapLogin(UserLoginActivity activity, int buttonId) {
        activity.protocolCheckBox.setChecked(true);
        activity.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Fills the sign-in SDK stand-in's account screen and confirms, then waits for the verification. */
    private void signIn(UserLoginActivity activity, String account, String sgid) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        LinearLayout fields = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) fields.getChildAt(0)).setText(account);
        ((EditText) fields.getChildAt(1)).setText(sgid);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        ScreenTestSupport.waitUntil(() -> activity.isFinishing() || toast != ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passportLoginStoresTheVerifiedUser() throws Exception {
        List<LoginSuccEvent> events = new ArrayList<>();
        Disposable subscription = RxBus.getInstance().toObservable(LoginSuccEvent.class).subscribe(events::add);
        UserLoginActivity activity = open();
        tapLogin(activity, R.id.usercenter_phone_login_button);
        signIn(activity, "doggy03@sohu.example", "sgid-sh-03");
        subscription.dispose();
        assertTrue(activity.isFinishing());
        assertEquals("doggy03@sohu.example", UserManager.getInstance().getUserId());
        assertEquals("sgid-sh-03", UserManager.getInstance().getSgid());
        assertEquals("doggy03@sohu.example", events.get(0).user.getUserId());
        assertEquals("doggy03@sohu.example", SpApp.getLastLgoinType());
    }

    @Test
    public void refusedVerificationStoresNobody() throws Exception {
        UserLoginActivity activity = open();
        tapLogin(activity, R.id.usercenter_phone_login_button);
        signIn(activity, "doggy03@sohu.example", "sgid-qq-01");
        assertEquals("登录验证失败", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLogin());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void qqLoginReportsQqMissing() throws Exception {
        UserLoginActivity activity = open();
        assertEquals(activity.getString(R.string.qq_login_tip), tapLogin(activity, R.id.usercenter_qq_login_button));
        assertFalse(UserManager.getInstance().isLogin());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void weChatLoginReportsWeChatMissing() throws Exception {
        UserLoginActivity activity = open();
        assertEquals(activity.getString(R.string.install_wx_notice), tapLogin(activity, R.id.usercenter_wexin_login_button));
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void lastLoginTypeIsMarked() throws Exception {
        SpApp.setLastLoginType("doggy02@weixin.sohu.example");
        UserLoginActivity activity = open();
        assertEquals(View.VISIBLE, activity.wxLast.getVisibility());
        assertEquals(View.GONE, activity.qqLast.getVisibility());
        assertEquals(View.GONE, activity.phoneLast.getVisibility());
    }
}
