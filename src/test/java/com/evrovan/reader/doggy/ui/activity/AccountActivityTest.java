package com.evrovan.reader.doggy.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.reader.doggy.ScreenTestSupport;
import com.evrovan.reader.pay.PayTestSupport;
import com.evrovan.reader.pay.ui.RechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        AccountActivity screen = ScreenTestSupport.<AccountActivity>open(ARouter.getInstance().build("/app/account")).get();
        ScreenTestSupport.waitUntil(() -> "12".contentEquals(screen.accountGL.getText()));
        assertEquals("5", screen.accountPoints.getText().toString());

        screen.userRecharge.performClick();
        Intent next = ScreenTestSupport.nextStarted();
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
    }
}
