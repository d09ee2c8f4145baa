package com.evrovan.reader.doggy.module.search;

import static com.evrovan.reader.doggy.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ScreenTestSupport;
import com.evrovan.reader.doggy.TestProcess;
import com.evrovan.reader.doggy.WebPageTestSupport;
import com.evrovan.reader.doggy.config.ApiConst;
import com.evrovan.reader.doggy.config.sp.SpApp;
import com.evrovan.reader.doggy.manager.AppConfigManager;
import com.evrovan.reader.doggy.ui.activity.StoreBookDetailActivity;
import com.evrovan.reader.doggy.ui.base.WebViewFragment;
import com.evrovan.reader.doggy.ui.base.widget.WebViewLayout;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Rule
    public final ScreenTestSupport.Server standIn = new ScreenTestSupport.Server();

    private static SearchActivity open() throws Exception {
        return ScreenTestSupport.<SearchActivity>open(ARouter.getInstance().build("/app/search")).get();
    }

    private static void tapItem(AdapterView<?> list, int position) {
        list.performItemClick(null, position, position);
    }

    private static List<WebView> resultPages(SearchActivity activity) {
        List<WebView> pages = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WebViewFragment && fragment.getView() != null) {
                pages.add(((WebViewLayout) fragment.getView().findViewById(R.id.fragment_webview)).getWebView());
            }
        }
        return pages;
    }

    @Test
    public void typedTextBringsSuggestionsAndATapSearchesIt() throws Exception {
        SearchActivity activity = open();
        activity.mSearchEditText.setText("墨");
        waitUntil(() -> activity.findViewById(R.id.suggestion_list) != null
                && ((ListView) activity.findViewById(R.id.suggestion_list)).getCount() == 2);
        ListView suggestions = activity.findViewById(R.id.suggestion_list);
        assertEquals("墨川短篇集", suggestions.getItemAtPosition(1));

        tapItem(suggestions, 1);
        waitUntil(() -> resultPages(activity).size() == 2);
        assertEquals("墨川短篇集", activity.mSearchEditText.getText().toString());
        assertTrue(WebPageTestSupport.loadedUrl(resultPages(activity).get(0)).contains("keyword=" + Uri.encode("墨川短篇集")));
    }

    @Test
    public void hotWordsAndHistory() throws Exception {
        SearchActivity activity = open();
        ListView history = activity.findViewById(R.id.history_list);
        AdapterView<?> hot = activity.findViewById(R.id.hot_word_grid);
        waitUntil(() -> hot.getCount() > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.history_layout).getVisibility());

        // an empty query is refused
        activity.findViewById(R.id.rl_search_tv).performClick();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("result"));
        assertEquals(0, history.getCount());

        String hotWord = (String) hot.getItemAtPosition(0);
        tapItem(hot, 0);
        shadowOf(Looper.getMainLooper()).idle();
        activity.mSearchEditText.setText("江河");
        activity.mSearchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.history_layout).getVisibility());
        assertEquals("江河", history.getItemAtPosition(0));
        assertEquals(hotWord, history.getItemAtPosition(1));

        // 取消 hides the results; the same word from the history shows them again
        shadowOf(Looper.getMainLooper()).idle();
        Fragment results = activity.getSupportFragmentManager().findFragmentByTag("result");
        activity.mBack.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.isHidden());
        tapItem(history, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(results.isHidden());

        // each history row has its delete button; the list is kept for the next search screen
        View row = history.getAdapter().getView(0, null, history);
        assertEquals(View.VISIBLE, row.findViewById(R.id.delete_img).getVisibility());
        row.findViewById(R.id.delete_img).performClick();
        SearchActivity again = open();
        ListView kept = again.findViewById(R.id.history_list);
        assertEquals(1, kept.getCount());
        assertEquals(hotWord, kept.getItemAtPosition(0));

        again.findViewById(R.id.clear_history).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.history_layout).getVisibility());
        assertEquals(0, kept.getCount());
    }

    @Test
    public void resultsOpenInTwoWebTabsAndABookOpensItsDetail() throws Exception {
        SearchActivity activity = open();
        activity.updateQuery("墨川 &");
        waitUntil(() -> resultPages(activity).size() == 2);
        List<WebView> pages = resultPages(activity);
        String keyword = "keyword=" + Uri.encode("墨川 &");
        assertTrue(WebPageTestSupport.loadedUrl(pages.get(0)).startsWith(ApiConst.SEARCH_COPYRIGHT_URL + "?"));
        assertTrue(WebPageTestSupport.loadedUrl(pages.get(0)).contains(keyword));
        assertTrue(WebPageTestSupport.loadedUrl(pages.get(1)).startsWith(ApiConst.SEARCH_PIRATED_URL + "?"));
        assertTrue(WebPageTestSupport.loadedUrl(pages.get(1)).contains(keyword));

        activity.updateQuery("墨川");
        WebPageTestSupport.tap(resultPages(activity).get(0), "墨川短篇集");
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreBookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("b1004", detail.getStringExtra("bkey"));
    }

    @Test
    public void configTurnsTheWebNovelTabOff() throws Exception {
        // the config the app fetched at start is stored before this one takes its place
        TestProcess.awaitIoWork();
        SpApp.setTotalConfig("{\"status\":0,\"web_book_search_switch\":{\"value\":\"0\"}}");
        // AppConfigManager keeps the config it read first; the screen reads SpApp's again
        ReflectionHelpers.setStaticField(AppConfigManager.class, "sInstance", null);
        SearchActivity activity = open();
        activity.updateQuery("墨川");
        waitUntil(() -> resultPages(activity).size() == 1);
        assertEquals(View.GONE, activity.findViewById(R.id.tab_navi_layout).getVisibility());
    }
}
