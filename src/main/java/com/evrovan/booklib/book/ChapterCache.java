/*
 * Holds chapters in two maps keyed by chapter index: one for parsed chapters and one for chapters
 * still waiting for payment, and lookups try the parsed map first. Writes lock on the instance,
 * but reads do not. When the parsed map grows past its capacity, the entry farthest from the page
 * manager's current chapter is evicted. Caching a parsed chapter also drops any payment entry for
 * that index.
 */
package com.evrovan.booklib.book;

import android.text.TextUtils;
import android.util.SparseArray;

import com.evrovan.booklib.book.chapter.model.Chapter;
import com.evrovan.booklib.book.page.view.PageManager;

class ChapterCache {
    /**
     * Any capacity below this is replaced by four times this value, which is 12.
     */
    private final static int MIN_CACHE_SIZE = 3;
    private int mCapacity;
    /**
     * Holds only chapters that passed the check in cacheResolvedChapter, so each has content and
     * is not a payment chapter.
     */
    private SparseArray<Chapter> mCache;
    /**
     * Holds payment-flagged chapters by index. An index can sit in both maps only until a parsed
     * copy of it is cached.
     */
    private SparseArray<Chapter> mPaymentCache;

    ChapterCache(int capacity) {
        mCache = new SparseArray<>();
        mPaymentCache = new SparseArray<>();
        // Example: a capacity of 2 becomes 12, while 3 or more is kept as given.
        if (capacity >= MIN_CACHE_SIZE) {
            this.mCapacity = capacity;
        } else {
            this.mCapacity = MIN_CACHE_SIZE * 4;
        }
    }

    Chapter getResolvedCache(int chapterIndex) {
        return mCache.get(chapterIndex);
    }

    private Chapter getPaymentCache(int chapterIndex) {
        return mPaymentCache.get(chapterIndex);
    }

    /**
     * Parsed content wins over the payment placeholder. Returns null when neither map holds the
     * index.
     */
    Chapter get(int chapterIndex) {
        Chapter chapter = getResolvedCache(chapterIndex);
        if (chapter == null) {
            chapter = getPaymentCache(chapterIndex);
        }
        return chapter;
    }

    void cacheResolvedChapter(Chapter chapter) {
        // Rejects payment chapters and chapters whose content is null or empty.
        if (chapter.isPaymentChapter() || TextUtils.isEmpty(chapter.getContent())) {
            throw new IllegalArgumentException("只能缓存解析完成的章节");
        }
        int chapterIndex = chapter.getIndex();
        // 保证所有的修改都线程安全
        synchronized (this) {
            mCache.put(chapterIndex, chapter);
            int size = mCache.size();
            // Each put can push the size at most one past capacity, so evicting one entry keeps
            // the size at capacity. The chapter just added is itself evicted if it is the farthest
            // from the current chapter.
            if (size > mCapacity) {
                clearCache();
            }
            // Once a parsed copy exists, the payment placeholder for that index is removed.
            mPaymentCache.delete(chapterIndex);
        }
    }

    void cachePaymentChapter(Chapter chapter) {
        if (!chapter.isPaymentChapter()) {
            throw new IllegalArgumentException("只能缓存需要支付的章节");
        }
        // 保证所有的修改都线程安全
        synchronized (this) {
            mPaymentCache.put(chapter.getIndex(), chapter);
        }
    }


    /**
     * 移除距离当前章节最远的缓存章节，调用时需持有锁
     */
    private void clearCache() {
        // SparseArray keeps keys in ascending order, so ">=" lets ties go to the larger index.
        // Example: with current chapter 5 and cached chapters 3 and 7, both at distance 2, chapter
        // 7 is removed.
        int currentChapterIndex = PageManager.getInstance().getCurrentChapterIndex();
        int maxDistance = 0;
        int maxDistanceIndex = 0;
        int size = mCache.size();
        for (int i = 0; i < size; i++) {
            int index = mCache.keyAt(i);
            int distance = Math.abs(currentChapterIndex - index);
            if (distance >= maxDistance) {
                maxDistance = distance;
                maxDistanceIndex = index;
            }
        }
        mCache.delete(maxDistanceIndex);
    }

    boolean isChapterCached(int chapterIndex) {
        return mCache.get(chapterIndex) != null;
    }

    void releaseAll(boolean releasePaymentCache) {
        // 保证所有的修改都线程安全
        synchronized (this) {
            mCache.clear();
            if (releasePaymentCache) {
                mPaymentCache.clear();
            }
        }
    }

    /**
     * 返回的缓存未加锁，使用时请注意线程安全
     */
    public SparseArray<Chapter> getCache() {
        return mCache;
    }

    /**
     * 只保留当前章节的支付缓存
     */
    void releaseUnpaidCache(int currentChapterIndex) {
        // 保证所有的修改都线程安全
        synchronized (this) {
            Chapter paymentChapter = mPaymentCache.get(currentChapterIndex);
            mPaymentCache.clear();
            // Only the current index is written back, whatever get returned for it. Payment
            // entries for every other index are gone.
            mPaymentCache.put(currentChapterIndex,paymentChapter);
        }
    }
}
