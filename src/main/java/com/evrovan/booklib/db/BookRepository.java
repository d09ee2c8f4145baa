/*
 * Singleton repository for books, reading progress and labels, which it keeps through the DAO
 * session, and for chapter lists, which it keeps as JSON files under paths from PathUtil. Reads
 * and writes of a chapter file are guarded by a per-bookId read-write lock from a pool of reusable
 * ChapterLock objects. The pool grows when no lock is free and shrinks back to its core size as
 * the extra locks are released. Importing a local book creates a Book from the file, splits the
 * text into chapters on the io scheduler, upserts the book row and then writes its chapter list
 * under the bookId. The shelf layout is stored as a separate JSON file.
 */
package com.evrovan.booklib.db;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evrovan.booklib.PathUtil;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.booklib.db.dao.BookDao;
import com.evrovan.booklib.db.dao.BookLabel;
import com.evrovan.booklib.db.dao.BookLabelDao;
import com.evrovan.booklib.db.dao.DaoSession;
import com.evrovan.booklib.db.dao.ReadProgress;
import com.evrovan.booklib.db.model.ShelfBookJson;
import com.evrovan.booklib.net.model.ChapterListDataResult;
import com.evrovan.booklib.parser.txt.TxtParser;
import com.evrovan.commonlib.kits.CollectionUtil;
import com.evrovan.commonlib.kits.Empty;
import com.evrovan.commonlib.kits.FileUtil;
import com.evrovan.commonlib.kits.MD5Util;
import com.evrovan.commonlib.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class BookRepository implements DbSaveHelper {

    /**
     * Volatile so that double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile BookRepository sInstance;
    private DaoSession mSession;
    /**
     * Pool of chapter locks, guarded by this repository's monitor; temporary locks are appended to
     * it and removed again in releaseLock.
     */
    private List<ChapterLock> mLocks;
    /**
     * Number of locks created up front and always kept in the pool.
     */
    public static final int CORE_LOCK_COUNT = 20;

    public static BookRepository getInstance() {
        if (sInstance == null) {
            synchronized (BookRepository.class) {
                if (sInstance == null) {
                    sInstance = new BookRepository();
                }
            }
        }
        return sInstance;
    }

    private BookRepository() {
        mSession = DaoManager.getInstance().getDaoSession();
        mLocks = new LinkedList<>();
        for (int i = 0; i < CORE_LOCK_COUNT; i++) {
            mLocks.add(new ChapterLock());
        }
    }

    /**
     * 对保存不同的bookId的章节的读写锁进行缓存，最多缓存20个，多余20个
     * 的临时锁在释放时丢弃<p/>
     * 获取读写锁，依次查找与当前bookId匹配或空闲的锁，占用找到的第一个；
     * 如果都不可用，则当前请求创建一个临时的锁来使用
     *
     * @param bookId 当前的bookId
     * @return 用于bookId的读写锁
     */
    private ChapterLock acquireLock(String bookId) {
        synchronized (this) {
            // First pass: reuse a lock already bound to this bookId (acquire succeeds on a bound
            // lock only when the ids are equal). Without it, a free lock earlier in the list could
            // be taken for book A while A's current holders use a later lock, and two locks would
            // then guard one file. For example, with lock 0 free and lock 1 bound to A, a new
            // caller for A must get lock 1.
            for (ChapterLock lock : mLocks) {
                if (lock.mBookId != null && lock.acquire(bookId)) {
                    return lock;
                }
            }
            // Second pass: bind the first free lock, whose mBookId is null, to this bookId.
            for (ChapterLock lock : mLocks) {
                if (lock.acquire(bookId)) {
                    return lock;
                }
            }
            // 没有空余的锁，使用临时锁
            ChapterLock lock = new ChapterLock();
            lock.mBookId = bookId;
            // Set by hand because acquire is not called. The lock is added to the pool so that
            // later callers for the same bookId find it in the first pass.
            lock.mHolders = 1;
            mLocks.add(lock);
            return lock;
        }
    }

    /**
     * 归还锁
     *
     * @param lock 占用的锁
     */
    private void releaseLock(ChapterLock lock) {
        synchronized (this) {
            lock.release();
            // Only a pool larger than 20 shrinks, and it drops the lock just released once no caller
            // holds it. For example, 22 locks become 21.
            if (lock.mBookId == null && mLocks.size() > CORE_LOCK_COUNT) {
                mLocks.remove(lock);
            }
        }
    }

    @Override
    public void saveBook(Book book) {

        // A null book, or a book without a bookId, is ignored because the upsert is keyed by
        // bookId.
        if (book == null || TextUtils.isEmpty(book.getBookId())) {
            return;
        }
        Book sqlBook = getBookById(book.getBookId());
        if (Empty.check(sqlBook)) {
            mSession.getBookDao().save(book);
        } else {
            // Copies the stored primary key so that update overwrites the existing row instead of
            // missing it.
            book.set_id(sqlBook.get_id());
            mSession.getBookDao().update(book);
        }
    }

    @Override
    public void saveLocalBook(File file, final RepositoryListener listener) {

        // The maps and the subscribe callbacks all run on an io thread because observeOn(io) comes
        // before them. The listener is therefore called off the main thread.
        Observable.fromArray(file)
                .observeOn(Schedulers.io())
                .map(bookFile -> createLocalBook(bookFile))
                .map(book -> {
                    book.setLastReadTime(System.currentTimeMillis());

                    ChapterListDataResult dataResult = new ChapterListDataResult();
                    dataResult.setChapter(resolveLocalBook(book));
                    saveBook(book);
                    // The bookId is passed on as the new crc so that the subscriber stores the
                    // chapter list under the same key that readers use.
                    dataResult.setUpdate("1");
                    dataResult.setNewCrc(book.getBookId());
                    return dataResult;
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(dataResult -> {

                    saveChapterInfo(dataResult, dataResult.getNewCrc());
                    listener.onSuccess(0);
                }, throwable -> {
                    Logger.w("Save local book fail: " + throwable);
                    listener.onFail(throwable);
                });
    }

    /**
     * The bookId is the MD5 of the absolute path, so importing the same path again updates the
     * existing row through saveBook. The file content hash is stored separately. Loc "100" selects
     * the txt splitter in resolveLocalBook.
     */
    final Book createLocalBook(File bookFile) {

        Book book = new Book();
        book.setDisplayStatus("add");
        book.setBookId(MD5Util.MD5(bookFile.getAbsolutePath()));
        book.setLocalBookPath(bookFile.getAbsolutePath());
        book.setLocalBookMD5(MD5Util.MD5(bookFile));
        book.setName(bookFile.getName());
        book.setLoc("100");
        return book;
    }


    private List<ChapterListDataResult.ChapterInfo> resolveLocalBook(Book book) {

        String loc = book.getLoc();
        ArrayList<ChapterListDataResult.ChapterInfo> chapterInfoList = new ArrayList<>();
        // Loc "100" is split by TxtParser. Loc "98" yields an empty list without a warning, and
        // any other loc logs a warning and also yields an empty list.
        if ("100".equals(loc)) {
            try {
                List<ChapterListDataResult.ChapterInfo> infos = TxtParser.splitBook(book);
                chapterInfoList.addAll(infos);
            } catch (IOException e) {
                Logger.w("Resolve txt book path = " + book.getLocalBookPath() + " fail");
                // Rethrown unchecked so that the Rx map turns the failure into onError, which
                // reaches listener.onFail.
                throw new RuntimeException(e);
            }
        } else if (!"98".equals(loc)) {

            Logger.w("Can not resolve unknown loc = " + loc);
        }
        return chapterInfoList;
    }

    @Override
    public void saveBook(List<Book> booksList) {
        if (booksList == null || booksList.isEmpty()) {
            return;
        }
        for (Book book : booksList) {
            saveBook(book);
        }
    }

    @Override
    public void saveChapterInfo(ChapterListDataResult chapterListResultInfo, String bkey) {
        // The chapter list is serialized before the lock is taken, so the write lock is held only
        // for the file write.
        String content = new Gson().toJson(chapterListResultInfo);
        String chapterPath = PathUtil.getChapterPath(bkey);
        ChapterLock splitLock = acquireLock(bkey);
        // The write lock excludes readers and other writers of the same bkey. Writers for
        // different books use different locks and do not block each other.
        splitLock.mLock.writeLock().lock();
        FileUtil.saveFile(content, chapterPath, false);
        splitLock.mLock.writeLock().unlock();
        releaseLock(splitLock);
    }

    @Override
    public void deleteBook(Book book) {
        // The reading progress is removed as well, keyed by the book's bookId.
        mSession.getBookDao().deleteInTx(book);
        deleteReadProgress(book);
    }

    @Override
    public void deleteBooks(List<Book> booksList) {
        mSession.getBookDao().deleteInTx(booksList);
        for (Book book : booksList) {
            deleteReadProgress(book);
        }
    }

    @Override
    public void hideBook(Book book) {
        // The row is kept with status "browse". isBookOnShelf then returns false, and
        // getAllDisplayBooks and getAllLocalBooks leave the book out.
        book.setDisplayStatus("browse");
        saveBook(book);
    }

    @Override
    public Book getBookById(String bookId) {
        return mSession.getBookDao().queryBuilder().where(BookDao.Properties.BookId.eq(bookId)).unique();
    }

    @Override
    public List<Book> getAllBooks() {
        // Includes hidden ("browse") books, most recently read first.
        return mSession.getBookDao().queryBuilder().orderDesc(BookDao.Properties.LastReadTime).list();
    }

    @Override
    public List<Book> getAllDisplayBooks() {
        return mSession.getBookDao().queryBuilder()
                .where(BookDao.Properties.DisplayStatus.eq("add"))
                .orderDesc(BookDao.Properties.LastReadTime)
                .list();
    }

    @Override
    public List<Book> getAllLocalBooks() {
        return mSession.getBookDao().queryBuilder()
                .whereOr(BookDao.Properties.Loc.eq("98"), BookDao.Properties.Loc.eq("100"), BookDao.Properties.Loc.eq("99"))
                .where(BookDao.Properties.DisplayStatus.eq("add"))
                .orderDesc(BookDao.Properties.LastReadTime).list();

    }

    @Override
    public List<Book> getRecentUpdateBooks() {

        return mSession.getBookDao().queryBuilder()
                .where(BookDao.Properties.Loc.eq("4"))
                .orderDesc(BookDao.Properties.LastReadTime)
                .limit(6)
                .list();

    }

    @Override
    public ReadProgress getReadProgress(String bookId) {

        // The progress table is keyed by bookId.
        ReadProgress progress = mSession.getReadProgressDao().load(bookId);
        if (Empty.check(progress)) {
            // When nothing is stored, a default of chapter 1 and offset 0 is returned but not
            // saved, so callers must call saveReadProgress to persist it.
            progress = new ReadProgress();
            progress.setBookId(bookId);
            progress.setChapterIndex(1);
            progress.setContentOffset(0);
        }
        return progress;
    }

    @Override
    public void saveReadProgress(ReadProgress readProgress) {
        // Insert or replace, so saving twice for one book keeps a single row.
        mSession.getReadProgressDao().insertOrReplace(readProgress);
    }

    @Override
    public void deleteReadProgress(Book book) {
        // getReadProgress never returns null, so a book without stored progress still yields an
        // object carrying its bookId as the key to delete.
        mSession.getReadProgressDao().delete(getReadProgress(book.getBookId()));
    }

    @Override
    public List<BookLabel> getBookLabelList(String bookId) {
        return mSession.getBookLabelDao().queryBuilder().where(BookLabelDao.Properties.BookId.eq(bookId)).list();
    }

    @Override
    public void saveBookLabel(List<BookLabel> label) {
        // A label already stored (same _id) is replaced, so lists that repeat stored labels keep
        // one row each.
        mSession.getBookLabelDao().insertOrReplaceInTx(label);
    }

    @Override
    public boolean isBookExisted(String bookId) {
        return !Empty.check(getBookById(bookId));
    }

    @Override
    public boolean isBookOnShelf(String bookId) {
        Book book = getBookById(bookId);
        // A book that exists but is hidden ("browse") counts as not on the shelf.
        return !Empty.check(book) && "add".equals(book.getDisplayStatus());
    }

    @Override
    public ChapterListDataResult getChapterByBkey(String bkey) {
        Gson gson = new Gson();
        String chapterPath = PathUtil.getChapterPath(bkey);
        ChapterLock readLock = acquireLock(bkey);
        String result;
        // The read lock lets several readers of one bkey proceed together while keeping out a
        // concurrent saveChapterInfo for that bkey. The file is decoded as GBK.
        readLock.mLock.readLock().lock();
        result = FileUtil.readString(chapterPath, "GBK");
        readLock.mLock.readLock().unlock();
        releaseLock(readLock);
        return gson.fromJson(result, ChapterListDataResult.class);
    }

    @Override
    public Observable<ChapterListDataResult> readChapter(final String bkey) {

        // Same locked read as getChapterByBkey, but done on the io scheduler. The single result is
        // delivered on the Android main thread.
        return Observable.create(new ObservableOnSubscribe<ChapterListDataResult>() {
            @Override
            public void subscribe(ObservableEmitter<ChapterListDataResult> observableEmitter) throws Exception {

                Gson gson = new Gson();
                String chapterPath = PathUtil.getChapterPath(bkey);
                ChapterLock readLock = acquireLock(bkey);
                String result;
                readLock.mLock.readLock().lock();
                result = FileUtil.readString(chapterPath, "GBK");
                readLock.mLock.readLock().unlock();
                releaseLock(readLock);
                ChapterListDataResult dataResult = gson.fromJson(result, ChapterListDataResult.class);

                observableEmitter.onNext(dataResult);

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public List<ShelfBookJson> getShelfJson() {

        List<ShelfBookJson> shelfJson;
        try {
            String result = FileUtil.readString(PathUtil.getFolderJsonPath(), "GBK");
            Gson gson = new Gson();
            Type beanType = new TypeToken<List<ShelfBookJson>>() {
            }.getType();
            // Any read or parse failure, as well as a null result, falls back to an empty list.
            // For example, the "{}" written by saveShelfJson for an empty shelf is a JSON object
            // rather than an array, so parsing it throws, the catch runs, and an empty list is
            // returned.
            shelfJson = gson.fromJson(result, beanType);
            if (shelfJson == null) {
                shelfJson = new ArrayList<>(0);
            }
        } catch (Exception e) {
            shelfJson = new ArrayList<>(0);
        }
        return shelfJson;
    }

    @Override
    public void saveShelfJson(List<ShelfBookJson> shelfBooks) {

        if (CollectionUtil.isEmpty(shelfBooks)) {
            FileUtil.saveFile("{}", PathUtil.getFolderJsonPath(), false);
        } else {
            FileUtil.saveFile(new Gson().toJson(shelfBooks), PathUtil.getFolderJsonPath(), false);
        }

    }

    @Override
    public Book getBookByIdAndMd(String bookId, String md) {

        // Matches on both bookId and the stored file MD5.
        return mSession.getBookDao().queryBuilder().where(BookDao.Properties.BookId.eq(bookId))
                .where(BookDao.Properties.LocalBookMD5.eq(md)).unique();
    }

    /**
     * A pooled read-write lock bound to one bookId while it has holders. Its fields are changed
     * only inside BookRepository's synchronized acquireLock and releaseLock.
     */
    public static class ChapterLock {

        private ReadWriteLock mLock;
        private String mBookId;
        /**
         * Number of callers between acquire and release. When it reaches zero, the lock becomes
         * free for another bookId.
         */
        private int mHolders;

        ChapterLock() {
            // A fair lock, so waiting readers and writers are granted roughly in arrival order and
            // a stream of readers cannot starve a writer.
            mLock = new ReentrantReadWriteLock(true);
        }

        /**
         * 尝试占用锁
         *
         * @param bookId 当前的bookId
         * @return true 代表占用成功
         */
        boolean acquire(String bookId) {
            if (mBookId == null) {
                mBookId = bookId;
            } else if (!mBookId.equals(bookId)) {
                return false;
            }
            mHolders++;
            return true;
        }

        public ReadWriteLock getLock() {
            return mLock;
        }

        void release() {
            // Unbinding at zero lets the lock be reused for any book, and lets releaseLock drop it
            // when the pool is over its core size.
            if (--mHolders == 0) {
                mBookId = null;
            }
        }
    }

}
