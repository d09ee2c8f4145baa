package com.evrovan.reader.read.view;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;

import com.evrovan.booklib.R;
import com.evrovan.booklib.book.BookManager;
import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.booklib.book.config.PageStyleGray;
import com.evrovan.booklib.book.page.model.Page;
import com.evrovan.booklib.book.page.view.PageManager;
import com.evrovan.booklib.book.page.view.PageView;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.booklib.db.dao.ReadProgress;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.evrovan.reader.read.view.ReaderTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadingActivityTest {

    private Application app;
    private ActivityController<ReadingActivity> reading;

    @Before
    public void setUp() throws Exception {
        app = freshReader(new HashMap<>());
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
    public void tapAreasTurnPagesWithoutAnimation() throws Exception {
        BookConfig.setAnimationType(0);
        PageView pageView = openTxt();
        String first = firstLine();

        tap(pageView, pageView.getWidth() - 5, pageView.getHeight() - 5);
        String second = firstLine();
        assertNotEquals(first, second);
        tap(pageView, 5, 5);
        assertEquals(first, firstLine());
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
        ((SeekBar.OnSeekBarChangeListener) progress.getParent().getParent().getParent()).onStopTrackingTouch(progress);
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
