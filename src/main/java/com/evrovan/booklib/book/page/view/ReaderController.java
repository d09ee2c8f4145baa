/*
 * Connects a page adapter to a ReaderView and to the caller's page listener, so that paging events
 * update the on-screen reader before reaching the caller. A dynamic proxy of
 * PageAdapter.PageListener is passed to the adapter, and every listener call goes through
 * InternalController.invoke. invoke first applies a view reaction chosen by method name, then
 * forwards the same call to the real listener. ReaderView.setController must attach the view
 * before any callback or view-driven action runs, because invoke and several commands dereference
 * the attached ReaderView. The outer class is a public facade, and subclasses can override its
 * protected hooks to supply custom views.
 */
package com.evrovan.booklib.book.page.view;

import android.view.View;
import android.widget.Toast;

import com.evrovan.booklib.book.BookManager;
import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.booklib.book.page.model.Page;
import com.evrovan.booklib.book.page.view.page.BookPage;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.booklib.db.dao.BookLabel;
import com.evrovan.booklib.db.model.BookIndex;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.commonlib.kits.Empty;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

/**
 * The four protected generate methods are hooks for subclasses. A null return from generateView or
 * generateIndexView makes the caller build its default view instead.
 */
public class ReaderController {

    /**
     * Created once in the constructor and never replaced, so the adapter, proxy and attached view
     * all belong to this controller.
     */
    private InternalController mInternalController;

    /**
     * the context which uses this controller
     */
    private BaseActivity mContext;

    public ReaderController(BaseActivity context, PageAdapter.PageListener listener) {
        mInternalController = new InternalController(listener);
        mContext = context;
    }

    private void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /* package */ InternalController getInternalController() {
        // Package-private so that ReaderView.setController can reach the internal controller.
        return mInternalController;
    }

    public void showLoading() {
        mInternalController.showLoading();
    }

    public void hideLoading() {
        mInternalController.hideLoading();
    }

    /**
     * Owns the page adapter and the listener proxy, and acts as the proxy's handler. It is an
     * inner class so it can call the outer class's hooks and showToast.
     */
    public final class InternalController implements InvocationHandler {

        /**
         * Each constant is compared with Method.getName in invoke. If a listener method is renamed
         * without updating its string, the view reaction is silently skipped, but the call is
         * still forwarded.
         */
        private static final String METHOD_ON_ANIMATION_CHANGE = "onAnimationChange";

        private static final String METHOD_ON_LOAD_DATA_FINISH = "onLoadDataFinish";

        private static final String METHOD_ON_DISPLAY_MENU = "onDisplayMenu";

        private static final String METHOD_ON_LOAD_DATA_BEGIN = "onLoadDataBegin";

        private static final String METHOD_ON_HIDE_MENU = "onHideMenu";

        private static final String METHOD_ON_AUTO_READ_PAUSE = "onAutoReadPause";

        private static final String METHOD_ON_ERROR = "onError";

        private static final String METHOD_ON_LAST_PAGE = "onLastPage";

        private static final String METHOD_ON_TURN_TO_END = "onTurnToEnd";

        private static final String METHOD_ON_EXCEPTION = "onException";

        private static final String METHOD_ON_LAST_CHAPTER = "onLastChapter";

        /**
         * the real receiver
         */
        private PageAdapter.PageListener mListener;

        /**
         * the receiver proxy
         */
        private final PageAdapter.PageListener mProxyListener;

        private ReaderView mReaderView;

        private PageAdapter mAdapter;

        private InternalController(PageAdapter.PageListener listener) {
            this.mListener = listener;
            // Every call on this proxy goes to invoke on this object, which means through the view
            // reactions and then to mListener.
            this.mProxyListener = (PageAdapter.PageListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class[]{PageAdapter.PageListener.class}, this);
            // The adapter gets the proxy rather than the raw listener, so its callbacks also
            // update the ReaderView.
            this.mAdapter = new PageAdapter(mProxyListener, true) {
                @Override
                protected BookPage generateView(Page page) {
                    // Tries the subclass hook first and uses the adapter's own page view only when
                    // the hook returns null.
                    BookPage bookPage = ReaderController.this.generateView(page);
                    if (bookPage == null) {
                        bookPage = super.generateView(page);
                    }
                    return bookPage;
                }
            };
            // Initialised only after the proxy and the anonymous subclass exist, so anything init
            // triggers already sees the generateView override.
            mAdapter.init();
        }

        public void addLabel() {
            BookManager bookManager = BookManager.getInstance();
            // A label already present for the current position is not added twice. The user only
            // gets a toast.
            if (bookManager.hasLabel()) {
                ReaderController.this.showToast("书签已存在");
            } else {
                boolean result = bookManager.addLabel();
                if (result) {
                    ReaderController.this.showToast("添加成功");
                    // The adapter is told about the new label only when BookManager reports that
                    // the add succeeded.
                    mAdapter.onLabelChange(true);
                } else {
                    ReaderController.this.showToast("该页面不支持添加书签");
                }
            }
            // Logged on every path, including the duplicate and the failed add.
            BQLogAgent.onEvent("js_7_5_1");
        }

        public void reportError() {
            mListener.onStartActivity(2);
        }

        public void toDetail() {
            Book book = BookManager.getInstance().getBook();
            if (Empty.check(book)) {
                return;
            }
            // Only books whose location code equals "4" open the detail screen. Any other value
            // shows a toast and stops.
            if (!"4".equals(book.getLoc())) {
                ReaderController.this.showToast("本地书没有还有详情页呢^-^");
                return;
            }
            mListener.onStartActivity(3);
        }

        public void onHideMenu() {
            // Calls the real listener directly, bypassing invoke, so the ReaderView is not hidden
            // here. turnToChapter instead goes through the proxy and does hide it.
            mListener.onHideMenu();
        }

        public void onConfigChange() {
            mAdapter.onConfigChange();
        }

        public void share(int shareType) {
            mListener.onShare(shareType);
        }

        void attachReaderView(ReaderView readerView) {
            // mReaderView stays null until this runs, so invoke, showIndex, showLoading,
            // hideLoading and turnToProgress need ReaderView.setController to have happened first.
            this.mReaderView = readerView;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Matching uses only the method name, so overloads that share a name get the same view
            // reaction.
            final String methodName = method.getName();
            if (METHOD_ON_LOAD_DATA_FINISH.equals(methodName)) {
                mReaderView.hideLoading();
                mReaderView.refresh();
            } else if (METHOD_ON_DISPLAY_MENU.equals(methodName)) {
                mReaderView.showMenu();
            } else if (METHOD_ON_LOAD_DATA_BEGIN.equals(methodName)) {
                mReaderView.showLoading();
            } else if (METHOD_ON_HIDE_MENU.equals(methodName)) {
                mReaderView.hideAll();
            } else if (METHOD_ON_ERROR.equals(methodName)) {
                mReaderView.hideLoading();
            } else if (METHOD_ON_ANIMATION_CHANGE.equals(methodName)) {
                mAdapter.setBookAnimation((Integer) args[0]);
            } else if (METHOD_ON_TURN_TO_END.equals(methodName)) {
                // The update check runs only when the first argument is false. A true value is
                // just forwarded.
                boolean first = (boolean) args[0];
                if (!first) {
                    BookManager.getInstance().checkUpdate();
                }
            } else if (METHOD_ON_AUTO_READ_PAUSE.equals(methodName)) {
                mReaderView.showMenu(ReaderView.MENU_AUTO_READ);
            } else if (METHOD_ON_LAST_PAGE.equals(methodName) || METHOD_ON_LAST_CHAPTER.equals(methodName)) {
                mAdapter.refreshView();
            } else if (METHOD_ON_EXCEPTION.equals(methodName)) {
                // The cache flag goes to PageManager before the adapter redraws, so the redraw
                // reflects whatever page update was attempted.
                boolean hasCache = (boolean) args[0];
                PageManager.getInstance().tryUpdatePage(hasCache);
                mAdapter.refreshView();
            }
            // Runs after any branch, or none, so the real listener sees every call. Its return
            // value is passed back to the adapter.
            return method.invoke(mListener, args);
        }

        public PageAdapter getAdapter() {
            return mAdapter;
        }

        public View generateMenuView(View view) {
            return ReaderController.this.generateMenuView(view);
        }

        public View generateLoadingView(View view) {
            return ReaderController.this.generateLoadingView(view);
        }

        public void adjustTextSize(boolean add) {
            mAdapter.adjustTextSize(add);
            // The logged event id depends on the direction of the size change.
            BQLogAgent.onEvent(add ? "js_7_12_2" : "js_7_12_1");
        }

        public void adjustLineSpace(int space) {
            mAdapter.adjustLineSpace(space);
        }

        public void turnToProgress(double progress) {
            // The index drawer is closed before jumping, so the target page is not left behind the
            // drawer.
            mReaderView.closeDrawer();
            mAdapter.turnToProgress(progress);
        }

        public void turnToChapter(int chapterIndex) {
            // A plain chapter jump starts at content offset 0.
            turnToChapter(chapterIndex, 0);
        }

        private void turnToChapter(int chapterIndex, int toOffset) {
            // Goes through the proxy, so invoke hides the drawer and overlays and then forwards
            // onHideMenu to the real listener.
            mProxyListener.onHideMenu();
            mAdapter.turnToChapter(chapterIndex, toOffset);
        }

        public void turnToPreviousChapter() {
            mAdapter.turnToPreviousChapter();
        }

        public void turnToNextChapter() {
            mAdapter.turnToNextChapter();
        }

        public void closeBook() {
            mAdapter.destroy();
        }

        public void onStartActivity(int type) {
            mListener.onStartActivity(type);
        }

        View generateIndexView(View container) {
            return ReaderController.this.generateIndexView(BookManager.getInstance().getChapterIndexList(), container);
        }

        public void showIndex() {
            mReaderView.showIndex();
        }

        public void onLabelClick(BookLabel label) {
            // A label reopens its chapter at the stored content offset rather than at the chapter
            // start.
            int chapterIndex = label.getChapterIndex();
            int offset = label.getContentOffset();
            turnToChapter(chapterIndex, offset);
        }

        public void startAutoRead() {
            mAdapter.startAutoRead();
        }

        public void quitAutoRead() {
            mAdapter.quitAutoRead();
        }

        public boolean isAutoRead() {
            return mAdapter.isAutoRead();
        }

        public void onOrientationChange() {
            // Worked trace: if the screen is currently landscape, portrait becomes false. The page
            // config then gets false, and the listener gets !portrait, which is true.
            boolean portrait = BookConfig.isScreenLandscape();
            portrait = !portrait;
            BookConfig.getPageConfig().onScreenOrientationChange(portrait);
            mListener.onScreenOrientationChange(!portrait);
            // The adapter is notified last, after the page config has been updated.
            mAdapter.onOrientationChange();
        }

        public void showLoading() {
            mReaderView.showLoading();
        }

        public void hideLoading() {
            mReaderView.hideLoading();
        }

        public void quit() {
            // Goes through the proxy. No branch in invoke matches onQuit, so the call is only
            // forwarded to the real listener.
            mProxyListener.onQuit();
        }

    }

    /**
     * Receives the chapter index list from BookManager. Returning null makes ReaderView use its
     * default index view.
     */
    protected View generateIndexView(List<BookIndex> list, View container) {
        return null;
    }

    protected View generateMenuView(View container) {
        return null;
    }

    protected View generateLoadingView(View container) {
        return null;
    }

    /**
     * Returning null makes the adapter fall back to its default page view.
     */
    protected BookPage generateView(Page pageBean) {
        return null;
    }

    /**
     * The public methods below only delegate to the internal controller, so they share its
     * preconditions.
     */
    public void turnToNextChapter() {
        mInternalController.turnToNextChapter();
    }

    public void turnToPreviousChapter() {
        mInternalController.turnToPreviousChapter();
    }

    public void turnToChapter(int chapterIndex) {
        mInternalController.turnToChapter(chapterIndex);
    }

    public void turnToProgress(double progress) {
        mInternalController.turnToProgress(progress);
    }

    public void adjustTextSize(boolean add) {
        mInternalController.adjustTextSize(add);
    }

    public void closeBook() {
        mInternalController.closeBook();
    }

    public void onConfigChange() {
        mInternalController.onConfigChange();
    }

    public void onOrientationChange() {
        mInternalController.onOrientationChange();
    }

}
