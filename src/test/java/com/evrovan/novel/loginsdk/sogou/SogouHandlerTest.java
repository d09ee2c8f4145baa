package com.evrovan.novel.loginsdk.sogou;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.evrovan.novel.loginsdk.PlatformConfig;
import com.evrovan.novel.loginsdk.PlatformType;
import com.evrovan.novel.loginsdk.SocialApi;
import com.evrovan.novel.loginsdk.listener.AuthListener;
import com.evrovan.plus.SogouPlus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SogouHandlerTest {

    @Test
    public void cancelledPassportLoginIsReportedAsPassport() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SogouPlus.init(activity);
        PlatformConfig.setPassPortClientid("client");
        PlatformConfig.setPassPortClientSecret("secret");
        List<String> calls = new ArrayList<>();
        SocialApi.get(activity).doOauthVerify(activity, PlatformType.SOGOU, new AuthListener() {
            @Override
            public void onComplete(PlatformType platform, String info, String userName, String sgId,
                                   boolean isRegistered, long initTime) {
                calls.add("complete " + platform);
            }

            @Override
            public void onCancel(PlatformType platform) {
                calls.add("cancel " + platform);
            }

            @Override
            public void onError(PlatformType platform, int errorCode, String message) {
                calls.add("error " + platform + " " + errorCode);
            }
        });
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[cancel SOGOU, error SOGOU -1]", calls.toString());
    }
}
