/*
 * Presenter lifecycle pair: subscribe starts a presenter's work, unsubscribe stops it.
 */
package com.evrovan.reader.base;

public interface BasePresenter {

    void subscribe();

    void unsubscribe();
}
