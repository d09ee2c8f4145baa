package com.evrovan.reader;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginQuanPopupActivityTest {

    @Test
    public void popupOpensByItsRouteAndClosesOnOk() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/reader/quan").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginQuanPopupActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<LoginQuanPopupActivity> popup = Robolectric.buildActivity(LoginQuanPopupActivity.class, intent).setup();
        popup.get().findViewById(R.id.login_quan_ok).performClick();
        assertTrue(popup.get().isFinishing());
    }
}
