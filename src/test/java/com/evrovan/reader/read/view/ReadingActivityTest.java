package com.evrovan.reader.read.view;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.booklib.PathUtil;
import com.evrovan.booklib.R;
import com.evrovan.booklib.book.BookManager;
import com.evrovan.booklib.book.chapter.ChapterData;
import com.evrovan.booklib.book.chapter.ChapterSpliter;
import com.evrovan.booklib.book.chapter.model.Chapter;
import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.booklib.book.config.PageStyleGray;
import com.evrovan.booklib.book.page.model.Line;
import com.evrovan.booklib.book.page.model.Page;
import com.evrovan.booklib.book.page.view.PageManager;
import com.evrovan.booklib.book.page.view.PageView;
import com.evrovan.booklib.book.page.view.ReaderController;
import com.evrovan.booklib.book.page.view.menu.FontManager;
import com.evrovan.booklib.book.page.view.menu.ReaderMenuView;
import com.evrovan.booklib.book.page.view.page.BookPage;
import com.evrovan.booklib.book.page.view.page.CopyrightPageView;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.booklib.db.dao.ReadProgress;
import com.evrovan.booklib.net.model.ChapterListDataResult;
import com.evrovan.reader.book.view.OpenBookAnimationActivity;
import com.evrovan.reader.doggy.manager.UserManager;
import com.evrovan.reader.doggy.ui.activity.UserLoginActivity;
import com.evrovan.reader.pay.ui.BuyActivity;
import com.evrovan.reader.pay.ui.RechargeActivity;
import com.evrovan.reader.read.presenter.PaymentView;
import com.google.gson.Gson;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import static com.evrovan.reader.doggy.ScreenTestSupport.signIn;
import static com.evrovan.reader.read.view.ReaderTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadingActivityTest {

    private Application app;
    private ActivityController<ReadingActivity> reading;

    @Before
    public void setUp() throws Exception {
        app = freshReader();
    }

    @After
    public void after() {
        if (reading != null && !reading.get().isDestroyed()) {
            reading.pause().stop().destroy();
        }
        tearDown();
    }

    private static String firstLine() {
        Page page = PageManager.getInstance().getCurrentPage();
        return page.getLines().get(0).sentence;
    }

    private static boolean pageHolds(int offset) {
        Page page = PageManager.getInstance().getCurrentPage();
        Line last = page.getLines().get(page.getLines().size() - 1);
        return page.getLines().get(0).getLineStartOffset() <= offset
                && offset < last.getLineStartOffset() + last.sentence.length();
    }

    private static int chapter() {
        return PageManager.getInstance().getCurrentChapterIndex();
    }

    private PageView openTxt() throws Exception {
        reading = open(app, importTxt(app, 1500), null);
        return pageView(reading.get());
    }

    private View view(int id) {
        return reading.get().findViewById(id);
    }

    private void showMenu(PageView pageView) {
        tap(pageView, pageView.getWidth() / 2f, pageView.getHeight() / 2f);
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private void key(int code) {
        reading.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        reading.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        idle();
    }

    @Test
    public void opensLocalTxtAtItsFirstPage() throws Exception {
        openTxt();

        assertEquals(2, PageManager.getInstance().getCurrentPage().getPageType());
        assertTrue(firstLine(), firstLine().startsWith("第0段"));
        assertTrue(BookManager.getInstance().getChapterCount() > 3);
    }

    @Test
    public void textAfterTheLastNewlineEndsTheChapter() throws Exception {
        Chapter chapter = new Chapter(onlineBook("b1004"), new ChapterListDataResult.ChapterInfo(), 2);
        chapter.setContent("少年背着旧木剑走上青云峰。\n山风吹过松林。");
        ChapterSpliter.splite(chapter);
        Page last = chapter.getPages().get(chapter.getPages().size() - 1);
        assertEquals("山风吹过松林。", last.getLines().get(last.getLines().size() - 1).sentence);
    }

    @Test
    public void tapAreasTurnPagesWithoutAnimation() throws Exception {
        BookConfig.setAnimationType(0);
        PageView pageView = openTxt();
        String first = firstLine();

        tap(pageView, pageView.getWidth() - 5, pageView.getHeight() - 5);
        String second = firstLine();
        assertNotEquals(first, second);
        tap(pageView, 5, 5);
        assertEquals(first, firstLine());
        tap(pageView, 5, 5);
        assertEquals("已经是第一章", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFromTheLastPageShowsTheManagersPage() throws Exception {
        BookConfig.setAnimationType(0);
        reading = open(app, importTxt(app, 60), null);
        PageView pageView = pageView(reading.get());
        for (int i = 0; i < 20 && !BookManager.getInstance().isLastPageInLastChapter(); i++) {
            tap(pageView, pageView.getWidth() - 5, pageView.getHeight() - 5);
        }
        tap(pageView, 5, 5);
        assertSame(PageManager.getInstance().getCurrentPage(), currentPage(pageView, BookPage.class).getData());
    }

    @Test
    public void openingABookTheServerDoesNotHaveFails() throws Exception {
        ARouter.getInstance().build("/reader/open").withString("book", new Gson().toJson(onlineBook("b9999"))).navigation(app);
        ActivityController<OpenBookAnimationActivity> opening = Robolectric.buildActivity(
                OpenBookAnimationActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        waitFor(() -> opening.get().isFinishing());
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void volumeKeysSlideThePages() throws Exception {
        BookConfig.setAnimationType(1);
        BookConfig.setVolumeTurnPage(true);
        openTxt();
        String first = firstLine();

        key(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertNotEquals(first, firstLine());
        key(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(first, firstLine());
    }

    @Test
    public void dragCurlsToTheNextPage() throws Exception {
        BookConfig.setAnimationType(2);
        PageView pageView = openTxt();
        String first = firstLine();

        touch(pageView, MotionEvent.ACTION_DOWN, pageView.getWidth() - 10, pageView.getHeight() - 10);
        touch(pageView, MotionEvent.ACTION_MOVE, pageView.getWidth() / 2f, pageView.getHeight() - 20);
        touch(pageView, MotionEvent.ACTION_MOVE, 20, pageView.getHeight() - 30);
        touch(pageView, MotionEvent.ACTION_UP, 20, pageView.getHeight() - 30);
        idle();
        assertNotEquals(first, firstLine());
    }

    @Test
    public void menuTurnsChaptersAndJumpsInTheChapter() throws Exception {
        PageView pageView = openTxt();
        showMenu(pageView);
        assertEquals(View.VISIBLE, view(R.id.reader_menu_bottom_container).getVisibility());

        click(R.id.reader_menu_next_chapter);
        waitFor(() -> chapter() == 2);
        showMenu(pageView);
        click(R.id.reader_menu_previous_chapter);
        waitFor(() -> chapter() == 1);

        showMenu(pageView);
        SeekBar progress = (SeekBar) view(R.id.reader_menu_page_progress);
        progress.setProgress(50);
        ReaderMenuView menu = ReflectionHelpers.getField(readerView(reading.get()), "mMenuView");
        menu.onStopTrackingTouch(progress);
        idle();
        int at = PageManager.getInstance().getCurrentPageProgress();
        assertTrue("at " + at, at >= 40 && at <= 60);
    }

    @Test
    public void brightnessMenuSetsEyeCareAndNightMode() throws Exception {
        PageView pageView = openTxt();
        showMenu(pageView);
        click(R.id.reader_menu_brightness);
        ((CheckBox) view(R.id.reader_menu_brightness_checkbox)).setChecked(true);
        assertTrue(BookConfig.isEyeshieldMode());

        showMenu(pageView);
        click(R.id.reader_menu_night);
        assertTrue(BookConfig.isNightMode());
        assertEquals(35, BookConfig.getBrightness());
        click(R.id.reader_menu_night);
        assertFalse(BookConfig.isNightMode());
        assertEquals(179, BookConfig.getBrightness());
    }

    @Test
    public void textMenuSetsStyleSizeAndSpacing() throws Exception {
        PageView pageView = openTxt();
        String first = firstLine();
        showMenu(pageView);
        click(R.id.reader_menu_text_setting);

        click(R.id.reader_menu_text_style3);
        assertTrue(BookConfig.getPageConfig().getStyle() instanceof PageStyleGray);

        int lines = PageManager.getInstance().getCurrentPage().getLines().size();
        click(R.id.reader_menu_text_zoom_in);
        waitFor(() -> PageManager.getInstance().getCurrentPage().getLines().size() < lines);
        assertTrue(first.startsWith(firstLine()));

        int zoomed = PageManager.getInstance().getCurrentPage().getLines().size();
        showMenu(pageView);
        click(R.id.reader_menu_text_setting);
        click(R.id.space_large);
        assertEquals(3, BookConfig.getSpaceType());
        waitFor(() -> PageManager.getInstance().getCurrentPage().getLines().size() < zoomed);
    }

    @Test
    public void bookmarkIsPulledDownListedAndPulledAway() throws Exception {
        PageView pageView = openTxt();
        pull(pageView);
        assertTrue(BookManager.getInstance().hasLabel());

        showMenu(pageView);
        click(R.id.reader_menu_index);
        click(R.id.reader_index_top_right);
        ListView labels = (ListView) view(R.id.reader_label_list);
        assertEquals(1, labels.getAdapter().getCount());

        pull(pageView);
        assertFalse(BookManager.getInstance().hasLabel());
    }

    private static void pull(PageView pageView) {
        float x = pageView.getWidth() / 2f;
        touch(pageView, MotionEvent.ACTION_DOWN, x, 150);
        touch(pageView, MotionEvent.ACTION_MOVE, x, 200);
        touch(pageView, MotionEvent.ACTION_MOVE, x, 400);
        frame(pageView);
        touch(pageView, MotionEvent.ACTION_UP, x, 400);
        idle();
    }

    private PageView startAutoRead() throws Exception {
        // frames come as the clock moves, so auto-read scrolls at its own pace
        ShadowChoreographer.setPaused(true);
        BookConfig.setAutoMode(BookConfig.AUTO_READ_MODE_COVER);
        BookConfig.setAutoSpeed(100);
        PageView pageView = openTxt();
        showMenu(pageView);
        click(R.id.reader_menu_text_setting);
        view(R.id.reader_menu_more_auto).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(pageView.isAutoRead());
        return pageView;
    }

    @Test
    public void autoReadTurnsPagesAndPausesWhereItStopped() throws Exception {
        PageView pageView = startAutoRead();
        String first = firstLine();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNotEquals(first, firstLine());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        tap(pageView, pageView.getWidth() / 2f, pageView.getHeight() / 2f);
        assertEquals(View.VISIBLE, view(R.id.reader_auto_quit).getVisibility());
        // the cover's shadow edge stays where the page stopped, half way down
        Bitmap frame = frame(pageView);
        int background = frame.getPixel(2, 5);
        int edge = -1;
        for (int y = 0; y < frame.getHeight() && edge < 0; y++) {
            if (frame.getPixel(2, y) != background) {
                edge = y;
            }
        }
        assertTrue("edge " + edge, edge > 100 && edge < pageView.getHeight() - 100);
    }

    @Test
    public void draggingAutoReadToTheEndTurnsOnePage() throws Exception {
        PageView pageView = startAutoRead();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        String first = firstLine();
        dragToTheEnd(pageView);
        String second = firstLine();
        assertNotEquals(first, second);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(second, firstLine());

        // paused and quit before the turn's delayed restart: the reader's own animation stays
        dragToTheEnd(pageView);
        touch(pageView, MotionEvent.ACTION_DOWN, 50, 10);
        touch(pageView, MotionEvent.ACTION_UP, 50, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        view(R.id.reader_auto_quit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(pageView.isAutoRead());
    }

    private static void dragToTheEnd(PageView pageView) {
        touch(pageView, MotionEvent.ACTION_DOWN, 50, 10);
        touch(pageView, MotionEvent.ACTION_MOVE, 50, pageView.getHeight() - 5);
        touch(pageView, MotionEvent.ACTION_UP, 50, pageView.getHeight() - 5);
    }

    @Test
    public void orientationSwitchesToLandscapeAndKeepsThePlace() throws Exception {
        PageView pageView = openTxt();
        tap(pageView, pageView.getWidth() - 5, pageView.getHeight() - 5);
        int offset = PageManager.getInstance().getCurrentPage().getLines().get(0).getLineStartOffset();
        showMenu(pageView);
        click(R.id.reader_menu_text_setting);
        click(R.id.reader_menu_more_orientation);

        assertTrue(BookConfig.isScreenLandscape());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, reading.get().getRequestedOrientation());
        assertTrue(BookConfig.getPageConfig().getScreenWidth() > BookConfig.getPageConfig().getScreenHeight());
        waitFor(() -> pageHolds(offset));
    }

    @Test
    public void restoreAfterProcessDeathReopensAtTheSamePlace() throws Exception {
        PageView pageView = openTxt();
        tap(pageView, pageView.getWidth() - 5, pageView.getHeight() - 5);
        tap(pageView, pageView.getWidth() - 5, pageView.getHeight() - 5);
        String line = firstLine();
        Bundle state = new Bundle();
        reading.saveInstanceState(state).pause().stop().destroy();

        ActivityController<ReadingActivity> restored = Robolectric.buildActivity(ReadingActivity.class).create(state);
        assertTrue(restored.get().isFinishing());
        Intent reopen = shadowOf(app).getNextStartedActivity();
        assertEquals(OpenBookAnimationActivity.class.getName(), reopen.getComponent().getClassName());
        ActivityController<OpenBookAnimationActivity> opening =
                Robolectric.buildActivity(OpenBookAnimationActivity.class, reopen).setup();
        waitFor(() -> opening.get().isFinishing());
        reading = Robolectric.buildActivity(ReadingActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        idle();
        assertEquals(line, firstLine());
    }

    @Test
    public void leavingABookNotOnTheShelfOffersToAddIt() throws Exception {
        reading = open(app, onlineBook("b1004"), null);
        key(KeyEvent.KEYCODE_BACK);
        BasePopupWindow popup = ReflectionHelpers.getField(reading.get(), "mAddBookPopup");
        assertTrue(popup.isShowing());

        popup.findViewById(com.evrovan.reader.R.id.add_to_shelf_button).performClick();
        waitFor(() -> reading.get().isFinishing());
        assertTrue(BookRepository.getInstance().isBookOnShelf("b1004"));
    }

    @Test
    public void opensOnlineBookFromTheServerAtItsCopyrightPage() throws Exception {
        reading = open(app, onlineBook("b1001"), null);
        PageView pageView = pageView(reading.get());

        assertEquals(4, BookManager.getInstance().getChapterCount());
        assertEquals(1, PageManager.getInstance().getCurrentPage().getPageType());
        tap(pageView, pageView.getWidth() - 5, pageView.getHeight() - 5);
        assertEquals("第一章 山门", firstLine().trim());
    }

    @Test
    public void copyrightPageKeepsOneLayoutWhenTheStyleChanges() throws Exception {
        reading = open(app, onlineBook("b1001"), null);
        PageView pageView = pageView(reading.get());
        showMenu(pageView);
        click(R.id.reader_menu_text_setting);
        click(R.id.reader_menu_text_style2);
        click(R.id.reader_menu_text_style5);

        assertEquals(1, currentPage(pageView, CopyrightPageView.class).getChildCount());
    }

    @Test
    public void indexListsChaptersWithLocksAndJumps() throws Exception {
        reading = open(app, onlineBook("b1001"), null);
        PageView pageView = pageView(reading.get());
        showMenu(pageView);
        click(R.id.reader_menu_index);
        ListView list = (ListView) view(R.id.reader_index_list);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.reader_index_item_lock).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.reader_index_item_lock).getVisibility());

        list.performItemClick(row(list, 1), 1, 0);
        waitFor(() -> chapter() == 2);
    }

    private static <T> T currentPage(PageView pageView, Class<T> type) {
        return type.cast(ReflectionHelpers.getField(pageView, "mCurrentView"));
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void fontsDownloadFromTheServerAndSwitch() throws Exception {
        PageView pageView = openTxt();
        showMenu(pageView);
        click(R.id.reader_menu_text_setting);
        click(R.id.reader_menu_text_more);
        RecyclerView fonts = (RecyclerView) view(R.id.reader_menu_text_font_list);
        fonts.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> FontManager.getInstance().getFontList().get(1).isExist());

        fonts.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNotNull(BookConfig.getPageConfig().getContentPaint().getTypeface());
        fonts.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(BookConfig.getPageConfig().getContentPaint().getTypeface());
        fonts.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNotNull(BookConfig.getPageConfig().getContentPaint().getTypeface());
    }

    @Test
    public void choosingTheCurrentSpacingAgainKeepsTheLayout() throws Exception {
        PageView pageView = openTxt();
        ChapterData layout = BookManager.getInstance().getOpenChapterData();
        ReaderController.InternalController controller =
                ReflectionHelpers.getField(readerView(reading.get()), "mController");
        controller.adjustLineSpace(BookConfig.getSpaceType());
        idle();
        assertSame(layout, BookManager.getInstance().getOpenChapterData());
    }

    @Test
    public void preloadBoughtFromTheCurrentChapterDownloadsItFirst() throws Exception {
        reading = open(app, onlineBook("b1004"), null);
        String first = BookManager.getInstance().getChapterInfo(1).md5;
        File firstFile = new File(PathUtil.getChapterContentPath("b1004", first));
        assertTrue(firstFile.delete());

        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.evrovan.reader.doggy.ACTION_BOOK_PRELOAD")
                .putExtra("from", 1).putExtra("chapterId", first).putExtra("amount", 2));
        waitFor(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(firstFile.exists());
    }

    @Test
    public void preloadFromAChapterNotInTheListFails() throws Exception {
        reading = open(app, onlineBook("b1004"), null);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.evrovan.reader.doggy.ACTION_BOOK_PRELOAD")
                .putExtra("from", 1).putExtra("chapterId", "no-such-chapter").putExtra("amount", 2));
        idle();
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lockedChapterBeforeTheOneOpenedAsksToSignIn() throws Exception {
        Map<String, String> reader = new HashMap<>();
        reader.put("ppid", "doggy01@qq.sohu.example");
        reader.put("sgid", "sgid-qq-01");
        BookManager.getInstance().setUserInfo(reader);
        String toast = openLockedChapter();
        // no toast of the book's own (ARouter names a missing route)
        assertTrue(toast, toast == null || toast.contains("/app/login"));
    }

    @Test
    public void lockedChapterAsksToSignInAfterSignOut() throws Exception {
        signIn("doggy03@sohu.example", "sgid-sh-03");
        UserManager.getInstance().logout();
        String toast = openLockedChapter();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertNotNull(toast, login);
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    /** Opens b1001 at its locked chapter 4; returns the latest toast (reason 5 opens the sign-in screen). */
    private String openLockedChapter() throws Exception {
        Intent intent = new Intent(app, OpenBookAnimationActivity.class)
                .putExtra("book", new Gson().toJson(onlineBook("b1001"))).putExtra("chapter_index", 4);
        ActivityController<OpenBookAnimationActivity> opening =
                Robolectric.buildActivity(OpenBookAnimationActivity.class, intent).setup();
        waitFor(() -> opening.get().isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void moreMenuReportsAndDetailsOnlyOnlineBooks() throws Exception {
        PageView pageView = openTxt();
        showMenu(pageView);
        click(R.id.reader_menu_more);
        click(R.id.reader_menu_more_report);
        assertEquals("本地书籍不支持报错", ShadowToast.getTextOfLatestToast());
        click(R.id.reader_menu_more_detail);
        assertEquals("本地书没有还有详情页呢^-^", ShadowToast.getTextOfLatestToast());
        click(R.id.reader_menu_more_label);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(BookManager.getInstance().hasLabel());
    }

    @Test
    public void downloadOfAFreeBookSaysItIsFree() throws Exception {
        signIn("doggy01@qq.sohu.example", "sgid-qq-01");
        reading = open(app, onlineBook("b1004"), null);
        showMenu(pageView(reading.get()));
        click(R.id.reader_menu_download);
        waitFor(() -> "本书免费，可直接阅读".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void buyingALockedChapterLeavesItLockedWhenUnpaid() throws Exception {
        signIn("doggy03@sohu.example", "sgid-sh-03");
        reading = open(app, onlineBook("b1001"), 3);
        assertEquals(3, PageManager.getInstance().getCurrentPage().getPageType());
        PaymentView payment = currentPage(pageView(reading.get()), PaymentView.class);
        payment.findViewById(com.evrovan.reader.R.id.page_payment_buy).performClick();
        waitFor(() -> "购买失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, PageManager.getInstance().getCurrentPage().getPageType());
    }

    @Test
    public void lowBalanceOnAPaymentPageOpensRechargeAndBatchesOpenThePayPage() throws Exception {
        signIn("doggy01@qq.sohu.example", "sgid-qq-01");
        reading = open(app, onlineBook("b1001"), 3);
        PaymentView payment = currentPage(pageView(reading.get()), PaymentView.class);
        Button buy = payment.findViewById(com.evrovan.reader.R.id.page_payment_buy);
        assertEquals(app.getString(com.evrovan.reader.R.string.page_payment_balance_not_enough), buy.getText().toString());

        buy.performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        payment.findViewById(com.evrovan.reader.R.id.page_payment_batch1).performClick();
        Intent batch = shadowOf(app).getNextStartedActivity();
        assertEquals(BuyActivity.class.getName(), batch.getComponent().getClassName());
        assertTrue(batch.getStringExtra("url").contains("/buy/multiple?bkey=b1001"));
    }

    @Test
    public void downloadOfABookOnSaleOpensThePayPageFromTheCurrentChapter() throws Exception {
        signIn("doggy01@qq.sohu.example", "sgid-qq-01");
        reading = open(app, onlineBook("b1001"), 2);
        showMenu(pageView(reading.get()));
        click(R.id.reader_menu_download);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(BuyActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("url").endsWith("?bkey=b1001&ckey=" + BookManager.getInstance().getChapterInfo(2).md5));
    }

    @Test
    public void readingTimeIsReportedToTheServer() throws Exception {
        signIn("doggy01@qq.sohu.example", "sgid-qq-01");
        reading = open(app, onlineBook("b1004"), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        waitFor(() -> {
            try {
                return !serverGet("/apt/ttds/android/readingTime/get?ppid=doggy01@qq.sohu.example&sgid=sgid-qq-01")
                        .contains("\"duration\":0");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void readingTimeAtLowBatteryReportsTheWholeLongerInterval() throws Exception {
        signIn("doggy01@qq.sohu.example", "sgid-qq-01");
        reading = open(app, onlineBook("b1004"), null);
        BookConfig.sBatteryScale = 0.1;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        waitFor(() -> {
            try {
                return serverGet("/apt/ttds/android/readingTime/get?ppid=doggy01@qq.sohu.example&sgid=sgid-qq-01")
                        .contains("\"duration\":900");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        BookConfig.sBatteryScale = 0.5;
    }

    @Test
    public void progressIsUploadedToTheCloudShelfOnClose() throws Exception {
        signIn("doggy01@qq.sohu.example", "sgid-qq-01");
        reading = open(app, onlineBook("b1004"), null);
        PageView pageView = pageView(reading.get());
        tap(pageView, pageView.getWidth() - 5, pageView.getHeight() - 5);
        reading.pause().stop().destroy();
        waitFor(() -> {
            try {
                return serverGet("/apt/ttds/android/shelf/get?ppid=doggy01@qq.sohu.example&sgid=sgid-qq-01")
                        .contains("b1004");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void progressIsSavedOnClose() throws Exception {
        PageView pageView = openTxt();
        Book book = BookManager.getInstance().getBook();
        tap(pageView, pageView.getWidth() - 5, pageView.getHeight() - 5);
        int offset = PageManager.getInstance().getCurrentPage().getLines().get(0).getLineStartOffset();

        reading.pause().stop().destroy();
        ReadProgress progress = BookRepository.getInstance().getReadProgress(book.getBookId());
        assertEquals(1, progress.getChapterIndex());
        assertEquals(offset, progress.getContentOffset());
    }
}
