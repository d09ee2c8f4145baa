/*
 * Drives a store book detail screen whose view shows a web page and bottom buttons for add, read,
 * buy and share. start and onNewIntent load the book URL into the view, and onResume fetches book
 * data by key; dealBookData wraps the result into a Book, stores it in the shared detail presenter
 * and sets the add button from the shelf state. The action methods then read that stored Book and
 * result, so they depend on a fetch having succeeded. A local broadcast tagged as coming from the
 * detail screen starts a preload: the chapter list loads, then chapters download in batches on a
 * background thread, and a toast reports the result on the main thread.
 */
package com.evrovan.reader.doggy.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.booklib.PathUtil;
import com.evrovan.booklib.book.BookHelper;
import com.evrovan.booklib.book.chapter.model.Chapter;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.booklib.net.Api;
import com.evrovan.booklib.net.ContentDownloader;
import com.evrovan.booklib.net.model.BookDataResult;
import com.evrovan.booklib.net.model.ChapterListDataResult;
import com.evrovan.booklib.net.model.ContentDataResult;
import com.evrovan.booklib.net.model.LinkStatus;
import com.evrovan.commonlib.kits.FileUtil;
import com.evrovan.commonlib.kits.NetworkUtil;
import com.evrovan.commonlib.kits.ToastUtils;
import com.evrovan.commonlib.logger.Logger;
import com.evrovan.commonlib.net.ApiSubscriber;
import com.evrovan.commonlib.net.NetError;
import com.evrovan.commonlib.net.XApi;
import com.evrovan.commonlib.threadpool.ExecutorSupplier;
import com.evrovan.novel.loginsdk.share_media.ShareWebMedia;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.config.ApiConst;
import com.evrovan.reader.doggy.manager.UserManager;
import com.evrovan.reader.doggy.presenter.contract.StoreBookContract;
import com.evrovan.reader.doggy.ui.view.ShareSelectView;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.disposables.CompositeDisposable;

public class StoreBookPresenter implements StoreBookContract.Presenter {

    /**
     * The constructor hands this presenter to the view, and every result from this class reaches
     * the screen through this reference.
     */
    final private StoreBookContract.View mBookDetailView;
    /**
     * Holds the book URL, the key, the stored Book and data result, and loads the chapter list.
     * Both this class and its callers read and write it.
     */
    private StoreBookDetailPresenter mPresenter;
    private Context mContext;
    private boolean buy;
    private int lastBuyIndex;
    private static final String URL_PRELOAD = "http://ds.bookstore.example/s/ttds/wv/android/v1/buy/preload";
    private static final String ACTION_PRELOAD = "com.evrovan.reader.doggy.ACTION_BOOK_PRELOAD";
    /**
     * Sent as the "from" extra to the pay route and checked again in PreloadReceiver, so only
     * preload broadcasts carrying this value start a download.
     */
    private static final int FROM_DETAIL = 2;
    /**
     * Registered in the constructor and unregistered in stop.
     */
    private PreloadReceiver preloadReceiver = new PreloadReceiver();
    /**
     * Collects the book data request so stop can cancel it. clear leaves the container usable, so
     * a later onResume can add a new request.
     */
    private final CompositeDisposable mBookDetailDisposables = new CompositeDisposable();

    /**
     * An empty book URL asks the view to finish, but the rest of the setup still runs, so the
     * receiver is registered and stop still has something to unregister.
     */
    public StoreBookPresenter(StoreBookContract.View view, StoreBookDetailPresenter bookDetailPresenter, Context context) {
        mBookDetailView = view;
        mBookDetailView.setPresenter(this);
        this.mPresenter = bookDetailPresenter;
        this.mContext = context;
        if (TextUtils.isEmpty(mPresenter.getBookUrl())) {
            mBookDetailView.finish();
        }
        // Marks the data as not loaded. dealBookData sets it to true once a fetch succeeds.
        mBookDetailView.setHttpResponseResult(false);
        // 注册预读广播
        LocalBroadcastManager.getInstance(mContext).registerReceiver(preloadReceiver, new IntentFilter(ACTION_PRELOAD));
    }

    @Override
    public void start() {
        startLoadUrl(mPresenter.getBookUrl());
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Resets the loaded flag before the new URL loads, so the view treats the page as
        // unfetched again.
        mBookDetailView.setHttpResponseResult(false);
        start();
    }

    @Override
    public void onResume() {
        // Skips the fetch when there is no key. Otherwise every resume fetches again, so the shelf
        // state and buttons are rebuilt each time the screen returns.
        if (!TextUtils.isEmpty(mPresenter.getBkey())) {
            getBookDetail(mPresenter.getBkey());
        }
    }

    @Override
    public void stop() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(preloadReceiver);
        mBookDetailDisposables.clear();
    }

    private void startLoadUrl(String url) {
        mBookDetailView.loadUrl(url);
    }

    private void getBookDetail(String bkey) {
        // The request is added to the composite so stop can dispose it, and XApi's scheduler
        // transformer sets the threading.
        mBookDetailDisposables.add(Api.getBookService().getBookData(bkey)
                .compose(XApi.getFlowableScheduler())
                .subscribeWith(new ApiSubscriber<BookDataResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Any network or API failure shows the error message and closes the
                        // screen, because the buttons need a stored Book.
                        ToastUtils.show(mContext, error.getMessage());
                        mBookDetailView.finish();
                    }

                    @Override
                    public void onSuccess(BookDataResult bookDataResult) {
                        dealBookData(bookDataResult);
                    }
                }));
    }

    @Override
    public void addBook() {
        // Changes the shared Book in place before saving it, so later reads through getBook see
        // the "add" status and the new read time.
        Book book = mPresenter.getBookInfo();
        book.setLastReadTime(System.currentTimeMillis());
        book.setDisplayStatus("add");
        BookRepository.getInstance().saveBook(book);

        ToastUtils.show(mContext, R.string.toast_add_book_succ);
        mBookDetailView.updateAddBtn(R.string.book_added, false);
    }

    private void dealBookData(BookDataResult bookDataResult) {
        // Both the wrapped Book and the raw result are stored: buy needs the result to check
        // isFree, and the other actions use the Book.
        Book book = BookHelper.wrapBookDataResult(bookDataResult);
        mPresenter.setBookInfo(book);
        mPresenter.setBookDataResult(bookDataResult);
        // set add/read button on bottom
        if (BookRepository.getInstance().isBookOnShelf(book.getBookId())) {
            // already on shelf
            mBookDetailView.updateAddBtn(R.string.book_added, false);
        } else {
            // A book not on the shelf is still saved with status "browse", so it exists in the
            // repository while it shows only as browsed.
            book.setDisplayStatus("browse");
            BookRepository.getInstance().saveBook(book);
            mBookDetailView.updateAddBtn(R.string.book_add, true);
        }

        mBookDetailView.showTitleBarAndBottomLayout(bookDataResult.getBookInfo().name, 0);
        mBookDetailView.setHttpResponseResult(true);
    }

    @Override
    public void onReadBook() {
        // Checks existence, not shelf state. A book already saved, whether added or browsed, keeps
        // its status, and only a missing one is saved as "browse".
        if (!BookRepository.getInstance().isBookExisted(mPresenter.getBookInfo().getBookId())) {
            Book book = mPresenter.getBookInfo();
            book.setDisplayStatus("browse");
            BookRepository.getInstance().saveBook(book);
        }
        mBookDetailView.startRead(mPresenter.getBookInfo());
    }

    @Override
    public void buy() {
        // The checks run in order: login, then connectivity, then free status. A user not logged
        // in is sent to login even when offline.
        if (!UserManager.getInstance().isLogin()) {
            ARouter.getInstance().build("/app/login").navigation();
        } else if (!NetworkUtil.isConnected(mContext)) {
            ToastUtils.show(mContext, R.string.no_net_text);
        } else {
            BookDataResult bookDataResult = mPresenter.getBookDateResult();
            // Free books skip the pay page, and the free type text is shown as the toast.
            if (bookDataResult.isFree()) {
                ToastUtils.show(mContext, bookDataResult.getFreeType());
            } else {
                Book book = mPresenter.getBookInfo();
                // The pay page gets the preload URL with bkey set to the book id and "from" set to
                // FROM_DETAIL.
                String url = URL_PRELOAD + "?bkey=" + book.getBookId();
                ARouter.getInstance().build("/pay/buy").withInt("from", FROM_DETAIL)
                        .withString("url", url).navigation();
            }
        }
    }

    @Override
    public void buySuccess(Intent data) {

    }

    @Override
    public void download() {

    }

    @Override
    public void share() {
        Book book = mPresenter.getBookInfo();
        ShareSelectView shareSelectView = new ShareSelectView(mContext);
        ShareWebMedia shareBean = new ShareWebMedia();
        shareBean.setCoverUrl(book.getCover());
        shareBean.setTitle(mContext.getString(R.string.book_name, book.getName()));
        shareBean.setDescription(book.getIntro());
        shareBean.setWebPageUrl(ApiConst.URL_SHARE + book.getBookId());
        shareSelectView.setShareWebMedia(shareBean);
        // mContext must be an Activity, or the cast throws ClassCastException. The shared link is
        // URL_SHARE followed by the book id.
        shareSelectView.show(((Activity) (mContext)).findViewById(android.R.id.content).getRootView());
    }

    private void downloadChapterContent(String md5, int nextType) {
    }

    private void downloadChapterList() {
    }

    private void getDownloadListenerImpl() {
    }

    protected void onPayAll() {
        startPayAll();
    }

    private void startPayAll() {
    }

    private void payWithBook() {

    }

    private void payWithAllChapter() {

    }

    @Override
    public void attachView(Object view) {

    }

    @Override
    public void detachView() {

    }

    public Book getBook() {
        return mPresenter.getBookInfo();
    }

    /**
     * 预读
     *
     * @param bookId    预读的书籍id
     * @param chapterId 预读开始的章节id
     * @param amount    预读章节数量
     */
    private void preload(final String bookId, String chapterId, final int amount) {
        // Works asynchronously: the chapter list is fetched through the detail presenter, and
        // downloading starts only in its success callback.
        mPresenter.loadChapterList(new StoreBookDetailPresenter.ChapterLoadListener() {
            @Override
            public void onLoadSuccess(List<Chapter> chapterList) {
                downloadChapter(bookId, chapterId, amount, chapterList);
            }

            @Override
            public void onLoadFail() {
                ToastUtils.show(mContext, R.string.preload_fail);
            }
        });
    }

    private void downloadChapter(String bookId, String chapterId, final int amount, List<Chapter> infos) {
        // The receiver passes -1 when the amount extra is absent and null when the chapterId extra
        // is absent, so a malformed broadcast only logs.
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(chapterId) || amount <= 0) {
            Logger.e("Preload fail params invalid bookId = " + bookId + " chapterId = " + chapterId + " amount =" + " " + amount);
            return;
        }
        if (NetworkUtil.isConnected(mContext)) {
            final int onceAmount;
            // Each batch fetches 50 chapters on Wi-Fi and 10 on other connections.
            if (NetworkUtil.isWifiConnected(mContext)) {
                onceAmount = 50;
            } else {
                onceAmount = 10;
            }
            // Starts at the list index of chapterId, or at 0 when the list lacks it.
            int startPosition = 0;
            for (int i = 0; i < infos.size(); i++) {
                if (chapterId.equals(infos.get(i).getChapterInfo().md5)) {
                    startPosition = i;
                }
            }
            // One start id per batch. For example, amount 25 gives ceil(25/10) = 3 batches on
            // mobile and ceil(25/50) = 1 on Wi-Fi.
            final String[] startIds = new String[(int) Math.ceil(amount * 1.0 / onceAmount)];
            for (int i = 0; i < startIds.length; i++) {
                // Batches start at startPosition, then 10, 20 and so on after it. A start past the
                // end is clamped to the last chapter, e.g. with 15 chapters the third start from 0
                // becomes index 14.
                int location = startPosition + i * onceAmount;
                if (location >= infos.size()) location = infos.size() - 1 ;
                startIds[i] = infos.get(location).getChapterInfo().md5;
            }
            ToastUtils.show(mContext, R.string.preload_start);
            final ExecutorSupplier supplier = ExecutorSupplier.getInstance();
            // Batches download one after another on a background executor, and the loop stops at
            // the first one whose status is not STATUS_OK.
            supplier.forBackgroundTasks().execute(new Runnable() {
                @Override
                public void run() {
                    final ContentDownloader downloader = ContentDownloader.getInstance();
                    final AtomicInteger finishCount = new AtomicInteger(0);
                    for (int i = 0; i < startIds.length; i++) {
                        String startId = startIds[i];
                        ContentDataResult result = downloader.syncDownloadContent(bookId, startId, onceAmount);
                        if (result.getStatus() == LinkStatus.STATUS_OK) {
                            // After the loop, finishCount holds the number of batches that
                            // succeeded before the first failure.
                            finishCount.set(i + 1);
                            continue;
                        }
                        break;
                    }
                    // The toast is posted to the main thread because the downloads ran in the
                    // background.
                    supplier.forMainThreadTasks().execute(new Runnable() {
                        @Override
                        public void run() {
                            // The count is batches times batch size. On mobile with amount 25, if
                            // the second batch fails, it is 10: that is below 25, so the toast
                            // reports 10 chapters preloaded.
                            int successCount = onceAmount * finishCount.get();
                            if (successCount >= amount) {
                                ToastUtils.show(mContext, R.string.preload_finish);
                            } else {
                                ToastUtils.show(mContext, "为您预读" + successCount + "章");
                            }
                        }
                    });
                }
            });
        } else {
            ToastUtils.show(mContext, R.string.preload_fail);
        }
    }

    /**
     * Returns false only when the window of amount chapters starting at startPosition lies
     * strictly inside the list and every chapter's content file exists. A start of 0, or a window
     * that reaches the list end, returns true. For example, start 3, amount 5 and size 10 check
     * indexes 3 to 7.
     */
    private boolean checkFile(String bookId, List<ChapterListDataResult.ChapterInfo> data, int startPosition, int amount) {
        if (startPosition > 0 && startPosition + amount < data.size()) {
            List<ChapterListDataResult.ChapterInfo> preloadList = data.subList(startPosition, startPosition + amount);
            for (ChapterListDataResult.ChapterInfo info : preloadList) {
                String path = PathUtil.getChapterContentPath(bookId, info.md5);
                if (!FileUtil.isFileExist(path)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    class PreloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_PRELOAD.equals(action)) {
                // Reacts only to broadcasts from the detail screen. The book id comes from the
                // presenter's key, not from the intent.
                int from = intent.getIntExtra("from", -1);
                if (from == FROM_DETAIL) {
                    String bookId = mPresenter.getBkey();
                    String chapterId = intent.getStringExtra("chapterId");
                    int amount = intent.getIntExtra("amount", -1);
                    preload(bookId, chapterId, amount);
                }
            }
        }
    }

}
