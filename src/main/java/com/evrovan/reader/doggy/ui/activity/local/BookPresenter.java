/*
 * Provides a lazily created, process-wide presenter that removes books through BookRepository.
 * deleteLocalBook looks the book up again by its id and deletes the stored record only when one is
 * found. lightlyDeleteBook passes the given object straight to deleteBook without a lookup.
 */
package com.evrovan.reader.doggy.ui.activity.local;

import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.reader.doggy.ui.activity.local.entity.GroupChild;

public class BookPresenter implements IBookPresenter {

    private BookPresenter(){

    }

    private static BookPresenter bookPresenter;

    /**
     * The null check repeated inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static BookPresenter getInstance() {
        if (bookPresenter == null) {
            synchronized (BookPresenter.class) {
                if (bookPresenter == null) {
                    bookPresenter = new BookPresenter();
                }
            }
        }


        return bookPresenter;

    }



    @Override
    public void addBook() {

    }

    @Override
    public void changeBook() {

    }

    @Override
    public void deleteLocalBook(Book bookInfo) {
        // Looking the book up by id means the repository's own stored record is deleted; a book
        // with no stored record makes this call do nothing.
        Book bookTemp = BookRepository.getInstance().getBookById(bookInfo.getBookId());
        if (bookTemp != null) {
            BookRepository.getInstance().deleteBook(bookTemp);
        }
    }

    @Override
    public void lightlyDeleteLocalBook(GroupChild groupChild) {

    }

    @Override
    public void deleteAllBook() {

    }

    @Override
    public void lightlyDeleteBook(Book bookInfo) {
        BookRepository.getInstance().deleteBook(bookInfo);
    }
}
