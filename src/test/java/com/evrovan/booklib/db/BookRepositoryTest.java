package com.evrovan.booklib.db;

import android.os.Looper;

import com.evrovan.booklib.db.dao.Book;
import com.evrovan.booklib.db.dao.ReadProgress;
import com.evrovan.booklib.db.model.ShelfBookJson;
import com.evrovan.booklib.net.model.ChapterListDataResult;
import com.evrovan.booklib.parser.txt.TxtParser;
import com.evrovan.commonlib.kits.MD5Util;
import com.evrovan.reader.SogouReaderApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = SogouReaderApplication.class)
public class BookRepositoryTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BookRepository repository;

    @Before
    public void setUp() {
        repository = BookRepository.getInstance();
    }

    /**
     * The repository keeps the session of the database it first saw: a new one for a restart.
     */
    private static BookRepository newRepository() {
        ReflectionHelpers.setStaticField(BookRepository.class, "sInstance", null);
        return BookRepository.getInstance();
    }

    @Test
    public void booksAndProgressAreAddedListedHiddenAndDeleted() {
        Book store = book("s1", "4", "add", 300);
        Book local = book("l1", "100", "add", 200);
        repository.saveBook(Arrays.asList(store, local, book("b1", "4", "browse", 100)));
        store.setName("renamed");
        repository.saveBook(store);
        repository.saveReadProgress(new ReadProgress("s1", 3, 120));

        assertEquals(Arrays.asList("s1", "l1", "b1"), ids(repository.getAllBooks()));
        assertEquals(Arrays.asList("s1", "l1"), ids(repository.getAllDisplayBooks()));
        assertEquals(Arrays.asList("l1"), ids(repository.getAllLocalBooks()));
        assertEquals("renamed", repository.getBookById("s1").getName());
        assertEquals(120, repository.getReadProgress("s1").getContentOffset());

        repository.hideBook(repository.getBookById("s1"));
        assertFalse(repository.isBookOnShelf("s1"));
        assertTrue(repository.isBookExisted("s1"));

        repository.deleteBook(repository.getBookById("s1"));
        assertNull(repository.getBookById("s1"));
        assertEquals(1, repository.getReadProgress("s1").getChapterIndex());
        assertEquals(Arrays.asList("l1", "b1"), ids(repository.getAllBooks()));
    }

    @Test
    public void localTxtBooksAreSplitAndReadBackInTheirCharset() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; text.length() < 15000; i++) {
            text.append("第").append(i).append("行：夜色渐深，书页轻轻翻动。\n");
        }
        for (String charset : new String[]{"GBK", "UTF-8"}) {
            File file = folder.newFile("book-" + charset + ".txt");
            Files.write(file.toPath(), text.toString().getBytes(charset));
            CountDownLatch saved = new CountDownLatch(1);
            repository.saveLocalBook(file, new DbSaveHelper.RepositoryListener() {
                @Override
                public void onSuccess(Object data) {
                    saved.countDown();
                }

                @Override
                public void onFail(Object data) {
                }
            });
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(saved.await(10, TimeUnit.SECONDS));
            // Read back as after a restart, from the rows rather than the session's cached objects.
            DaoManager.getInstance().init(RuntimeEnvironment.getApplication());
            repository = newRepository();

            Book book = repository.getBookById(MD5Util.MD5(file.getAbsolutePath()));
            List<ChapterListDataResult.ChapterInfo> chapters = repository.getChapterByBkey(book.getBookId()).getChapter();
            assertEquals(2, chapters.size());
            StringBuilder read = new StringBuilder();
            for (ChapterListDataResult.ChapterInfo chapter : chapters) {
                read.append(TxtParser.parseContent(book.getLocalBookPath(), chapter.contentRange, book.getCharset()));
            }
            assertEquals(charset, text.toString(), read.toString());
        }
    }

    @Test
    public void shelfOrderIsSavedAndReadBack() {
        repository.saveShelfJson(Arrays.asList(new ShelfBookJson("武侠", Arrays.asList("a", "b"), true),
                new ShelfBookJson("c", false)));
        List<ShelfBookJson> shelf = repository.getShelfJson();
        assertEquals(2, shelf.size());
        assertTrue(shelf.get(0).isDir() && shelf.get(0).isTop());
        assertEquals("武侠", shelf.get(0).getName());
        assertEquals(Arrays.asList("a", "b"), shelf.get(0).getBookIds());
        assertEquals("c", shelf.get(1).getBookId());

        repository.saveShelfJson(new ArrayList<>());
        assertTrue(repository.getShelfJson().isEmpty());
    }

    @Test
    public void callersOfOneBkeyShareOneLockWhileAnyHoldsIt() {
        BookRepository.ChapterLock a = lock("a");
        BookRepository.ChapterLock x = lock("x");
        lock("x");
        unlock(a);
        unlock(x);
        assertSame(x, lock("x"));
    }

    private BookRepository.ChapterLock lock(String bookId) {
        return ReflectionHelpers.callInstanceMethod(repository, "acquireLock",
                ReflectionHelpers.ClassParameter.from(String.class, bookId));
    }

    private void unlock(BookRepository.ChapterLock lock) {
        ReflectionHelpers.callInstanceMethod(repository, "releaseLock",
                ReflectionHelpers.ClassParameter.from(BookRepository.ChapterLock.class, lock));
    }

    private static Book book(String id, String loc, String displayStatus, long lastReadTime) {
        Book book = new Book();
        book.setBookId(id);
        book.setLoc(loc);
        book.setDisplayStatus(displayStatus);
        book.setLastReadTime(lastReadTime);
        return book;
    }

    private static List<String> ids(List<Book> books) {
        String[] ids = new String[books.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = books.get(i).getBookId();
        }
        return Arrays.asList(ids);
    }
}
