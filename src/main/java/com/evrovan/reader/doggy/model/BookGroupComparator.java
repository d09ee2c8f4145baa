/*
 * Orders shelf entries so that pinned (top) entries come before unpinned ones. Within the same
 * tier, the most recently read entry comes first. compare decides the tier and then hands off to
 * compareByReadTime, which asks getLastReadTime for one timestamp per entry.
 */
package com.evrovan.reader.doggy.model;

import com.evrovan.booklib.db.dao.Book;

import java.util.Comparator;

public class BookGroupComparator implements Comparator<ShelfBookGroup> {
	@Override
	public int compare(ShelfBookGroup lhs, ShelfBookGroup rhs) {
		// A null argument gets -1. When lhs is top and rhs is not, neither branch runs, so -1 also
		// puts lhs first.
		int result = -1;
		if (lhs == null || rhs == null) {
			return result;
		}
		if (lhs.isTop() && rhs.isTop()) {
			result = compareByReadTime(lhs, rhs);
		} else if (!lhs.isTop()) {
			if (rhs.isTop()) {
				result = 1;
			}else{
				result = compareByReadTime(lhs, rhs);
			}
		}
		return result;
	}

	/**
	 * A book entry uses its own time, and a folder uses the largest time among its books: times 5
	 * and 9 give 9. A null entry, a null book or any exception gives 0.
	 */
	private long getLastReadTime(ShelfBookGroup entry) {
		long result = 0;
		if(entry == null ){
			return result;
		}
		try{
			if (entry.isBook()) {
				if(entry.getBook() == null){
					return result;
				}
				result = entry.getBook().getLastReadTime();
			} else {
				for (Book b : entry.getGroup()) {
					if (b.getLastReadTime() > result) {
						result = b.getLastReadTime();
					}
				}
			}
		}catch(Exception e){
			return 0;
		}
		return result;
	}

	private int compareByReadTime(ShelfBookGroup lhs, ShelfBookGroup rhs) {
		int result = -1;
		// Later times sort earlier: lhs 3 and rhs 8 give 1, so lhs goes after rhs.
		if (getLastReadTime(lhs) < getLastReadTime(rhs)) {
			result = 1;
		} else if (getLastReadTime(lhs) == getLastReadTime(rhs)) {
			result = 0;
		}
		return result;
	}
}
