/*
 * Drives a store book-detail screen: it reads the book's source, key, URL and push address from
 * the launching Intent and gives the page to a StoreBookPresenter and the chapter drawer to a
 * ChapterListPresenter, both built with a back-reference to this object. The sub-presenters share
 * state through the getters and setters here, such as the book info and the last BookDataResult.
 * Lifecycle calls are forwarded to them. loadChapterList fetches the chapter list together with
 * the set of bought chapters, marks the bought ones and reports through a ChapterLoadListener.
 */
package com.evrovan.reader.doggy.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evrovan.booklib.book.chapter.model.Chapter;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.booklib.net.Api;
import com.evrovan.booklib.net.model.BookDataResult;
import com.evrovan.booklib.net.model.BoughtChapterSetResult;
import com.evrovan.booklib.net.model.ChapterListDataResult;
import com.evrovan.booklib.net.model.PaymentInfo;
import com.evrovan.commonlib.base.RxPresenter;
import com.evrovan.commonlib.kits.CollectionUtil;
import com.evrovan.reader.doggy.config.ApiConst;
import com.evrovan.reader.doggy.net.KHostApi;
import com.evrovan.reader.doggy.presenter.contract.StoreBookDetailContract;
import com.evrovan.reader.doggy.ui.view.ChapterListView;
import com.evrovan.reader.doggy.ui.view.StoreBookDetailView;
import com.evrovan.reader.doggy.utils.PackageUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 商店书籍详情
 */

public class StoreBookDetailPresenter extends RxPresenter<StoreBookDetailContract.View> implements StoreBookDetailContract.Presenter {

    private StoreBookDetailView mStoreBookView;
    private ChapterListView mChapterListView;
    /**
     * Read from the "from_address" extra and returned by getPushFromAddress.
     */
    private String pushFromAddress;//交互 推送 统计
    private Book mBookInfo; //当前书籍的信息
    /**
     * Set and read by collaborators through setBookDataResult and getBookDateResult.
     */
    private BookDataResult bookDataResult;
    /**
     * One list object reused across loads: loadChapterList clears and refills it, and listeners
     * receive this same list.
     */
    private List<Chapter> mChapterList = new ArrayList<>();//目录信息
    private int lastBuyIndex;
    private int bookFrom;
    private String bkey;
    private String bookUrl;
    private Context mContext;
    private StoreBookPresenter mStoreBookPresenter;
    private ChapterListPresenter mChapterListPresenter;

    /**
     * getIntentData runs first because the URL check depends on the extras; with neither url nor
     * bkey the view is told to finish, but construction still completes and both sub-presenters
     * exist.
     */
    public StoreBookDetailPresenter(StoreBookDetailView storeBookView, ChapterListView chapterListView, Intent intent, Context context) {
        mContext = context;
        getIntentData(intent);
        this.mStoreBookView = storeBookView;
        this.mChapterListView = chapterListView;
        mStoreBookPresenter = new StoreBookPresenter(mStoreBookView, this, mContext);
        mChapterListPresenter = new ChapterListPresenter(mChapterListView, this, mContext);
        if (TextUtils.isEmpty(bookUrl)) {
            mStoreBookView.finish();
        }
    }

    /**
     * Each call overwrites all four fields, so extras missing from a later Intent become null, or
     * 0 for "from"; a given url always takes precedence over one built from bkey.
     */
    private void getIntentData(Intent intent) {
        bookFrom = intent.getIntExtra("from", 0);
        bkey = intent.getStringExtra("bkey");
        bookUrl = intent.getStringExtra("url");
        pushFromAddress = intent.getStringExtra("from_address");
        if (TextUtils.isEmpty(bookUrl) && !TextUtils.isEmpty(bkey)) {
            // Built from BOOK_DETAIL_URL with the base parameters added by PackageUtil, then
            // "&bkey=" and the key.
            bookUrl = PackageUtil.wrapBaseParamsUrl(ApiConst.BOOK_DETAIL_URL) + "&bkey=" + bkey;
        }
    }

    @Override
    public void start() {
        // Only the store presenter starts here; the chapter presenter starts when showChapterList
        // opens the drawer.
        mStoreBookPresenter.start();
    }

    @Override
    public void onNewIntent(Intent intent) {
        boolean fromBuySuccess;
        // An Intent flagged "fromBuySucc" goes to buySuccess and leaves the stored extras
        // unchanged; any other Intent replaces them and is forwarded.
        if (intent.getBooleanExtra("fromBuySucc", false)) {
            fromBuySuccess = true;
        } else {
            fromBuySuccess = false;
        }
        if (fromBuySuccess) {
            mStoreBookPresenter.buySuccess(intent);
        } else {
            getIntentData(intent);
            mStoreBookPresenter.onNewIntent(intent);
        }
    }

    @Override
    public void onResume() {
        //如果侧边是展开的则关闭
        mView.closeDrawer();
        // The drawer is closed before the store presenter resumes.
        mStoreBookPresenter.onResume();
    }

    @Override
    public void stop() {
        mStoreBookPresenter.stop();
        mChapterListPresenter.stop();
    }

    /**
     * Callback for loadChapterList; onLoadSuccess can fire twice in one call, first with the
     * cached chapters and then with the fresh list.
     */
    interface ChapterLoadListener {
        void onLoadSuccess(List<Chapter> catalogLists);

        void onLoadFail();
    }

    @Override
    public void showChapterList() {
        // The chapter presenter is started again each time the drawer is opened.
        mChapterListPresenter.start();
        mView.openDrawer();
    }

    public void startRead() {

    }

    public String getBkey() {
        return bkey;
    }

    public int getBookFrom() {
        return bookFrom;
    }

    public String getBookUrl() {
        return bookUrl;
    }

    public String getPushFromAddress() {
        return pushFromAddress;
    }

    public Book getBookInfo() {
        return mBookInfo;
    }

    public void setBookInfo(Book bookInfo) {
        mBookInfo = bookInfo;
    }

    public void setBookDataResult(BookDataResult bookDataResult) {
        this.bookDataResult = bookDataResult;
    }

    public BookDataResult getBookDateResult() {
        return bookDataResult;
    }

    /**
     * mBookInfo must be set before this call, since its id is used for the request.
     */
    public void loadChapterList(final ChapterLoadListener chapterLoadListener) {
        // Cached chapters are reported at once, before the network requests finish.
        if (!CollectionUtil.isEmpty(mChapterList)) {
            //如果章节列表不为空，先回调已有的章节
            chapterLoadListener.onLoadSuccess(mChapterList);
        }
        // The chapter-list request for the book is zipped with the bought-chapter request for
        // bkey; zip waits for one result from each, and the false flag means an error from either
        // ends the stream at once.
        addDisposable(Api.getBookService().getChapterListData(mBookInfo.getBookId(), "", 0)
                .zipWith(KHostApi.getService().getBoughtChapter(bkey), new BiFunction<ChapterListDataResult, BoughtChapterSetResult, Object>() {
                    @Override
                    public Object apply(ChapterListDataResult chapterListDataResult, BoughtChapterSetResult boughtChapterSetResult) throws Exception {
                        // The shared list is cleared and refilled in place on the IO thread, so a
                        // list handed to an earlier onLoadSuccess changes as well.
                        if (!CollectionUtil.isEmpty(mChapterList)) {
                            mChapterList.clear();
                        }
                        List<ChapterListDataResult.ChapterInfo> chapters = chapterListDataResult.getChapter();
                        // Chapter indices start at 1: the third entry in the response gets index
                        // 3.
                        int index = 1;
                        for (ChapterListDataResult.ChapterInfo chapterInfo : chapters) {
                            Chapter chpater = new Chapter(mBookInfo, chapterInfo, index);
                            // Every chapter gets a new PaymentInfo; chapters whose md5 is in the
                            // bought set get status 0, the rest keep PaymentInfo's default status.
                            chpater.setPaymentInfo(new PaymentInfo());
                            for (String md5 : boughtChapterSetResult.getSet()){
                                if (md5.equals(chapterInfo.md5)){
                                    chpater.getPaymentInfo().status = 0;
                                }
                            }
                            mChapterList.add(chpater);
                            index++;
                        }
                        // The returned value only signals completion; onNext ignores it and
                        // reports the field.
                        return mChapterList;
                    }
                }, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResourceSubscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        chapterLoadListener.onLoadSuccess(mChapterList);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failure of either request reports onLoadFail, even if cached chapters
                        // were already delivered.
                        chapterLoadListener.onLoadFail();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

}
