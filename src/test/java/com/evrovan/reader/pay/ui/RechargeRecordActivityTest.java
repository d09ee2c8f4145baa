package com.evrovan.reader.pay.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.reader.doggy.ScreenTestSupport;
import com.evrovan.reader.pay.PayTestSupport;
import com.evrovan.reader.pay.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RechargeRecordActivityTest {

    @Rule
    public final PayTestSupport support = new PayTestSupport();

    @Test
    public void noRechargeIsEverPaidSoTheListIsEmpty() throws Exception {
        RechargeRecordActivity screen = ScreenTestSupport.<RechargeRecordActivity>open(ARouter.getInstance().build("/pay/recharge_record")).get();
        ScreenTestSupport.waitUntil(() -> screen.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.mRefreshLayout.getVisibility());
        assertEquals(screen.getString(R.string.pay_no_recharge_record_tip),
                ((TextView) screen.emptyView.findViewById(com.evrovan.commonlib.R.id.ll_tv)).getText().toString());
        assertEquals("1", support.request("/s/ttds/api/android/pay/recharge/record").queryParameter("pageNumber"));
    }
}
