package com.evrovan.booklib;

import android.content.Context;

import com.evrovan.booklib.book.BookHelper;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.booklib.net.Api;
import com.evrovan.booklib.net.model.ChapterListDataResult;
import com.evrovan.commonlib.kits.CollectionUtil;
import com.evrovan.commonlib.logger.Logger;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Looks for new chapters of store books.
 */
public class UpdateUtil {

    public interface ChapterListChangeListener {
        void onChapterListChangeOk();

        void onChapterListChangeOkDoAfter(List<ChapterListDataResult.ChapterInfo> newInfoList);

        void onChapterListChangeError();
    }

    private static final UpdateUtil sInstance = new UpdateUtil();

    private UpdateUtil() {
    }

    public static UpdateUtil getInstance() {
        return sInstance;
    }

    /**
     * Checks every store book on the shelf; the shelf shows the flag of those updated once their
     * rows are saved. (The callers pass 0 as type; no other value is used.)
     */
    public void checkUpdateAllBooks(Context context, int type) {
        for (Book book : BookRepository.getInstance().getAllDisplayBooks()) {
            updateBooks(book, null);
        }
    }

    /**
     * Asks for the store book's chapter list with the crc of the stored one. When the server
     * answers update "1", the new list is stored and the book saved with its newest chapter and,
     * if that is new, the update flag; the listener is told on an io thread.
     */
    public void updateBooks(final Book book, final ChapterListChangeListener listener) {
        if (book == null || !BookHelper.isMallBook(book)) {
            return;
        }
        final String bkey = book.getBookId();
        // the stored list is read on the io thread too
        Flowable.defer(() -> {
            ChapterListDataResult stored = BookRepository.getInstance().getChapterByBkey(bkey);
            String crc = stored == null || stored.getNewCrc() == null ? "" : stored.getNewCrc();
            return Api.getBookService().getChapterListData(bkey, crc, 0);
        })
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    List<ChapterListDataResult.ChapterInfo> chapters = result.getChapter();
                    if (!"1".equals(result.getUpdate()) || CollectionUtil.isEmpty(chapters)) {
                        return;
                    }
                    BookRepository.getInstance().saveChapterInfo(result, bkey);
                    ChapterListDataResult.ChapterInfo last = chapters.get(chapters.size() - 1);
                    book.setIsUpdate(!last.md5.equals(book.getLastKey()));
                    book.setLastChapter(last.name);
                    book.setLastKey(last.md5);
                    book.setUpdateTime(System.currentTimeMillis());
                    BookRepository.getInstance().saveBook(book);
                    if (listener != null) {
                        listener.onChapterListChangeOk();
                        listener.onChapterListChangeOkDoAfter(chapters);
                    }
                }, throwable -> {
                    Logger.w("Update chapter list of " + bkey + " fail: " + throwable.getMessage());
                    if (listener != null) {
                        listener.onChapterListChangeError();
                    }
                });
    }
}
