/*
 * Declares the view and presenter pair for a screen whose presenter reports status-bar style and
 * follows lifecycle calls, and whose view sets the title, status-bar looks and loads a URL.
 */
package com.evrovan.reader.doggy.presenter.contract;

import com.evrovan.commonlib.base.BaseContract;

public interface CategoryContact {
    public interface View extends BaseContract.BaseView {

        void setTranslucentStatusBar(boolean add);

        void setTitle(String title);

        void setStatusBarDark(boolean dark);

        void loadUrl(String url);

    }

    public interface Presenter extends BaseContract.BasePresenter<View> {

        boolean isDarkStatusBar();

        boolean isTranslucentStatusBar();

        void start();

        void stop();

        void resume();
    }
}
