package com.evrovan.reader.doggy.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.reader.doggy.ScreenTestSupport;
import com.evrovan.reader.pay.PayTestSupport;
import com.evrovan.reader.pay.ui.RechargeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    @Rule
    public final PayTestSupport support = new PayTestSupport();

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
