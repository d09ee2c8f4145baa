/*
 * Flattens an ordered list of chapters into one page list and finds the page where reading should
 * resume. The constructor copies the chapters, fills the node array, then walks every chapter,
 * adding its pages and summing page counts until it reaches the current chapter. Within that
 * chapter the offset is its read page, or its last page if it is a payment chapter. When the
 * calculation flag is set, ChapterSpliter.findStartPageNumber refreshes the read page first.
 */
package com.evrovan.booklib.book.chapter;

import com.evrovan.booklib.book.chapter.model.Chapter;
import com.evrovan.booklib.book.page.model.Page;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ChapterData {

    private List<Page> mPages;
    private int mCurrentPageIndex;
    private int mCurrentChapterIndex;
    private LinkedList<Chapter> mChapters = new LinkedList<>();
    /**
     * Offsets in the flat page list: entry 0 is where the second chapter starts and entry 1 is the
     * second chapter's last page. USELESS_NODE marks an entry that does not apply.
     */
    private int[] mNode = new int[2];
    private boolean mCalcPage;
    public static final int USELESS_NODE = -10;

    public ChapterData(int currentChapterIndex, List<Chapter> content, boolean calcPage) {
        this.mCurrentChapterIndex = currentChapterIndex;
        mChapters.addAll(content);
        this.mCalcPage = calcPage;
        assemblePage();
    }

    private void assemblePage() {
        mPages = new ArrayList<>();
        boolean isCurrentChapter = false;
        updateNode();
        for (Chapter chapter : mChapters) {
            mPages.addAll(chapter.getPages());
            // With chapters of 3, 5 and 4 pages and the second one current, the index becomes 3
            // plus its read page, or 3 + 5 - 1 = 7 if it is a payment chapter. Later chapters add
            // nothing. If no chapter matches, the index ends at the total page count.
            if (chapter.getIndex() == mCurrentChapterIndex) {
                isCurrentChapter = true;
                if (this.mCalcPage) {
                    ChapterSpliter.findStartPageNumber(chapter);// 计算当前章节的阅读页
                }
                // 收费章节定位到其最后一页
                if (chapter.isPaymentChapter()) {
                    mCurrentPageIndex += chapter.getPages().size() - 1;
                    chapter.setDisplayLastPage(false);
                } else {
                    mCurrentPageIndex += chapter.getUserReadedPageNum();
                }
            } else if (!isCurrentChapter) {
                mCurrentPageIndex += chapter.getPages().size();
            }
        }
    }

    private void updateNode() {
        if (mChapters.size() > 1) {
            mNode[0] = mChapters.peek().getPages().size();
            if (mChapters.size() == 2) {
                mNode[1] = USELESS_NODE;
            } else {
                // Example: chapters of 3 and 5 pages give {3, 7}. With exactly two chapters the
                // second entry is USELESS_NODE, and with one or none both entries are.
                mNode[1] = mNode[0] + mChapters.get(1).getPages().size() - 1;
            }
        } else {
            mNode[0] = USELESS_NODE;
            mNode[1] = USELESS_NODE;
        }

    }

    public List<Page> getPages() {
        return mPages;
    }

    public int getCurrentPageIndex() {
        return mCurrentPageIndex;
    }

    public void setCurrentPageIndex(int currentPageIndex) {
        this.mCurrentPageIndex = currentPageIndex;
    }

    public int getCurrentChapterIndex() {
        return mCurrentChapterIndex;
    }

    public void setCurrentChapterIndex(int currentChapterIndex) {
        this.mCurrentChapterIndex = currentChapterIndex;
    }

    public boolean isLastPage() {
        return mCurrentPageIndex == mPages.size() - 1;
    }

    public void setPages(List<Page> pages) {
        this.mPages = pages;
    }

    public LinkedList<Chapter> getChapters() {
        return mChapters;
    }

    public int[] getNode() {
        if (mNode == null || mNode.length == 0) {
            updateNode();
        }
        return mNode;
    }

}
