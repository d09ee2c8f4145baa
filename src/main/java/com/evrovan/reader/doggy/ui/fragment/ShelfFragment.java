/*
 * Runs the bookshelf screen: a three-column grid of books and folders with a header, footer and
 * empty view. It also holds pull-to-refresh, a top-right menu, a long-press console and a
 * multi-select edit mode with a bottom delete/move bar. Data comes from the presenter through
 * loadBook and setShelfGroup, and rendering is left to ShelfAdapter. The adapter's edit mode and
 * selected-book array are the shared state that the title bar, bottom bar, group dialogs and
 * button labels all read. Bus events, resume and refresh all reload through the same presenter
 * call, and changes such as pinning are written back through writeJsonFile.
 */
package com.evrovan.reader.doggy.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.evrovan.booklib.UpdateUtil;
import com.evrovan.booklib.book.BookHelper;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.base.BaseMVPFragment;
import com.evrovan.commonlib.kits.CollectionUtil;
import com.evrovan.commonlib.kits.MobileUtil;
import com.evrovan.commonlib.kits.NetworkUtil;
import com.evrovan.commonlib.kits.RxBus;
import com.evrovan.commonlib.logger.Logger;
import com.evrovan.commonlib.net.XApi;
import com.evrovan.novel.loginsdk.SocialApi;
import com.evrovan.passportsdk.util.ToastUtil;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.event.ShelfUpdateEvent;
import com.evrovan.reader.doggy.model.ShelfBookGroup;
import com.evrovan.reader.doggy.module.search.SearchActivity;
import com.evrovan.reader.doggy.presenter.ShelfPresenter;
import com.evrovan.reader.doggy.presenter.contract.ShelfContract;
import com.evrovan.reader.doggy.ui.adapter.ShelfAdapter;
import com.evrovan.reader.doggy.ui.base.widget.VerticalRefreshLayout;
import com.evrovan.reader.doggy.ui.dialog.ShelfConsolePopup;
import com.evrovan.reader.doggy.ui.dialog.ShelfGroupDialog;
import com.evrovan.reader.doggy.ui.dialog.ShelfSharePopup;
import com.evrovan.reader.doggy.ui.view.ShelfEmptyView;
import com.evrovan.reader.doggy.ui.view.ShelfHeaderView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the presenter's view and as the listener for adapter clicks and title-bar clicks.
 * Pop-ups are built lazily and reused, and two flags stop a second group dialog from stacking or
 * record whether the console is open.
 */
public class ShelfFragment extends BaseMVPFragment<ShelfContract.Presenter>
        implements ShelfContract.View, ShelfAdapter.OnBookClickListener,
        ShelfAdapter.OnItemSelectedListener, ShelfAdapter.OnDirClickListener,
        ShelfAdapter.OnItemLongClickListener, View.OnClickListener {

    @BindView(R.id.rv_shelf)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh_shelf)
    VerticalRefreshLayout refreshLayout;

    @BindView(R.id.menu_more_iv)
    View ivMenu;

    @BindView(R.id.search_iv)
    View ivSearch;

    @BindView(R.id.select_all_btn)
    TextView selectAllBtn;

    @BindView(R.id.complete_edit_shelf_book)
    TextView tvEditComplete;

    @BindView(R.id.edit_shelf_title)
    TextView tvEditTitle;

    @BindView(R.id.v_title_bg)
    View vTitleBarBg;

    @BindView(R.id.title_bottom_divider)
    View vTitleDivider;

    @BindView(R.id.book_shelf_title)
    TextView bookShelfTitle;

    private ShelfHeaderView mHeaderView;

    private ShelfEmptyView mEmptyView;

    /**
     * A plain white 60dp strip added below the grid; it is the same height as the upward offset
     * used to place the bottom edit bar.
     */
    private View mFooterView;

    private ShelfAdapter mAdapter;

    private PopupWindow bottomPopupWindow;

    private View bottomLayout;


    /**
     * Holds this fragment as the contract view, so that the adapter and the anonymous callbacks
     * can pass it to the group dialog.
     */
    private ShelfContract.View fragment;

    private TextView deleteBtn;

    private TextView moveBtn;

    private PopupWindow menuPopupWindow;

    private View menuLayout;

    private TextView shelfEditTv;

    private TextView importLocalBookTv;

    private TextView feedbackTv;

    private ShelfConsolePopup consolePopupWindow;

    /**
     * Only the latest group dialog is kept here; opening another replaces the reference.
     */
    public ShelfGroupDialog mGroupDialog;

    /**
     * Set just before a group dialog is shown and cleared in its dismiss listener, so taps during
     * that window open nothing new.
     */
    private boolean isDialogShowing = false;

    /**
     * Tracks the long-press console for the back-key handling in leaveEditModeOrCloseConsole.
     */
    private boolean isConsoleShowing = false;

    public static ShelfFragment newInstance() {
        return new ShelfFragment();
    }

    @Override
    protected ShelfContract.Presenter bindPresenter() {
        return new ShelfPresenter();
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_shelf;
    }

    @Override
    protected void initView() {
        super.initView();
        // Must be set before the adapter is given it below.
        fragment = this;
        // 初始化书架
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new ShelfAdapter();
        mAdapter.setFragment(fragment);
        mHeaderView = new ShelfHeaderView(getActivity());
        mEmptyView = new ShelfEmptyView(getActivity());
        /**
         * 书架下方布局
         */
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, MobileUtil.dpToPx(60));
        mFooterView = new LinearLayout(getActivity());
        mFooterView.setLayoutParams(layoutParams);
        mFooterView.setBackgroundColor(Color.WHITE);


        mAdapter.setHeaderView(mHeaderView);
        mAdapter.setFooterView(mFooterView);
        mAdapter.setEmptyView(mEmptyView);
        mAdapter.setOnItemLongClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnDirClickListener(this);
        mAdapter.setOnItemSelectedListener(this);
        mRecyclerView.setAdapter(mAdapter);

        ivSearch.setOnClickListener(this);
        ivMenu.setOnClickListener(this);
        selectAllBtn.setOnClickListener(this);
        tvEditComplete.setOnClickListener(this);

        // Starts with a transparent title background and no divider, because no scroll event has
        // arrived yet to compute the alpha.
        resetHeaderAlpha();

        mRecyclerView.addOnScrollListener(reScrollListener);

        // Lets the refresh spinner travel 120dp down, so it clears the title bar and header rather
        // than stopping under them.
        refreshLayout.setProgressViewEndTarget(true, MobileUtil.dpToPx(120));

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BQLogAgent.onEvent("js_3_7_0");
                refreshBookUpdate();
            }
        });

        // 书架有更新/书籍有上新 刷新书架数据
        Disposable d = RxBus.getInstance().toObservable(ShelfUpdateEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShelfUpdateEvent>() {
                    @Override
                    public void accept(ShelfUpdateEvent event) throws Exception {
                        if (event.action == 1) {
                            mPresenter.addInnerBookToGroup(event.book);
                        }else if (event.action == 0){
                            loadBook();
                        }
                    }
                });
        addDisposable(d);
    }

    /**
     * 刷新整个页面
     */
    @Override
    public void loadBook() {
        mPresenter.loadBookJson();
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Inserting the built-in book runs once, when the base fragment processes logic; the shelf
        // itself is loaded again on every resume.
        mPresenter.insertInnerBook();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up books added or removed on other screens, such as
        // import or the reader.
        loadBook();
        // Guarded because the header is created only in initView.
        if (mHeaderView != null) {
            mHeaderView.onResumeLazy();
        }
    }

    @Override
    public void updateAdapter() {
        hideConsolePopup();
        mAdapter.notifyDataSetChanged();
        // In edit mode the bottom bar is dismissed and shown again 500 ms later. showBottomLayout
        // first resets the delete and move buttons and then recomputes them from the current
        // selection. The bar exists here because enterEditState builds it in the same call that
        // turns edit mode on.
        if (mAdapter.isEditMode()) {
            bottomPopupWindow.dismiss();
            addDisposable(Observable.timer(500, TimeUnit.MILLISECONDS)
                    .compose(XApi.<Long>getObservableTransformer())
                    .subscribe(aLong -> {
                        showBottomLayout();
                    }));
        }
    }

    @Override
    public void addInnerBookToBookList(Book book) {
        mAdapter.addInnerBook(book);
    }


    /**
     * Without a network it only toasts and stops the spinner. Otherwise it asks UpdateUtil to
     * check every book, then after a fixed 600 ms stops the spinner and reloads. The reload sits
     * in finally, so it runs even when the check throws. The delay is a fixed wait and does not
     * wait for the check to finish.
     */
    private void refreshBookUpdate() {
        if (!NetworkUtil.isAvailable(getContext())) {
            ToastUtil.shotToast(getContext(), getString(R.string.no_net_text));
            refreshLayout.setRefreshing(false);
        } else {
            try {
                UpdateUtil.getInstance().checkUpdateAllBooks(getContext(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                addDisposable(Observable.timer(600, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                refreshLayout.setRefreshing(false);
                                loadBook();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Logger.e(throwable.getMessage());
                            }
                        }));
            }

        }
    }

    @Override
    public void writeJsonFile() {
        ((ShelfPresenter) mPresenter).writeShelfJsonToFile();
    }


    @Override
    public void setShelfGroup(List<ShelfBookGroup> groups) {
        // The presenter's grouped list replaces the adapter's list, so the grid, selection and
        // button state all follow it.
        mAdapter.setGroupList(groups);
    }

    @Override
    public void onBookClick(Book book) {
        if ("0".equals(book.getLoc())) {
            BQLogAgent.onEvent("js_3_4_1");
            Bundle bundle = new Bundle();
            bundle.putParcelable("book_info", book);
            ARouter.getInstance().build("/app/transcode")
                    .with(bundle)
                    .withInt("from",1)
                    .navigation();

        } else {
            String json = new Gson().toJson(book);
            ARouter.getInstance().build("/reader/open")
                    .withString("book", json)
                    .navigation();
            if (BookHelper.isLocalBook(book)) {
                BQLogAgent.onEvent("js_3_4_2");
            } else {
                BQLogAgent.onEvent("js_3_4_0");
            }

        }
    }

    @Override
    public void onItemSelected(boolean isSelected, Book book) {
        // The adapter updates the selection first, so updateSelectBtn reads the new count.
        mAdapter.selectItem(isSelected, book);
        updateSelectBtn();
    }

    /**
     * 查看分组详情
     */
    @Override
    public void onDirClick(ShelfBookGroup group) {
        // The check drops a second tap while a dialog is up; for example, a quick double tap opens
        // only one dialog.
        if (!isDialogShowing) {
            if(mAdapter.isEditMode()){
                BQLogAgent.onEvent("js_3_2_10");
            }else {
                BQLogAgent.onEvent("js_3_4_4");
            }

            // Passes the current edit mode and the live selected-book array, so books picked
            // inside the folder dialog count toward the same selection the bottom bar shows.
            mGroupDialog = new ShelfGroupDialog(getContext(), R.style.DialogFullScreen, mAdapter.getGroupList(), group, mAdapter.isEditMode(), mAdapter.getSelectedBookArray(), fragment);
            mGroupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    isDialogShowing = false;
                }
            });
            isDialogShowing = true;
            mGroupDialog.show();

        }
    }


    @Override
    public void onItemLongClick(ShelfBookGroup shelfBookGroup) {
        // Long-pressing a folder does nothing; only a single-book item opens the console.
        if (shelfBookGroup.isBook()) {
            showConsolePopup(shelfBookGroup.getBook());
            BQLogAgent.onEvent("js_3_5_0");
        }

    }

    @Override
    public void onBookLongClickInShelfGroup(Book book) {
        // Reached from inside a group dialog, so the book may belong to a folder; showConsolePopup
        // sorts out which target to use.
        showConsolePopup(book);

    }

    @Override
    public void setTop(ShelfBookGroup group) {

        // Unpinning is always allowed; pinning is allowed only while fewer than six items are
        // pinned. With six already pinned, a call on an unpinned group changes nothing and writes
        // nothing. After a toggle, the new order is saved to the shelf JSON and an open console is
        // refreshed so its label matches.
        if (group.isTop() || isTopEnable()) {
            group.setTop(!group.isTop());
            mAdapter.notifyDataSetChanged();
            writeJsonFile();
            if (consolePopupWindow != null) {
                consolePopupWindow.setBookGroup(group);
            }
        }
    }

    @Override
    public boolean isTopEnable() {
        // Counts pinned items through the adapter; the limit is six, so a count of 5 still allows
        // one more.
        return mAdapter.getGroupTopCount() < 6;
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    /**
     * 是否拦截事件：编辑状态或长按控制台显示时拦截并处理，其余的不拦截
     * @return boolean
     */
    @Override
    public boolean leaveEditModeOrCloseConsole() {
        // Edit mode is checked first, so when the bottom bar is showing, one back press only
        // leaves edit mode. A second press is needed to close the console. Returns false when
        // neither applied, so the caller can handle back itself.
        boolean handled = false;
        if (bottomPopupWindow != null && bottomPopupWindow.isShowing()) {
            handled = true;
            exitEditState();
        } else if (isConsoleShowing) {
            handled = true;
            hideConsolePopup();

        }
        return handled;
    }

    @Override
    public void updateGroupName(String name, ShelfBookGroup group) {
        // The presenter updates the group; the adapter is then redrawn so the new name shows at
        // once.
        mPresenter.updateGroupName(name, group);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 进入编辑状态
     */
    @Override
    public void enterEditState() {
        // The header is taken out so the grid starts with books. Pull-to-refresh is turned off,
        // and a 73dp top padding keeps the first row below the edit title bar. Scrolling to 0
        // shows that first row. hideMenu also closes the console.
        mAdapter.removeHeaderView();
        mAdapter.setEditMode(true);
        showBottomLayout();
        updateTitleBar(true);
        refreshLayout.setEnabled(false);
        mRecyclerView.setPadding(0, MobileUtil.dpToPx(73), 0, 0);
        mRecyclerView.scrollToPosition(0);
        hideMenu();
    }

    /**
     * 正常模式
     */
    private void exitEditState() {
        // Removing before setting puts the header back after enterEditState took it out. The
        // padding and refresh behaviour return to normal, and the bottom bar is dismissed if it is
        // showing.
        mAdapter.removeHeaderView();
        mAdapter.setHeaderView(mHeaderView);
        mAdapter.setEditMode(false);
        hideBottomLayout();
        updateTitleBar(false);
        refreshLayout.setEnabled(true);
        mRecyclerView.setPadding(0, 0, 0, 0);
    }


    /**
     * 切换title
     */
    private void updateTitleBar(boolean isEdit) {
        // Swaps the search and menu icons for the select-all, edit-title and done controls, and
        // back again. The divider is forced on in edit mode because scroll alpha is not updated
        // there.
        if (isEdit) {
            ivSearch.setVisibility(View.GONE);
            ivMenu.setVisibility(View.GONE);
            bookShelfTitle.setVisibility(View.GONE);
            selectAllBtn.setVisibility(View.VISIBLE);
            tvEditTitle.setVisibility(View.VISIBLE);
            tvEditComplete.setVisibility(View.VISIBLE);
            vTitleDivider.setVisibility(View.VISIBLE);
        } else {
            ivSearch.setVisibility(View.VISIBLE);
            ivMenu.setVisibility(View.VISIBLE);
            bookShelfTitle.setVisibility(View.GONE);
            selectAllBtn.setVisibility(View.GONE);
            tvEditTitle.setVisibility(View.GONE);
            tvEditComplete.setVisibility(View.GONE);
            vTitleDivider.setVisibility(View.GONE);
        }
    }

    /**
     * 显示长按书籍 控制台
     */
    private void showConsolePopup(Book book) {
        // Outside edit mode the console acts on its book alone, not on what a move given up left
        // selected.
        if (!mAdapter.isEditMode()) {
            mAdapter.selectCancelAll();
        }
        // The popup is created once and reused, with a dismiss before each new showing so only one
        // console is up.
        if (consolePopupWindow == null) {
            consolePopupWindow = new ShelfConsolePopup(getContext());
            consolePopupWindow.setFragment(this);
        }else {
            consolePopupWindow.dismiss();
        }
        /**
         * 处理长按时 长按对象为其他分组内书籍的问题，将 book 对应的 group 传入 popupWindow; 或传入 book 供一次性书籍处理
         */
        if (mAdapter.getGroupByBook(book) != null && !mAdapter.getGroupByBook(book).isDir()) {
            consolePopupWindow.setBookGroup(mAdapter.getGroupByBook(book));
        } else {
            consolePopupWindow.setBook(book);
        }

        consolePopupWindow.showPopupWindow();
        isConsoleShowing = true;

    }

    /**
     * 隐藏长按书籍控制台
     */
    private void hideConsolePopup() {
        if (consolePopupWindow != null) {
            consolePopupWindow.dismiss();
        }
        // Cleared even when no console was ever built, so the back handler never waits on a popup
        // that does not exist.
        isConsoleShowing = false;
    }

    /**
     * 显示底部布局
     */
    private void showBottomLayout() {
        // Built on first use and kept. It is neither focusable nor outside-touchable, so taps
        // still reach the grid to select books while the bar is up. The transparent background
        // shows only the inflated layout.
        if (bottomPopupWindow == null) {
            bottomPopupWindow = new PopupWindow(getContext());
            bottomPopupWindow.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
            bottomPopupWindow.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
            bottomLayout = LayoutInflater.from(getContext()).inflate(R.layout.view_shelf_bottom, null);
            deleteBtn = bottomLayout.findViewById(R.id.delete_btn);
            moveBtn = bottomLayout.findViewById(R.id.move_btn);
            deleteBtn.setOnClickListener(this);
            moveBtn.setOnClickListener(this);
            bottomPopupWindow.setContentView(bottomLayout);
            bottomPopupWindow.setOutsideTouchable(false);
            bottomPopupWindow.setFocusable(false);
            bottomPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        bottomLayout.setVisibility(View.VISIBLE);
        // With no books there is nothing to select, so select-all is disabled.
        if (CollectionUtil.isEmpty(mAdapter.getBookList())) {
            selectAllBtn.setEnabled(false);
        } else {
            selectAllBtn.setEnabled(true);
        }
        // Both buttons start disabled, and updateSelectBtn re-enables them only when something is
        // selected.
        deleteBtn.setEnabled(false);
        moveBtn.setEnabled(false);
        updateSelectBtn();
        // Anchored to the refresh layout and shifted up by 60dp, so the bar overlaps the bottom of
        // the shelf instead of dropping below the screen.
        PopupWindowCompat.showAsDropDown(bottomPopupWindow, refreshLayout, 0, -MobileUtil.dpToPx(60), Gravity.BOTTOM);
    }

    /**
     * 隐藏
     */
    public void hideBottomLayout() {
        if (bottomPopupWindow != null && bottomPopupWindow.isShowing()) {
            bottomPopupWindow.dismiss();
        }
    }

    /**
     * 更新全选等按钮的文字以及颜色
     */
    private void updateSelectBtn() {
        // Does nothing until the bottom bar has been built, because deleteBtn and moveBtn are only
        // set there.
        if (bottomPopupWindow != null) {
            selectAllBtn.setTextColor(getResources().getColor(R.color.shelf_dir_select_btn_color));
            /**
             * 判断是否全选
             */
            if (mAdapter.getBookList().size() == mAdapter.getSelectedBookArray().size()) {
                selectAllBtn.setText("取消全选");
            } else {
                selectAllBtn.setText("全选");
            }
            /**
             * 全选按钮状态
             */
            if (CollectionUtil.isEmpty(mAdapter.getGroupList())) {
                selectAllBtn.setText("全选");
                selectAllBtn.setTextColor(getResources().getColor(R.color.shelf_dir_select_btn_color_gray));
            }
            /**
             * 删除按钮状态
             */
            if (mAdapter.getSelectedBookArray().size() > 0) {
                deleteBtn.setEnabled(true);
                deleteBtn.setText(String.format(getString(R.string.shelf_delete_text), mAdapter.getSelectedBookArray().size()));
            } else {
                deleteBtn.setEnabled(false);
                deleteBtn.setText(String.format(getString(R.string.shelf_delete_text), 0));
            }
            /**
             * 移动按钮状态
             */
            if (mAdapter.getSelectedBookArray().size() > 0) {
                moveBtn.setEnabled(true);
            } else {
                moveBtn.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // One handler serves the title bar, the lazily built menu and the bottom bar. The menu and
        // bottom-bar IDs arrive only after those pop-ups have been created.
        switch (view.getId()) {
            case R.id.delete_btn:
                BQLogAgent.onEvent("js_3_2_7");
                deleteSelectedBook();
                break;
            case R.id.move_btn:
                BQLogAgent.onEvent("js_3_2_8");
                moveSelectedBook();
                break;
            case R.id.shelf_edit_tv:
                BQLogAgent.onEvent("js_3_2_1");
                enterEditState();
                break;
            case R.id.shelf_import_local_book_tv:
                BQLogAgent.onEvent("js_3_2_2");
                startImportLocalBookActivity();
                break;
            case R.id.shelf_feedback_tv:
                BQLogAgent.onEvent("js_3_2_3");
                startFeedbackActivity();
                break;
            case R.id.select_all_btn:
                BQLogAgent.onEvent("js_3_2_4");
                selectAll();
                break;
            case R.id.complete_edit_shelf_book:
                BQLogAgent.onEvent("js_3_2_6");
                exitEditState();
                break;
            case R.id.menu_more_iv:
                BQLogAgent.onEvent("js_3_2_0");
                showMenu();
                break;
            case R.id.search_iv:
                BQLogAgent.onEvent("js_3_1_0");
                startSearchActivity();
                break;
        }
    }

    /**
     * 打开搜索页面
     */
    private void startSearchActivity() {
        SearchActivity.goToSearchActivity(getActivity());
    }

    private void showMenu() {
        // Built once on first open. Being focusable lets it take the back key and keeps it on top,
        // while outside touches are not passed on. The wrap-content size fits the three menu rows.
        if (menuPopupWindow == null) {
            menuPopupWindow = new PopupWindow(getContext());
            menuPopupWindow.setWidth(FrameLayout.LayoutParams.WRAP_CONTENT);
            menuPopupWindow.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
            menuLayout = LayoutInflater.from(getContext()).inflate(R.layout.view_shelf_menu, null);
            shelfEditTv = menuLayout.findViewById(R.id.shelf_edit_tv);
            importLocalBookTv = menuLayout.findViewById(R.id.shelf_import_local_book_tv);
            feedbackTv = menuLayout.findViewById(R.id.shelf_feedback_tv);
            shelfEditTv.setOnClickListener(this);
            importLocalBookTv.setOnClickListener(this);
            feedbackTv.setOnClickListener(this);
            menuPopupWindow.setContentView(menuLayout);
            menuPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            menuPopupWindow.setOutsideTouchable(false);
            menuPopupWindow.setFocusable(true);

        }

        // 添加判断，如果没有书，则编辑按钮不能点击
        if (CollectionUtil.isEmpty(mAdapter.getGroupList())) {
            shelfEditTv.setClickable(false);
            shelfEditTv.setEnabled(false);
            shelfEditTv.setTextColor(getContext().getResources().getColor(R.color.menu_unable));
            Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.shelf_edit_img_disable, null);
            shelfEditTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            shelfEditTv.setClickable(true);
            shelfEditTv.setEnabled(true);
            shelfEditTv.setTextColor(getContext().getResources().getColor(R.color.menu_enable));
            Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.shelf_edit_img, null);
            shelfEditTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        // Drops the menu under the menu icon, aligned to its right edge.
        PopupWindowCompat.showAsDropDown(menuPopupWindow, ivMenu, 0, 0, Gravity.RIGHT);
    }

    /**
     * 隐藏
     */
    private void hideMenu() {
        if (menuPopupWindow != null) {
            menuPopupWindow.dismiss();
        }
        // Also closes the console, so entering edit mode or leaving for another page never leaves
        // a console over the shelf.
        if (consolePopupWindow != null) {
            consolePopupWindow.dismiss();
        }

    }

    /**
     * 全选
     */
    private void selectAll() {
        // Toggles: a full selection is cleared, and anything less selects every book. The buttons
        // are then redrawn from the new state.
        if (mAdapter.isSelectAll()) {
            mAdapter.selectCancelAll();
        } else {
            mAdapter.selectAll();
        }
        updateSelectBtn();
    }

    @Override
    public void deleteSelectedBook() {
        // The selected books are copied out before the array is cleared, so the presenter gets its
        // own list while the adapter's selection is already empty.
        ArrayList<Book> deleteBookList = new ArrayList<>();
        for (int i = 0; i < mAdapter.getSelectedBookArray().size(); i++) {
            deleteBookList.add(mAdapter.getSelectedBookArray().valueAt(i));
        }
        mAdapter.getSelectedBookArray().clear();
        mPresenter.deleteSelectedBook(deleteBookList);
        // Runs after clearing, so the delete button shows 0 and both buttons turn disabled.
        updateSelectBtn();
    }

    /**
     * 多选移动书籍
     */
    @Override
    public void moveSelectedBook() {
        if (!isDialogShowing) {
            // This dialog form takes no source group, only the groups and the live selection, so
            // the chosen books are moved to a target the user picks. It shares the isDialogShowing
            // guard with onDirClick.
            mGroupDialog = new ShelfGroupDialog(getContext(), R.style.DialogFullScreen, mAdapter.getGroupList(), mAdapter.getSelectedBookArray(), this);
            mGroupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    isDialogShowing = false;
                }
            });
            isDialogShowing = true;
            mGroupDialog.show();

        }

    }

    /**
     * 打开反馈页面
     */
    private void startFeedbackActivity() {
        // The menu is closed first so it is not still open when the user comes back.
        hideMenu();

        ARouter.getInstance().build("/app/feedback").navigation();
    }

    /**
     * 打开导入本地书籍页面
     */
    private void startImportLocalBookActivity() {
        hideMenu();
        ARouter.getInstance().build("/app/import").navigation();
    }

    @Override
    public void showSharePopup(Book book) {
        // A new share popup is built for each call and is not kept.
        ShelfSharePopup popup = new ShelfSharePopup(getActivity(), book);
        popup.showPopupWindow();
    }

    @Override
    public void hideKeyboard() {
        MobileUtil.hideKeyboard(getActivity());
    }


    /**
     * Drives the title-bar fade: it recomputes the alpha while scrolling outside edit mode and
     * once more when scrolling stops.
     */
    class MYScrollListener extends RecyclerView.OnScrollListener {

        /**
         * 滑动状态监听器
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) { //当屏幕停止滚动时
                changeHeaderAlpha();
            }
            super.onScrollStateChanged(recyclerView, newState);
        }

        /**
         * 对滑动的监控
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (mAdapter.isEditMode()) {
                //编辑模式 通栏不变化
                super.onScrolled(recyclerView, dx, dy);
            } else {
                changeHeaderAlpha();
                super.onScrolled(recyclerView, dx, dy);
            }

        }
    }

    /**
     * Created as part of the fragment, so it already exists when initView registers it.
     */
    MYScrollListener reScrollListener = new MYScrollListener();

    /**
     * 对通栏透明度以及分割线显示做处理
     */
    private void changeHeaderAlpha() {
        // The fade runs over the first 84dp of header travel. A header top of -42dp gives alpha
        // 0.5 and leaves the divider unchanged. At -4dp the alpha is about 0.048, which snaps to 0
        // and hides the divider. At -84dp or further it passes 0.95, snaps to 1 and shows the
        // divider, which also caps any larger ratio.
        int top = mHeaderView.getTop();
        int offset = Math.abs(top);
        float alpha = ((float) offset) / MobileUtil.dpToPx(84);
        if (alpha < 0.05) {
            alpha = 0f;
            vTitleDivider.setVisibility(View.GONE);
        }else if(alpha>0.95){
            alpha = 1f;
            vTitleDivider.setVisibility(View.VISIBLE);
        }
        vTitleBarBg.setAlpha(alpha);
    }

    /**
     * 恢复透明度
     */
    private void resetHeaderAlpha() {
        vTitleBarBg.setAlpha(0f);
        vTitleDivider.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Hands every activity result to the social login SDK, so a sign-in started from this
        // screen can finish here.
        SocialApi.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }
}
