/*
 * Pairs a chapter-list view, which shows a dialog, toasts, the chapter list and read progress and
 * starts reading a book at a chapter, with a presenter that reads chapters, follows lifecycle
 * calls and handles new intents.
 */
package com.evrovan.reader.doggy.presenter.contract;

import android.content.Intent;

import com.evrovan.booklib.book.chapter.model.Chapter;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.booklib.db.dao.ReadProgress;
import com.evrovan.commonlib.base.BaseContract;
import com.evrovan.reader.base.BaseView;
import com.evrovan.reader.doggy.presenter.StoreBookDetailPresenter;

import java.util.List;

public interface ChapterListContract {

    public interface View extends BaseView<Presenter>, BaseContract.BaseView {

        void showDialog();

        void showToast(int id);

        void dismissDialog();

        void updateListView(List<Chapter> chapterList);

        void setReadProgress(ReadProgress readProgress);

        void startRead(Book book, Chapter chapter);


    }

    /**
     * Extends the raw BasePresenter, so no view type is bound on this side; the view ties itself
     * to this presenter through BaseView<Presenter> instead.
     */
    public interface Presenter extends BaseContract.BasePresenter {

        void read(Chapter chapter);

        void start();

        void stop();

        void onResume();

        void revertChapterList();

        /**
         * Hands callers a StoreBookDetailPresenter rather than a method of this contract.
         */
        StoreBookDetailPresenter getPresenter();

        void onNewIntent(Intent intent);

    }

}
