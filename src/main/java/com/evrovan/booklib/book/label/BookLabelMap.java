/*
 * Caches bookmarks per chapter. A SparseArray maps each chapter index to the head of a singly
 * linked chain of Entry nodes, sorted by ascending content offset. put and remove rewrite the
 * array slot when the head changes, and remove drops the slot when the chain empties. get and
 * getAll copy chains into new LinkedLists that callers may consume freely. Labels are matched only
 * by content offset, so two labels of one chapter with equal offsets count as one.
 */
package com.evrovan.booklib.book.label;

import android.support.v4.util.Pair;
import android.util.SparseArray;

import com.evrovan.booklib.db.dao.BookLabel;
import com.evrovan.commonlib.kits.CollectionUtil;

import java.util.LinkedList;
import java.util.List;

class BookLabelMap {

    private SparseArray<Entry> mSparseArray;

    BookLabelMap() {
        mSparseArray = new SparseArray<>();
    }

    /**
     * A new chapter gets a one-node chain; otherwise insert returns a new head when the label has
     * the smallest offset.
     */
    void put(BookLabel bookLabel) {
        int chapterIndex = bookLabel.getChapterIndex();
        Entry header = mSparseArray.get(chapterIndex);
        if (header == null) {
            Entry entry = new Entry(bookLabel);
            mSparseArray.put(chapterIndex, entry);
        } else {
            Entry newHead = header.insert(bookLabel);
            if (newHead != header) {
                mSparseArray.put(chapterIndex, newHead);
            }
        }
    }

    /**
     * An unknown chapter yields an empty list; entries come in ascending offset order.
     */
    List<BookLabel> get(int chapterIndex) {
        LinkedList<BookLabel> result = new LinkedList<>();
        Entry header = mSparseArray.get(chapterIndex);
        while (header != null) {
            result.offer(header.mValue);
            header = header.mNext;
        }
        return result;
    }

    List<Pair<Integer, List<BookLabel>>> getAll() {
        List<Pair<Integer, List<BookLabel>>> result = new LinkedList<>();
        int size = mSparseArray.size();
        int key;
        List<BookLabel> value;
        Pair<Integer, List<BookLabel>> pair;
        for (int i = 0; i < size; i++) {
            key = mSparseArray.keyAt(i);
            value = get(key);
            pair = new Pair<>(key, value);
            result.add(pair);
        }
        return result;
    }

    /**
     * delete matches by offset, not identity. A null new head means the chain's only node was
     * removed, so the chapter slot is dropped.
     */
    void remove(BookLabel bookLabel) {
        int chapterIndex = bookLabel.getChapterIndex();
        Entry header = mSparseArray.get(chapterIndex);
        if (header != null) {
            Entry newHead = header.delete(bookLabel);
            if (newHead != header) {
                if (newHead != null) {
                    mSparseArray.put(chapterIndex, newHead);
                } else {
                    mSparseArray.remove(chapterIndex);
                }
            }
        }
    }

    void clear() {
        mSparseArray.clear();
    }

    /**
     * Sums the mSize held on each chapter's head node, the only node whose count is kept current.
     */
    int size() {
        int mapSize = mSparseArray.size();
        if (mapSize == 0) {
            return 0;
        }
        int size = 0;
        Entry entry;
        for (int i = 0; i < mapSize; i++) {
            entry = mSparseArray.valueAt(i);
            if (entry != null) {
                size += entry.mSize;
            }
        }
        return size;
    }

    void addAll(List<BookLabel> bookLabels) {
        if (!CollectionUtil.isEmpty(bookLabels)) {
            for (BookLabel label : bookLabels) {
                put(label);
            }
        }
    }

    /**
     * One chain node; mSize is meaningful only on the head.
     */
    static class Entry {

        int mSize;

        BookLabel mValue;

        Entry mNext;

        Entry(BookLabel bookLabel) {
            mValue = bookLabel;
            mSize = 1;
        }

        /**
         * Handles three cases. A smaller offset than the head's becomes the new head with size +
         * 1. An offset equal to one already in the chain leaves the chain unchanged. Otherwise the
         * method walks to the first node with a larger offset and splices the label before it, or
         * appends at the tail, then bumps the head's size. Example: inserting 20 into 10→30 gives
         * 10→20→30 with size 3.
         */
        Entry insert(BookLabel bookLabel) {
            Entry newHead;
            if (mValue.getContentOffset() > bookLabel.getContentOffset()) {
                newHead = new Entry(bookLabel);
                newHead.mNext = this;
                newHead.mSize =  this.mSize + 1;
            } else if (mValue.getContentOffset() == bookLabel.getContentOffset()){
                return this;
            } else {
                newHead = this;
                Entry cur = this;
                Entry next = cur.mNext;
                boolean isInserted = false;
                while (next!= null && !isInserted) {
                    if (next.mValue.getContentOffset() == bookLabel.getContentOffset()) {

                        // A duplicate found deeper in the chain is not inserted and the size stays
                        // the same.
                        return newHead;
                    } else if (next.mValue.getContentOffset() > bookLabel.getContentOffset()) {

                        isInserted = true;
                        Entry entry = new Entry(bookLabel);
                        cur.mNext = entry;
                        entry.mNext = next;
                    } else {
                        cur = next;
                        next = next.mNext;
                    }
                }
                if (!isInserted) {
                    Entry lastEntry = new Entry(bookLabel);
                    cur.mNext = lastEntry;
                }
                newHead.mSize = newHead.mSize + 1;
            }
            return newHead;
        }

        Entry delete(BookLabel bookLabel) {
            Entry newHead = this;
            if (mValue.getContentOffset() == bookLabel.getContentOffset()) {
                if (mNext!= null) {
                    // The removed head's count less one moves to the next node, which becomes the
                    // head; a head of size 3 hands on 2.
                    mNext.mSize = mSize - 1;
                }
                newHead = mNext;
            } else {
                Entry cur = this;
                Entry next = cur.mNext;
                while (next != null) {
                    if (next.mValue.getContentOffset() == bookLabel.getContentOffset()) {
                        cur.mNext = next.mNext;
                        // The count lives on this head node. If no offset matches, the chain and
                        // its size stay unchanged.
                        newHead.mSize = newHead.mSize - 1;
                        break;
                    }
                    cur = next;
                    next = next.mNext;
                }
            }
            return newHead;
        }
    }

}
