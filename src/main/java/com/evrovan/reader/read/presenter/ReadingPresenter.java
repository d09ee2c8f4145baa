/*
 * Runs the reading screen. It receives ReaderController page, chapter, menu and auto-read
 * callbacks and PaymentView purchase clicks, opens other screens through ARouter, and records
 * reading time and analytics events. The constructor builds the controller, which inserts a
 * PaymentView for pages of type 3, and registers a local BookReceiver; destroy later unregisters
 * it and closes the book. Purchases started here pass from=FROM_READING to the pay screen, and
 * BookReceiver acts only on broadcasts that carry that same value, then refreshes the current
 * chapter and marks the book as added to the shelf. Preload broadcasts start background chapter
 * downloads in fixed-size batches.
 */
package com.evrovan.reader.read.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.evrovan.booklib.PathUtil;
import com.evrovan.booklib.book.BookManager;
import com.evrovan.booklib.book.chapter.model.Chapter;
import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.booklib.book.page.model.Page;
import com.evrovan.booklib.book.page.view.PageAdapter;
import com.evrovan.booklib.book.page.view.PageManager;
import com.evrovan.booklib.book.page.view.ReaderController;
import com.evrovan.booklib.book.page.view.page.BookPage;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.booklib.db.dao.ReadTimeRecord;
import com.evrovan.booklib.net.Api;
import com.evrovan.booklib.net.ContentDownloader;
import com.evrovan.booklib.net.model.BookDataResult;
import com.evrovan.booklib.net.model.BuyChapterResult;
import com.evrovan.booklib.net.model.ChapterListDataResult;
import com.evrovan.booklib.net.model.ContentDataResult;
import com.evrovan.booklib.net.model.LinkStatus;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.config.BQConsts;
import com.evrovan.commonlib.kits.FileUtil;
import com.evrovan.commonlib.kits.NetworkUtil;
import com.evrovan.commonlib.kits.ToastUtils;
import com.evrovan.commonlib.logger.Logger;
import com.evrovan.commonlib.net.ApiSubscriber;
import com.evrovan.commonlib.net.NetError;
import com.evrovan.commonlib.net.XApi;
import com.evrovan.commonlib.threadpool.ExecutorSupplier;
import com.evrovan.novel.loginsdk.PlatformType;
import com.evrovan.novel.loginsdk.SocialApi;
import com.evrovan.novel.loginsdk.listener.ShareListener;
import com.evrovan.novel.loginsdk.share_media.ShareWebMedia;
import com.evrovan.reader.R;
import com.evrovan.reader.read.view.IReadingView;
import com.evrovan.reader.readtime.ReadTimeManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Acts as the page listener for its own ReaderController and as the click listener of every
 * PaymentView it creates, so payment actions come back to recharge, batch and single below.
 */
public class ReadingPresenter implements PageAdapter.PageListener, PaymentView.OnItemClickListener {

    /**
     * Request code for the settings screen opened by onStartActivity(1); onActivityResult reacts
     * to it only when the result code is RESULT_CODE_SETTING_CONFIG.
     */
    public static final int REQUEST_CODE_SETTING = 1;
    public static final int RESULT_CODE_SETTING_CONFIG = 100;

    /**
     * Passed as the "from" extra when the pay screen is opened; BookReceiver ignores any broadcast
     * whose "from" differs, so only purchases started from this reader trigger a refresh here.
     */
    private static final int FROM_READING = 1;

    private static final String ACTION_PRELOAD = "com.evrovan.reader.doggy.ACTION_BOOK_PRELOAD";
    private static final String ACTION_BUY_SUCCESS = "com.evrovan.reader.doggy.ACTION_BUY_SUCCESS";

    private IReadingView mView;
    private ReaderController mController;

    /**
     * Counts chapter turns since construction; closeBook adds the book to the shelf once this
     * reaches 5, and it is never reset.
     */
    private int mReadChapterCount;

    private BookReceiver mReceiver;

    public ReadingPresenter(IReadingView view) {
        mView = view;
        // Anonymous controller subclass, so payment pages get a PaymentView wired to this
        // presenter while all other page types keep the controller's default view.
        mController = new ReaderController(mView.getActivity(), this) {
            @Override
            protected BookPage generateView(Page page) {
                BookPage bookPage;
                // page type 3 is a payment page
                if (page.getPageType() == 3) {
                    bookPage = new PaymentView(mView.getActivity(), page);
                    ((PaymentView)bookPage).setListener(ReadingPresenter.this);
                } else {
                    bookPage = super.generateView(page);
                }
                return bookPage;
            }
        };

        mReadChapterCount = 0;

        // Registered with LocalBroadcastManager, so it only receives broadcasts sent inside this
        // app; destroy unregisters the same instance.
        mReceiver = new BookReceiver(mView.getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_PRELOAD);
        intentFilter.addAction(ACTION_BUY_SUCCESS);
        LocalBroadcastManager.getInstance(mView.getActivity())
                .registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Starts read-time tracking, then runs the landscape check. Both "ppid" and "sgid" must be
     * present in the user info; if they are missing, timing starts with a null record. If ppid is
     * present but empty, the method returns early, so neither tracking nor changeToVertical runs.
     */
    public void onStartRead() {
        Map<String, String> map = BookManager.getInstance().getUserInfo();
        if (map.containsKey("ppid") && map.containsKey("sgid")) {
            String id = map.get("ppid");
            if (TextUtils.isEmpty(id)) {
                return;
            }
            ReadTimeRecord record = new ReadTimeRecord();
            record.setUserId(id);
            Book book = BookManager.getInstance().getBook();
            record.setBookId(book.getBookId());
            record.setStartTime(System.currentTimeMillis());
            String loc = book.getLoc();
            // Record type: loc "4" with publish type 1 gives the store published-book type, loc
            // "4" with any other publish type gives the store novel type, and any other loc gives
            // the local-book type.
            if ("4".equals(loc)) {
                if (book.getPublishBookType() == 1) {
                    record.setType(ReadTimeManager.READ_TIME_TYPE_STORE_PUB_BOOK);
                } else {
                    record.setType(ReadTimeManager.READ_TIME_TYPE_STORE_NOVEL_BOOK);
                }
            } else {
                record.setType(ReadTimeManager.READ_TIME_TYPE_LOCAL_BOOK);
            }
            ReadTimeManager.getInstance().onStartRead(record);
        } else {
            ReadTimeManager.getInstance().onStartRead(null);
        }
        changeToVertical();
    }

    public void onStopRead() {
        ReadTimeManager.getInstance().onStopRead();
    }

    public ReaderController getController() {
        return mController;
    }

    /**
     * When first is true, a toast is shown. Otherwise the reader has passed the last page, so the
     * recommend screen opens with the book's cover, id, loc, MD5, name and publish type, and with
     * status fixed at 1.
     */
    @Override
    public void onTurnToEnd(boolean first) {
        if (first) {
            showToast("已经是第一章");
        } else {
            // Logs the current stack trace at debug level to show which path reached the
            // end-of-book navigation.
            Log.d("Reading", "onTurnToEnd: " + android.util.Log.getStackTraceString(new Throwable()));
            Book book = BookManager.getInstance().getBook();
            ARouter.getInstance().build("/app/recommend")
                    .withString("cover_url", book.getCover())
                    .withString("id", book.getBookId())
                    .withString("loc", book.getLoc())
                    .withString("md", book.getLocalBookMD5())
                    .withString("name", book.getName())
                    .withInt("status", 1)
                    .withInt("publish", book.getPublishBookType())
                    .withTransition(R.anim.activity_in_from_right, R.anim.activity_out_to_left)
                    .navigation(mView.getActivity());
        }
    }

    @Override
    public void onLoadDataBegin() {

    }

    @Override
    public void onLoadDataFinish() {

    }

    /**
     * Each chapter turn counts toward the shelf threshold checked in closeBook and re-runs the
     * landscape check for the new chapter.
     */
    @Override
    public void onTurnChapter(int targetIndex, boolean next) {
        mReadChapterCount++;
        changeToVertical();
    }

    /**
     * The local variable holds the landscape flag despite its name. The controller's orientation
     * handler is called only when the screen is landscape and the current chapter exists and is a
     * payment chapter. It runs both at read start and after each chapter turn.
     */
    private void changeToVertical() {
        boolean screenVertical = BookConfig.isScreenLandscape();
        if(screenVertical) {
            if(PageManager.getInstance().getCurrentChapter() != null) {
                if(PageManager.getInstance().getCurrentChapter().isPaymentChapter()) {
                    mController.onOrientationChange();
                }
            }
        }
    }

    @Override
    public void onTurnPage(int index, boolean next) {
        BQLogAgent.onEvent(next ? "js_7_1_1" : "js_7_1_0");
    }

    @Override
    public void onDisplayMenu() {
        mView.showStatusBar();
        BQLogAgent.onEvent("js_7_2_0");
    }

    @Override
    public void onHideMenu() {
        mView.hideStatusBar();
    }

    /**
     * Unknown or missing books show the message and close the reader. A login status opens the
     * login screen without a toast. Every other reason only shows the message.
     */
    @Override
    public void onError(int reason, String msg) {
        switch (reason) {
            case BookManager.BOOK_STATUS_UNKNOWN:
            case BookManager.BOOK_STATUS_NOT_EXIST:
                showToast(msg);
                mView.onQuit();
                break;
            case BookManager.BOOK_STATUS_LOGIN:
                login();
                break;
            default:
                showToast(msg);
                break;
        }
    }

    /**
     * Asks the server whether the book is free. Free books only show a toast built from the free
     * type. Otherwise the preload buy page opens with the book id and the current chapter's md5,
     * tagged with FROM_READING so BookReceiver handles the resulting ACTION_PRELOAD broadcast. A
     * network failure only shows the preload-fail toast.
     */
    private void goDownloadOrNot(final Book book) {
        Api.getBookService().getBookData(book.getBookId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BookDataResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.show(mView.getActivity().getApplicationContext(), R.string.preload_fail);
                    }

                    @Override
                    public void onSuccess(BookDataResult result) {
                        if(result.isFree()) {
                            ToastUtils.show(mView.getActivity().getApplicationContext(), result.getFreeType());
                        } else {
                            String bkey = book.getBookId();
                            // Reads info.md5 without a null check, so a current chapter info must
                            // exist when a paid book reaches this branch.
                            ChapterListDataResult.ChapterInfo info = BookManager.getInstance().getCurrentChapterInfo();
                            String url = "http://reader.example/s/ttds/wv/android/v1/buy/preload" + "?bkey=" + bkey + "&ckey="  + info.md5;
                            ARouter.getInstance()
                                    .build("/pay/buy")
                                    .withString("url", url)
                                    .withInt("from", FROM_READING)
                                    .navigation(mView.getActivity());
                            BQLogAgent.onEvent("js_7_3_0");
                        }
                    }
                });
    }

    /**
     * Dispatches menu targets. 4 requires login and then checks the book's free status. 1 opens
     * settings for a result. 2 opens the error-report page, for loc "4" only. 3 opens the book
     * detail screen and finishes this activity. Any other target does nothing.
     */
    @Override
    public void onStartActivity(int target) {
        BookManager bm = BookManager.getInstance();
        Book book = bm.getBook();
        switch (target) {
            case 4:
                BQLogAgent.onEvent("js_7_2_2");
                if(!bm.isUserLogin()) {
                    login();
                    return;
                }
                goDownloadOrNot(book);
                break;
            case 1:
                ARouter.getInstance()
                        .build("/app/reader_setting")
                        .navigation(mView.getActivity(), REQUEST_CODE_SETTING);
                BQLogAgent.onEvent("js_7_12_5");
                break;
            case 2:
                // Error reporting uses the current chapter name. Book name, author and chapter
                // name are URI-encoded, while the user-info keys and values after them are
                // appended as they are.
                if ("4".equals(book.getLoc())) {
                    ChapterListDataResult.ChapterInfo info = bm.getCurrentChapterInfo();

                    StringBuilder builder = new StringBuilder();
                    builder.append("http://reader.example/")
                            .append("s/app/android/v3/wrongback")
                            .append("?book=").append(Uri.encode(book.getName()))
                            .append("&author=").append(Uri.encode(book.getAuthor()))
                            .append("&chapter=").append(Uri.encode(info.name));
                    Map<String, String> map = bm.getUserInfo();

                    // Every user-info entry becomes an extra query parameter, in the map's
                    // iteration order.
                    Set<Map.Entry<String, String>> set = map.entrySet();

                    for(Map.Entry<String, String> entry: set) {
                        builder.append("&").append(entry.getKey()).append("=").append(entry.getValue());
                    }

                    ARouter.getInstance()
                            .build("/app/category")
                            .withString("url", builder.toString())
                            .withString("title", "章节错误反馈")
                            .navigation(mView.getActivity());
                    BQLogAgent.onEvent("js_7_5_3");
                } else {
                    // 非在线书籍，不允许错误上报
                    showToast(R.string.report_local_book);
                }
                break;
            case 3:
                ARouter.getInstance()
                        .build("/app/detail")
                        .withString("bkey", book.getBookId())
                        .navigation(mView.getActivity());
                BQLogAgent.onEvent("js_7_5_2");
                // The reader finishes after starting the detail screen, so going back from detail
                // does not return here.
                mView.getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the share payload on the calling thread, then does the platform-specific work on an
     * IO thread. The WeChat targets 0 and 1 block on Glide's get() for a 90x120 center-cropped
     * cover thumbnail, which must not run on the main thread. The QQ targets 2 and 3 pass only the
     * cover URL.
     */
    @Override
    public void onShare(int to) {
        final ShareWebMedia shareWebMedia = new ShareWebMedia();
        final Book book = BookManager.getInstance().getBook();
        shareWebMedia.setTitle(book.getName());
        shareWebMedia.setDescription(book.getIntro());
        String host = "http://reader.example/";
        String title = "ttds/android/v1/wxshare/copyright";
        String url = host + title +
                "?bkey=" + book.getBookId();
        shareWebMedia.setWebPageUrl(url);

        Observable.just(to)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer to) throws Exception {
                        PlatformType platform = null;
                        String slogId = null;
                        if (to == 1) {
                            platform = PlatformType.WEIXIN_CIRCLE;
                            slogId = "1";
                            try {
                                Bitmap bitmap = Glide.with(mView.getActivity())
                                        .load(book.getCover())
                                        .asBitmap()
                                        .centerCrop()
                                        .into(90, 120)
                                        .get();
                                shareWebMedia.setThumb(bitmap);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }
                        } else if (to == 0) {
                            platform = PlatformType.WEIXIN;
                            slogId = "0";
                            try {
                                Bitmap bitmap = Glide.with(mView.getActivity())
                                        .load(book.getCover())
                                        .asBitmap()
                                        .centerCrop()
                                        .into(90, 120)
                                        .get();
                                shareWebMedia.setThumb(bitmap);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }
                        } else if (to == 3) {
                            platform = PlatformType.QZONE;
                            slogId = "3";
                            shareWebMedia.setCoverUrl(book.getCover());
                        } else if (to == 2) {
                            platform = PlatformType.QQ;
                            slogId = "2";
                            shareWebMedia.setCoverUrl(book.getCover());
                        } else {
                            Logger.w("Unknown platform " + to);
                            showToast(R.string.share_fail);
                        }
                        // The share analytics event is logged only for the four known targets,
                        // because slogId stays null otherwise.
                        if (slogId != null) {
                            BQLogAgent.onEvent("mj_7_6", slogId);
                        }

                        PlatformType finalPlatform = platform;
                        SocialApi.get(mView.getActivity().getApplicationContext())
                                .doShare(mView.getActivity(), finalPlatform, shareWebMedia, new ShareListener() {
                                    @Override
                                    public void onComplete(PlatformType platformType) {
                                        showToast(R.string.share_success);
                                    }

                                    @Override
                                    public void onError(PlatformType platformType, String errorMsg) {

                                    }

                                    @Override
                                    public void onCancel(PlatformType platformType) {
                                        showToast(R.string.share_cancel);
                                    }
                                });
                    }
                },new Consumer<Throwable>() {
                    // Errors from the share chain are logged and reported with a toast on the
                    // main thread.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e("Share fail " + throwable);
                        // This consumer runs on the IO scheduler, so the failure toast is posted
                        // back to the UI thread.
                        mView.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast(R.string.share_fail);
                            }
                        });
                    }
                });
    }

    /**
     * Formats a string resource with the given arguments and shows it as a short toast on the
     * activity.
     */
    private void showToast(int resId, Object... args) {
        String msg = mView.getActivity().getResources().getString(resId, args);
        showToast(msg);
    }

    private void showToast(String msg) {
        Toast.makeText(mView.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAnimationChange(int type) {

    }

    /**
     * Forwards the orientation change to the view and logs "1" for landscape or "0" for portrait.
     */
    @Override
    public void onScreenOrientationChange(boolean landscape) {
        mView.onScreenOrientationChange(landscape);
        BQLogAgent.onEvent("mj_7_15", landscape ? "1" : "0");
    }

    @Override
    public void onQuit() {
        mView.onQuit();
        BQLogAgent.onEvent("js_7_2_1");
    }

    @Override
    public void onAutoReadPause() {
        BQLogAgent.onEvent("js_7_19_0");
    }

    /**
     * Keeps the screen on while auto-reading. onAutoReadQuit clears the same flag, and a null
     * window is skipped in both.
     */
    @Override
    public void onAutoReadStart() {
        Window window = mView.getActivity().getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        BQLogAgent.onEvent("js_7_12_4");
    }

    @Override
    public void onAutoReadQuit() {
        Window window = mView.getActivity().getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        BQLogAgent.onEvent("js_7_19_2");
    }

    @Override
    public void onLastPage(boolean hasNext) {

    }

    @Override
    public void onLastChapter() {

    }

    @Override
    public void onException(boolean isProcessed) {
        if(!BookManager.getInstance().isUserLogin()) {
            return;
        }
    }

    /**
     * Adds the book to the shelf only after at least 5 chapter turns, then always closes the book
     * in the controller.
     */
    public void closeBook() {
        if (mReadChapterCount >= 5) {
            addShelf();
        }
        mController.closeBook();
    }

    @Override
    public void recharge() {
        ARouter.getInstance()
                .build("/pay/recharge")

                .navigation(mView.getActivity());
    }

    /**
     * Opens the pay screen with a multi-chapter buy URL built from all the batch parameters,
     * tagged FROM_READING so the buy-success broadcast refreshes this reader. hasAll is not used.
     * batchIndex selects the analytics id from BQConsts.Reader.BATCH_PAY, so it must be a valid
     * index into that array.
     */
    @Override
    public void batch(String bkey, String ckey, String fc, String lc, int dc, int amount, int discount, boolean hasAll, final int batchIndex) {
        String url = "http://reader.example/s/ttds/wv/android/v1/buy/multiple"
                + "?bkey=" + bkey
                + "&ckey="  + ckey
                + "&fc=" + fc
                + "&lc=" + lc
                + "&dc=" + dc
                + "&amount=" + amount
                + "&discount=" + discount;
        ARouter.getInstance()
                .build("/pay/buy")
                .withInt("from", FROM_READING)
                .withString("url", url)
                .navigation(mView.getActivity());
        BQLogAgent.onEvent(BQConsts.Reader.BATCH_PAY[batchIndex]);
    }

    /**
     * Shows the controller's loading state and buys directly. On success, refresh reloads the
     * chapter and the book is put on the shelf. On failure, a toast is shown and loading is hidden
     * here.
     */
    @Override
    public void single(String bkey, String ckey, boolean all) {
        mController.showLoading();
        if (all) {
            Api.getBookService().buyFullBook(bkey)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResponseBody>() {
                        @Override
                        public void accept(ResponseBody responseBody) throws Exception {
                            // A full-book purchase counts as successful only when the JSON
                            // "status" is 0; a missing status reads as -1 and is treated as a
                            // failure.
                            JSONObject object = new JSONObject(responseBody.string());
                            int status = object.optInt("status", -1);
                            if (status == 0) {
                                refresh();
                                addShelf();
                            } else {
                                showToast(R.string.buy_fail);
                                mController.hideLoading();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showToast(R.string.buy_fail);
                            mController.hideLoading();
                        }
                    });
        } else {
            //当前直接购买，一次购买1章
            Api.getBookService().buyChapter(bkey,ckey, 1)
                    .compose(XApi.<BuyChapterResult>getFlowableScheduler())
                    .subscribe(new ApiSubscriber<BuyChapterResult>() {
                        @Override
                        protected void onFail(NetError error) {
                            showToast(R.string.buy_fail);
                            mController.hideLoading();
                        }
                        @Override
                        protected void onSuccess(BuyChapterResult result) {
                            refresh();
                            addShelf();
                        }
                    });
            BQLogAgent.onEvent("js_7_1_2");
        }
    }

    /**
     * Drops cached unpaid content and reloads the chapter list, then asks the controller to turn
     * to the current chapter index again so that chapter is built from the refreshed data. It is
     * called after every successful purchase.
     */
    @Override
    public void refresh() {
        BookManager.getInstance().releaseUnpaidCache();
        BookManager.getInstance().refreshChapterList();
        int currChapterIndex = PageManager.getInstance().getCurrentChapterIndex();
        // 返回控制器进行处理
        mController.turnToChapter(currChapterIndex);
    }

    /**
     * Marks the book with display status "add" and saves it only if it is not already marked, so
     * repeated calls save at most once. A null book is skipped.
     */
    private void addShelf() {
        Book book = BookManager.getInstance().getBook();
        if (book != null) {
            if(!"add".equals(book.getDisplayStatus())) {
                book.setDisplayStatus("add");
                BookRepository.getInstance().saveBook(book);
            }
        }
    }

    /**
     * Unregisters the receiver before closing, so no purchase or preload broadcast can refresh a
     * closed book.
     */
    public void destroy() {
        LocalBroadcastManager.getInstance(mView.getActivity()).unregisterReceiver(mReceiver);
        closeBook();
    }

    /**
     * Returns true only for a settings result carrying the config code, after the controller
     * re-applies the reader config; the caller should handle any other result itself.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SETTING
                && resultCode == RESULT_CODE_SETTING_CONFIG) {
            mController.onConfigChange();
            return true;
        }
        return false;
    }

    private void login() {
        ARouter.getInstance()
                .build("/app/login")
                .navigation(mView.getActivity());
    }

    /**
     * Handles ACTION_PRELOAD and ACTION_BUY_SUCCESS broadcasts that carry from=FROM_READING. It
     * keeps the application context for toasts and network checks, so it does not hold the
     * activity.
     */
    class BookReceiver extends BroadcastReceiver {

        private Context mContext;

        public BookReceiver(Context context) {
            mContext = context.getApplicationContext();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A preload needs the current book; if it is null, only an error is logged.
            if (ACTION_PRELOAD.equals(action)) {
                int form = intent.getIntExtra("from", -1);
                Book book = BookManager.getInstance().getBook();
                if (form == FROM_READING) {
                    if (book == null) {
                        Logger.e("From ReadingPresenter but book is null");
                    } else {
                        String bookId = book.getBookId();
                        String chapterId = intent.getStringExtra("chapterId");
                        int amount = intent.getIntExtra("amount", -1);
                        preload(bookId, chapterId, amount);
                    }
                }
            } else if (ACTION_BUY_SUCCESS.equals(action)) {
                int from = intent.getIntExtra("from", -1);
                if (from == FROM_READING) {
                    String toast = intent.getStringExtra("toast");

                    // If the broadcast gives no toast text, one is built from the costGl and
                    // costVoucher extras (0 if missing). Publish type 1 gets full-book wording;
                    // other types use the amount extra as the chapter count.
                    if (TextUtils.isEmpty(toast)) {
                        int costGl = intent.getIntExtra("costGl", 0);
                        int costVoucher = intent.getIntExtra("costVoucher", 0);
                        toast = "花费" + costGl + "搜豆" + "和" + costVoucher + "书券";
                        if (BookManager.getInstance().getBook().getPublishBookType() == 1) {
                            toast = "您已成功购买了全本," + toast;
                        } else {
                            int amount = intent.getIntExtra("amount", 0);
                            toast = "您已成功购买了" + amount + "章," + toast;
                        }
                    }

                    ToastUtils.show(mContext, toast);
                    refresh();
                    addShelf();
                }
            }
        }

        /**
         * Checks the arguments, finds the start position, skips the download when checkFile says
         * the chapters are already present, and with a network connection downloads in batches on
         * a background thread, then reports the result on the main thread.
         */
        private void preload(String bookId, String chapterId, int amount) {
            if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(chapterId) || amount <= 0) {
                Logger.e("Preload fail params invalid bookId = " + bookId + " chapterId = " + chapterId + " amount = " + amount);
                return;
            }

            Chapter chapter = PageManager.getInstance().getCurrentChapter();
            List<ChapterListDataResult.ChapterInfo> data = BookManager.getInstance().getChapters();

            int startPosition;
            // When the requested chapter is the current one, the start position is the chapter's
            // index minus one. Otherwise the chapter list is scanned with no early exit, so the
            // last entry with a matching md5 wins, and a chapter that is not found ends the
            // preload with a fail toast.
            if (chapterId.equals(chapter.getChapterInfo().md5)) {
                startPosition = chapter.getIndex() - 1;
            } else {
                startPosition = -1;
                for (int i = 0; i < data.size(); i++) {
                    ChapterListDataResult.ChapterInfo info = data.get(i);
                    if (chapterId.equals(info.md5)) {
                        startPosition = i;
                    }
                }
                if (startPosition < 0) {
                    Logger.e("Preload fail chapter not found chapterId = " + chapterId);
                    ToastUtils.show(mContext, R.string.preload_fail);
                    return;
                }
            }

            // A false result means every chapter file in the range already exists on disk, so the
            // "cached" toast is shown instead of downloading.
            if (!checkFile(bookId, data, startPosition, amount)) {
                ToastUtils.show(mContext, R.string.preload_cached);
                return;
            }
            boolean connected = NetworkUtil.isConnected(mContext);
            if (connected) {
                // chapters fetched per request: 10 on mobile, 50 on wifi
                int onceAmount = 10;
                if (NetworkUtil.isWifiConnected(mContext)) {
                    onceAmount = 50;
                }
                // The number of batches is amount divided by the batch size, rounded up. For
                // example, amount 25 on mobile (batch size 10) gives 3 start ids at startPosition,
                // +10 and +20; on wifi (batch size 50) it gives 1.
                final String[] startIds = new String[(int) Math.ceil(amount * 1.0 / onceAmount)];
                for (int i = 0; i < startIds.length; i++) {
                    int location = startPosition + i * onceAmount;
                    // A batch start past the end of the list is clamped to the last chapter, and
                    // startPosition is also moved there, so every later batch starts at the last
                    // chapter too.
                    if (location >= data.size()) {
                        startPosition = data.size() - 1;
                        location = startPosition;
                    }
                    startIds[i] = data.get(location).md5;
                }

                ToastUtils.show(mContext, R.string.preload_start);

                final ExecutorSupplier supplier = ExecutorSupplier.getInstance();
                final int perRequest = onceAmount;
                supplier.forBackgroundTasks().execute(new Runnable() {
                    @Override
                    public void run() {
                        ContentDownloader downloader = ContentDownloader.getInstance();
                        final AtomicInteger finishCount = new AtomicInteger(0);
                        // Batches download one after another. The first non-OK status stops the
                        // loop, and finishCount holds the number of batches that completed in
                        // order.
                        for (int i = 0; i < startIds.length; i++) {
                            String startId = startIds[i];
                            ContentDataResult result = downloader.syncDownloadContent(bookId, startId, perRequest);
                            if (result.getStatus() != LinkStatus.STATUS_OK) {
                                break;
                            }
                            finishCount.set(i + 1);
                        }
                        supplier.forMainThreadTasks().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Success is reported in whole batches. For example, amount 25 on
                                // mobile with 2 of 3 batches done gives 20, which is below 25, so
                                // the partial-count toast shows 20; with all 3 done it gives 30
                                // and the finish toast.
                                int successCount = perRequest * finishCount.get();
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
         * Returns true when the download should go ahead. When startPosition is 0 or less, or
         * startPosition plus amount reaches the list size, it returns true without checking files.
         * Otherwise it returns true as soon as one chapter file in [startPosition, startPosition +
         * amount) is missing, and false only when all of them exist. For example, start 10 and
         * amount 5 checks chapters 10 to 14.
         */
        private boolean checkFile(String bookId, List<ChapterListDataResult.ChapterInfo> data, int startPosition, int amount) {
            if (startPosition <= 0 || startPosition + amount >= data.size()) {
                return true;
            }
            boolean load = false;
            List<ChapterListDataResult.ChapterInfo> preloadList = data.subList(startPosition, startPosition + amount);
            for (ChapterListDataResult.ChapterInfo info : preloadList) {
                String path = PathUtil.getChapterContentPath(bookId, info.md5);
                boolean exist = FileUtil.isFileExist(path);
                if (!exist) {
                    load = true;
                    break;
                }
            }
            return load;
        }
    }
}
