package com.evrovan.reader.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.reader.doggy.ScreenTestSupport;
import com.evrovan.reader.pay.PayTestSupport;
import com.evrovan.reader.pay.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuyRecordActivityTest {

    @Rule
    public final PayTestSupport support = new PayTestSupport();

    @Test
    public void recordsComeByPageAndABookIsAddedToTheShelf() throws Exception {
        // books the store no longer has: their records come without book info
        for (int i = 1; i <= 21; i++) {
            support.server.addPurchase(PayTestSupport.USER, "gone" + i, null);
        }
        support.server.addPurchase(PayTestSupport.USER, "b1001", null);
        BuyRecordActivity screen = ScreenTestSupport.<BuyRecordActivity>open(ARouter.getInstance().build("/pay/buy_record")).get();
        ScreenTestSupport.waitUntil(() -> screen.mRecyclerView.getAdapter().getItemCount() == 20);
        screen.mRefreshLayout.beginLoadingMore();
        ScreenTestSupport.waitUntil(() -> screen.mRecyclerView.getAdapter().getItemCount() == 22);
        assertEquals("2", support.request("/s/ttds/api/android/buy/buyRecord").queryParameter("pageNumber"));

        screen.mRecyclerView.scrollToPosition(21);
        ScreenTestSupport.waitUntil(() -> screen.mRecyclerView.findViewHolderForAdapterPosition(21) != null);
        View last = screen.mRecyclerView.findViewHolderForAdapterPosition(21).itemView;
        assertEquals("gone1", ((TextView) last.findViewById(R.id.buy_record_book_name)).getText().toString());

        screen.mRecyclerView.scrollToPosition(0);
        ScreenTestSupport.waitUntil(() -> screen.mRecyclerView.findViewHolderForAdapterPosition(0) != null);
        TextView add = screen.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.buy_record_add_to_shelf);
        assertEquals(screen.getString(R.string.pay_buy_record_add_book), add.getText().toString());
        add.performClick();
        ScreenTestSupport.waitUntil(() -> BookRepository.getInstance().isBookOnShelf("b1001"));
        ScreenTestSupport.waitUntil(() -> {
            View row = screen.mRecyclerView.getLayoutManager().findViewByPosition(0);
            return row != null && !row.findViewById(R.id.buy_record_add_to_shelf).isEnabled();
        });
        assertEquals(screen.getString(R.string.pay_buy_record_added_book),
                ((TextView) screen.mRecyclerView.getLayoutManager().findViewByPosition(0)
                        .findViewById(R.id.buy_record_add_to_shelf)).getText().toString());
    }

    @Test
    public void noRecordsShowTheEmptyView() throws Exception {
        BuyRecordActivity screen = ScreenTestSupport.<BuyRecordActivity>open(ARouter.getInstance().build("/pay/buy_record")).get();
        ScreenTestSupport.waitUntil(() -> screen.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.mRefreshLayout.getVisibility());
        assertFalse(support.requests.isEmpty());
    }
}
