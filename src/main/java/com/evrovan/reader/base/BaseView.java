/*
 * Lets a presenter register itself with its view; T is the presenter type.
 */
package com.evrovan.reader.base;

public interface BaseView<T> {

    void setPresenter(T presenter);
}
