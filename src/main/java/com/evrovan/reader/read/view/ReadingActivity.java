/*
 * Hosts the book reader screen: it wires a ReaderView to a ReadingPresenter's controller and holds
 * a wake lock while reading. On creation it may hand off to the "/reader/open" route with a saved
 * position, reconciles a stored limit-free flag, then builds the presenter before the view,
 * because the view takes the presenter's controller. onResume and onPause bracket reading with the
 * wake lock and the presenter's start and stop calls. Leaving goes through onQuit or the back key,
 * which offer AddBookPopup when the current book is not on the shelf, and finish opens the
 * main-screen tab chosen by backToActivity.
 */
package com.evrovan.reader.read.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.booklib.PathUtil;
import com.evrovan.booklib.book.BookManager;
import com.evrovan.booklib.book.chapter.ChapterData;
import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.booklib.book.page.model.Page;
import com.evrovan.booklib.book.page.view.PageManager;
import com.evrovan.booklib.book.page.view.ReaderView;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.base.BackToActivityType;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.commonlib.kits.Empty;
import com.evrovan.commonlib.kits.FileUtil;
import com.evrovan.commonlib.net.XApi;
import com.evrovan.commonlib.statusbar.StatusBarUtil;
import com.evrovan.reader.R;
import com.evrovan.reader.R2;
import com.evrovan.reader.read.presenter.ReadingPresenter;
import com.evrovan.reader.read.view.dialog.AddBookPopup;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Registered with ARouter under this path, so other screens open it by route rather than by class.
 */
@Route(path = "/reader/reader")
public class ReadingActivity extends BaseActivity implements IReadingView {

    @BindView(R2.id.reader_view)
    ReaderView mPageView;

    /**
     * Full wake lock with reference counting off, so one release clears any earlier acquire; it
     * stays null when no PowerManager is available.
     */
    private PowerManager.WakeLock mWakeLock;
    private ReadingPresenter mPresenter;
    private AddBookPopup mAddBookPopup;

    /**
     * Preference key recording whether the previous launch ran as a limit-free user;
     * checkLimitFree compares it with the current state.
     */
    private static final String LIMIT_FREE = "limit_free";
    private static final String PREFERENCES_NAME = "sogou_reader_book";
    private SharedPreferences mPreferences;

    /**
     * CHAPTER_INDEX and BOOK_ID serve both as saved-state keys and as extras for the
     * "/reader/open" route; PAGE_INDEX is only a saved-state key, and its value is sent on as
     * "read_offset".
     */
    public static final String CHAPTER_INDEX = "chapter_index";
    public static final String PAGE_INDEX = "page_index";
    public static final String BOOK_ID = "book_id";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreferences = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
        // Restoring is tried only when checkData() fails, since && short-circuits. If the saved
        // bundle yields a reopen request, this instance closes and the reopened route takes over.
        if (!BookManager.getInstance().checkData() && restoreInstanceState(savedInstanceState)) {
            BQLogAgent.onEvent("js_6_1_0");
            finish();
            return;
        }

        // Order matters: initReaderData creates mPresenter, which initReaderView needs for the
        // controller.
        checkLimitFree();
        initReaderData();
        initReaderView();
        StatusBarUtil.setNaviBarColor(this, getResources().getColor(R.color.reader_menu_background));
    }

    private void startReadActivity(String bookId, int chapter, int offset) {
        ARouter.getInstance().build("/reader/open")
                .withString(BOOK_ID, bookId)
                .withInt("read_offset", offset)
                .withInt(CHAPTER_INDEX, chapter).navigation();
    }

    private boolean restoreInstanceState(Bundle savedInstanceState) {
        // Returns true whenever a bundle is given and a reopen request is sent; missing keys read
        // back as null or 0, so chapter 0 at offset 0 is the fallback.
        if (!Empty.check(savedInstanceState)) {
            String bookId = savedInstanceState.getString(BOOK_ID);
            int chapterIndex = savedInstanceState.getInt(CHAPTER_INDEX);
            int pageIndex = savedInstanceState.getInt(PAGE_INDEX);
            startReadActivity(bookId, chapterIndex, pageIndex);
            return true;
        }
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Each value is written only when its source exists, so a later restore may find BOOK_ID
        // absent (null) or the indices absent (0).
        if (!Empty.check(outState)) {
            if (!Empty.check(BookManager.getInstance().getBook())) {
                outState.putString(BOOK_ID, BookManager.getInstance().getBook().getBookId());
            }

            ChapterData chapterData = BookManager.getInstance().getOpenChapterData();
            if (!Empty.check(chapterData)) {
                outState.putInt(CHAPTER_INDEX, chapterData.getCurrentChapterIndex());
                // the restore reopens the book at this character offset: the page's first line
                Page page = PageManager.getInstance().getCurrentPage();
                // Pages of any other type save 0, the chapter start.
                outState.putInt(PAGE_INDEX, page.getPageType() == 2 ? page.getLines().get(0).getLineStartOffset() : 0);
            }

        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        BQLogAgent.onEvent("js_6_1_0");
        // Immersive mode is applied only when the reader menu is closed; with the menu open the
        // system UI is left as it is.
        if (!mPageView.isShowMenuView()) {
            hideSystemUI();
        }

        super.onResume();
        // Releasing first restarts the timer: a 60000 ms setting gives a fresh 60-second lock on
        // every resume. A timeout of 0 or less leaves the lock released, so the screen can sleep
        // normally.
        if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
            }

            long timeout = BookConfig.getScreenOnMillisecond();
            if (timeout > 0) {
                mWakeLock.acquire(timeout);
            }
        }
        // Paired with onStopRead in onPause, so the presenter sees each span in which reading is
        // visible.
        mPresenter.onStartRead();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        mPresenter.onStopRead();
    }

    private void initReaderView() {
        int orientation = getRequestedOrientation();
        // Only landscape is forced here; a portrait setting keeps whatever orientation was already
        // requested.
        if (BookConfig.isScreenLandscape() && orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        mPageView.setController(mPresenter.getController());
        disableNightMode();
    }

    /**
     * super.initData() runs explicitly here, before the presenter and wake lock are created.
     */
    private void initReaderData() {
        super.initData();
        mPresenter = new ReadingPresenter(this);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "lock");
            mWakeLock.setReferenceCounted(false);
        }

        // With no open book the activity closes; finish only schedules that, so onCreate still
        // goes on to initReaderView.
        if (BookManager.getInstance().getBook() == null) {
            finish();
        }
    }

    /**
     * Example: the stored flag is true and the user is now not limit-free, so the flag is set to
     * false and every book folder is deleted. On the next launch the stored flag is false, so
     * nothing is deleted again. A limit-free user just has the flag rewritten as true.
     */
    private void checkLimitFree() {
        if (isLimitFree()) {
            mPreferences.edit().putBoolean(LIMIT_FREE, true).apply();
        } else {
            boolean isLimitFreeUser = mPreferences.getBoolean(LIMIT_FREE, false);
            mPreferences.edit().putBoolean(LIMIT_FREE, false).apply();
            if (isLimitFreeUser) {
                deleteBook();
            }
        }
    }

    /**
     * 删除图书。
     */
    private void deleteBook() {
        // Deletion runs in a Single composed with XApi's schedulers; the observer does nothing on
        // success or error, so no outcome reaches the screen.
        Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> singleEmitter) throws Exception {
                deleteBookFile();
                singleEmitter.onSuccess(true);
            }
        }).compose(XApi.getSingleScheduler()).subscribe(new SingleObserver<Boolean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onSuccess(Boolean integer) {

            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    private void deleteBookFile() {
        List<Book> bookList = BookRepository.getInstance().getAllBooks();
        for (Book book : bookList) {
            // Entries with a null book or an empty id are skipped; only the directories of the
            // others are deleted.
            if (book != null && !TextUtils.isEmpty(book.getBookId())) {
                String bookPath = PathUtil.getBookDirectory(book.getBookId());
                //将文件夹下的内容全部删除
                FileUtil.deleteDir(bookPath);
            }
        }
    }

    private boolean isLimitFree() {
        return BookManager.getInstance().isLimitFreeUser();
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_reading;
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onScreenOrientationChange(boolean hasNav) {
        // The orientation is requested only when it differs from the configured mode, so an
        // unchanged setting triggers no new request.
        int orientation = getRequestedOrientation();
        if (BookConfig.isScreenLandscape() && orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (!BookConfig.isScreenLandscape() && orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void showPop() {
        // Created once and reused, so the popup keeps the book it read from BookManager when it
        // was first built.
        if (mAddBookPopup == null) {
            mAddBookPopup = new AddBookPopup(this);
        }
        mAddBookPopup.showPopupWindow();
    }

    @Override
    public void onQuit() {
        // Books already on the shelf close directly; other books get the add-to-shelf popup, whose
        // buttons finish the activity.
        if (needAddOnShelf()) {
            showPop();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        // A backToActivity of 0 closes with no navigation. Default, shelf and any unlisted value
        // open the "bookshelf" tab, while store and discovery pick their own tab before the
        // activity closes.
        if (backToActivity != 0) {
            String tab = "bookshelf";
            switch (backToActivity) {
                case BackToActivityType.BackToDefault:
                case BackToActivityType.BackToShelf:
                    break;
                case BackToActivityType.BackToStore:
                    tab = "bookstore";
                    break;
                case BackToActivityType.BackToDiscovery:
                    tab = "bookdiscovery";
                    break;
            }
            ARouter.getInstance().build("/app/main").withString("tab", tab).navigation(this);
        }
        super.finish();
    }

    @Override
    public void showStatusBar() {
        StatusBarUtil.setDarkMode(this);
        showSystemUI();
    }

    @Override
    public void hideStatusBar() {
        hideSystemUI();
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!mPresenter.onActivityResult(requestCode, resultCode, data)) {
        }
    }

    /**
     * With no open book, the shelf prompt is not needed.
     */
    private boolean needAddOnShelf() {
        Book book = BookManager.getInstance().getBook();
        if (book != null) {
            return !BookRepository.getInstance().isBookOnShelf(book.getBookId());
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the popup decides whether the activity closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && needAddOnShelf()) {
            showPop();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
