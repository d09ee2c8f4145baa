package com.evrovan.reader.doggy.ui.activity;

import static com.evrovan.reader.doggy.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.booklib.PathUtil;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.commonlib.kits.MD5Util;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ScreenTestSupport;
import com.evrovan.reader.doggy.WebPageTestSupport;
import com.evrovan.reader.doggy.config.ApiConst;
import com.evrovan.reader.doggy.manager.UserManager;
import com.evrovan.reader.doggy.ui.base.widget.WebViewLayout;
import com.evrovan.reader.doggy.ui.view.ShareSelectView;
import com.evrovan.stubserver.StubServer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreBookDetailActivityTest {

    private static final String USER = "doggy03@sohu.example";

    private StubServer server;
    private ActivityController<StoreBookDetailActivity> screen;

    @Before
    public void start() throws Exception {
        server = StubServer.start().useForApp();
    }

    @After
    public void stop() {
        // its presenter stops listening for preload broadcasts
        screen.destroy();
        ScreenTestSupport.stop(server);
        UserManager.getInstance().logout();
    }

    private static void logIn() {
        ScreenTestSupport.store(USER, "sgid-sh-03");
    }

    /** The detail of a book, with its data loaded (stored as browsed when not on the shelf). */
    private StoreBookDetailActivity open(String bkey) throws Exception {
        screen = ScreenTestSupport.open(ARouter.getInstance().build("/app/detail").withString("bkey", bkey));
        StoreBookDetailActivity activity = screen.get();
        waitUntil(() -> activity.findViewById(R.id.native_button_layout).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String chapterKey(int index) {
        return MD5Util.MD5("b1001/" + index);
    }

    @Test
    public void addToShelfAndRead() throws Exception {
        StoreBookDetailActivity activity = open("b1001");
        String page = WebPageTestSupport.loadedUrl(((WebViewLayout) activity.findViewById(R.id.book_detail_webview)).getWebView());
        assertTrue(page.startsWith(ApiConst.BOOK_DETAIL_URL + "?"));
        assertTrue(page.contains("bkey=b1001"));
        assertTrue(BookRepository.getInstance().isBookExisted("b1001"));
        assertFalse(BookRepository.getInstance().isBookOnShelf("b1001"));

        TextView add = activity.findViewById(R.id.book_add);
        add.performClick();
        assertTrue(BookRepository.getInstance().isBookOnShelf("b1001"));
        assertEquals(activity.getString(R.string.book_added), add.getText().toString());
        assertFalse(add.isEnabled());

        activity.findViewById(R.id.book_read).performClick();
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.evrovan.reader.book.view.OpenBookAnimationActivity", read.getComponent().getClassName());
        assertTrue(read.getStringExtra("book").contains("\"bookId\":\"b1001\""));
    }

    @Test
    public void buyOpensThePayPageAndShareItsPanel() throws Exception {
        StoreBookDetailActivity activity = open("b1001");
        activity.findViewById(R.id.book_buy).performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());

        logIn();
        activity.findViewById(R.id.book_buy).performClick();
        Intent buy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.evrovan.reader.pay.ui.BuyActivity", buy.getComponent().getClassName());
        assertEquals(2, buy.getIntExtra("from", 0));
        assertEquals("http://ds.bookstore.example/s/ttds/wv/android/v1/buy/preload?bkey=b1001", buy.getStringExtra("url"));

        activity.findViewById(R.id.detail_title_bar).findViewById(R.id.right_button).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        assertTrue(share.getContentView() instanceof ShareSelectView);
    }

    @Test
    public void freeBookIsNotBought() throws Exception {
        logIn();
        StoreBookDetailActivity activity = open("b1004");
        activity.findViewById(R.id.book_buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("本书免费，可直接阅读", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chapterDrawerMarksTheChaptersToBuy() throws Exception {
        logIn();
        server.addPurchase(USER, "b1001", chapterKey(3));
        StoreBookDetailActivity activity = open("b1001");
        WebPageTestSupport.tap(((WebViewLayout) activity.findViewById(R.id.book_detail_webview)).getWebView(), "目录");
        ListView chapters = activity.findViewById(R.id.chapter_listview);
        waitUntil(() -> chapters.getCount() == 4);
        // the drawer slides in as frames are drawn, which Robolectric doesn't do by itself
        DrawerLayout drawer = activity.findViewById(R.id.store_book_detail_drawer_layout);
        for (int i = 0; i < 50 && !drawer.isDrawerOpen(Gravity.RIGHT); i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        List<Integer> marks = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            marks.add(chapters.getAdapter().getView(i, null, chapters).findViewById(R.id.chapter_mark).getVisibility());
        }
        // free, free, bought, to buy
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.GONE, View.VISIBLE), marks);
    }

    @Test
    public void reversedRowOpensItsChapterAfterAPreload() throws Exception {
        logIn();
        StoreBookDetailActivity activity = open("b1001");
        WebPageTestSupport.tap(((WebViewLayout) activity.findViewById(R.id.book_detail_webview)).getWebView(), "目录");
        ListView chapters = activity.findViewById(R.id.chapter_listview);
        waitUntil(() -> chapters.getCount() == 4);
        activity.findViewById(R.id.revert_order).performClick();
        int toasts = ShadowToast.shownToastCount();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.evrovan.reader.doggy.ACTION_BOOK_PRELOAD")
                .putExtra("from", 2).putExtra("chapterId", chapterKey(1)).putExtra("amount", 1));
        // a start and a finish toast for the preload on the shown list, then again on the list
        // refilled from the server
        waitUntil(() -> ShadowToast.shownToastCount() == toasts + 4);
        chapters.performItemClick(chapters.getAdapter().getView(0, null, chapters), 0, 0);
        assertEquals(4, shadowOf(activity).getNextStartedActivity().getIntExtra("chapter_index", 0));
    }

    @Test
    public void buyBroadcastPreloadsFromItsChapter() throws Exception {
        StoreBookDetailActivity activity = open("b1001");
        Intent preload = new Intent("com.evrovan.reader.doggy.ACTION_BOOK_PRELOAD")
                .putExtra("from", 2).putExtra("chapterId", chapterKey(2)).putExtra("amount", 1);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(preload);
        waitUntil(() -> activity.getString(R.string.preload_finish).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(PathUtil.getChapterContentPath("b1001", chapterKey(2))).exists());
        assertFalse(new File(PathUtil.getChapterContentPath("b1001", chapterKey(1))).exists());
    }

    @Test
    public void onlyLinksToTheStoreSiteLoadInTheDetailPage() throws Exception {
        StoreBookDetailActivity activity = open("b1001");
        WebPageTestSupport.assertOnlyOwnSiteLinksLoadInPlace(activity,
                ((WebViewLayout) activity.findViewById(R.id.book_detail_webview)).getWebView());
    }
}
