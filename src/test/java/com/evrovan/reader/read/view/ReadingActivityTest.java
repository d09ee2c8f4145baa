package com.evrovan.reader.read.view;

import android.app.Application;

import com.evrovan.booklib.book.BookManager;
import com.evrovan.booklib.book.page.model.Page;
import com.evrovan.booklib.book.page.view.PageManager;
import com.evrovan.booklib.book.page.view.PageView;
import com.evrovan.booklib.db.dao.Book;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import static com.evrovan.reader.read.view.ReaderTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadingActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = freshReader(new HashMap<>());
    }

    @After
    public void after() {
        tearDown();
    }

    private static String firstLine() {
        Page page = PageManager.getInstance().getCurrentPage();
        return page.getLines().get(0).sentence;
    }

    @Test
    public void opensLocalTxtAtItsFirstPage() throws Exception {
        Book book = importTxt(app, 1500);
        ActivityController<ReadingActivity> reading = open(app, book, null);

        assertEquals(2, PageManager.getInstance().getCurrentPage().getPageType());
        assertTrue(firstLine(), firstLine().startsWith("第0段"));
        assertTrue(BookManager.getInstance().getChapterCount() > 3);
        reading.pause().stop().destroy();
    }

    @Test
    public void tapsTurnPagesWithoutAnimation() throws Exception {
        Book book = importTxt(app, 1500);
        com.evrovan.booklib.book.config.BookConfig.setAnimationType(0);
        ActivityController<ReadingActivity> reading = open(app, book, null);
        PageView pageView = pageView(reading.get());
        String first = firstLine();
        System.out.println("SIZE " + pageView.getWidth() + "x" + pageView.getHeight());
        tap(pageView, pageView.getWidth() - 5, pageView.getHeight() - 5);
        System.out.println("AFTER " + firstLine());
        tap(pageView, 5, 5);
        assertEquals(first, firstLine());
        reading.pause().stop().destroy();
    }
}
