/*
 * A presenter attaches to and detaches from a view of type T; the view reports errors and
 * completion.
 */
package com.evrovan.commonlib.base;

public interface BaseContract {

    public interface BasePresenter<T> {

        void attachView(T view);

        void detachView();
    }


    public interface BaseView {

        void showError();

        void complete();
    }
}
