package com.evrovan.reader.book;

import com.evrovan.reader.base.BasePresenter;
import com.evrovan.reader.base.BaseView;

/**
 * The book-opening screen: the view plays the loading animation while the presenter opens the
 * book, then hears of success or of the failure's reason and message.
 */
public interface OpenBookAnimationContract {

    interface View extends BaseView<Presenter> {
        void startAnimation();

        void stopAnimation();

        void onOpenError(int reason, String msg);

        void onOpenBookSuccess();
    }

    interface Presenter extends BasePresenter {
    }
}
