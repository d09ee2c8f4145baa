package com.evrovan.reader.doggy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evrovan.reader.pay.PayTestSupport;
import com.evrovan.reader.pay.ui.RechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    private PayTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new PayTestSupport();
    }

    @After
    public void close() {
        support.close();
    }

    @Test
    public void showsTheBalanceFromTheServerAndOpensRecharge() throws Exception {
        // started directly: the route group "app" has no root yet
        AccountActivity screen = Robolectric.buildActivity(AccountActivity.class).setup().get();
        PayTestSupport.waitFor(() -> "12".contentEquals(screen.accountGL.getText()));
        assertEquals("5", screen.accountPoints.getText().toString());

        screen.userRecharge.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
    }
}
