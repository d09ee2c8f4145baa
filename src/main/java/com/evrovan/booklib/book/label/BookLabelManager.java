/*
 * Keeps one book's bookmarks in two places: a database table reached through DaoManager, and an
 * in-memory BookLabelMap keyed by chapter index. initData must run first, because it sets the book
 * id and the DAO and fills the map. addLabel and removeLabel update both the store and the map.
 * hasLabel and removeLabel(Page) check which cached labels have a start offset inside the page's
 * text range. Only pages of type 2 take part; release empties the map but not the database.
 */
package com.evrovan.booklib.book.label;

import android.support.v4.util.Pair;

import com.evrovan.booklib.book.chapter.model.Chapter;
import com.evrovan.booklib.book.page.model.Line;
import com.evrovan.booklib.book.page.model.Page;
import com.evrovan.booklib.db.DaoManager;
import com.evrovan.booklib.db.dao.BookLabel;
import com.evrovan.booklib.db.dao.BookLabelDao;
import com.evrovan.commonlib.kits.CollectionUtil;

import java.util.LinkedList;
import java.util.List;

public class BookLabelManager {

    private String mBookId;

    private BookLabelDao mBookLabelDao;

    /**
     * Mirrors the stored rows, one chain per chapter in ascending offset order.
     */
    private BookLabelMap mLabelMap = new BookLabelMap();

    public void initData(String bookId) {
        mBookId = bookId;
        mBookLabelDao = DaoManager.getInstance().getDaoSession().getBookLabelDao();
        List<BookLabel> list = mBookLabelDao.queryBuilder().where(BookLabelDao.Properties.BookId.eq(bookId)).list();
        if (!CollectionUtil.isEmpty(list)) {
            mLabelMap.addAll(list);
        }
    }

    public void release() {
        mLabelMap.clear();
    }

    /**
     * Queries the database directly for any book id and skips the map; mBookLabelDao is only set
     * by initData.
     */
    public List<BookLabel> getAllLbaels(String bookId) {
        return mBookLabelDao.queryBuilder().where(BookLabelDao.Properties.BookId.eq(bookId)).list();
    }

    public List<Pair<Integer, List<BookLabel>>> getAllLabels() {
        return mLabelMap.getAll();
    }

    /**
     * The label's offset is the first line's start offset. Its content is the first one or two
     * line sentences with inner newlines removed, joined by one newline. Returns false for pages
     * of other types or when insert returns -1.
     */
    public boolean addLabel(Page page) {
        if (page.getPageType() != 2) {
            return false;
        }
        Chapter chapter = page.getChapter();
        BookLabel bookLabel = new BookLabel();
        bookLabel.setBookId(mBookId);
        bookLabel.setChapterIndex(chapter.getIndex());
        bookLabel.setChapterName(chapter.getChapterInfo().name);
        List<Line> lines = page.getLines();
        // Assumes the page has at least one line.
        Line firstLine = lines.get(0);
        bookLabel.setContentOffset(firstLine.getLineStartOffset());
        String content = null;
        if (lines.size() > 1) {
            Line secondLine = lines.get(1);
            content = firstLine.sentence.replaceAll("\n", "") + "\n" + secondLine.sentence.replaceAll("\n", "");
        } else {
            content = firstLine.sentence.replaceAll("\n", "");
        }
        bookLabel.setContent(content);
        long insertId = DaoManager.getInstance().getDaoSession().getBookLabelDao().insert(bookLabel);
        if (insertId == -1) {
            return false;
        }
        // Gives the cached label the row key returned by the insert, before it enters the map.
        bookLabel.set_id(insertId);
        // The map keeps at most one label per offset within a chapter.
        mLabelMap.put(bookLabel);
        return true;
    }

    public void removeLabel(BookLabel bookLabel) {
        BookLabelDao dao = DaoManager.getInstance().getDaoSession().getBookLabelDao();
        dao.delete(bookLabel);
        mLabelMap.remove(bookLabel);
    }

    public void removeLabel(Page page) {
        if (page.getPageType() != 2) {
            return;
        }

        List<Line> lines = page.getLines();
        // The page covers [startOffset, endOffset). For example, a first line starting at 100 and
        // a last line starting at 180 with a 20-character sentence give 100 up to 199.
        int startOffset = lines.get(0).getLineStartOffset();
        int size = lines.size();
        Line lastLine = lines.get(size - 1);
        int endOffset = lastLine.getLineStartOffset() + lastLine.sentence.length();
        // get builds a new LinkedList each call, so polling drains only this copy; the cast
        // depends on that list type.
        LinkedList<BookLabel> linkedList =
                (LinkedList<BookLabel>) mLabelMap.get(page.getChapter().getIndex());
        if (CollectionUtil.isEmpty(linkedList)) {
            return;
        }

        BookLabel label;
        int bookmarkStartOffset;
        while (true) {
            label = linkedList.poll();
            if (label == null) {
                break;
            }
            bookmarkStartOffset = label.getContentOffset();
            if (bookmarkStartOffset >= startOffset && bookmarkStartOffset < endOffset) {
                // Deletes from both the database and the map while the loop keeps walking its own
                // copy.
                removeLabel(label);
                continue;
            }
            // Labels come in ascending offset order, so once one lies past the page, the rest do
            // too.
            if (bookmarkStartOffset > endOffset) {
                break;
            }
        }
    }

    public boolean hasLabel(Page page) {
        boolean result = false;
        if (page.getPageType() != 2) {
            return false;
        }

        List<Line> lines = page.getLines();
        int startOffset = lines.get(0).getLineStartOffset();
        int size = lines.size();
        Line lastLine = lines.get(size - 1);
        int endOffset = lastLine.getLineStartOffset() + lastLine.sentence.length();
        LinkedList<BookLabel> linkedList =
                (LinkedList<BookLabel>) mLabelMap.get(page.getChapter().getIndex());
        if (CollectionUtil.isEmpty(linkedList)) {
            return false;
        }
        // Stops at the first label inside the range; otherwise it scans the chapter's copy to its
        // end.
        while (true) {
            BookLabel label = linkedList.poll();
            if (label == null) {
                break;
            }
            int bookMarkStartOffset = label.getContentOffset();
            if (bookMarkStartOffset >= startOffset && bookMarkStartOffset < endOffset) {
                result = true;
                break;
            }
        }
        return result;
    }

}
