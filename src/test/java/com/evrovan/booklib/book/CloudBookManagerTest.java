package com.evrovan.booklib.book;

import com.google.gson.Gson;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.db.DaoManager;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.booklib.db.dao.BookLabel;
import com.evrovan.booklib.net.model.CloudBookData;
import com.evrovan.booklib.net.model.CloudBookListDataResult;
import com.evrovan.booklib.net.model.CloudBookResult;
import com.evrovan.commonlib.kits.ZipUtil;
import com.evrovan.reader.SogouReaderApplication;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = SogouReaderApplication.class)
public class CloudBookManagerTest {

    @Test
    public void cloudShelfPageIsMergedIntoTheLocalShelf() throws Exception {
        BookRepository repository = BookRepository.getInstance();
        // b1 was only browsed here, and got a bookmark that the last upload carried to the cloud.
        Book browsed = new Book();
        browsed.setBookId("b1");
        browsed.setLoc("4");
        repository.saveBook(browsed);
        BookLabel stored = label(null, "b1", 2, 40);
        DaoManager.getInstance().getDaoSession().getBookLabelDao().insert(stored);

        Gson gson = new Gson();
        String marks = ZipUtil.compress(gson.toJson(Arrays.asList(stored, label(null, "b1", 5, 0))));
        JSONArray items = new JSONArray()
                .put(item("b1", 5, 0, marks, "Book One"))
                .put(item("b2", 7, 300, null, "Book Two"));
        String answer = new JSONObject().put("status", 0).put("data", new JSONObject()
                .put("curPage", 1).put("totalPages", 1).put("total", 2).put("items", items).toString())
                .toString();

        // As CloudShelfActivity reads a page and downloads its books.
        CloudBookResult result = gson.fromJson(answer, CloudBookResult.class);
        CloudBookListDataResult page = gson.fromJson(result.getData(), CloudBookListDataResult.class);
        CloudBookManager.getInstance().downloadCloudBooks(page.items);

        String[] onShelf = ids(repository.getAllDisplayBooks());
        Arrays.sort(onShelf);
        assertEquals(Arrays.asList("b1", "b2"), Arrays.asList(onShelf));
        Book added = repository.getBookById("b2");
        assertEquals("Book Two", added.getName());
        assertEquals("4", added.getLoc());
        assertEquals(7, repository.getReadProgress("b2").getChapterIndex());
        assertEquals(300, repository.getReadProgress("b2").getContentOffset());
        assertEquals(5, repository.getReadProgress("b1").getChapterIndex());
        List<BookLabel> labels = repository.getBookLabelList("b1");
        assertEquals(2, labels.size());
    }

    @Test
    public void downloadingTheSameCloudBookTwiceKeepsItsBookmarks() throws Exception {
        String marks = ZipUtil.compress(new Gson().toJson(Arrays.asList(label(null, "b1", 2, 40), label(null, "b1", 5, 0))));
        String answer = item("b1", 5, 0, marks, "Book One").toString();

        for (int i = 0; i < 2; i++) {
            CloudBookManager.getInstance().downloadCloudBooks(Arrays.asList(new Gson().fromJson(answer, CloudBookData.class)));
        }
        assertEquals(2, BookRepository.getInstance().getBookLabelList("b1").size());
    }

    private static BookLabel label(Long id, String bookId, int chapterIndex, int offset) {
        return new BookLabel(id, bookId, chapterIndex, "Chapter " + chapterIndex, offset, "text");
    }

    private static JSONObject item(String bookKey, int chapterIndex, int offset, String marks, String name)
            throws Exception {
        return new JSONObject().put("bookKey", bookKey)
                .put("fields", new JSONObject().put("bookKey", bookKey).put("chapterIndex", chapterIndex)
                        .put("contentOffset", offset).put("timestamp", 1L).put("markValue", marks))
                .put("bookValue", new JSONObject().put("key", bookKey).put("bookName", name));
    }

    private static String[] ids(List<Book> books) {
        String[] ids = new String[books.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = books.get(i).getBookId();
        }
        return ids;
    }
}
