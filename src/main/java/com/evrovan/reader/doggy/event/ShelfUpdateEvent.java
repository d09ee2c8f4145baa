package com.evrovan.reader.doggy.event;

import com.evrovan.booklib.db.dao.Book;

/**
 * Posted on RxBus when a book is saved to the shelf elsewhere: action 1 adds that book to the shelf
 * grid.
 */
public class ShelfUpdateEvent {
    public int action;
    public Book book;

    public ShelfUpdateEvent(Book book) {
        this.action = 1;
        this.book = book;
    }
}
