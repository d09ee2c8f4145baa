/*
 * Declares a store book page contract: the view loads URLs, toggles title bar and bottom layout,
 * starts whole-book or per-chapter purchases, login, the payment-result dialog, toasts, reading
 * and button states, while the presenter handles buying, downloading, adding, reading, sharing,
 * lifecycle and new intents.
 */
package com.evrovan.reader.doggy.presenter.contract;

import android.content.Intent;

import com.evrovan.booklib.db.dao.Book;
import com.evrovan.commonlib.base.BaseContract;
import com.evrovan.reader.base.BaseView;

public interface StoreBookContract {

    public interface View extends BaseView<Presenter>, BaseContract.BaseView {

        void loadUrl(String bookUrl);

        void showTitleBarAndBottomLayout(String url, int visibility);

        void buyAsBook(String key, String amount);

        void buyAsChapter(String bookId, String chapterId, String amount);

        void login();

        void showPaySuccDlg(int payResultType, int from, int sub_from, int reason);

        void showToast(int id);
        
        void setHttpResponseResult(boolean result);

        void startRead(Book book);

        void updateBuyBtn(int id, boolean isEnable);

        void updateAddBtn(int id, boolean isEnable);

        void finish();

    }

    /**
     * Extends the raw BasePresenter, so the view type is not bound here; the view binds this
     * presenter through BaseView<Presenter>.
     */
    public interface Presenter extends BaseContract.BasePresenter {

        void buySuccess(Intent intent);

        void buy();

        void download();

        void addBook();

        void onReadBook();

        void start();

        void stop();

        void onResume();

        void share();

        void onNewIntent(Intent intent);

    }

}
