/*
 * Presenter for a book's chapter list that gets its data from StoreBookDetailPresenter. start
 * shows the view's dialog and asks the detail presenter for chapters; a successful load replaces
 * the stored list and redraws the view. The list can then be flipped into reverse order, and
 * opening a chapter hands the detail presenter's book info to the view.
 */
package com.evrovan.reader.doggy.presenter;

import android.content.Context;
import android.content.Intent;

import com.evrovan.booklib.book.chapter.model.Chapter;
import com.evrovan.booklib.db.dao.ReadProgress;
import com.evrovan.commonlib.kits.CollectionUtil;
import com.evrovan.reader.doggy.presenter.contract.ChapterListContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChapterListPresenter implements ChapterListContract.Presenter {
    private final ChapterListContract.View mChapterListView;
    private Context mContext;
    private List<Chapter> mChapterList = new ArrayList<>();
    private List<String> boghtChapter = new ArrayList<>();
    private ReadProgress readProgress;
    private StoreBookDetailPresenter mPresenter;
    private boolean chapterReady = false;
    private boolean boghtSetReady = false;
    private String bookMd5;

    public ChapterListPresenter(ChapterListContract.View chapterListView, StoreBookDetailPresenter presenter, Context context) {
        mContext = context;
        mChapterListView = chapterListView;
        // The presenter registers itself on the view during construction, so the view can call
        // back into it any time after the constructor returns.
        mChapterListView.setPresenter(this);
        mPresenter = presenter;
    }

    @Override
    public void start() {

        if (mPresenter.getBookInfo().getPublishBookType() == 0 || mPresenter.getBookInfo().getPublishBookType() != 1) {
        }

        mChapterListView.showDialog();

        getChapterList();


    }



    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void stop() {

    }


    @Override
    public void read(Chapter chapter) {

        // The book comes from the detail presenter's getBookInfo, not from this class.
        mChapterListView.startRead(mPresenter.getBookInfo(), chapter);
    }

    @Override
    public void attachView(Object view) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void revertChapterList() {

        if (!CollectionUtil.isEmpty(mChapterList)) {
            // Reverses the list received from the loader in place rather than a copy. Each call
            // flips the order, so [1, 2, 3] becomes [3, 2, 1] and a second call restores it.
            Collections.reverse(mChapterList);
            mChapterListView.updateListView(mChapterList);
        }
    }



    private void getChapterList() {
        mPresenter.loadChapterList(new StoreBookDetailPresenter.ChapterLoadListener() {
            @Override
            public void onLoadSuccess(List<Chapter> chapterList) {
                mChapterList = chapterList;
                mChapterListView.updateListView(mChapterList);
            }

            // This presenter does nothing on failure, so the previous list and the dialog stay as
            // they were.
            @Override
            public void onLoadFail() {

            }
        });

    }





    private void getChapterListFromLocal() {

    }

    private void downloadChapterList() {
    }

    private void getChapterBuyList() {
    }


    @Override
    public StoreBookDetailPresenter getPresenter() {
        return mPresenter;
    }
}
