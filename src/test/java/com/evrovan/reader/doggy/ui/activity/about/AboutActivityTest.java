package com.evrovan.reader.doggy.ui.activity.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evrovan.reader.doggy.AppRoutes;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ScreenTestSupport;
import com.evrovan.reader.doggy.config.ApiConst;
import com.evrovan.reader.doggy.ui.activity.CategoryActivity;
import com.evrovan.reader.doggy.ui.activity.debug.DebugActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The about page (/app/about), started directly: the app's ARouter root isn't in this build yet, so
 * the test hands ARouter the app's route table.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private ActivityController<AboutActivity> controller;

    @Before
    public void setUp() throws Exception {
        ScreenTestSupport.renewSingletons();
        AppRoutes.load();
        controller = Robolectric.buildActivity(AboutActivity.class).setup();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void aboutShowsTheVersionAndOpensFeatureHelpAgreementAndPolicy() {
        assertEquals("V1.1.00", ((TextView) controller.get().findViewById(R.id.about_version)).getText().toString());
        assertEquals(FeatureActivity.class.getName(), tap(R.id.about_zone_function).getComponent().getClassName());
        assertEquals(HelpActivity.class.getName(), tap(R.id.about_zone_forhelp).getComponent().getClassName());
        Intent agreement = tap(R.id.about_zone_agreement);
        assertEquals(CategoryActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(ApiConst.AGREEMENT_URL, agreement.getStringExtra("url"));
        assertEquals("用户协议", agreement.getStringExtra("title"));
        Intent policy = tap(R.id.about_zone_policy);
        assertEquals(ApiConst.POLICY_URL, policy.getStringExtra("url"));
        assertEquals("隐私政策", policy.getStringExtra("title"));
    }

    @Test
    public void fiveTapsOnTheLogoOpenTheDebugPage() {
        for (int i = 0; i < 4; i++) {
            assertNull(tap(R.id.about_logo));
        }
        assertEquals(DebugActivity.class.getName(), tap(R.id.about_logo).getComponent().getClassName());
    }

    private Intent tap(int id) {
        controller.get().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return AppRoutes.nextStarted();
    }
}
