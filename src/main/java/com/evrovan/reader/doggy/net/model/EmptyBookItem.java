package com.evrovan.reader.doggy.net.model;

import com.evrovan.booklib.net.model.BookDataResult;

public class EmptyBookItem {

    private BookDataResult.BookInfo book_info;

    public BookDataResult.BookInfo getBook_info() {
        return book_info;
    }
}
