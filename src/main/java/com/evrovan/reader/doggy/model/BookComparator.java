package com.evrovan.reader.doggy.model;

import com.evrovan.booklib.db.dao.Book;

import java.util.Comparator;

/**
 * Orders the books inside a folder by latest read time, newest first.
 */
public class BookComparator implements Comparator<Book> {
	@Override
	public int compare(Book lhs, Book rhs) {
		return Long.compare(rhs.getLastReadTime(), lhs.getLastReadTime());
	}
}
