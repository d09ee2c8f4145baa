/*
 * Shows scanned local book files in a grouped recycler list with sticky headers and
 * pull-to-refresh, plus a bottom bar to select all, delete, or add the chosen files to the shelf.
 * The fragment is the view side of FileScanContract: the presenter calls back through
 * updateAdapter, notifyHandler, disableBotton and the dialog methods, and the fragment passes it
 * the adapter and mHandler for opening, adding and deleting. Selection lives in the adapter's
 * selectedFileMap and childList, while addToShelfFileMap holds files already shelved, which
 * select-all and clearing leave marked. mLastIsAllSelect mirrors the select-all label, and an
 * import observer keeps the bottom bar in step with item checks.
 */
package com.evrovan.reader.doggy.ui.activity.local;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.google.gson.Gson;
import com.qbw.recyclerview.expandable.StickyLayout;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.base.BaseFragment;
import com.evrovan.commonlib.base.view.TitleBar;
import com.evrovan.commonlib.kits.ToastUtils;
import com.evrovan.commonlib.threadpool.ExecutorSupplier;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ui.activity.local.entity.GroupChild;
import com.evrovan.reader.doggy.ui.activity.local.view.RefreshHeaderView;
import com.evrovan.reader.doggy.ui.dialog.ConfirmDialog;
import com.evrovan.reader.doggy.ui.dialog.ProgressCustomDialog;

public class IntelligentScanFragment extends BaseFragment implements FileScanContract.View {

    private static final int STATUS_OK = 0;
    @BindView(R.id.detail_loading_view)
    ImageView loadingView;
    @BindView(R.id.file_list)
    RecyclerView fileListView;
    @BindView(R.id.stickylayout)
    StickyLayout stickyLayout;
    @BindView(R.id.select_all)
    TextView selectAll;
    @BindView(R.id.delete)
    TextView delete;
    @BindView(R.id.add_to_shelf)
    TextView addToShelf;
    public Adapter mAdapter;
    @BindView(R.id.local_title_bar)
    TitleBar titleBar;
    @BindView(R.id.test_recycler_view_frame)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    RecyclerAdapterWithHF adapterWithHF;
    private Context mContext;
    /**
     * True while the select-all button reads as cancel-all; set by updateBindInternal and reset to
     * false by disableBotton(2), and it decides which way the button toggles.
     */
    private boolean mLastIsAllSelect;
    private FileScanContract.Presenter mPresenter;
    /**
     * Message code sent by notifyHandler and handled in mHandler; posted Runnables arrive with
     * what 0, so they never match it.
     */
    private final int NOTIFY_DATA_CHANGED = 5;
    private FileIntelligentScanPersenter intelligentScanPersenter;
    private ProgressCustomDialog dialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e(getName(), "selectAll ===== " + selectAll);
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_intelligent_import;
    }

    @Override
    protected void initView() {
        fileListView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new Adapter(mContext);
        adapterWithHF = new RecyclerAdapterWithHF(mAdapter);
        fileListView.setAdapter(mAdapter);
        // Rows slide in from the right in list order, each starting 0.2 of the animation's
        // duration after the previous one.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.activity_in_from_right);
        LayoutAnimationController layoutAnimationController = new LayoutAnimationController(animation);
        layoutAnimationController.setInterpolator(new AccelerateInterpolator());
        layoutAnimationController.setDelay(0.2f);
        layoutAnimationController.setOrder(LayoutAnimationController.ORDER_NORMAL);
        fileListView.setLayoutAnimation(layoutAnimationController);
        // The header is both shown and registered as a UI handler, so it receives the pull and
        // refresh state changes it draws.
        RefreshHeaderView headerView = new RefreshHeaderView(mContext);
        ptrClassicFrameLayout.setHeaderView(headerView);
        ptrClassicFrameLayout.addPtrUIHandler(headerView);
        stickyLayout.init(true);
        initListener();
    }

    /**
     * Only drives the refresh animation: it starts an automatic refresh 100 ms later, and the
     * handler ends it 5 seconds after it begins; no data is loaded here.
     */
    public void refreshLoadData() {
        if (ptrClassicFrameLayout != null) {
            ptrClassicFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrClassicFrameLayout.autoRefresh(true);
                }
            }, 100);
            // Set after posting but before the delayed autoRefresh runs, so the handler is in
            // place when the refresh begins.
            ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    //加载数据一般在这里实现，当然这里是模拟的。
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ptrClassicFrameLayout.refreshComplete();
                        }
                    }, 5000);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLoadData();
        // disableBotton(2) first resets the bar and the select-all flag; the forced updateBind
        // then re-enables delete and add and restores the label if a selection survived the pause.
        disableBotton(2);
        updateBind(true);
    }

    private void goToLocalDirectory() {
        //进入本地管理
        BQLogAgent.onEvent("js_4_1_1");
        // Browsing needs mounted external storage; otherwise only a toast is shown.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.show(getContext(), R.string.sdcard_unvaliable);
        } else {
            ARouter.getInstance().build("/app/browse").navigation();
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return fileListView;
    }

    private void initListener() {

        mAdapter.setOnItemClickListener(new Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GroupChild bookFile = mAdapter.getItem(position);
                mPresenter.openBook(bookFile, mHandler);
                // After the file goes to the presenter, the whole selection is dropped; children
                // already on the shelf keep select set, so they stay marked.
                mAdapter.selectedFileMap.clear();
                mAdapter.childList.clear();
                for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                    for (int j = 0; j < mAdapter.getGroupChildCount(i); j++) {
                        GroupChild child = mAdapter.getGroupChild(i, j);
                        if (!mAdapter.addToShelfFileMap.containsKey(child.getPath())) {
                            child.select = false;
                        }
                    }
                }
            }
        });

        addToShelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BQLogAgent.onEvent("js_4_1_4");
                // The presenter receives the selectedFileMap reference itself together with the
                // adapter; with nothing selected, only a hint toast appears.
                if (mAdapter.hasBookSelected()) {
                    mPresenter.addFiles(mAdapter.selectedFileMap, mAdapter);
                } else {
                    ToastUtils.show(getContext(), getResources().getString(R.string.selected_book_tip));
                }
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteShelfBook();
            }
        });

        selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BQLogAgent.onEvent("js_4_1_2");
                if (mLastIsAllSelect) {
                    cancelSelectAll();
                } else {
                    selectAll();
                }
            }
        });

        titleBar.setRightListener(new TitleBar.RightClickListener() {
            @Override
            public void onClick() {
                goToLocalDirectory();
            }
        });

        //更新底部栏
        ObserverManager.getInstance().registerImportObserver(new IntelligentImportObserve() {
            @Override
            public void onChecked(boolean isChecked) {
                if (isChecked && mLastIsAllSelect) {
                    return;
                }
                //用户点击item更新底部栏状态
                updateBind(false);
            }
        });

    }

    /**
     * Kept in a field so onStop can dismiss it if it is still showing.
     */
    private ConfirmDialog dlg = null;

    private void openBook(Book book) {
        Gson converter = new Gson();
        // The book reaches the reader route as a JSON string under the key book.
        String bookStr = converter.toJson(book);
        ARouter.getInstance().build("/reader/open").withString("book", bookStr).navigation();
    }

    public void deleteShelfBook() {
        //删除
        BQLogAgent.onEvent("js_4_1_3");
        if (mAdapter.hasBookSelected()) {
            deleteAllCheckedItems();
        } else {
            ToastUtils.show(getContext(), getResources().getString(R.string.selected_book_tip));
        }
    }

    protected void deleteAllCheckedItems() {
        dlg = new ConfirmDialog(mContext, R.style.MyConfirmDialog);
        // Nothing is deleted until the user confirms; the presenter then works on the adapter's
        // checked items and is given mHandler.
        dlg.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.deleteFiles(mAdapter, mHandler);
            }
        });
        dlg.setMsgText(getResources().getString(R.string.bookshelf_confirm_delete_msg));
        dlg.show();

    }

    private void updateBind(boolean force) {
        // With selections, delete and add are enabled and the add label shows the count, e.g.
        // three selected gives 加书架(3); otherwise disableBotton(2) resets the bar and sets
        // mLastIsAllSelect to false.
        if (mAdapter.getSelectedBooks().size() > 0) {
            delete.setEnabled(true);
            addToShelf.setEnabled(true);
            addToShelf.setText("加书架(" + mAdapter.getSelectedBooks().size() + ")");
        } else {
            disableBotton(2);
        }
        boolean isAllSelect = mAdapter.isAllselect();
        // Forced calls always write the label; other calls write it only when the all-selected
        // state differs from mLastIsAllSelect.
        if (force) {
            updateBindInternal(isAllSelect);
        } else {
            if (mLastIsAllSelect != isAllSelect) {
                updateBindInternal(isAllSelect);
            }
        }
    }

    private void selectAll() {
        int groupSize = mAdapter.getGroupCount();
        for (int i = 0; i < groupSize; i++) {
            int childCount = mAdapter.getGroupChildCount(i);
            for (int j = 0; j < childCount; j++) {
                GroupChild child = mAdapter.getGroupChild(i, j);
                // Children already selected or already on the shelf are skipped, so a file is not
                // added twice to childList and shelved files never enter the selection.
                if (!child.select && !mAdapter.addToShelfFileMap.containsKey(child.getPath())) {
                    child.select = true;
                    mAdapter.selectedFileMap.put(child.getPath(), child);
                    mAdapter.childList.add((GroupChild) child);
                }
            }
        }
        ObserverManager.getInstance().getImportObserve().notifyItemCheckChanged(true);
        mAdapter.notifyDataSetChanged();
    }

    private void cancelSelectAll() {
        int groupSize = mAdapter.getGroupCount();
        // Both selection collections are emptied first; the loop then only clears the flag,
        // leaving shelved children marked.
        mAdapter.childList.clear();
        mAdapter.selectedFileMap.clear();
        for (int i = 0; i < groupSize; i++) {
            int childCount = mAdapter.getGroupChildCount(i);
            for (int j = 0; j < childCount; j++) {
                GroupChild child = mAdapter.getGroupChild(i, j);
                if (child.select && !mAdapter.addToShelfFileMap.containsKey(child.getPath())) {
                    child.select = false;
                }
            }
        }

        ObserverManager.getInstance().getImportObserve().notifyItemCheckChanged(false);
        mAdapter.notifyDataSetChanged();
    }

    private void updateBindInternal(boolean isAllSelect) {
        mLastIsAllSelect = isAllSelect;
        selectAll.setText(isAllSelect ? "取消全选" : "全选");
    }

    @Override
    public void onStop() {
        super.onStop();
        if (dlg != null && dlg.isShowing()) {
            dlg.dismiss();
        }
        // Mode 1 disables all three buttons, including select-all; onResume turns them back on
        // through mode 2.
        disableBotton(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null && mAdapter != null) {
            mPresenter.clearData(mAdapter);
            mAdapter.addToShelfFileMap.clear();
            mAdapter.clear();
        }
    }

    @Override
    public void updateAdapter() {
        mPresenter.onDataChange(mAdapter);
    }

    @Override
    public void clearAdapter() {
        // Empties the selection and shelf collections but not the listed files, and does not
        // redraw the list.
        Log.d("FILESCAN", "1");
        mAdapter.addToShelfFileMap.clear();
        Log.d("FILESCAN", "2");
        mAdapter.selectedFileMap.clear();
        Log.d("FILESCAN", "3");
        mAdapter.childList.clear();
        Log.d("FILESCAN", "4");
    }

    @Override
    public void udpateAdapterAfterAddOneFile(GroupChild file) {
        // Keying by path marks the file as shelved, which keeps it out of select-all and keeps it
        // checked when selections are cleared.
        mAdapter.addToShelfFileMap.put(file.getPath(), file);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyHandler() {
        Log.d("FILESCAN", "notify");
        // Defers the refresh to mHandler, so the views are touched on the handler's thread
        // whichever thread calls this.
        mHandler.sendEmptyMessage(NOTIFY_DATA_CHANGED);
    }

    @Override
    public void startRead(Book book) {
        openBook(book);
    }

    @Override
    public void disableBotton(int from) {
        // Mode 1 disables everything; mode 2 enables select-all only while some child is not yet
        // shelved, e.g. five children with five shelved leaves it off; any other value changes
        // nothing.
        switch (from) {
            case 1:
                selectAll.setEnabled(false);
                delete.setEnabled(false);
                addToShelf.setEnabled(false);
                addToShelf.setText("加书架");
                break;
            case 2:
                if (mAdapter.getAdaterChildCount() == 0) {
                    selectAll.setEnabled(false);
                } else if (mAdapter.addToShelfFileMap.size() == mAdapter.getAdaterChildCount()) {
                    selectAll.setEnabled(false);
                } else {
                    selectAll.setEnabled(true);
                }
                mLastIsAllSelect = false;
                selectAll.setText(R.string.select_all);
                delete.setEnabled(false);
                addToShelf.setEnabled(false);
                addToShelf.setText("加书架");
                break;
        }
    }

    @Override
    public void showDialog(String msg) {
        // The progress dialog is created once, cannot be cancelled by touch or back, and is reused
        // with each new message.
        if (this.dialog == null) {
            this.dialog = ProgressCustomDialog.createDialog(getContext());
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setCancelable(false);
        }
        this.dialog.setMessage(msg);
        this.dialog.show();
    }

    @Override
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void setPresenter(FileScanContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // The scan presenter is built with this fragment as its view and starts its work on
        // subscribe.
        intelligentScanPersenter = new FileIntelligentScanPersenter(this, getContext());
        intelligentScanPersenter.subscribe();
    }

    @Override
    public void onDestroyView() {
        Log.d(getName(), "destroy view ");
        // Unregistering the observer, removing every pending message and Runnable, and then
        // dropping the handler keep delayed work, such as the refresh completion and the bar
        // reset, from touching released views.
        ObserverManager.getInstance().unRegisterImportObserver();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        super.onDestroyView();
    }

    /**
     * Built with no Looper argument, so it runs on the looper of the thread that constructs the
     * fragment.
     */
    Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case NOTIFY_DATA_CHANGED:
                    loadingView.setVisibility(View.GONE);
                    updateAdapter();
                    // One second after the list is updated, the bar is re-evaluated through the
                    // executor's main-thread tasks, so select-all reflects the new item count.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                                @Override
                                public void run() {
                                    disableBotton(2);
                                }
                            });

                        }
                    }, 1000);

                    break;
            }
            super.dispatchMessage(msg);
        }
    };
}
