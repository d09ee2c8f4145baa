/*
 * Lays out the reader screen as a drawer: a content view holding the page, menu and loading views,
 * plus a left-hand index drawer. setController must be called exactly once; it builds the children
 * and attaches this view to the controller. After that, the controller drives the view through the
 * show and hide methods. Key events are withheld from the page whenever the menu, the loading view
 * or the drawer is visible.
 */
package com.evrovan.booklib.book.page.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.booklib.book.config.PageConfig;
import com.evrovan.booklib.book.page.view.index.ReaderIndexView;
import com.evrovan.booklib.book.page.view.menu.ReaderMenuView;
import com.evrovan.bqdatacollect.BQLogAgent;

public class ReaderView extends DrawerLayout {

    public static final int MENU_AUTO_READ = 1;
    /**
     * Reader controller from outside
     */
    private ReaderController.InternalController mController;

    private ReaderContentView mReaderContentView;

    /**
     * Index view, shown in the drawer on the left
     */
    private View mReaderIndexView;


    private View mLoadingView;

    /**
     * Menu view
     */
    private View mMenuView;

    private PageView mPageView;

    public void setController(ReaderController readerController) {
        // The controller can be set only once. A second call throws before any child views are
        // rebuilt.
        if (this.mController != null) {
            throw new IllegalStateException("ReaderController has been set up");
        }
        mController = readerController.getInternalController();
        init();
    }


    public ReaderView(Context context) {
        this(context, null);
    }

    public ReaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        if (mController == null) {
            throw new IllegalStateException("Must set ReaderController first");
        }

        // Locked closed, so edge swipes cannot open the index. Only showIndex opens it, through
        // openDrawer.
        setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        initContentView();
        initIndexView();
        mController.attachReaderView(this);
        // Unlocks while the drawer is open so it can be swiped shut, and relocks it once it
        // closes.
        this.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                ReaderView.this.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                ReaderView.this.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

    }

    private void initContentView() {
        mReaderContentView = new ReaderContentView(getContext());
        mReaderContentView.init(this, mController);
        // These child references come from the content view, and showMenu, showLoading,
        // hideLoading and dispatchKeyEvent all rely on them.
        mLoadingView = mReaderContentView.getLoadingView();
        mMenuView = mReaderContentView.getMenuView();
        mPageView = mReaderContentView.getPageView();
        this.addView(mReaderContentView);
    }

    private void initIndexView() {
        // A custom index view from the controller's hook takes precedence over the default
        // ReaderIndexView.
        View indexView = mController.generateIndexView(this);
        if (indexView != null) {
            mReaderIndexView = indexView;
        } else {
            mReaderIndexView = new ReaderIndexView(getContext(), mController);
        }
        setReaderIndexViewParams();
        this.addView(mReaderIndexView);
    }

    private void setReaderIndexViewParams() {
        // In portrait the drawer keeps the default full-screen size. In landscape it is narrowed
        // below.
        LayoutParams layoutParams = (LayoutParams) generateDefaultLayoutParams();
        if (BookConfig.isScreenLandscape()) {
            PageConfig pageConfig = BookConfig.getPageConfig();
            int screenWidth = pageConfig.getScreenWidth();
            int screenHeight = pageConfig.getScreenHeight();
            // Integer division, so a width of 1000 gives 333, and the drawer becomes 666 wide and
            // full height.
            int dimen = screenWidth / 3;
            layoutParams.width = 2 * dimen;
            layoutParams.height = screenHeight;
        }
        // The left gravity makes this child the drawer that openDrawer and closeDrawer with
        // Gravity.LEFT act on.
        layoutParams.gravity = Gravity.LEFT;
        mReaderIndexView.setLayoutParams(layoutParams);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Returns DrawerLayout.LayoutParams, which is what makes the cast in
        // setReaderIndexViewParams valid.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void showMenu() {
        // A code of -1 matches no case, so the full menu is refreshed and made visible.
        showMenu(-1);
    }

    public void showMenu(int code) {
        switch (code) {
            // The auto-read branch does not change mMenuView visibility; it only asks a
            // ReaderMenuView to show its auto-read menu.
            case MENU_AUTO_READ:
                if (mMenuView instanceof ReaderMenuView) {
                    ((ReaderMenuView) mMenuView).showAutoReadMenu();
                }
                break;
            default:
                if (mMenuView instanceof ReaderMenuView) {
                    ((ReaderMenuView) mMenuView).refresh();
                }
                mMenuView.setVisibility(View.VISIBLE);
                break;
        }
    }

    public PageView getPageView() {
        return mPageView;
    }

    public void hideLoading() {
        mLoadingView.setVisibility(GONE);
    }

    public void showLoading() {
        mLoadingView.setVisibility(VISIBLE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean drawerVisible = isDrawerVisible();
        boolean loadingVisible = isChildVisible(mLoadingView);
        boolean menuVisible = isChildVisible(mMenuView);
        // Short-circuit evaluation means the event reaches the children only when no overlay is
        // visible. Otherwise it is consumed as unhandled and returns false.
        return !menuVisible && !loadingVisible && !drawerVisible && super.dispatchKeyEvent(event);
    }

    public void showIndex() {
        if (mReaderIndexView instanceof ReaderIndexView) {
            ((ReaderIndexView) mReaderIndexView).beforeShow();
        }
        // Reapplied on every open because the orientation may have changed since init.
        setReaderIndexViewParams();
        openDrawer(Gravity.LEFT);
        BQLogAgent.onEvent("js_7_2_7");
        BQLogAgent.onEvent("js_7_7_0");
    }


    public boolean isDrawerVisible() {
        return isDrawerVisible(mReaderIndexView);
    }

    public void hideAll() {
        closeDrawer();
        // The overlays are hidden 100 ms after the drawer starts closing, not immediately.
        postDelayed(() -> mReaderContentView.hideAll(), 100);
    }

    public void closeDrawer() {
        closeDrawer(Gravity.LEFT);
    }

    public void refresh() {
        if (mMenuView instanceof ReaderMenuView) {
            ((ReaderMenuView) mMenuView).refresh();
        }
        mPageView.refresh();
    }

    public boolean isShowMenuView() {
        // A custom menu view always reports false here, even when it is visible.
        return mMenuView instanceof ReaderMenuView && mMenuView.getVisibility() == VISIBLE;
    }

    private boolean isChildVisible(View view) {
        return view.getVisibility() == VISIBLE;
    }

}
