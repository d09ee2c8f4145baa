package com.evrovan.booklib.book;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.evrovan.booklib.UpdateUtil;
import com.evrovan.booklib.book.chapter.ChapterData;
import com.evrovan.booklib.book.chapter.model.Chapter;
import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.booklib.book.label.BookLabelManager;
import com.evrovan.booklib.book.page.model.Line;
import com.evrovan.booklib.book.page.model.Page;
import com.evrovan.booklib.book.page.view.PageManager;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.db.DaoManager;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.booklib.db.dao.BookLabel;
import com.evrovan.booklib.db.dao.ReadProgress;
import com.evrovan.booklib.db.dao.ReadProgressDao;
import com.evrovan.booklib.db.model.BookIndex;
import com.evrovan.booklib.net.ChaptersLoader;
import com.evrovan.booklib.net.model.ChapterListDataResult;
import com.evrovan.commonlib.kits.CollectionUtil;
import com.evrovan.commonlib.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 书籍管理类
 */
public class BookManager {
    // 成功
    public static final int BOOK_STATUS_SUCCESS = 0;
    // 未知错误
    public static final int BOOK_STATUS_UNKNOWN = 1;
    // 书籍不存在
    public static final int BOOK_STATUS_NOT_EXIST = 2;
    // 网络异常
    public static final int BOOK_STATUS_NETWORK = 3;
    // 书籍格式不支持
    public static final int BOOK_STATUS_PARSE = 4;
    // 用户未登录
    public static final int BOOK_STATUS_LOGIN = 5;
    // 自动付费成功
    public static final int BOOK_STATUS_AUTO_PAY_SUCCESS = 6;
    // 自动付费失败
    public static final int BOOK_STATUS_AUTO_PAY_FAIL = 7;
    // SD卡加载失败
    public static final int SDCARD_ERROR = 8;


    /**
     * volatile, so a thread reading the field outside the lock never sees a partly built instance.
     */
    private static volatile BookManager sManager;
    private static final String BOOK_THREAD_PREFIX = "BookManagerThread-";

    private Book mBook;
    private List<ChapterListDataResult.ChapterInfo> mChapters;
    private List<BookIndex> mIndexList;

    private int mMaxChapterIndex;
    private ChapterCache mCache;
    private ThreadPoolExecutor mExecutor;
    private Handler mMainThreadHandler = new Handler(Looper.getMainLooper());

    private ChapterDataResolver mResolver;
    private ChapterData mChapterData;

    private ConcurrentHashMap<Integer, PreloadTask> mPreloadRecord;
    private OpenBookCallBack mCallBack;
    /**
     * Guards the check of isCancel and the caching step in PreloadTask against onPageConfigChange,
     * which cancels all preloads and empties the cache. A chapter resolved under the old page
     * config therefore cannot land in the cache after the release.
     */
    private final Object mCacheLock = new Object();
    private boolean isLimitFreeUser = false;
    private HashMap<String, String> mUserInfo;
    private BookLabelManager mLabelManager;

    private BookManager() {
        mChapters = new ArrayList<>();
        mCache = new ChapterCache(12);
        mResolver = new ChapterDataResolver();

        mPreloadRecord = new ConcurrentHashMap<>();
        mUserInfo = new HashMap<>(12);
        mLabelManager = new BookLabelManager();
    }

    public static BookManager getInstance() {
        if (sManager == null) {
            synchronized (BookManager.class) {
                // The second check stops two threads that both passed the first check from
                // creating two instances.
                if (sManager == null) {
                    sManager = new BookManager();
                }
            }
        }
        return sManager;
    }

    /**
     * 阅读器初始化
     */
    public void init(Context context, Map<String,String> params) {
        setUserInfo(params);
        BookConfig.initConfig(context);
    }

    /**
     * 打开电子书
     */
    public void openBook(Book book, OpenBookCallBack callBack) {
        openBook(book, null, callBack);
    }


    /**
     * 打开电子书，可指定阅读进度
     */
    public void openBook(Book book, ReadProgress progress, OpenBookCallBack callBack) {
        mBook = book;
        mCallBack = callBack;
        // A new pool is built on every open: 5 core threads, at most 10, extra idle threads end
        // after 5 seconds, and up to 128 tasks wait in the queue. Once the queue is full and 10
        // threads are busy, execute throws RejectedExecutionException.
        mExecutor = new ThreadPoolExecutor(5, 10, 5,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(128),
                r -> {
                    Thread thread = new Thread(r);
                    // The thread name is the prefix plus the thread id, for example
                    // "BookManagerThread-27".
                    thread.setName(BOOK_THREAD_PREFIX + thread.getId());
                    return thread;
                });

        mExecutor.execute(() -> {
            mBook.setLastReadTime(System.currentTimeMillis());
            mBook.setIsUpdate(false);
            // The book is saved before its status is checked, so the read time and the cleared
            // update flag are stored even when opening fails.
            BookRepository.getInstance().saveBook(mBook);
            int status = checkBookStatus();
            if (status == BOOK_STATUS_SUCCESS) {
                mLabelManager.initData(mBook.getBookId());
                // An explicit progress wins. Otherwise the last position stored in the database is
                // used.
                openChapter(progress == null ? getReadProgress() : progress, false, false);
            } else {
                notifyOpenFail(status);
            }
        });
    }


    /**
     * mChapterData is replaced on the worker thread before the post, so the UI callback sees the
     * new data through getOpenChapterData. Turn results go to PageManager, not to mCallBack.
     */
    private void notifyTurnSuccess(int index, List<Chapter> chapters, boolean cache) {
        mChapterData = new ChapterData(index, chapters,cache);
        mMainThreadHandler.post(() -> PageManager.getInstance().onTurnChapterFinish(true,BOOK_STATUS_SUCCESS,""));
    }


    /**
     * 通知界面打开电子书成功
     */
    private void notifyOpenSuccess(int index, List<Chapter> chapters, boolean cache) {
        // Same ordering as a turn, but the result goes to the callback passed to openBook.
        mChapterData = new ChapterData(index, chapters, cache);
        mMainThreadHandler.post(() -> {
            if (mCallBack != null) {
                mCallBack.onSuccess();
            }
        });
    }

    private void notifyOpenFail(int status) {
        final String message = getMessage(status);
        mMainThreadHandler.post(() -> {
            if (mCallBack != null) {
                mCallBack.onFail(status, message);
            }
        });
    }


    private void notifyTurnFail(int status) {
        mMainThreadHandler.post(() -> PageManager.getInstance()
                .onTurnChapterFinish(false,status,getMessage(status)));
    }

    /**
     * 从数据库中获取上次阅读的位置
     */
    private ReadProgress getReadProgress() {
        return BookRepository.getInstance().getReadProgress(mBook.getBookId());
    }

    /**
     * 获取某本书所有标签
     */
    public List<BookLabel> getAllLbaels(String bookId) {
        return mLabelManager.getAllLbaels(bookId);
    }

    /**
     * 手动/自动翻页
     *
     * @param progress 当前页阅读进度
     */
    public void turnChapter(ReadProgress progress) {
        // Must only be called after openBook, which creates mExecutor. All chapter work runs on
        // that pool.
        mExecutor.execute(() -> openChapter(progress, true, false));
    }

    /**
     * When last is true, the current chapter shows its last page instead of the progress offset.
     */
    public void turnChapter(ReadProgress progress, boolean last) {
        mExecutor.execute(() -> openChapter(progress, true, last));
    }


    private void openChapter(ReadProgress progress, boolean turn, boolean lastPage) {
        int chapterIndex = progress.getChapterIndex();
        int[] preloadChapterIndex;
        // 确定本次打开应该load哪些章节
        preloadChapterIndex = confirmLoadChapterIndex(chapterIndex);
        // 打开chapter优先从内存获取
        List<Chapter> openChaptersList = new ArrayList<>(3);
        // Returns true only if every slot came from the resolved cache. Otherwise the holder mixes
        // cached chapters with fresh unresolved ones.
        boolean cache = checkCache(preloadChapterIndex, openChaptersList, false);
        // Only the requested chapter gets the saved offset or the last-page flag. Neighbouring
        // chapters keep their own positions.
        for (Chapter chapter : openChaptersList) {
            if (chapter.getIndex() == chapterIndex) {
                if (lastPage) {
                    chapter.setDisplayLastPage(true);
                } else {
                    chapter.setUserReadedPosition(progress.getContentOffset());
                }
                break;
            }
        }
        if (cache) {
            if (turn) {
                notifyTurnSuccess(chapterIndex, openChaptersList, true);
            } else {
                notifyOpenSuccess(chapterIndex, openChaptersList, true);
            }
        } else {
            // On any miss the whole list is resolved, including chapters that were already cached.
            int status = prepareData(openChaptersList, chapterIndex);
            if (status == BOOK_STATUS_SUCCESS) {
                for (Chapter chapter : openChaptersList) {
                    if (!chapter.isPaymentChapter()) {
                        mCache.cacheResolvedChapter(chapter);
                    } else {
                        mCache.cachePaymentChapter(chapter);
                    }
                }
                if (turn) {
                    notifyTurnSuccess(chapterIndex, openChaptersList, false);
                } else {
                    notifyOpenSuccess(chapterIndex, openChaptersList, false);
                }
            } else {
                if (turn) {
                    notifyTurnFail(status);
                } else {
                    notifyOpenFail(status);
                }
            }
        }
    }

    private ChapterListDataResult.ChapterInfo getChapter(int index) {
        // 1-based: index 1 maps to mChapters.get(0). Index 0 or size + 1 yields null.
        return (index < 1 || index > mChapters.size()) ? null : mChapters.get(index - 1);
    }


    private int[] confirmLoadChapterIndex(int requestChapter) {
        // 需要加载的目录索引
        int[] idx;
        // Chapter indexes run from 1 to mMaxChapterIndex. With 10 chapters, a request for 5 gives
        // {4,5,6}, 1 gives {1,2,3} and 10 gives {8,9,10}.
        if (requestChapter > 1 && requestChapter < mMaxChapterIndex) {
            idx = new int[]{requestChapter - 1, requestChapter, requestChapter + 1};
        } else if (requestChapter == 1) {
            // 第一章取其后两章
            idx = new int[]{1, 2, 3};
        } else {
            // 最后一章取其前两章
            idx = new int[]{requestChapter - 2, requestChapter - 1, requestChapter};
        }

        // 兼容最多只有2章情况
        if (mMaxChapterIndex < 3) {
            // With fewer than 3 chapters, out-of-range slots become -1. With 2 chapters, a request
            // for 2 gives {0,1,2}, which becomes {-1,1,2}. With 1 chapter, a request for 1 gives
            // {-1,-1} after it, that is {1,-1,-1}.
            for (int i = 0; i < 3; i++) {
                int num = idx[i];
                if (num > mMaxChapterIndex || num < 1) {
                    idx[i] = -1;
                }
            }
        }
        return idx;
    }

    /**
     * 从缓存中获取章节数据
     *
     * @param index          待加载章节数组
     * @param chaptersHolder 待展示章节数组
     * @param preload        是否查找包含未付费章节的缓存
     */
    private boolean checkCache(int[] index, List<Chapter> chaptersHolder, boolean preload) {
        boolean isNeedResolver = false;
        for (int id : index) {
            if (id == -1) {
                continue;
            }
            Chapter chapter;
            if (preload) {
                chapter = mCache.get(id);
            } else {
                chapter = mCache.getResolvedCache(id);
            }

            // A payment chapter without payment info counts as a miss, so it is rebuilt and sent
            // through the resolver again.
            boolean removeChapter = chapter == null || (chapter.isPaymentChapter()
                    && chapter.getPaymentInfo() == null);

            if (removeChapter) {
                isNeedResolver = true;
                ChapterListDataResult.ChapterInfo info = getChapter(id);
                if (info != null) {
                    chapter = new Chapter(mBook, info, id);
                }
            }
            // Chapter is null only when the index has no ChapterInfo. It is then left out, yet the
            // result still reports a miss.
            if (chapter != null) {
                chaptersHolder.add(chapter);
            }
        }
        return !isNeedResolver;
    }


    /**
     * 解析数据
     */
    private int prepareData(List<Chapter> chapters, int chapterIndex) {
        // 根据书籍位置决定解析方式
        return mResolver.resolveChapters(chapters, chapterIndex,
                !"4".equals(mBook.getLoc()));
    }


    /**
     * 关闭电子书
     */
    public void closeBook() {
        // Must run before mBook is cleared, because saveProgress reads mBook and the current page.
        saveProgress();
        mBook = null;
        // Running tasks are interrupted and queued ones are dropped. Calls that use mExecutor need
        // a new openBook after this.
        mExecutor.shutdownNow();
        mExecutor = null;
        mCache.releaseAll(true);
        mPreloadRecord.clear();
        if (mIndexList != null) {
            mIndexList.clear();
        }
        mLabelManager.release();
        // Same monitor as the synchronized updateChapterList.
        synchronized (this) {
            mChapters.clear();
        }

    }

    /**
     * 保存阅读进度
     */
    private void saveProgress() {
        BookRepository.getInstance().saveBook(mBook);
        PageManager manager = PageManager.getInstance();
        Page currentPage = manager.getCurrentPage();

        int read;
        // 保存阅读位置时，取页首行阅读位置
        if (currentPage.getPageType() == 2) {
            read = ((Line) currentPage.getLines().get(0)).getLineStartOffset();
        } else {
            read = 0;
        }
        ReadProgress progress = new ReadProgress(mBook.getBookId(),
                manager.getCurrentChapterIndex(), read);
        ReadProgressDao dao = DaoManager.getInstance().getDaoSession().getReadProgressDao();
        // A negative row id is only logged. The cloud upload below still runs.
        if (dao.insertOrReplace(progress) < 0) {
            Logger.w("Save read progress fail bookId = " + mBook.getBookId() + " ");
        }
        CloudBookManager.getInstance().uploadBook(progress);
    }


    /**
     * 判断书籍的状态
     */
    private int checkBookStatus() {
        if (mBook == null || TextUtils.isEmpty(mBook.getBookId())) {
            return BOOK_STATUS_UNKNOWN;
        }

        // The stored chapter list is tried first. The network is used only when nothing usable is
        // stored.
        boolean hasChapterInfo = parseChapterInfo();
        if (!hasChapterInfo) {
            // 只有网络书籍才联网获取章节列表
            String loc = mBook.getLoc();
            // Only a book whose loc is "4" downloads its chapter list. Any other book without a
            // stored list reports NOT_EXIST.
            if (!"4".equals(loc)) {
                return BOOK_STATUS_NOT_EXIST;
            }

            // 联网请求章节列表
            List<ChapterListDataResult.ChapterInfo> list = ChaptersLoader.syncDownloadChapterList(mBook.getBookId());
            // An empty download is reported as a network failure.
            if (list.isEmpty()) {
                return BOOK_STATUS_NETWORK;
            }

            // Also starts the fetch of the chapter index list.
            updateChapterList(list);
        }
        return BOOK_STATUS_SUCCESS;
    }


    public void refreshChapterList() {
        mExecutor.execute(this::getChapterList);
    }


    private void getChapterList() {
        ChaptersLoader.getChapterIndex(mBook.getBookId(), new ChaptersLoader.CallBack<List<BookIndex>>() {
            @Override
            public void onSuccess(List<BookIndex> data) {
                // A null or empty result is ignored, so the previous index list is kept.
                if (!CollectionUtil.isEmpty(data)) {
                    // 这里不同步
                    mIndexList = data;
                }
            }

            @Override
            public void onFail() {
                // 最糟糕的情况，从mChapters 中构建mIndexList
                if (CollectionUtil.isEmpty(mIndexList)) {
                    mIndexList = new ArrayList<>(mChapters.size());
                    for (int i = 0; i < mChapters.size(); i++) {
                        ChapterListDataResult.ChapterInfo info = mChapters.get(i);
                        BookIndex index = new BookIndex(info.md5, info.name, i + 1);
                        index.setPaid(info.free == 1);
                        mIndexList.add(index);
                    }
                }
            }
        });
    }

    /**
     * 校验数据是否正确
     */
    public boolean checkData() {
        return mBook != null && mChapterData != null;
    }


    /**
     * 更新章节列表
     */
    private synchronized void updateChapterList(List<ChapterListDataResult.ChapterInfo> list) {
        // Keeps mMaxChapterIndex equal to the list size.
        mChapters.clear();
        mChapters.addAll(list);
        mMaxChapterIndex = mChapters.size();
        // 获取最新的章节索引
        getChapterList();
    }

    /**
     * 解析章节信息
     */
    private boolean parseChapterInfo() {
        boolean result = false;
        // Any exception, including a null result from the repository, counts as no chapter info,
        // so checkBookStatus moves on to the download path.
        try {
            ChapterListDataResult info = BookRepository.getInstance().getChapterByBkey(mBook.getBookId());
            List<ChapterListDataResult.ChapterInfo> chapterList = info.getChapter();
            if (chapterList != null && !chapterList.isEmpty()) {
                updateChapterList(chapterList);
                result = true;
            }
        } catch (Exception e) {
            return false;
        }
        return result;
    }

    /**
     * 获取电子书打开状态含义
     */
    private String getMessage(int status) {
        // Codes without a case here, such as the auto-pay codes, get the generic failure message.
        String msg;
        switch (status) {
            case BOOK_STATUS_UNKNOWN:
                msg = "未知错误";
                break;
            case BOOK_STATUS_NOT_EXIST:
                msg = "书籍不存在";
                break;
            case BOOK_STATUS_NETWORK:
                msg = "网络异常";
                break;
            case BOOK_STATUS_PARSE:
                msg = "书籍格式不支持";
                break;
            case BOOK_STATUS_LOGIN:
                msg = "用户未登录";
                break;
            case SDCARD_ERROR:
                msg = "SD卡加载错误";
                break;
            default:
                msg = "打开失败";
                break;
        }
        return msg;
    }


    // 预加载内容
    public void preloadData(int... index) {
        for (int id : index) {
            // Out-of-range indexes are skipped. Indexes already being preloaded are skipped in
            // prepareChapter.
            if (id < 1 || id > mMaxChapterIndex) {
                continue;
            }

            boolean cache = mCache.isChapterCached(id);
            if (!cache) {
                prepareChapter(id);
            }
        }
    }

    /**
     * 立即加载一个章节
     */
    public void loadChapterImmediately(int index, int target, LoadFinishCallBack callBack) {
        // Cancels a pending preload of the same chapter so that its result is not cached as well.
        PreloadTask task = mPreloadRecord.get(index);
        if (task != null) {
            task.isCancel = true;
        }
        // Auto pay applies only to the chapter right after the current one, for example index 8
        // while reading 7, and only when auto pay is enabled.
        boolean isPay = index - PageManager.getInstance().getCurrentChapterIndex() == 1
                && BookConfig.isAutoPay();

        mExecutor.execute(() -> {
            Chapter chapter = new Chapter(mBook, getChapter(index), index);
            int status = mResolver.resolveOneChapter(chapter, !"4".equals(mBook.getLoc()), isPay);
            if (status == BOOK_STATUS_SUCCESS) {
                if (chapter.isPaymentChapter()) {
                    mCache.cachePaymentChapter(chapter);
                } else {
                    mCache.cacheResolvedChapter(chapter);
                }
            }

            // 解析成功重新设置chapterData
            if (status == BOOK_STATUS_SUCCESS) {
                // Rebuilds the three-chapter window around target from the resolved cache after a
                // successful load.
                int[] preloadChapterIndex = confirmLoadChapterIndex(target);
                List<Chapter> openChaptersList = new ArrayList<>(3);
                checkCache(preloadChapterIndex, openChaptersList, false);
                mChapterData = new ChapterData(target, openChaptersList, true);
            }

            // The callback runs on the worker thread and fires after a failed resolve too.
            if (callBack != null && chapter != null) {
                callBack.loadFinish(chapter);
            }
        });
    }


    /**
     * 异步加载章节数据
     */
    private void prepareChapter(int index) {
        // 如果正在预加载直接返回
        boolean isPreloading = mPreloadRecord.containsKey(index);
        if (isPreloading) {
            return;
        }

        ChapterListDataResult.ChapterInfo chapter = getChapter(index);
        if (chapter == null) {
            return;
        }
        PreloadTask task = new PreloadTask(new Chapter(mBook, chapter, index));
        // The record is added before execute, so a repeated call for the same index meanwhile is
        // skipped.
        mPreloadRecord.put(index, task);
        mExecutor.execute(task);
    }

    /**
     * 预加载任务
     */
    class PreloadTask implements Runnable {
        private boolean isCancel;
        private Chapter mChapter;

        PreloadTask(Chapter chapter) {
            mChapter = chapter;
        }

        @Override
        public void run() {
            // Skips resolving for a task that was cancelled while it waited in the queue.
            if (isCancel) {
                mPreloadRecord.remove(mChapter.getIndex(), this);
                return;
            }
            // 预加载章节详细数据信息
            int status = mResolver.resolveOneChapter(mChapter, !"4".equals(mBook.getLoc()), false);
            if (status == BOOK_STATUS_SUCCESS) {
                // 保持原子性操作
                synchronized (mCacheLock) {
                    // Checked again under mCacheLock because onPageConfigChange may cancel this
                    // task and release the cache while resolveOneChapter is still running.
                    if (isCancel) {
                        mPreloadRecord.remove(mChapter.getIndex(), this);
                        return;
                    }
                    if (mChapter.isPaymentChapter()) {
                        mCache.cachePaymentChapter(mChapter);
                    } else {
                        mCache.cacheResolvedChapter(mChapter);
                    }
                }
            }
            // A cancelled task removes its record before returning, so prepareChapter can preload
            // that index again.
            mPreloadRecord.remove(mChapter.getIndex());
        }
    }

    /**
     * 释放收费章的缓存
     */
    public void releaseUnpaidCache() {
        // Releases unpaid chapters relative to the current chapter index.
        mCache.releaseUnpaidCache(PageManager.getInstance().getCurrentChapterIndex());
    }


    /**
     * 获取打开章节的信息
     */
    public ChapterData getOpenChapterData() {
        return mChapterData;
    }


    /**
     * 设置当前页索引
     *
     * @param currentPageIndex 当前页索引
     */
    public void setCurrentPageIndex(int currentPageIndex) {
        // Requires chapter data to exist; see checkData.
        getOpenChapterData().setCurrentPageIndex(currentPageIndex);
    }

    /**
     * 设置当前章节索引
     *
     * @param currentChapterIndex 当前章节索引
     */
    public void setCurrentChapterIndex(int currentChapterIndex) {
        getOpenChapterData().setCurrentChapterIndex(currentChapterIndex);
    }


    /**
     * 获取缓存章节数据
     */
    public Chapter getCachedChapter(int index) {
        return mCache.get(index);
    }


    /**
     * 获取章节总数
     */
    public int getChapterCount() {
        return mMaxChapterIndex;
    }


    /**
     * 获取当前阅读书籍
     */
    public Book getBook() {
        return mBook;
    }


    /**
     * 获取章节列表
     */
    public List<ChapterListDataResult.ChapterInfo> getChapters() {
        // Returns the live list, which later updates change in place.
        return mChapters;
    }

    /**
     * 获取当前章节信息
     */
    public ChapterListDataResult.ChapterInfo getCurrentChapterInfo() {
        int index = PageManager.getInstance().getCurrentChapterIndex();
        return getChapter(index);
    }


    /**
     * 获取章节信息
     */
    public ChapterListDataResult.ChapterInfo getChapterInfo(int index) {
        return getChapter(index);
    }


    /**
     * 配置修改导致页面内容重新计算:修改字号/行间距/屏幕宽高/是否是横屏等
     *
     * @param progress 阅读进度
     */
    public void onPageConfigChange(ReadProgress progress) {
        // Only chapters already in memory are reused. If the current chapter is not cached, the
        // change reports failure.
        mExecutor.execute(() -> {
            int current = progress.getChapterIndex();
            int[] preloadChapterIndex = confirmLoadChapterIndex(current);
            // 打开chapter优先从内存获取
            List<Chapter> openChaptersList = new ArrayList<>(3);
            boolean cache = false;
            for (int index : preloadChapterIndex) {
                Chapter chapter = mCache.get(index);
                if (chapter != null) {
                    openChaptersList.add(chapter);
                    if (chapter.getIndex() == current) {
                        chapter.setUserReadedPosition(progress.getContentOffset());
                        cache = true;
                    }
                }
            }

            if (cache) {
                // Re-parses the cached chapters with the new page config.
                int status = mResolver.parseData(openChaptersList);
                if (status == BOOK_STATUS_SUCCESS) {
                    // Cancelling every preload and releasing the cache under one lock keeps
                    // old-layout chapters out of the cache.
                    synchronized (mCacheLock) {
                        for (Map.Entry<Integer, PreloadTask> entry : mPreloadRecord.entrySet()) {
                            entry.getValue().isCancel = true;
                        }
                        mCache.releaseAll(false);
                    }
                    mChapterData = new ChapterData(progress.getChapterIndex(), openChaptersList, false);
                    // Only the re-parsed chapters are cached again.
                    for (Chapter chapter : openChaptersList) {
                        if (!chapter.isPaymentChapter()) {
                            mCache.cacheResolvedChapter(chapter);
                        } else {
                            mCache.cachePaymentChapter(chapter);
                        }
                    }
                    mMainThreadHandler.post(() -> PageManager.getInstance().onChangeConfigFinish(true));
                } else {
                    mMainThreadHandler.post(() -> PageManager.getInstance().onChangeConfigFinish(false));
                }
            } else {
                Logger.w("Current chapter not found");
                mMainThreadHandler.post(() -> PageManager.getInstance().onChangeConfigFinish(false));
            }
        });
    }

    /**
     * 横竖屏切换
     */
    public void onOrientationChange() {

    }

    /**
     * 外部设置用户的身份信息
     */
    public void setUserInfo(Map<String, String> info) {
        // Merges into the existing map: keys not in info keep their values, and a null map changes
        // nothing.
        if (info != null) {
            Set<String> keys = info.keySet();
            for (String key : keys) {
                mUserInfo.put(key, info.get(key));
            }
        }
    }

    public Map<String, String> getUserInfo() {
        return mUserInfo;
    }

    /**
     * 设置是不是限免用户
     *
     * @param isLimitFreeUser 是否是限免用户
     */
    public void setLimitFreeUser(boolean isLimitFreeUser) {
        this.isLimitFreeUser = isLimitFreeUser;
    }

    public boolean isLimitFreeUser() {
        return isLimitFreeUser;
    }

    /**
     * 获取书籍目录
     *
     * @return 目录列表
     */
    public List<BookIndex> getChapterIndexList() {
        return mIndexList;
    }


    /**
     * 当前页面是否有标签
     *
     * @return boolean
     */
    public boolean hasLabel() {
        Page page = PageManager.getInstance().getCurrentPage();
        return hasLabel(page);
    }

    /**
     * 判断@page中是否含有标签
     */
    public boolean hasLabel(Page page) {
        return mLabelManager.hasLabel(page);
    }

    /**
     * 为当前页添加标签
     */
    public boolean addLabel() {
        Page page = PageManager.getInstance().getCurrentPage();
        return addLabel(page);
    }

    /**
     * 为指定页添加标签
     */
    public boolean addLabel(Page page) {
        return mLabelManager.addLabel(page);
    }


    /**
     * 移除标签
     */
    public void removeLabel() {
        Page page = PageManager.getInstance().getCurrentPage();
        removeLabel(page);
    }


    public void removeLabel(Page page) {
        mLabelManager.removeLabel(page);
    }

    public void removeLabel(BookLabel label) {
        mLabelManager.removeLabel(label);
    }


    /**
     * 分类返回标签列表
     *
     * @return 标签列表
     */
    public List<Pair<Integer, List<BookLabel>>> getAllLabels() {
        return mLabelManager.getAllLabels();
    }

    /**
     * 检测最新章节
     */
    public void checkUpdate() {
        UpdateUtil.getInstance().updateBooks(mBook, new UpdateUtil.ChapterListChangeListener() {
            @Override
            public void onChapterListChangeOk() {
            }

            @Override
            public void onChapterListChangeOkDoAfter(List<ChapterListDataResult.ChapterInfo> newInfoList) {
                // Same monitor as the synchronized methods of BookManager.
                synchronized (BookManager.this) {
                    mChapters.clear();
                    mChapters.addAll(newInfoList);
                    mMaxChapterIndex = mChapters.size();
                }
            }

            @Override
            public void onChapterListChangeError() {
            }
        });
    }

    public void logout() {
        // Null values make isUserLogin return false, because TextUtils.isEmpty treats null as
        // empty.
        mUserInfo.put("sgid", null);
        mUserInfo.put("ppid", null);
    }

    public boolean isUserLogin() {
        String sgid = mUserInfo.get("sgid");
        String ppid = mUserInfo.get("ppid");
        // Both values must be non-empty.
        return !TextUtils.isEmpty(sgid) && !TextUtils.isEmpty(ppid);
    }


    /**
     * 加载并解析一章节获取结果的回调
     */
    public interface LoadFinishCallBack {
        void loadFinish(Chapter chapter);
    }

    /**
     * 打开书籍获取结果的回调
     */
    public interface OpenBookCallBack {
        /**
         * 成功回调
         */
        void onSuccess();


        /**
         * 失败回调
         *
         * @param status  失败码
         * @param message 失败信息
         */
        void onFail(int status, String message);
    }


    public boolean isLastChapter() {
        // The last chapter is taken from the final index-list entry. A missing or empty list gives
        // false.
        return !CollectionUtil.isEmpty(mIndexList) ? mChapterData.getCurrentChapterIndex() ==
                mIndexList.get(mIndexList.size() - 1).getIndex() : false;
    }


    public boolean isLastPageInLastChapter() {
        return isLastChapter() && getOpenChapterData().isLastPage();
    }
    public boolean isFirstChapter(){
        // Compares against the first index-list entry. A missing or empty list gives false.
        return !CollectionUtil.isEmpty(mIndexList) && mChapterData.getCurrentChapterIndex() == mIndexList.get(0).getIndex();
    }
}
