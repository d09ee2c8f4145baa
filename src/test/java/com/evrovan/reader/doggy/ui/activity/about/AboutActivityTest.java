package com.evrovan.reader.doggy.ui.activity.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ScreenTestSupport;
import com.evrovan.reader.doggy.config.ApiConst;
import com.evrovan.reader.doggy.ui.activity.CategoryActivity;
import com.evrovan.reader.doggy.ui.activity.debug.DebugActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The about page, opened by its route /app/about.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private ActivityController<AboutActivity> controller;

    @Before
    public void setUp() throws Exception {
        controller = ScreenTestSupport.open(ARouter.getInstance().build("/app/about"));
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
        return ScreenTestSupport.nextStarted();
    }
}
