package com.evrovan.reader.doggy.ui.activity.local;

import com.evrovan.booklib.db.dao.Book;
import com.evrovan.reader.doggy.ui.activity.local.entity.GroupChild;

/**
 * Changes to the books that local import puts on the shelf.
 */
public interface IBookPresenter {

    void addBook();

    void changeBook();

    void deleteLocalBook(Book bookInfo);

    void lightlyDeleteLocalBook(GroupChild groupChild);

    void deleteAllBook();

    void lightlyDeleteBook(Book bookInfo);
}
