/*
 * Keeps the reader's page window: a flat list of pages covering up to three consecutive chapters,
 * plus the position of the current page in it. prepareData and refreshData load the window from
 * BookManager's open ChapterData. getPreviousPage and getNextPage then move the page index one
 * step at a time. When the index crosses a chapter boundary, the window is shifted by splicing in
 * a cached chapter. If the chapter is not cached, BookManager loads it and reports back through
 * onLoadChapterFinish, onTurnChapterFinish or onChangeConfigFinish. Results reach the registered
 * PageListener through the notify helpers.
 */
package com.evrovan.booklib.book.page.view;

import com.evrovan.booklib.book.BookHelper;
import com.evrovan.booklib.book.BookManager;
import com.evrovan.booklib.book.chapter.ChapterData;
import com.evrovan.booklib.book.chapter.model.Chapter;
import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.booklib.book.page.model.Page;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.booklib.db.dao.ReadProgress;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.kits.CollectionUtil;
import com.evrovan.commonlib.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Process-wide singleton; every navigation call mutates the shared index and node fields, so
 * callers are expected to drive it from one place in order.
 */
public class PageManager {
    public static final String TAG = "Page";
    /**
     * Pages of the loaded chapters laid end to end; writes to the list and getPage share this
     * instance's monitor, while the index and node fields are written outside it.
     */
    private List<Page> mPages = new ArrayList<>();

    /**
     * Chapter numbers are 1-based here: 1 is treated as the start of the book and
     * getChapterCount() as its last chapter.
     */
    private int mCurrentChapterIndex;
    /**
     * Index into mPages, not into a single chapter.
     */
    private int mCurrentPageIndex;
    private PageAdapter.PageListener mListener;
    /**
     * Two chapter boundaries inside mPages: element 0 is the first index of the middle chapter,
     * element 1 its last index, and either may be ChapterData.USELESS_NODE when that neighbour
     * chapter is absent.
     */
    private int[] mNode;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile PageManager sManager;
    private BookManager mBookManager;

    private PageManager() {
        mBookManager = BookManager.getInstance();
    }

    public static PageManager getInstance() {
        if (sManager == null) {
            synchronized (PageManager.class) {
                if (sManager == null) {
                    sManager = new PageManager();
                }
            }
        }
        return sManager;
    }

    /**
     * 加载章列表数据
     */
    void prepareData() {
        // Copies the open chapter's pages into the existing list and adopts its indexes and nodes.
        // The preload after the if/else runs even when ChapterData is null, using whatever chapter
        // index was already held.
        ChapterData chapterData = mBookManager.getOpenChapterData();
        if (chapterData != null) {
            synchronized (this) {
                mPages.clear();
                mPages.addAll(chapterData.getPages());
            }
            mCurrentChapterIndex = chapterData.getCurrentChapterIndex();
            mCurrentPageIndex = chapterData.getCurrentPageIndex();
            mNode = chapterData.getNode();
        } else {
            Logger.w("ChapterData is null.");
        }
        // 预加载前后章节
        mBookManager.preloadData(mCurrentChapterIndex + 2, mCurrentChapterIndex - 2);
    }

    /**
     * 重置章列表数据
     */
    void reset() {
        synchronized (this) {
            // Only the page list is cleared; indexes and nodes keep their old values until the
            // next prepareData or refreshData.
            mPages.clear();
        }
    }

    /**
     * 获取上一页展示页面内容
     */
    Page getPreviousPage() {
        // 上一页索引
        int index = mCurrentPageIndex - 1;
        // 是否需要切换章节
        boolean needLoadMore = false;
        // 是否到整本书开头了
        boolean isEnd = false;
        // 是否需要重新加载章节
        boolean isFirstPage = false;
        // Stepping back from index mNode[0] lands in the first chapter, and stepping back from
        // mNode[1]+1 lands in the middle chapter. Either crossing needs the window shifted. For
        // example, with nodes [10, 29], current page 10 gives index 9, which equals mNode[0]-1.
        if (index == mNode[0] - 1 || index == mNode[1]) {
            // 上一个节点章节获取上一页
            needLoadMore = true;

            mBookManager.preloadData(mCurrentChapterIndex - 1, mCurrentChapterIndex - 2);
        } else if (index == -1 && mCurrentChapterIndex == 1) {
            // 第一章第一页获取上一页
            isEnd = true;
        } else if (mCurrentPageIndex == 0 && mCurrentChapterIndex > 1) {
            // 第n章第一页获取上一页
            needLoadMore = true;
            // Page 0 with earlier chapters left means the window holds nothing before it, so the
            // whole chapter must be reopened through BookManager rather than spliced.
            isFirstPage = true;
        }
        // Stays null when a reload is started asynchronously or the book start is reached;
        // otherwise it becomes the page that fills the view's new previous slot.
        Page previousPage = null;
        if (needLoadMore) {
            //获取前一章
            updateChangeChapterBQ();
            // The index moves before any branch below, so every chapter-crossing path already
            // points at the page just behind the boundary.
            Page page = getPage(--mCurrentPageIndex);
            Book book = mBookManager.getBook();
            if (isFirstPage) {
                notifyLoadBegin();
                ReadProgress readProgress = new ReadProgress();
                readProgress.setChapterIndex(mCurrentChapterIndex - 1);
                // The result of this reopen arrives later through onTurnChapterFinish, which
                // rebuilds the window via prepareData.
                mBookManager.turnChapter(readProgress);
            } else if (page != null && page.getPageType() == 3 && BookConfig.isAutoPay() && book.getChargeType() != 0) {
                // 开启自动购买,添加购买特殊处理，直接弹出自动购买
                notifyLoadBegin();
                ReadProgress readProgress = new ReadProgress();
                readProgress.setChapterIndex(mCurrentChapterIndex - 1);
                mBookManager.turnChapter(readProgress, true);
            } else if (mCurrentChapterIndex == 2 || mCurrentChapterIndex == mBookManager.getChapterCount()) {
                // Near the book's edges no further chapter is spliced in; only the chapter index
                // moves and BookManager is synced.
                mCurrentChapterIndex--;
                mBookManager.setCurrentChapterIndex(mCurrentChapterIndex);
                mBookManager.setCurrentPageIndex(mCurrentPageIndex);
                notifyTurnChapter(false);
                // 第一章或者最后一章不需要显示加载状态、也无法获取更前/后一章
                if (mCurrentChapterIndex == 1) {
                    notifyLastChapter();
                } else {
                    notifyLoadFinish();
                }
            } else {
                // The chapter to splice is the one before the new current chapter, e.g. moving
                // from 7 to 6 fetches 5.
                int chapterIndex = mCurrentChapterIndex - 2;
                mCurrentChapterIndex--;
                Chapter chapter = mBookManager.getCachedChapter(chapterIndex);
                mBookManager.setCurrentChapterIndex(mCurrentChapterIndex);
                mBookManager.setCurrentPageIndex(mCurrentPageIndex);
                if (chapter == null || (chapter.isPaymentChapter() && BookConfig.isAutoPay())) {
                    // Asynchronous path: the callback splices the chapter when it has pages, while
                    // this call immediately returns the page before the current one, clamped at
                    // index 0.
                    mBookManager.loadChapterImmediately(chapterIndex, mCurrentChapterIndex, loadedChapter -> {
                        if (loadedChapter != null && !CollectionUtil.isEmpty(loadedChapter.getPages())) {
                            assemblePage(loadedChapter, false);
                        }
                    });
                    int temp = mCurrentPageIndex - 1;
                    if (temp < 0) {
                        temp = 0;
                    }
                    previousPage = getPage(temp);
                } else {
                    assemblePage(chapter, false);
                    notifyLoadFinish();
                    notifyTurnChapter(false);
                }
            }
        } else if (isEnd) {
            notifyTurnToEnd(true);
        } else {
            // Plain step inside the window: with current page 5 the index becomes 4, and page 3 is
            // returned as the new previous neighbour.
            --mCurrentPageIndex;
            previousPage = getPage(index - 1);
            BookManager.getInstance().setCurrentChapterIndex(mCurrentChapterIndex);
            BookManager.getInstance().setCurrentPageIndex(mCurrentPageIndex);
            if (previousPage != null) {
                notifyTurnPage(previousPage.getPageNum(), false);
            } else {
                notifyOnException(false);
            }
        }
        return previousPage;
    }

    /**
     * 上下章时的统计打点
     */
    private void updateChangeChapterBQ() {
        // Sends one statistics event per chapter crossing, chosen by book kind; other kinds send
        // nothing.
        if (BookHelper.isLocalBook(mBookManager.getBook())) {
            BQLogAgent.onEvent("js_6_1_10");
        } else if (BookHelper.isMallBook(mBookManager.getBook())) {
            BQLogAgent.onEvent("js_6_1_6");
        }
    }

    /**
     * 更新章列表数据
     */
    void refreshData() {
        ChapterData chapterData = mBookManager.getOpenChapterData();
        if (chapterData != null) {
            synchronized (this) {
                // Unlike prepareData, this assigns the returned list instead of filling the
                // existing one, and it does not preload neighbours.
                mPages = chapterData.getPages();
            }
            mCurrentChapterIndex = chapterData.getCurrentChapterIndex();
            mCurrentPageIndex = chapterData.getCurrentPageIndex();
            mNode = chapterData.getNode();
        } else {
            Logger.w("ChapterData is null.");
        }
    }

    /**
     * 获取下一页展示页面内容
     */
    Page getNextPage() {
        // 下一页索引
        int index = mCurrentPageIndex + 1;
        // 是否需要切换章节
        boolean needLoadMore = false;
        // 是否到整本书末尾了
        boolean isEnd = false;
        // 是否需要重新加载章节
        boolean isFirstPage = false;
        // 下一页的位置已经超过node或者node+1,则需要加载下一个章节，如果pages已经最后一页则需要加载下一个章节
        if (index == mNode[0] || index == mNode[1] + 1) {
            // 当前节点的下一个章
            needLoadMore = true;

            // Crossing forward into the middle chapter (index == mNode[0]) or into the third one
            // (index == mNode[1]+1) shifts the window, so chapters further ahead are preloaded.
            mBookManager.preloadData(mCurrentChapterIndex + 2, mCurrentChapterIndex + 3);
        } else if (index == mPages.size() && mCurrentChapterIndex == mBookManager.getChapterCount()) {
            // 最后一章最后一页
            isEnd = true;
        } else if (index == mPages.size() && mCurrentChapterIndex < mBookManager.getChapterCount()) {
            // 其他章最后一页,到了当前节点章的最后一页
            needLoadMore = true;
            isFirstPage = true;
        }
        // Mirrors getPreviousPage: null when a reload is started or the book end is hit, otherwise
        // the page after the new current one, e.g. current 5 moves to 6 and page 7 is returned.
        Page nextPage = null;
        if (needLoadMore) {
            //获取下一章
            updateChangeChapterBQ();
            Page page = getPage(++mCurrentPageIndex);
            Book book = mBookManager.getBook();
            if (isFirstPage) {
                notifyLoadBegin();
                ReadProgress readProgress = new ReadProgress();
                readProgress.setContentOffset(0);
                readProgress.setChapterIndex(mCurrentChapterIndex + 1);
                // Reopens the next chapter at text offset 0; the result comes back through
                // onTurnChapterFinish.
                mBookManager.turnChapter(readProgress);
            } else if (page != null && page.getPageType() == 3 && BookConfig.isAutoPay() && book.getChargeType() != 0) {
                // 开启自动购买,直接进入自动购买
                notifyLoadBegin();
                ReadProgress readProgress = new ReadProgress();
                readProgress.setContentOffset(0);
                readProgress.setChapterIndex(mCurrentChapterIndex + 1);
                mBookManager.turnChapter(readProgress);
            } else if (mCurrentChapterIndex == 1 || mCurrentChapterIndex == mBookManager.getChapterCount() - 1) {
                mCurrentChapterIndex++;
                mBookManager.setCurrentChapterIndex(mCurrentChapterIndex);
                mBookManager.setCurrentPageIndex(mCurrentPageIndex);
                notifyTurnChapter(true);
                // 第一章或者最后一章不需要显示加载状态、也无法获取更前/后一章
                if (mCurrentChapterIndex == mBookManager.getChapterCount()) {
                    notifyLastChapter();
                } else {
                    notifyLoadFinish();
                }
            } else {
                // The chapter two ahead of the old current one becomes the new far end of the
                // window, e.g. moving from 6 to 7 fetches 8.
                int chapterIndex = mCurrentChapterIndex + 2;
                mCurrentChapterIndex++;
                Chapter chapter = mBookManager.getCachedChapter(chapterIndex);
                mBookManager.setCurrentChapterIndex(mCurrentChapterIndex);
                mBookManager.setCurrentPageIndex(mCurrentPageIndex);
                if (chapter == null || (chapter.isPaymentChapter() && BookConfig.isAutoPay())) {
                    mBookManager.loadChapterImmediately(chapterIndex, mCurrentChapterIndex, loadedChapter -> {
                        if (loadedChapter != null && !CollectionUtil.isEmpty(loadedChapter.getPages())) {
                            assemblePage(loadedChapter, true);
                        }
                    });
                    // While the chapter loads asynchronously, the next neighbour is read from the
                    // unchanged window.
                    nextPage = getPage(mCurrentPageIndex + 1);
                } else {
                    assemblePage(chapter, true);
                    notifyLoadFinish();
                    notifyTurnChapter(true);
                }
            }
        } else if (isEnd) {
            notifyTurnToEnd(false);
        } else {
            ++mCurrentPageIndex;
            nextPage = getPage(index + 1);
            BookManager.getInstance().setCurrentChapterIndex(mCurrentChapterIndex);
            BookManager.getInstance().setCurrentPageIndex(mCurrentPageIndex);
            // A missing next page in the last chapter produces no notification; elsewhere it means
            // the window was not extended in time.
            if (nextPage != null) {
                notifyTurnPage(nextPage.getPageNum(), true);
            } else if (mCurrentChapterIndex < mBookManager.getChapterCount()) {
                // 已经没有下一页了，数据没有及时加载
                notifyOnException(true);
            }
        }
        return nextPage;
    }

    /**
     * 往后加载章节
     */
    private void assembleNextPage(Chapter chapter) {
        // Splices only a chapter that lies after the window's last page, and only when a third
        // chapter boundary exists.
        if (!CollectionUtil.isEmpty(mPages)
                && mPages.get(mPages.size() - 1).getChapterIndex() < chapter.getIndex() && mNode[1] != ChapterData.USELESS_NODE) {

            // start is where the last chapter will begin once the first is dropped. For chapters
            // of 10, 20 and 15 pages, nodes are [10, 29] and size is 45. That gives start =
            // 29-10+1 = 20 and index = 20+45-29-2 = 34. So the old last chapter becomes the
            // middle, spanning 20..34.
            int start = mNode[0] == ChapterData.USELESS_NODE ? mNode[1] + 1 : mNode[1] - mNode[0] + 1;
            int index = start + mPages.size() - mNode[1] - 1 - 1;
            synchronized (this) {
                if (mNode[0] != ChapterData.USELESS_NODE) {
                    // Dropping the pages before mNode[0] discards the first chapter. Without a
                    // first chapter the list is kept whole, and start becomes mNode[1]+1.
                    mPages = mPages.subList(mNode[0], mPages.size());
                }
                List<Page> newPages = chapter.getPages();
                mPages.addAll(newPages);
            }
            mNode[0] = start;
            mNode[1] = index;
            // The view lands on the first page of the new middle chapter.
            mCurrentPageIndex = mNode[0];

            // 新章与末章不同时加入章节列表
            if (!(chapter.getChapterInfo().name.equals(mBookManager.getOpenChapterData().getChapters().getLast().getChapterInfo().name))) {
                // Keeps the open chapter list aligned with the page window: one appended at the
                // end, one dropped from the front.
                mBookManager.getOpenChapterData().getChapters().add(chapter);
                // 丢弃首章
                mBookManager.getOpenChapterData().getChapters().removeFirst();
            }
        }
    }

    /**
     * 往前加载章节
     */
    private void assemblePrePage(Chapter chapter) {
        // Splices only a chapter that lies before the window's first page, and only when a first
        // chapter boundary exists.
        if (!CollectionUtil.isEmpty(mPages)
                && mPages.get(0).getChapterIndex() > chapter.getIndex() && mNode[0] != ChapterData.USELESS_NODE) {

            List<Page> newPages = chapter.getPages();
            int start = 0;
            // The old first chapter becomes the middle. For chapters of 10, 20 and 15 pages, nodes
            // are [10, 29]; adding a 12-page chapter keeps 0..29, inserts at 0, and sets the nodes
            // to [12, 21].
            int index = newPages.size() + mNode[0] - 1;
            synchronized (this) {
                if (mNode[1] != ChapterData.USELESS_NODE) {
                    // Cutting after mNode[1] discards the last chapter before the new pages are
                    // inserted at the front.
                    mPages = mPages.subList(0, mNode[1] + 1);
                }
                mPages.addAll(start, newPages);
            }
            mNode[0] = newPages.size();
            mNode[1] = index;
            mCurrentPageIndex = mNode[1];

            // 新章与首章不同时加入章节列表
            if (!(chapter.getChapterInfo().name.equals(mBookManager.getOpenChapterData().getChapters().getFirst().getChapterInfo().name))) {
                // The new chapter goes to the front of the chapter list, and the tail chapter is
                // dropped to keep the list aligned with the pages.
                mBookManager.getOpenChapterData().getChapters().add(start, chapter);
                // 丢弃尾章
                mBookManager.getOpenChapterData().getChapters().removeLast();
            }
        }
    }

    /**
     * 组装页面
     */
    private void assemblePage(Chapter chapter, boolean isNextPage) {
        // Each splice is a no-op when its precondition fails, and BookManager is still synced with
        // the current values below.
        if (isNextPage) {
            assembleNextPage(chapter);
        } else {
            assemblePrePage(chapter);
        }
        // Pushes the spliced list and indexes back into BookManager so its open ChapterData
        // matches this window.
        mBookManager.setCurrentChapterIndex(mCurrentChapterIndex);
        mBookManager.getOpenChapterData().setPages(mPages);
        mBookManager.setCurrentPageIndex(mCurrentPageIndex);
    }

    /**
     * 更新自动购买时pages的数据
     */
    private void updateAutoPayPage(Chapter chapter, boolean next) {
        // Rebuilds the window around a chapter that failed automatic purchase. Each branch sets
        // the nodes and the current page so the view lands on that chapter's first or last page.
        if (mCurrentChapterIndex == 1 && next) {
            // 第一章自动购买购买后，实际当前界面是第3章的第一页展示。应该是购买第2章完成
            synchronized (this) {
                // The pages after mNode[1] are copied before the list is trimmed, then appended
                // again after the chapter's pages.
                List<Page> thirdChapterPages = new ArrayList<>(mPages.subList(mNode[1] + 1, mPages.size()));
                mPages = mPages.subList(mNode[0], mPages.size());
                mPages.addAll(chapter.getPages());
                mPages.addAll(thirdChapterPages);
            }
            mNode[1] = mNode[0] + chapter.getPages().size() - 1;
            mCurrentPageIndex = mNode[0];
        } else if (mCurrentChapterIndex == mBookManager.getChapterCount() && !next) {
            // 最后一章自动购买购买后，实际当前界面是倒数第二章的最后一页展示。应该是购买倒数第一章完成
            synchronized (this) {
                // The pages up to mNode[0] are copied first and re-inserted at the front, so
                // mNode[0] becomes their count.
                List<Page> temp = new ArrayList<>(mPages.subList(0, mNode[0] + 1));
                mPages = mPages.subList(mNode[1] + 1, mPages.size());
                mPages.addAll(0, chapter.getPages());
                mPages.addAll(0, temp);
                mNode[0] = temp.size();
            }
            mNode[1] = mNode[0] + chapter.getPages().size() - 1;
            mCurrentPageIndex = mNode[1];
        } else if (next) {
            // 向后购买完成，追加购买的章节
            synchronized (this) {
                // The nodes are unchanged; the pages after mNode[1] are replaced by the chapter's
                // pages and the view stays on mNode[1].
                mPages = mPages.subList(0, mNode[1] + 1);
                mPages.addAll(chapter.getPages());
            }
            mCurrentPageIndex = mNode[1];
        } else {
            // 向前购买完成，在前面插入购买的章节
            int offset = mNode[1] - mNode[0];
            // offset preserves the middle chapter's span. With nodes [10, 29] and an 8-page
            // chapter, the nodes become [8, 27].
            synchronized (this) {
                mPages = mPages.subList(mNode[0], mPages.size());
                mPages.addAll(0, chapter.getPages());
            }
            mNode[0] = chapter.getPages().size();
            mNode[1] = mNode[0] + offset;
            mCurrentPageIndex = mNode[0];
        }
    }

    private void notifyLastPage(boolean isNext) {
        // Each notify helper forwards to the registered listener and does nothing when none is
        // registered.
        if (mListener != null) {
            mListener.onLastPage(isNext);
        }
    }

    private void notifyLastChapter() {
        if (mListener != null) {
            mListener.onLastChapter();
        }
    }

    private void notifyOnException(boolean isNext) {
        if (mListener != null) {
            mListener.onException(isNext);
        }

    }

    private void notifyLoadBegin() {
        if (mListener != null) {
            mListener.onLoadDataBegin();
        }
    }

    private void notifyLoadFinish() {
        if (mListener != null) {
            mListener.onLoadDataFinish();
        }
    }

    private void notifyTurnToEnd(boolean isStart) {
        if (mListener != null) {
            mListener.onTurnToEnd(isStart);
        }
    }

    private void notifyTurnChapter(boolean isNext) {
        if (mListener != null) {
            mListener.onTurnChapter(mCurrentChapterIndex, isNext);
        }
    }

    private void notifyTurnPage(int pageNum, boolean isNext) {
        if (mListener != null) {
            mListener.onTurnPage(pageNum, isNext);
        }
    }

    private void notifyError(int code, String msg) {
        if (mListener != null) {
            mListener.onError(code, msg);
        }
    }

    /**
     * 章节加载结束
     */
    public void onLoadChapterFinish(Chapter chapter, boolean isNextPage, int code, String errorMsg) {
        // 自动购买特殊处理
        switch (code) {
            // The window is spliced before the chapter index moves, so the BookManager sync inside
            // assemblePage sees the old chapter index.
            case 0:
                // 组装数据
                assemblePage(chapter, isNextPage);
                // 更新当前章
                if (isNextPage) {
                    ++mCurrentChapterIndex;
                } else {
                    --mCurrentChapterIndex;
                }
                // 数据加载完成
                notifyLoadFinish();
                // 通知翻页
                notifyTurnChapter(isNextPage);
                break;
            case 6:
                // 自动购买成功
                onAutoPayFinish(chapter, true, isNextPage, code, errorMsg);
                break;
            case 7:
                // 自动购买失败
                onAutoPayFinish(chapter, false, isNextPage, code, errorMsg);
                break;
            // Any other code only clears the loading state; no error is reported.
            default:
                notifyLoadFinish();
                break;
        }
    }

    /**
     * 自动购买结束，主要用来更新数据显示
     * chapter参数可能为null
     */
    private void onAutoPayFinish(Chapter chapter, boolean isSuccess, boolean isNextPage, int code, String errorMsg) {
        // On success the window is rebuilt from three cached chapters centred on the target. At
        // the book's edges it is clamped: chapter 1 gives 1,2,3 and the last chapter n gives
        // n-2,n-1,n.
        if (isSuccess) {
            if (isNextPage) {
                ++mCurrentChapterIndex;
            } else {
                --mCurrentChapterIndex;
            }
            // 需要加载的章列表id
            int[] loadChapterIndex;
            if (mCurrentChapterIndex == 1) {
                loadChapterIndex = new int[]{mCurrentChapterIndex, mCurrentChapterIndex + 1, mCurrentChapterIndex + 2};
            } else if (mCurrentChapterIndex == mBookManager.getChapterCount()) {
                loadChapterIndex = new int[]{
                        mCurrentChapterIndex - 2, mCurrentChapterIndex - 1, mCurrentChapterIndex,
                };
            } else {
                loadChapterIndex = new int[]{
                        mCurrentChapterIndex - 1, mCurrentChapterIndex, mCurrentChapterIndex + 1,
                };
            }
            ArrayList<Chapter> chapters = new ArrayList<>(3);
            // 从缓存中从把数据拿出
            for (int id : loadChapterIndex) {
                // Stops at the first chapter missing from the cache, so any gap ends the rebuild.
                Chapter cacheChapter = mBookManager.getCachedChapter(id);
                if (cacheChapter == null) {
                    Logger.e("Chapter " + id + " is not found in the cache");
                    break;
                }
                chapters.add(cacheChapter);
                // 当前跳转到的章
                if (cacheChapter.getIndex() == mCurrentChapterIndex) {
                    if (isNextPage) {
                        // Marks where reading resumes in the target chapter: its first page when
                        // moving forward, its last page when moving back.
                        cacheChapter.setUserReadedPageNum(0);
                    } else {
                        cacheChapter.setUserReadedPageNum(cacheChapter.getPages().size() - 1);
                    }
                }
            }

            // The chapter index has already moved at this point, so an early return leaves it
            // shifted with the old window.
            if (chapters.size() != loadChapterIndex.length) {
                // cache缓存里丢弃了要加载的数据
                notifyError(BookManager.BOOK_STATUS_UNKNOWN, "");
                return;
            }
            // ChapterData computes the nodes and the starting page for the three chapters; the
            // page list is refilled from it under the monitor.
            ChapterData chapterData = new ChapterData(mCurrentChapterIndex, chapters, false);
            mNode = chapterData.getNode();
            synchronized (this) {
                mPages.clear();
                mPages.addAll(chapterData.getPages());
            }
            mCurrentPageIndex = chapterData.getCurrentPageIndex();
            notifyLoadFinish();
            // 通知翻页
            notifyTurnChapter(isNextPage);
        } else {
            // chapter may be null on failure, in which case only the loading state and the error
            // are reported.
            if (chapter != null) {
                updateAutoPayPage(chapter, isNextPage);
            }
            notifyLoadFinish();
            // 自动购买失败
            notifyError(code, errorMsg);
        }
    }

    Page[] getInitPages() {
        // Slots are previous, current and next; an out-of-range slot is null, e.g. slot 0 at page
        // 0.
        Page[] pages = new Page[3];
        pages[0] = getPage(mCurrentPageIndex - 1);
        pages[1] = getPage(mCurrentPageIndex);
        pages[2] = getPage(mCurrentPageIndex + 1);
        return pages;
    }

    public int getCurrentChapterIndex() {
        return mCurrentChapterIndex;
    }

    synchronized Page getPage(int index) {
        // Returns null instead of throwing for any index outside the list.
        if (index >= 0 && index < mPages.size()) {
            return mPages.get(index);
        }
        return null;
    }

    public void registerPageListener(PageAdapter.PageListener listener) {
        // Only one listener is held; registering replaces the previous one.
        mListener = listener;
    }

    public void unregisterPageListener() {
        mListener = null;
    }

    /**
     * 到书的开头/结尾时通知，否则跳转相邻章节
     */
    void checkTurnToEnd(boolean isNextPage) {
        // Only the book's first and last pages report an end; any other call reopens the adjacent
        // chapter at offset 0.
        if (mCurrentChapterIndex == 1 && mCurrentPageIndex == 0 && !isNextPage) {
            // 第一章第一页向前翻
            notifyTurnToEnd(true);
        } else if (mCurrentChapterIndex == mBookManager.getChapterCount() && mCurrentPageIndex == mPages.size() - 1 && isNextPage) {
            // 最后一章最后一页向后翻
            notifyTurnToEnd(false);
        } else {
            // 当前章节index
            int chapterIndex = mCurrentChapterIndex;
            if (isNextPage) {
                chapterIndex += 1;
            } else {
                chapterIndex -= 1;
            }
            // The flag is true when turning backward, which BookManager receives as its last-page
            // flag.
            turnChapter(chapterIndex, 0, !isNextPage);
        }
    }

    /**
     * 获得当前页在本章的进度（百分比）
     */
    public int getCurrentPageProgress() {
        // Falls back to the open ChapterData's nodes when none are held, and returns 0 when
        // nothing is open.
        if (mNode == null || mNode.length == 0) {
            if (mBookManager.getOpenChapterData() == null) {
                return 0;
            }
            mNode = mBookManager.getOpenChapterData().getNode();
        }
        // 本章总页数
        int length;
        // 本章内偏移
        int offset;
        // -10 表示没有该节点
        if (mNode[0] == ChapterData.USELESS_NODE && mNode[1] == ChapterData.USELESS_NODE) {
            // Finds which chapter segment holds the current page and its offset within it. For
            // example, nodes [10, 29] with page 15 give length 20 and offset 5, so the result is
            // 25 after truncation.
            length = mPages.size();
            offset = mCurrentPageIndex;
        } else if (mNode[0] != ChapterData.USELESS_NODE && mNode[1] == ChapterData.USELESS_NODE) {
            if (mCurrentPageIndex < mNode[0]) {
                length = mNode[0];
                offset = mCurrentPageIndex;
            } else {
                length = mPages.size() - mNode[0];
                offset = mCurrentPageIndex - mNode[0] + 1;
            }
        } else if (mCurrentPageIndex < mNode[0]) {
            length = mNode[0];
            offset = mCurrentPageIndex;
        } else if (mCurrentPageIndex > mNode[1]) {
            length = mPages.size() - mNode[1];
            offset = mCurrentPageIndex - mNode[1];
        } else {
            length = mNode[1] - mNode[0] + 1;
            offset = mCurrentPageIndex - mNode[0];
        }
        // 向下取整
        return (int) (offset * 100.0F / length);
    }

    /**
     * 以字符串样式返回进度
     *
     * @return 保留两位小数的百分比
     */
    public String getCurrentPageProgressString() {
        // 本章总页数
        int length;
        // 本章内偏移
        int offset;
        // Requires the nodes to be set already; unlike the int version, it never loads them
        // lazily.
        if (mNode[0] == ChapterData.USELESS_NODE && mNode[1] == ChapterData.USELESS_NODE) {
            length = mPages.size();
            offset = mCurrentPageIndex;
        } else if (mNode[0] != ChapterData.USELESS_NODE && mNode[1] == ChapterData.USELESS_NODE) {
            if (mCurrentPageIndex < mNode[0]) {
                length = mNode[0];
                offset = mCurrentPageIndex;
            } else {
                length = mPages.size() - mNode[0];
                offset = mCurrentPageIndex - mNode[0] + 1;
            }
        } else if (mCurrentPageIndex < mNode[0]) {
            length = mNode[0];
            offset = mCurrentPageIndex;
        } else if (mCurrentPageIndex > mNode[1]) {
            length = mPages.size() - mNode[1];
            offset = mCurrentPageIndex - mNode[1];
        } else {
            length = mNode[1] - mNode[0] + 1;
            // Counts the current page itself here, so page 15 with nodes [10, 29] gives 6/20,
            // formatted as "30.00%".
            offset = mCurrentPageIndex - mNode[0] + 1;
        }
        // Formatted with the default locale, so the decimal separator follows the device setting.
        return String.format(Locale.getDefault(), "%.2f%%", 1F * offset / length * 100);
    }

    int getCurrentPageIndex() {
        return mCurrentPageIndex;
    }

    public Chapter getCurrentChapter() {
        return mBookManager.getCachedChapter(mCurrentChapterIndex);
    }

    void turnToProgress(double progress) {
        // progress is a fraction of the segment; the computed offset is shifted by the segment's
        // start in mPages.
        int length;
        if (mNode[0] == ChapterData.USELESS_NODE && mNode[1] == ChapterData.USELESS_NODE) {
            length = mPages.size();
            mCurrentPageIndex = calcOffset(length, progress);
        } else if (mNode[0] != ChapterData.USELESS_NODE && mNode[1] == ChapterData.USELESS_NODE) {
            if (mCurrentPageIndex < mNode[0]) {
                length = mNode[0];
                mCurrentPageIndex = calcOffset(length, progress);
            } else {
                length = mPages.size() - mNode[0];
                mCurrentPageIndex = calcOffset(length, progress) + mNode[0] - 1;
            }
        } else if (mCurrentPageIndex < mNode[0]) {
            length = mNode[0];
            mCurrentPageIndex = calcOffset(length, progress);
        } else if (mCurrentPageIndex > mNode[1]) {
            length = mPages.size() - mNode[1];
            mCurrentPageIndex = calcOffset(length, progress) + mNode[1];
        } else {
            length = mNode[1] - mNode[0] + 1;
            mCurrentPageIndex = calcOffset(length, progress) + mNode[0];
        }
        // Adds one page back for chapter 1 when the book's loc is "4", offsetting the extra step
        // calcOffset removes for chapter 1.
        if (mCurrentChapterIndex == 1 && "4".equals(mBookManager.getBook().getLoc())) {
            // 第一章且loc为"4"时需要偏移一页
            mCurrentPageIndex += 1;
        }

        // tryUpdatePage acts only when the current page sits at an edge of the window and the
        // neighbouring chapter is cached.
        if (mCurrentChapterIndex == 0) {
            // 向前补充数据
            tryUpdatePage(false);
        } else if (mCurrentChapterIndex == mPages.size() - 1) {
            // 向后补充数据
            tryUpdatePage(true);
        }

        // Publishes the new position and clears any loading state.
        mBookManager.setCurrentPageIndex(mCurrentPageIndex);
        notifyLoadFinish();
    }

    public Page getCurrentPage() {
        synchronized (this) {
            // Clamps the index into range and stores it back; requires a non-empty page list,
            // since an empty one leaves index -1.
            if (mCurrentPageIndex < 0) {
                mCurrentPageIndex = 0;
            } else if (mCurrentPageIndex > mPages.size() - 1) {
                mCurrentPageIndex = mPages.size() - 1;
            }
            return mPages.get(mCurrentPageIndex);
        }
    }

    /**
     * @param length
     * @param progress 百分比
     * @return 当前章取页码
     */
    private int calcOffset(int length, double progress) {
        // For example, length 20 and progress 0.5 give ceil(10)-1 = 9, and chapter 1 gives 8.
        // Progress 0 gives -1, which is clamped to 0.
        int offset = (int) (Math.ceil(length * progress) - 1);
        if (mCurrentChapterIndex == 1) {
            offset -= 1;
        }
        if (offset < 0) {
            offset = 0;
        }
        return offset;
    }

    void onPageConfigChange() {
        notifyLoadBegin();
        Page page = getCurrentPage();
        // Uses the text offset of the current page's first line, so repagination can reopen at the
        // same text; the page needs at least one line.
        int offset = page.getLines().get(0).getLineStartOffset();
        ReadProgress readProgress = new ReadProgress(null, mCurrentChapterIndex, offset);
        // The result returns through onChangeConfigFinish, which reloads the window via
        // prepareData.
        mBookManager.onPageConfigChange(readProgress);
    }

    public void onChangeConfigFinish(boolean success) {
        if (success) {
            // Reloads from BookManager's new open ChapterData before clearing the loading state.
            prepareData();
            notifyLoadFinish();
        } else {
            notifyError(-1, "修改失败");
        }
    }

    public void onTurnChapterFinish(boolean success, int code, String errorMsg) {
        if (success) {
            prepareData();
            notifyLoadFinish();
            // Always reports a forward turn, whatever direction caused the reload.
            notifyTurnChapter(true);
        } else {
            notifyError(code, errorMsg);
        }
    }

    /**
     * 跳转章节
     */
    void turnChapter(int chapterIndex, int chapterOffset) {
        // Public jumps open the target chapter at chapterOffset with the last-page flag off.
        turnChapter(chapterIndex, chapterOffset, false);
    }

    private void turnChapter(int chapterIndex, int chapterOffset, boolean isLastPage) {
        ReadProgress readProgress = new ReadProgress(null, chapterIndex, chapterOffset);
        notifyLoadBegin();
        // The loading state is shown first; BookManager later answers through onTurnChapterFinish.
        mBookManager.turnChapter(readProgress, isLastPage);

    }

    public void onAnimationChange(int animation) {
        if (mListener != null) {
            mListener.onAnimationChange(animation);
        }
    }

    void tryUpdatePage(boolean isNextPage) {
        // Extends the window only from its last page, and only with a cached chapter that is not
        // both paid and auto-purchased.
        if (isNextPage) {
            if (mCurrentPageIndex == mPages.size() - 1) {
                Chapter chapter = mBookManager.getCachedChapter(mCurrentChapterIndex + 1);
                if (chapter != null && !(chapter.isPaymentChapter() && BookConfig.isAutoPay())) {
                    assemblePage(chapter, true);
                    // After the splice, the index is moved one page back, staying at or above 0.
                    if (mCurrentPageIndex > 0) {
                        mCurrentPageIndex--;
                    }
                }
            }
        } else {
            if (mCurrentPageIndex == 0) {
                Chapter chapter = mBookManager.getCachedChapter(mCurrentChapterIndex - 1);
                if (chapter != null && !(chapter.isPaymentChapter() && BookConfig.isAutoPay())) {
                    assemblePage(chapter, false);
                    // After the splice, the index is moved one page forward, staying within the
                    // list.
                    if (mCurrentPageIndex < mPages.size() - 1) {
                        mCurrentPageIndex++;
                    }
                }
            }
        }
    }
}
