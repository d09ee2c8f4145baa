/*
 * Drives the open-book screen: the constructor registers itself with the view, subscribe starts
 * the view's loading animation and then asks BookManager to open the book, and the callback
 * reports success or failure back to the view. unsubscribe only stops the animation; it does not
 * cancel the open request.
 */
package com.evrovan.reader.book.presenter;

import com.evrovan.booklib.book.BookManager;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.booklib.db.dao.ReadProgress;
import com.evrovan.reader.book.OpenBookAnimationContract;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class OpenBookAnimationPresenter implements OpenBookAnimationContract.Presenter {


    @Nonnull
    private Book mBook;

    /**
     * May be null when no starting chapter was requested; it is passed to BookManager as is.
     */
    private ReadProgress mProgress;

    @Nonnull
    private final OpenBookAnimationContract.View mOpenAnimationView;

    public OpenBookAnimationPresenter(@Nonnull Book book, @Nullable ReadProgress progress,
            @Nonnull OpenBookAnimationContract.View openAnimationView) {
        this.mBook = book;
        this.mProgress = progress;
        this.mOpenAnimationView = openAnimationView;

        openAnimationView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        mOpenAnimationView.startAnimation();
        openBook();
    }

    @Override
    public void unsubscribe() {
        mOpenAnimationView.stopAnimation();
    }

    private void openBook(){
        BookManager bookManager = BookManager.getInstance();
        bookManager.openBook(mBook, mProgress, new BookManager.OpenBookCallBack() {
            @Override
            public void onSuccess() {
                mOpenAnimationView.onOpenBookSuccess();
            }

            @Override
            public void onFail(int reason, String msg) {
                mOpenAnimationView.onOpenError(reason, msg);
            }
        });

    }

}
