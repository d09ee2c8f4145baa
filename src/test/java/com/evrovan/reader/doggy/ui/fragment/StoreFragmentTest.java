package com.evrovan.reader.doggy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evrovan.booklib.db.BookRepository;
import com.evrovan.commonlib.kits.RxBus;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.RunningApp;
import com.evrovan.reader.doggy.WebPageTestSupport;
import com.evrovan.reader.doggy.config.ApiConst;
import com.evrovan.reader.doggy.config.sp.SpUser;
import com.evrovan.reader.doggy.event.RefreshStoreFragmentEvent;
import com.evrovan.reader.doggy.ui.activity.MainActivity;
import com.evrovan.reader.doggy.ui.base.WebViewJavaScriptFunction;

import org.junit.Test;

public class StoreFragmentTest extends RunningApp {

    private static WebView page(MainActivity main, int index) {
        Fragment page = main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.store_container_viewpager + ":" + index);
        return webView(page.getView());
    }

    @Test
    public void storePagesFollowTheGenderWithTheCommonParams() throws Exception {
        SpUser.setGender(SpUser.GIRL);
        launchToMain();
        MainActivity main = toMain("bookstore");
        String original = page(main, 0).getUrl();
        assertTrue(original, original.startsWith(ApiConst.GIRL_URL + "?"));
        assertTrue(original.contains("gender=1") && original.contains("versioncode="));

        main.findViewById(R.id.tab_right_tv).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.store_container_viewpager)).getCurrentItem());
        assertTrue(page(main, 1).getUrl().startsWith(ApiConst.PUBLICATION_URL + "?"));
    }

    @Test
    public void pageAddsABookToTheShelfAndHearsBackOnItsCallback() throws Exception {
        SpUser.setGender(SpUser.BOY);
        launchToMain();
        MainActivity main = toMain("bookstore");
        WebView web = page(main, 0);
        WebViewJavaScriptFunction bridge = (WebViewJavaScriptFunction) shadowOf(web).getJavascriptInterface("sogoureader");

        bridge.todetail(0, "{\"add2Shelf\":{\"keys\":[\"b1003\"],\"succCallback\":\"store.added\"}}");
        waitUntil(() -> "window[\"store\"][\"added\"]([\"b1003\"])".equals(shadowOf(web).getLastEvaluatedJavascript()));
        assertEquals("add", BookRepository.getInstance().getBookById("b1003").getDisplayStatus());
        ((ViewGroup) main.findViewById(R.id.navigation_layout)).getChildAt(0).performClick();
        waitUntil(() -> texts(tab(main, ShelfFragment.class).getView()).contains("江河纪行"));
    }

    @Test
    public void recreatedStoreKeepsItsPageAndReloadsItOnRefresh() throws Exception {
        SpUser.setGender(SpUser.BOY);
        launchToMain();
        toMain("bookstore");
        MainActivity main = recreateFront();
        assertTrue(page(main, 0).getUrl().startsWith(ApiConst.BOY_URL + "?"));

        RxBus.getInstance().post(new RefreshStoreFragmentEvent(ApiConst.GIRL_URL));
        step();
        assertTrue(page(main, 0).getUrl().startsWith(ApiConst.GIRL_URL + "?"));
    }

    @Test
    public void onlyLinksToTheStoreSiteLoadInTheStorePage() throws Exception {
        SpUser.setGender(SpUser.BOY);
        launchToMain();
        MainActivity main = toMain("bookstore");
        WebPageTestSupport.assertOnlyOwnSiteLinksLoadInPlace(main, (com.tencent.smtt.sdk.WebView) page(main, 0).getParent());
    }
}
