package com.evrovan.reader.doggy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.evrovan.booklib.book.BookManager;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.RunningApp;
import com.evrovan.reader.doggy.config.ApiConst;
import com.evrovan.reader.doggy.config.sp.SpApp;
import com.evrovan.reader.doggy.config.sp.SpUser;
import com.evrovan.reader.doggy.service.UpdateService;
import com.evrovan.reader.doggy.ui.base.widget.WebViewLayout;
import com.evrovan.reader.doggy.ui.fragment.MineFragment;
import com.evrovan.reader.doggy.ui.fragment.ShelfFragment;
import com.evrovan.reader.doggy.ui.fragment.StoreFragment;
import com.evrovan.toptennews.main.fragments.HomePageFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends RunningApp {

    private static View tab(MainActivity main, int index) {
        return ((ViewGroup) main.findViewById(R.id.navigation_layout)).getChildAt(index);
    }

    private static boolean shows(MainActivity main, Class<? extends Fragment> tab) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tab.getName());
        return f != null && f.isVisible();
    }

    private static String storePageUrl(MainActivity main) {
        Fragment page = main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.store_container_viewpager + ":0");
        return ((WebViewLayout) page.getView().findViewById(R.id.fragment_webview)).getWebView().getUrl();
    }

    @Test
    public void tappingATabShowsItsPage() throws Exception {
        SpUser.setGender(SpUser.BOY);
        MainActivity main = launchToMain();
        assertTrue(shows(main, ShelfFragment.class));

        tab(main, 1).performClick();
        assertTrue(shows(main, StoreFragment.class));
        assertFalse(shows(main, ShelfFragment.class));
        tab(main, 2).performClick();
        assertTrue(shows(main, HomePageFragment.class));
        assertEquals(View.VISIBLE, main.findViewById(R.id.status_bar_for_sdk).getVisibility());
        tab(main, 3).performClick();
        assertTrue(shows(main, MineFragment.class));
        assertTrue(tab(main, 3).isSelected());
        assertEquals("bookuser", main.getCurrentTab());
    }

    @Test
    public void tabExtraFromAnotherScreenSwitchesTheRunningMainScreen() throws Exception {
        MainActivity main = launchToMain();
        // without a gender the store comes first
        assertTrue(shows(main, StoreFragment.class));

        toMain("bookdiscovery");
        assertTrue(shows(main, HomePageFragment.class));
        assertTrue(tab(main, 2).isSelected());
        toMain("no-such-tab");
        assertTrue(shows(main, ShelfFragment.class));
        assertTrue(tab(main, 0).isSelected());
    }

    @Test
    public void recreatedMainScreenKeepsOneDiscoveryPageWithItsUrl() throws Exception {
        SpUser.setGender(SpUser.BOY);
        launchToMain();
        toMain("bookdiscovery");
        MainActivity main = recreateFront();
        tab(main, 2).performClick();
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomePageFragment).count());
        assertTrue(webView(tab(main, HomePageFragment.class).getView()).getUrl().startsWith(ApiConst.DISCOVERY_URL));
    }

    @Test
    public void secondBackWithinTwoSecondsExits() throws Exception {
        SpUser.setGender(SpUser.GIRL);
        MainActivity main = launchToMain();

        main.onBackPressed();
        step();
        assertEquals(main.getString(R.string.ensure_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void genderChoiceAddsPresetBooksAndReloadsTheStore() throws Exception {
        waitUntil(() -> !SpApp.getInnerBookGirl().isEmpty());
        MainActivity main = launchToMain();
        waitUntil(() -> popupTexts().contains(main.getString(R.string.gender_girl)));
        // a choice is required: no 关闭 that would do nothing
        assertFalse(popupTexts().contains(main.getString(R.string.close)));

        topWindow().findViewById(R.id.girl_button).performClick();
        waitUntil(() -> BookRepository.getInstance().getAllDisplayBooks().size() == SpApp.getInnerBookGirl().split(",").length);
        assertEquals(SpUser.GIRL, SpUser.getGender());
        for (Book book : BookRepository.getInstance().getAllDisplayBooks()) {
            assertTrue(SpApp.getInnerBookGirl().contains(book.getBookId()));
        }
        assertTrue(storePageUrl(main).contains("/store/girl?"));
        assertFalse(popupTexts().contains(main.getString(R.string.gender_girl)));
    }

    @Test
    public void fetchedNewerVersionOffersItsDownload() throws Exception {
        SpUser.setGender(SpUser.BOY);
        Application app = RuntimeEnvironment.getApplication();
        // the installed build is older than the release the server names
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1;
        waitUntil(() -> !SpApp.getUpdateApk().isEmpty());
        MainActivity main = launchToMain();
        waitUntil(() -> popupTexts().contains(main.getString(R.string.download)));

        topWindow().findViewById(R.id.version_update_install_btn).performClick();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        assertEquals("PaoPaoReader_2.apk", download.getStringExtra("fileName"));
        assertEquals("http://dl.cdn.example/apk/doggy-1.2.00.apk", download.getStringExtra("updateUrl1"));
    }

    @Test
    public void checkInOfASignedInUserShowsTheRewardAndOpensTheDailyTasks() throws Exception {
        SpUser.setGender(SpUser.BOY);
        signIn();
        MainActivity main = launchToMain();
        waitUntil(() -> popupTexts().contains(main.getString(R.string.check_in_title_text)));
        assertTrue(popupTexts().contains("10"));

        topWindow().findViewById(R.id.check_in_bt).performClick();
        Activity tasks = runUntil(CategoryActivity.class.getName(), 10000);
        assertEquals(ApiConst.PAGE_DAILY_TASK, tasks.getIntent().getStringExtra("url"));
    }

    @Test
    public void limitFreeGrantOfThisPhoneShowsItsDaysOnTheShelf() throws Exception {
        phoneImei = LIMIT_FREE_IMEI;
        SpUser.setGender(SpUser.BOY);
        MainActivity main = launchToMain();
        waitUntil(() -> SpApp.isLimitFreeUser() && BookManager.getInstance().isLimitFreeUser());
        assertEquals(4102444800000L, SpApp.getLimitFreeEndTime());
        long days = (4102444800000L - System.currentTimeMillis()) / (24 * 60 * 60 * 1000);
        waitUntil(() -> texts(main.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("限免畅读还剩")));
        assertTrue(texts(main.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("限免畅读还剩")
                && (t.contains(String.valueOf(days)) || t.contains(String.valueOf(days - 1)))));
    }
}
