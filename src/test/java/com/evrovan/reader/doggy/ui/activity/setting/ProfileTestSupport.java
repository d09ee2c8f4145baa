package com.evrovan.reader.doggy.ui.activity.setting;

import android.app.Activity;
import android.widget.TextView;

import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ScreenTestSupport;
import com.evrovan.reader.doggy.manager.UserManager;
import com.evrovan.reader.doggy.model.UserInfo;
import com.evrovan.reader.doggy.net.AptHostApi;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the profile tests: a user of the stand-in server's data signed in with the profile the mine
 * page stores, and an editor's result handed back to the profile that opened it for a result.
 */
class ProfileTestSupport {

    /** A user whose profile is not completed yet (extra status 0): no age, no introduction. */
    static final String NEW_USER = "doggy02@weixin.sohu.example";
    static final String NEW_USER_SGID = "sgid-wx-02";

    /** Signs the user in (the ids a login stores) and stores the profile the mine page fetches. */
    static void signIn(String userId, String sgid) {
        ScreenTestSupport.signIn(userId, sgid);
        UserManager.getInstance().setUserAvatar(null);
        UserManager.getInstance().saveUser(serverProfile());
    }

    /** The signed-in user's profile as the stand-in server keeps it. */
    static UserInfo serverProfile() {
        return AptHostApi.getAptHostService().getUserCompleteInfo().blockingFirst().getUserInfo();
    }

    /** Taps the profile's row and opens the editor that its route starts for a result. */
    static <T extends Activity> T edit(UserInformationActivity profile, int row) throws Exception {
        profile.findViewById(row).performClick();
        ShadowActivity.IntentForResult started = shadowOf(profile).getNextStartedActivityForResult();
        return ScreenTestSupport.<T>open(started.intent).get();
    }

    /** Hands the finished editor's result to the profile, which then resumes. */
    static void handBack(ActivityController<UserInformationActivity> profile, Activity editor) {
        assertTrue(editor.isFinishing());
        profile.pause();
        shadowOf(profile.get()).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        profile.resume();
    }

    /** The description a row of the profile shows. */
    static String row(Activity profile, int id) {
        return ((TextView) profile.findViewById(id).findViewById(R.id.setting_item_des_tv)).getText().toString();
    }
}
