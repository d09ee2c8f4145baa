package com.evrovan.reader.doggy.ui.activity.setting;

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
import com.evrovan.reader.doggy.ui.view.datepicker.DatePicker;

import java.io.File;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.evrovan.reader.doggy.RunningApp.USER;
import static com.evrovan.reader.doggy.RunningApp.USER_SGID;
import static com.evrovan.reader.doggy.ui.activity.setting.ProfileTestSupport.NEW_USER;
import static com.evrovan.reader.doggy.ui.activity.setting.ProfileTestSupport.NEW_USER_SGID;
import static com.evrovan.reader.doggy.ui.activity.setting.ProfileTestSupport.edit;
import static com.evrovan.reader.doggy.ui.activity.setting.ProfileTestSupport.handBack;
import static com.evrovan.reader.doggy.ui.activity.setting.ProfileTestSupport.serverProfile;
import static com.evrovan.reader.doggy.ui.activity.setting.ProfileTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile screen (/app/user_information) and the editors its rows open, with the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInformationActivityTest {

    @Rule
    public final ScreenTestSupport.Server standIn = new ScreenTestSupport.Server();

    private ActivityController<UserInformationActivity> controller;
    private UserInformationActivity profile;

    private void open(String userId, String sgid) throws Exception {
        signIn(userId, sgid);
        controller = ScreenTestSupport.open(ARouter.getInstance().build("/app/user_information"));
        profile = controller.get();
    }

    private String row(int id) {
        return ProfileTestSupport.row(profile, id);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the region list from the profile and taps the region at this position. */
    private void chooseRegion(int position) throws Exception {
        UserRegionActivity region = edit(profile, R.id.user_info_area);
        ListView list = region.findViewById(R.id.user_region_list);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        handBack(controller, region);
    }

    @Test
    public void showsTheServersProfile() throws Exception {
        open(USER, USER_SGID);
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
        UserNickActivity nick = edit(profile, R.id.user_info_nick);
        EditText field = nick.findViewById(R.id.et_nick_name);
        assertEquals("小雨", field.getText().toString());
        for (String refused : new String[]{"", "小", "小 雨"}) {
            field.setText(refused);
            nick.findViewById(R.id.right_button).performClick();
            idle();
            assertEquals(nick.getString(R.string.setting_nick_suggestion), ShadowToast.getTextOfLatestToast());
        }
        field.setText("豆豆");
        nick.findViewById(R.id.right_button).performClick();
        ScreenTestSupport.waitUntil(() -> "昵称已被占用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(nick.isFinishing());

        field.setText("小雨点");
        nick.findViewById(R.id.right_button).performClick();
        ScreenTestSupport.waitUntil(nick::isFinishing);
        handBack(controller, nick);
        assertEquals("小雨点", row(R.id.user_info_nick));
    }

    @Test
    public void signatureOfAUserWithoutOne() throws Exception {
        open(NEW_USER, NEW_USER_SGID);
        assertEquals(profile.getString(R.string.setting_user_intro_tip), row(R.id.user_info_signature));
        UserSignatureActivity signature = edit(profile, R.id.user_info_signature);
        ((EditText) signature.findViewById(R.id.introduction_et)).setText("喜欢看小说");
        signature.findViewById(R.id.right_button).performClick();
        handBack(controller, signature);
        assertEquals("喜欢看小说", row(R.id.user_info_signature));
    }

    @Test
    public void mobileNumberCheckedThenHandedBack() throws Exception {
        open(USER, USER_SGID);
        UserMobileActivity mobile = edit(profile, R.id.user_info_phone);
        EditText field = mobile.findViewById(R.id.et_bind_mobile);
        field.setText("12345");
        mobile.findViewById(R.id.btn_bind_mobile).performClick();
        idle();
        assertEquals(mobile.getString(R.string.tel_num_error), ShadowToast.getTextOfLatestToast());
        assertFalse(mobile.isFinishing());
        field.setText("13800138000");
        mobile.onBackPressed();
        handBack(controller, mobile);
        assertEquals("13800138000", row(R.id.user_info_phone));
    }

    @Test
    public void uncheckedNumberIsNotHandedBackOnEitherBack() throws Exception {
        open(USER, USER_SGID);
        for (boolean titleBar : new boolean[]{true, false}) {
            UserMobileActivity mobile = edit(profile, R.id.user_info_phone);
            ((EditText) mobile.findViewById(R.id.et_bind_mobile)).setText("12345");
            if (titleBar) {
                mobile.findViewById(R.id.left_button).performClick();
            } else {
                mobile.onBackPressed();
            }
            handBack(controller, mobile);
            assertEquals(profile.getString(R.string.setting_no_input), row(R.id.user_info_phone));
        }
    }

    @Test
    public void regionTappedIsHandedBackAndMarkedNextTime() throws Exception {
        open(USER, USER_SGID);
        chooseRegion(3);
        assertEquals("上海市", row(R.id.user_info_area));
        UserRegionActivity region = edit(profile, R.id.user_info_area);
        ListView list = region.findViewById(R.id.user_region_list);
        TextView marked = (TextView) list.getAdapter().getView(3, null, list);
        assertEquals("上海市", marked.getText().toString());
        assertEquals(region.getColor(R.color.region_selected), marked.getCurrentTextColor());
        list.performItemClick(list.getAdapter().getView(20, null, list), 20, 20);
        handBack(controller, region);
        assertEquals("四川省", row(R.id.user_info_area));
    }

    @Test
    public void genderChosenInItsOverlay() throws Exception {
        open(USER, USER_SGID);
        profile.findViewById(R.id.user_info_gender).performClick();
        profile.findViewById(R.id.layout_gender_girl).performClick();
        assertEquals("女", row(R.id.user_info_gender));
        assertNull(profile.findViewById(R.id.layout_gender_girl));
    }

    @Test
    public void ageFromTheBirthdayChosen() throws Exception {
        open(USER, USER_SGID);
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
    public void avatarSavedToTheGallery() throws Exception {
        open(USER, USER_SGID);
        profile.findViewById(R.id.user_info_avatar).performClick();
        profile.findViewById(R.id.layout_gender_girl).performClick();
        idle();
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
        chooseRegion(0);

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
    public void backWithoutANickAsksAndLeavesWithoutUpload() throws Exception {
        signIn(NEW_USER, NEW_USER_SGID);
        UserInfo withoutNick = UserManager.getInstance().getUser();
        withoutNick.setNickName(null);
        UserManager.getInstance().saveUser(withoutNick);
        profile = ScreenTestSupport.<UserInformationActivity>open(ARouter.getInstance().build("/app/user_information")).get();
        profile.onBackPressed();
        assertEquals(profile.getString(R.string.exit_edit_user_info_content),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_msg)).getText().toString());
        assertFalse(profile.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        assertTrue(profile.isFinishing());
        assertEquals(0, serverProfile().getExtraStatus());
    }
}
