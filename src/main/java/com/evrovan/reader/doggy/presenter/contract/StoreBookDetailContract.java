/*
 * Pairs a view that opens and closes a drawer with a presenter that shows the chapter list,
 * follows lifecycle calls and receives new intents.
 */
package com.evrovan.reader.doggy.presenter.contract;

import android.content.Intent;

import com.evrovan.commonlib.base.BaseContract;

public interface StoreBookDetailContract {

    public interface View extends BaseContract.BaseView {

        void closeDrawer();

        void openDrawer();

    }

    public interface Presenter extends BaseContract.BasePresenter<View> {

        void showChapterList();

        void start();

        void stop();

        void onResume();

        void onNewIntent(Intent intent);
    }

}
