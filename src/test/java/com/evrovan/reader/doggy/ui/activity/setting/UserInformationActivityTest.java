package com.evrovan.reader.doggy.ui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ScreenTestSupport;
import com.evrovan.reader.doggy.manager.UserManager;
import com.evrovan.reader.doggy.model.UserInfo;
import com.evrovan.reader.doggy.model.UserPassportInfo;
import com.evrovan.reader.doggy.net.AptHostApi;
import com.evrovan.reader.doggy.ui.view.datepicker.DatePicker;
import com.evrovan.stubserver.StubServer;

import java.io.File;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile screen and its editors with the stand-in server. The app's ARouter root for
 * "/app/..." isn't in this build, so each screen is started directly with the extras the profile
 * sends, and an editor's result is handed to the profile as its navigation(activity, requestCode)
 * would.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInformationActivityTest {

    private static final String NEW_USER = "doggy02@weixin.sohu.example";
    private static final String NEW_USER_SGID = "sgid-wx-02";
    /** The profile's request codes of its editors. */
    private static final int NICK = 1;
    private static final int REGION = 5;
    private static final int TEL = 6;
    private static final int INTRODUCTION = 8;

    private StubServer server;
    private ActivityController<UserInformationActivity> controller;
    private UserInformationActivity profile;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start().useForApp();
        ScreenTestSupport.renewSingletons();
    }

    @After
    public void stopServer() {
        server.stop();
        // the next test's application initialises ARouter again
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /**
     * Signs a data user in (the ids the login screen stores), stores the profile the mine page
     * fetches, and opens the profile screen.
     */
    private void open(String userId, String sgid) {
        UserPassportInfo info = UserManager.jsonToUserInfo("{\"userid\":\"" + userId + "\"}");
        info.setSgid(sgid);
        UserManager.getInstance().saveUser(new UserInfo(info));
        UserManager.getInstance().setUserAvatar(null);
        UserManager.getInstance().saveUser(serverProfile());
        controller = Robolectric.buildActivity(UserInformationActivity.class).setup();
        profile = controller.get();
    }

    private static UserInfo serverProfile() {
        return AptHostApi.getAptHostService().getUserCompleteInfo().blockingFirst().getUserInfo();
    }

    private String row(int id) {
        return ((TextView) profile.findViewById(id).findViewById(R.id.setting_item_des_tv)).getText().toString();
    }

    private void handBack(Activity editor, int requestCode) {
        assertTrue(editor.isFinishing());
        controller.pause();
        profile.onActivityResult(requestCode, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        controller.resume();
    }

    private static <T extends Activity> T editor(Class<T> screen, String key, String value) {
        return Robolectric.buildActivity(screen, new Intent().putExtra(key, value)).setup().get();
    }

    @Test
    public void showsTheServersProfile() {
        open("doggy01@qq.sohu.example", "sgid-qq-01");
        assertEquals("豆豆", row(R.id.user_info_nick));
        assertEquals("爱看书", row(R.id.user_info_signature));
        assertEquals("男", row(R.id.user_info_gender));
        assertEquals("20", row(R.id.user_info_age));
        assertEquals("北京", row(R.id.user_info_area));
        assertEquals(profile.getString(R.string.setting_no_input), row(R.id.user_info_phone));
    }

    @Test
    public void nickIsCheckedByTheServerEmptyBadOrTakenRefused() throws Exception {
        open(NEW_USER, NEW_USER_SGID);
        final UserNickActivity nick = editor(UserNickActivity.class, "nick", "小雨");
        EditText field = nick.findViewById(R.id.et_nick_name);
        for (String refused : new String[]{"", "小", "小 雨"}) {
            field.setText(refused);
            nick.findViewById(R.id.right_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(nick.getString(R.string.setting_nick_suggestion), ShadowToast.getTextOfLatestToast());
        }
        field.setText("豆豆");
        nick.findViewById(R.id.right_button).performClick();
        ScreenTestSupport.waitUntil(() -> "昵称已被占用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(nick.isFinishing());

        field.setText("小雨点");
        nick.findViewById(R.id.right_button).performClick();
        ScreenTestSupport.waitUntil(nick::isFinishing);
        handBack(nick, NICK);
        assertEquals("小雨点", row(R.id.user_info_nick));
    }

    @Test
    public void signatureOfAUserWithoutOne() {
        open(NEW_USER, NEW_USER_SGID);
        assertEquals(profile.getString(R.string.setting_user_intro_tip), row(R.id.user_info_signature));
        UserSignatureActivity signature = editor(UserSignatureActivity.class, "introduction", null);
        ((EditText) signature.findViewById(R.id.introduction_et)).setText("喜欢看小说");
        signature.findViewById(R.id.right_button).performClick();
        handBack(signature, INTRODUCTION);
        assertEquals("喜欢看小说", row(R.id.user_info_signature));
    }

    @Test
    public void mobileNumberCheckedThenHandedBack() {
        open(NEW_USER, NEW_USER_SGID);
        UserMobileActivity mobile = editor(UserMobileActivity.class, "tel", null);
        EditText field = mobile.findViewById(R.id.et_bind_mobile);
        field.setText("12345");
        mobile.findViewById(R.id.btn_bind_mobile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mobile.getString(R.string.tel_num_error), ShadowToast.getTextOfLatestToast());
        assertFalse(mobile.isFinishing());
        field.setText("13800138000");
        mobile.onBackPressed();
        handBack(mobile, TEL);
        assertEquals("13800138000", row(R.id.user_info_phone));
    }

    /** Opens the region list on the current region (marked) and taps the region at this position. */
    private void chooseRegion(String current, int marked, int position) {
        UserRegionActivity region = editor(UserRegionActivity.class, "region", current);
        ListView list = region.findViewById(R.id.user_region_list);
        if (marked >= 0) {
            TextView row = (TextView) list.getAdapter().getView(marked, null, list);
            assertEquals(current, row.getText().toString());
            assertEquals(region.getColor(R.color.region_selected), row.getCurrentTextColor());
        }
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        handBack(region, REGION);
    }

    @Test
    public void regionTappedIsHandedBack() {
        open("doggy01@qq.sohu.example", "sgid-qq-01");
        chooseRegion("上海市", 3, 20);
        assertEquals("四川省", row(R.id.user_info_area));
    }

    @Test
    public void genderChosenInItsOverlay() {
        open("doggy01@qq.sohu.example", "sgid-qq-01");
        profile.findViewById(R.id.user_info_gender).performClick();
        profile.findViewById(R.id.layout_gender_girl).performClick();
        assertEquals("女", row(R.id.user_info_gender));
        assertNull(profile.findViewById(R.id.layout_gender_girl));
    }

    @Test
    public void ageFromTheBirthdayChosen() {
        open("doggy01@qq.sohu.example", "sgid-qq-01");
        profile.findViewById(R.id.user_info_age).performClick();
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -30);
        birthday.add(Calendar.DAY_OF_MONTH, 1);
        ((DatePicker) profile.findViewById(R.id.date_picker)).updateDate(birthday.get(Calendar.YEAR),
                birthday.get(Calendar.MONTH), birthday.get(Calendar.DAY_OF_MONTH));
        profile.findViewById(R.id.layout_user_date_confirm).performClick();
        assertEquals("29", row(R.id.user_info_age));
    }

    @Test
    public void avatarSavedToTheGallery() {
        open("doggy01@qq.sohu.example", "sgid-qq-01");
        profile.findViewById(R.id.user_info_avatar).performClick();
        profile.findViewById(R.id.layout_gender_girl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "avatar").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        assertEquals(profile.getString(R.string.save_avatar_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backUploadsTheChangedProfile() throws Exception {
        open(NEW_USER, NEW_USER_SGID);
        profile.findViewById(R.id.user_info_gender).performClick();
        profile.findViewById(R.id.layout_gender_boy).performClick();
        profile.findViewById(R.id.user_info_age).performClick();
        profile.onBackPressed();
        assertFalse(profile.isFinishing());
        assertNull(profile.findViewById(R.id.date_picker));
        chooseRegion(null, -1, 0);

        profile.onBackPressed();
        ScreenTestSupport.waitUntil(profile::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        UserInfo uploaded = serverProfile();
        assertEquals(1, uploaded.getExtraStatus());
        assertEquals("小雨", uploaded.getNickName());
        assertEquals(0, uploaded.getGender());
        assertEquals("北京市", uploaded.getLocation());
        assertNotNull(uploaded.getAvatar());
    }

    @Test
    public void backWithABadNickAsksFirst() {
        open(NEW_USER, NEW_USER_SGID);
        controller.pause();
        profile.onActivityResult(NICK, Activity.RESULT_OK, new Intent().putExtra("nick", "?"));
        controller.resume();
        profile.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(profile.isFinishing());
    }
}
