package com.evrovan.reader.doggy.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.reader.doggy.ScreenTestSupport;
import com.evrovan.reader.doggy.WebPageTestSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * The feedback page, opened by its route /app/feedback. The page itself runs in the web view; here
 * the test plays its part.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void pageGetsTheDeviceInfoBridgeAndAPickedImage() throws Exception {
        ScreenTestSupport.store("doggy01@qq.sohu.example", "sgid-qq-01");
        ActivityController<FeedbackActivity> controller = ScreenTestSupport.open(ARouter.getInstance().build("/app/feedback"));
        FeedbackActivity screen = controller.get();
        WebView page = WebPageTestSupport.systemWebView(screen.webView);
        ShadowWebView shadowPage = shadowOf(page);
        assertEquals("https://portal.example/feedback/nview/biz/yuedu/portal", shadowPage.getLastLoadedUrl());

        FeedbackActivity.MobileInfoInterface bridge =
                (FeedbackActivity.MobileInfoInterface) shadowPage.getJavascriptInterface("novel_android");
        assertEquals("doggy01@qq.sohu.example", bridge.getUserId());
        assertEquals(4700, bridge.getVersionCode());
        assertEquals("4.7.0", bridge.getVersionName());

        Uri[][] chosen = new Uri[1][];
        shadowPage.getWebChromeClient().onShowFileChooser(page, uris -> chosen[0] = uris, null);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image, chosen[0][0]);

        bridge.goBack();
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void pickWithoutAnImageAnswersThePageWithNull() throws Exception {
        FeedbackActivity screen = ScreenTestSupport.<FeedbackActivity>open(ARouter.getInstance().build("/app/feedback")).get();
        WebView page = WebPageTestSupport.systemWebView(screen.webView);
        List<Uri[]> answers = new ArrayList<>();
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, answers::add, null);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(Collections.singletonList(null), answers);
    }
}
