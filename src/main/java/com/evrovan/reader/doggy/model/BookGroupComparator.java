package com.evrovan.reader.doggy.model;

import com.evrovan.booklib.db.dao.Book;

import java.util.Comparator;

/**
 * Orders pinned (top) entries before all others, then within each tier by latest read time, newest
 * first; a null argument always yields -1.
 */
public class BookGroupComparator implements Comparator<ShelfBookGroup> {
	@Override
	public int compare(ShelfBookGroup lhs, ShelfBookGroup rhs) {
		int re = -1;
		if (lhs == null || rhs == null) {
			return re;
		}
		if (lhs.isTop() && rhs.isTop()) {
			re = compareByReadTime(lhs, rhs);
		} else if (!lhs.isTop()) {
			if (rhs.isTop()) {
				re = 1;
			}else{
				re = compareByReadTime(lhs, rhs);
			}
		}
		return re;
	}

	/**
	 * A folder takes the latest read time among its books; a missing book or any exception counts
	 * as 0.
	 */
	private long getLastReadTime(ShelfBookGroup entry) {
		long re = 0;
		if(entry == null ){
			return re;
		}
		try{
			if (entry.isBook()) {
				if(entry.getBook() == null){
					return re;
				}
				re = entry.getBook().getLastReadTime();
			} else {
				for (Book b : entry.getGroup()) {
					if (b.getLastReadTime() > re) {
						re = b.getLastReadTime();
					}
				}
			}
		}catch(Exception e){
			return 0;
		}
		return re;
	}

	private int compareByReadTime(ShelfBookGroup lhs, ShelfBookGroup rhs) {
		int re = -1;
		if (getLastReadTime(lhs) < getLastReadTime(rhs)) {
			re = 1;
		} else if (getLastReadTime(lhs) == getLastReadTime(rhs)) {
			re = 0;
		}
		return re;
	}
}
