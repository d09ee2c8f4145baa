package com.evrovan.reader.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.reader.doggy.ScreenTestSupport;
import com.evrovan.reader.doggy.WebPageTestSupport;
import com.evrovan.reader.pay.PayTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The buy popup as the reader (from 1) and the book detail (from 2) open it, with the buy pages of
 * the stand-in server; the reader listens for what the page tells it.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyActivityTest {

    private static final String PAGES = "http://reader.example/s/ttds/wv/android/v1/buy/";

    @Rule
    public final PayTestSupport support = new PayTestSupport();
    private final List<Intent> toldReader = new ArrayList<>();
    private final BroadcastReceiver reader = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            toldReader.add(intent);
        }
    };

    @Before
    public void setUp() {
        IntentFilter filter = new IntentFilter("com.evrovan.reader.doggy.ACTION_BUY_SUCCESS");
        filter.addAction("com.evrovan.reader.doggy.ACTION_BOOK_PRELOAD");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(reader, filter);
    }

    @After
    public void close() {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(reader);
    }

    private BuyActivity open(String url, int from) throws Exception {
        return ScreenTestSupport.<BuyActivity>open(ARouter.getInstance().build("/pay/buy")
                .withString("url", url).withInt("from", from)).get();
    }

    @Test
    public void batchEndsUnpaidAndTellsTheReaderOnceTheChaptersAreBought() throws Exception {
        BuyActivity screen = open(PAGES + "multiple?bkey=b1001&amount=2", 1);
        ((PayWebViewJSFunction) shadowOf(WebPageTestSupport.systemWebView(screen.payWebView))
                .getJavascriptInterface("sogoureader")).getHeight(200);
        shadowOf(screen.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.contentContainer.getVisibility());
        assertEquals(200, screen.payWebView.getLayoutParams().height);

        WebPageTestSupport.tap(screen.payWebView, "确认购买");
        assertEquals("支付未完成，没有扣除搜豆", ShadowToast.getTextOfLatestToast());
        assertTrue(toldReader.isEmpty());
        assertFalse(screen.isFinishing());

        support.server.addPurchase(PayTestSupport.USER, "b1001", null);
        WebPageTestSupport.tap(screen.payWebView, "去阅读");
        assertEquals("com.evrovan.reader.doggy.ACTION_BUY_SUCCESS", toldReader.get(0).getAction());
        assertEquals(1, toldReader.get(0).getIntExtra("from", 0));
        assertEquals(4, toldReader.get(0).getIntExtra("amount", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wholeBookBeyondTheBalanceGoesToRecharge() throws Exception {
        BuyActivity screen = open(PAGES + "multiple?bkey=b1003", 2);

        WebPageTestSupport.tap(screen.payWebView, "余额不足，去充值");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertTrue(toldReader.isEmpty());
    }

    @Test
    public void preloadHandsTheReadableChaptersToTheReaderOrBuysTheRest() throws Exception {
        String preload = "http://ds.bookstore.example/s/ttds/wv/android/v1/buy/preload?bkey=b1003";
        BuyActivity screen = open(preload, 2);
        WebPageTestSupport.tap(screen.payWebView, "购买后面 2 章");
        // the buy page knows the signed-in user and prices the rest against the balance
        WebPageTestSupport.tap(screen.payWebView, "余额不足，去充值");

        screen = open(preload, 2);
        WebPageTestSupport.tap(screen.payWebView, "下载 1 章");
        assertEquals("com.evrovan.reader.doggy.ACTION_BOOK_PRELOAD", toldReader.get(0).getAction());
        assertEquals(2, toldReader.get(0).getIntExtra("from", 0));
        assertEquals(1, toldReader.get(0).getIntExtra("amount", 0));
        assertTrue(screen.isFinishing());
    }
}
