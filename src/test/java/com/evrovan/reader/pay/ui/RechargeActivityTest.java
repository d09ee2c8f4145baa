package com.evrovan.reader.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.evrovan.reader.doggy.ScreenTestSupport;
import com.evrovan.reader.doggy.WebPageTestSupport;
import com.evrovan.reader.doggy.wxapi.WXPayEntryActivity;
import com.evrovan.reader.pay.PayTestSupport;
import com.evrovan.reader.pay.R;
import com.tencent.mm.opensdk.modelpay.PayResp;

import okhttp3.HttpUrl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Rule
    public final PayTestSupport support = new PayTestSupport();
    private RechargeActivity screen;

    @Before
    public void openRecharge() throws Exception {
        screen = ScreenTestSupport.<RechargeActivity>open(ARouter.getInstance().build("/pay/recharge")).get();
        assertTrue(WebPageTestSupport.loadedUrl(screen.mWebView).contains("ppid=" + PayTestSupport.USER));
    }

    @Test
    public void weChatPayFindsNoWeChatAndItsAnswerIsPingedBack() throws Exception {
        WebPageTestSupport.tap(screen.mWebView, "微信支付");
        assertEquals(screen.getString(R.string.uninstall_wx_notice), ShadowToast.getTextOfLatestToast());

        // WeChat answers through the entry activity: the user cancelled
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = -2;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());

        ScreenTestSupport.waitUntil(() -> support.request("/s/ttds/api/android/pay/weixin/pingback") != null);
        HttpUrl pingback = support.request("/s/ttds/api/android/pay/weixin/pingback");
        assertEquals("-2", pingback.queryParameter("errorCode"));
        assertEquals(PayTestSupport.USER, pingback.queryParameter("ppid"));
        assertEquals(screen.getString(R.string.recharge_canceled), ShadowToast.getTextOfLatestToast());
        assertNull(support.request("/s/ttds/api/android/pay/weixin/order"));
    }

    @Test
    public void aliPayOrderEndsUnpaidAndIsPingedBackForTheUser() throws Exception {
        WebPageTestSupport.tap(screen.mWebView, "支付宝");

        ScreenTestSupport.waitUntil(() -> support.request("/s/ttds/api/android/pay/alipay/pingback") != null);
        assertEquals("600", support.request("/s/ttds/api/android/pay/alipay/order").queryParameter("amount"));
        HttpUrl pingback = support.request("/s/ttds/api/android/pay/alipay/pingback");
        assertEquals("D1001", pingback.queryParameter("orderId"));
        assertEquals(PayTestSupport.USER, pingback.queryParameter("ppid"));
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
    }

    /** The billing stand-in set to paid, for this test only. */
    @Implements(PayTask.class)
    public static class ShadowPaidPayTask {
        @Implementation
        protected String pay(String orderInfo, boolean showLoading) {
            return "resultStatus={9000};memo={};result={}";
        }
    }

    @Test
    @Config(shadows = ShadowPaidPayTask.class)
    public void aliPayPaidLoadsTheFinishPageOfTheOrder() throws Exception {
        WebPageTestSupport.tap(screen.mWebView, "支付宝");

        ScreenTestSupport.waitUntil(() -> WebPageTestSupport.loadedUrl(screen.mWebView).contains("/recharge/finish?"));
        String finish = WebPageTestSupport.loadedUrl(screen.mWebView);
        assertTrue(finish.contains("ppid=" + PayTestSupport.USER));
        assertTrue(finish.endsWith("&orderId=D1001"));
    }

    @Test
    public void onlyLinksToThePaySiteLoadInTheRechargePage() {
        WebPageTestSupport.assertOnlyOwnSiteLinksLoadInPlace(screen, screen.mWebView);
    }
}
