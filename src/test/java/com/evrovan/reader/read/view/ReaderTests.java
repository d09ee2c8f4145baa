package com.evrovan.reader.read.view;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.booklib.book.BookManager;
import com.evrovan.booklib.book.chapter.ChapterSpliter;
import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.booklib.book.page.view.PageManager;
import com.evrovan.booklib.book.page.view.PageView;
import com.evrovan.booklib.book.page.view.ReaderView;
import com.evrovan.booklib.book.page.view.menu.FontManager;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.db.DbSaveHelper;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.commonlib.kits.MD5Util;
import com.evrovan.reader.R;
import com.evrovan.reader.book.view.OpenBookAnimationActivity;
import com.evrovan.reader.doggy.ScreenTestSupport;
import com.evrovan.reader.readtime.ReadTimeManager;
import com.evrovan.stubserver.StubServer;
import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers for the reader: a fresh reader state per test (the singletons outlive a test's
 * application), a TXT import, opening a book as the shelf does and touching the page view.
 */
final class ReaderTests {

    /**
     * The stand-in server each test reads its online books from.
     */
    static StubServer server;

    private ReaderTests() {
    }

    /**
     * Clears what earlier tests left in the reader's singletons (they outlive a test's
     * application), then starts the reader again as this test's application did, with its common
     * params, and the stand-in server.
     */
    static Application freshReader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> params = new HashMap<>(BookManager.getInstance().getUserInfo());
        ReflectionHelpers.setStaticField(BookManager.class, "sManager", null);
        ReflectionHelpers.setStaticField(PageManager.class, "sManager", null);
        ReflectionHelpers.setStaticField(FontManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(ReadTimeManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(BookConfig.class, "sInit", false);
        BookManager.getInstance().init(app, params);
        FontManager.getInstance().init(app);
        ReflectionHelpers.setStaticField(ChapterSpliter.class, "sConfig", BookConfig.getPageConfig());
        server = StubServer.start().useForApp();
        return app;
    }

    static void tearDown() {
        ScreenTestSupport.stop(server);
    }

    /**
     * A GET on the stand-in server, answered as text.
     */
    static String serverGet(String pathAndQuery) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Imports a TXT file of the given numbered lines as the file browser does.
     */
    static Book importTxt(Application app, int lines) throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < lines; i++) {
            text.append("第").append(i).append("段，少年背着旧木剑走上青云峰，山风吹过松林。\n");
        }
        File file = new File(app.getFilesDir(), "book.txt");
        Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        boolean[] done = new boolean[1];
        BookRepository.getInstance().saveLocalBook(file, new DbSaveHelper.RepositoryListener() {
            @Override
            public void onSuccess(Object data) {
                done[0] = true;
            }

            @Override
            public void onFail(Object data) {
            }
        });
        waitFor(() -> done[0]);
        return BookRepository.getInstance().getBookById(MD5Util.MD5(file.getAbsolutePath()));
    }

    /**
     * A book of the stand-in server as the store hands it to the reader.
     */
    static Book onlineBook(String bkey) {
        Book book = new Book();
        book.setBookId(bkey);
        book.setLoc("4");
        book.setName(bkey);
        return book;
    }

    /**
     * Opens the book through "/reader/open" as the shelf does and returns the reading screen it
     * starts.
     */
    static ActivityController<ReadingActivity> open(Application app, Book book, Integer chapter) throws Exception {
        Postcard postcard = ARouter.getInstance().build("/reader/open").withString("book", new Gson().toJson(book));
        if (chapter != null) {
            postcard.withInt("chapter_index", chapter);
        }
        postcard.navigation(app);
        ActivityController<OpenBookAnimationActivity> opening = Robolectric.buildActivity(
                OpenBookAnimationActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        waitFor(() -> opening.get().isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the reader was not started", next);
        ActivityController<ReadingActivity> reading = Robolectric.buildActivity(ReadingActivity.class, next).setup();
        idle();
        return reading;
    }

    static ReaderView readerView(Activity activity) {
        return activity.findViewById(R.id.reader_view);
    }

    static PageView pageView(Activity activity) {
        return readerView(activity).getPageView();
    }

    /**
     * Runs the main looper until the condition holds, while background work goes on, then lets
     * the page settle.
     */
    static void waitFor(BooleanSupplier condition) throws Exception {
        ScreenTestSupport.waitUntil(condition);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /**
     * Draws the view as a screen frame would.
     */
    static Bitmap frame(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
