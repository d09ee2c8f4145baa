package com.evrovan.reader.pay.ui;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.reader.doggy.ScreenTestSupport;
import com.evrovan.reader.pay.PayTestSupport;
import com.evrovan.reader.pay.R;

import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityRecordActivityTest {

    @Rule
    public final PayTestSupport support = new PayTestSupport();

    private static View row(RecyclerView list) throws Exception {
        ScreenTestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void vouchersGivenAndBooksPaidForShowOnTheirTabsByPage() throws Exception {
        for (int i = 0; i < 21; i++) {
            support.server.addPurchase(PayTestSupport.USER, "b1001", null);
        }
        // a daily check-in gives 搜豆, which the voucher rows would show as 书券
        new URL(support.server.baseUrl() + "/ttds/android/app/reg?ppid=" + PayTestSupport.USER
                + "&sgid=" + PayTestSupport.SGID).openStream().close();
        ActivityRecordActivity screen = ScreenTestSupport.<ActivityRecordActivity>open(ARouter.getInstance().build("/pay/activity_record")).get();
        ScreenTestSupport.waitUntil(() -> screen.mInRecyclerView.getAdapter().getItemCount() == 1);
        View given = row(screen.mInRecyclerView);
        assertEquals("新手礼包", text(given, R.id.voucher_record_item_method_zone));
        assertEquals("5书券", text(given, R.id.voucher_record_item_num));

        screen.voucherTabBtn.performClick();
        ScreenTestSupport.waitUntil(() -> screen.mOutRecyclerView.getAdapter().getItemCount() == 20);
        screen.mRefreshLayout.beginLoadingMore();
        ScreenTestSupport.waitUntil(() -> screen.mOutRecyclerView.getAdapter().getItemCount() == 21);
        View paid = row(screen.mOutRecyclerView);
        assertEquals("青云剑歌", text(paid, R.id.user_activity_record_item_name));
        assertEquals("5", text(paid, R.id.user_activity_record_item_cost_sodou));
        assertEquals(View.GONE, paid.findViewById(R.id.user_activity_record_item_cost_voucher).getVisibility());
    }
}
