package com.evrovan.reader.doggy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ScreenTestSupport;
import com.evrovan.reader.doggy.WebPageTestSupport;
import com.evrovan.reader.doggy.config.ApiConst;
import com.evrovan.reader.doggy.ui.base.TitleBarView;
import com.evrovan.reader.doggy.ui.base.widget.WebViewLayout;
import com.tencent.smtt.sdk.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    private static final String CATEGORY = "http://ds.reader.example/ttds/android/v1/category?name=" + Uri.encode("玄幻");

    @Rule
    public final ScreenTestSupport.Server standIn = new ScreenTestSupport.Server();

    private static CategoryActivity open(String url, String title) throws Exception {
        return ScreenTestSupport.<CategoryActivity>open(ARouter.getInstance().build("/app/category")
                .withString("url", url).withString("title", title)).get();
    }

    private static boolean darkIcons(CategoryActivity activity) {
        return (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    @Test
    public void pageUnderItsTitleOpensBooksAndCategories() throws Exception {
        CategoryActivity activity = open(CATEGORY, "玄幻");
        WebView page = ((WebViewLayout) activity.findViewById(R.id.category_webview)).getWebView();
        String url = WebPageTestSupport.loadedUrl(page);
        assertTrue(url.startsWith("http://ds.reader.example/ttds/android/v1/category?"));
        assertTrue(url.contains("name=" + Uri.encode("玄幻")));
        assertTrue(url.contains("versioncode="));
        TitleBarView bar = activity.findViewById(R.id.title_bar);
        assertEquals("玄幻", bar.getTitleTextView().getText().toString());
        assertEquals(View.VISIBLE, bar.getTitleTextView().getVisibility());
        assertEquals(R.id.title_bar, ((RelativeLayout.LayoutParams) activity.rootView.getLayoutParams()).getRules()[RelativeLayout.BELOW]);
        assertTrue(darkIcons(activity));

        WebPageTestSupport.tap(page, "青云剑歌");
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreBookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("b1001", detail.getStringExtra("bkey"));

        // another category replaces this page
        WebPageTestSupport.tap(page, "言情");
        Intent category = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("言情", category.getStringExtra("title"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerPageLiesUnderAClearBarUntilScrolled() throws Exception {
        CategoryActivity activity = open(ApiConst.BOY_URL + "?sgnavtrans=1", "书城");
        TitleBarView bar = activity.findViewById(R.id.title_bar);
        assertEquals(0, ((RelativeLayout.LayoutParams) activity.rootView.getLayoutParams()).getRules()[RelativeLayout.BELOW]);
        assertEquals(View.GONE, bar.getTitleTextView().getVisibility());
        assertFalse(darkIcons(activity));

        WebViewLayout page = activity.findViewById(R.id.category_webview);
        WebPageTestSupport.systemWebView(page.getWebView()).scrollTo(0, 100);
        assertEquals(View.VISIBLE, bar.getTitleTextView().getVisibility());
        assertTrue(darkIcons(activity));

        // a light page under the clear bar keeps dark icons
        assertTrue(darkIcons(open(ApiConst.BOY_URL + "?sgnavtrans=1&sgstatusbar=light", "书城")));
    }

    @Test
    public void onlyLinksToTheStoreSiteLoadInTheCategoryPage() throws Exception {
        CategoryActivity activity = open(CATEGORY, "玄幻");
        WebPageTestSupport.assertOnlyOwnSiteLinksLoadInPlace(activity,
                ((WebViewLayout) activity.findViewById(R.id.category_webview)).getWebView());
    }
}
