/*
 * Pairs an empty view with a presenter whose only operation checks free books for a given Context.
 */
package com.evrovan.reader.doggy.presenter.contract;

import android.content.Context;

import com.evrovan.commonlib.base.BaseContract;

public interface MainContract {
    public interface View extends BaseContract.BaseView {

    }

    public interface Presenter extends BaseContract.BasePresenter<View> {
        void checkFreeBook(Context context);
    }

}
