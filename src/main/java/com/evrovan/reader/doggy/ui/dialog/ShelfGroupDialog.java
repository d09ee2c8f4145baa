/*
 * Shows either a picker for moving the selected books into a folder or the contents of one shelf
 * folder, chosen by which constructor is used. In both modes the dialog edits the shared groups
 * list and selectedBookArray in place. Each change is then handed to the ShelfContract.View, which
 * writes the JSON file and refreshes its adapter. In folder mode, clicks, selections and long
 * clicks from the grid adapter are forwarded to the fragment, and the header switches between a
 * name label and an inline rename field. The Move button reuses this same dialog and swaps its
 * grid over to the folder picker.
 */
package com.evrovan.reader.doggy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrovan.booklib.db.dao.Book;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.kits.CollectionUtil;
import com.evrovan.commonlib.kits.MobileUtil;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.model.ShelfBookGroup;
import com.evrovan.reader.doggy.presenter.contract.ShelfContract;
import com.evrovan.reader.doggy.ui.adapter.ShelfAdapter;
import com.evrovan.reader.doggy.ui.adapter.ShelfGroupAdapter;
import com.evrovan.reader.doggy.ui.adapter.ShelfMoveToGroupAdapter;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class ShelfGroupDialog extends Dialog implements ShelfAdapter.OnBookClickListener, ShelfAdapter.OnItemSelectedListener, ShelfGroupAdapter.OnItemLongClickListener, View.OnClickListener {
    @BindView(R.id.iv_blur_bg)
    ImageView dialogBackground;

    @BindView(R.id.tv_group_name)
    TextView nameTv;
    @BindView(R.id.et_group_name)
    EditText nameEditText;
    @BindView(R.id.iv_del_group_name)
    ImageView ivDelGroupName;

    @BindView(R.id.gv_shelf_rv_group)
    GridView mGridView;

    @BindView(R.id.tv_shelf_dialog_move)
    TextView moveTv;
    @BindView(R.id.tv_shelf_dialog_select_all)
    TextView selectAllTv;
    @BindView(R.id.tv_shelf_dialog_select_cancel)
    TextView cancelTv;

    @BindView(R.id.edit_shelf_book_main)
    View bottomBar;
    @BindView(R.id.delete_btn_in_dialog)
    TextView deleteBtn;
    @BindView(R.id.move_btn_in_dialog)
    TextView moveBtn;

    /**
     * Receives every shelf change this dialog makes, for persisting, refreshing and any per-book
     * action.
     */
    private ShelfContract.View fragment;
    /**
     * Holds a ShelfGroupAdapter in folder mode and a ShelfMoveToGroupAdapter in move-to mode; the
     * casts to ShelfGroupAdapter elsewhere rely on folder mode.
     */
    private BaseAdapter mAdapter;
    private Context mContext;
    /**
     * Set only by the folder constructor; the picker constructor leaves it null.
     */
    private ShelfBookGroup bookGroup;
    /**
     * Points at the folder's own book list from bookGroup.getGroup(), so select-all walks the
     * folder's current contents.
     */
    private List<Book> mBookList;
    /**
     * Top-level shelf entries: each is a single book or a folder of books. The move methods add
     * and remove entries here directly.
     */
    private List<ShelfBookGroup> groups;

    private boolean isEditMode;

    /**
     * The caller's selection, keyed by long ids. The loops only read its values, and a successful
     * move clears it.
     */
    private LongSparseArray<Book> selectedBookArray;
    /**
     * True by default; only the folder constructor sets it to false, and that decides which grid
     * onCreate builds.
     */
    private boolean isMoveToState = true;

    /*
    移动到对话框的多参数构造方法
     */
    public ShelfGroupDialog(Context context, int themeResId, List<ShelfBookGroup> groups, LongSparseArray<Book> selectedBookArray, ShelfContract.View fragment) {
        super(context, themeResId);

        this.selectedBookArray = selectedBookArray;
        this.fragment = fragment;
        mContext = context;
        this.groups = groups;
    }


    /*
    书架文件夹详情对话框的多参数构造方法
     */
    public ShelfGroupDialog(Context context, int themeResId, List<ShelfBookGroup> groups, ShelfBookGroup bookGroup, boolean isEditMode, LongSparseArray<Book> selectedBookArray, ShelfContract.View fragment) {
        super(context, themeResId);

        isMoveToState = false;

        mContext = context;
        this.groups = groups;
        this.bookGroup = bookGroup;
        // bookGroup must be non-null here, because its list is read at once.
        mBookList = bookGroup.getGroup();

        this.isEditMode = isEditMode;
        this.selectedBookArray = selectedBookArray;
        this.fragment = fragment;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shelf_group);
        // Binding has to come before either setup method, because both touch the bound views.
        ButterKnife.bind(this);

        // 移动到的逻辑
        if (isMoveToState) {
            setupMoveToAdapter();
        } else { // 正常打开文件夹内
            setupBookAdapter();
        }

        // 点击命名
        nameTv.setOnClickListener(this);
        // 编辑命名栏的删除按钮
        ivDelGroupName.setOnClickListener(this);
        // 点击移动状态取消操作
        cancelTv.setOnClickListener(this);
        // 点击全选按钮
        selectAllTv.setOnClickListener(this);

        // 点击删除按钮
        deleteBtn.setOnClickListener(this);
        // 点击移动按钮
        moveBtn.setOnClickListener(this);
    }

    /**
     * an adapter with selection params
     */
    private void setupBookAdapter() {
        // The adapter shares selectedBookArray and reports long clicks, book clicks and selections
        // back to this dialog.
        mAdapter = new ShelfGroupAdapter(getContext(), mBookList, isEditMode, selectedBookArray);
        ((ShelfGroupAdapter) mAdapter).setOnItemLongClickListener(this);
        ((ShelfGroupAdapter) mAdapter).setOnBookClickListener(this);
        ((ShelfGroupAdapter) mAdapter).setOnItemSelectedListener(this);
        mGridView.setAdapter(mAdapter);
        initEditText();
        nameTv.setText(bookGroup.getName());
        // In edit mode the select-all label and the bottom delete/move bar are shown right away.
        if (isEditMode) {
            showEditState();
        }
    }

    /**
     * 展示“移动到”文件夹列表
     */
    private void setupMoveToAdapter() {
        mAdapter = new ShelfMoveToGroupAdapter(getContext(), groups,  selectedBookArray);
        mGridView.setAdapter(mAdapter);

        // 绑定点击监听器
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 moves the books to the shelf root unless the adapter reports
                // isSelectAllInRoot; the last position opens the new-folder dialog; any other
                // position is an existing group.
                if (position == 0 && !((ShelfMoveToGroupAdapter)mAdapter).isSelectAllInRoot()) {
                    moveToRootGroup();
                } else if (position == mAdapter.getCount() - 1) {
                    // This dialog is dismissed before the new-folder dialog opens, so only one of
                    // the two is shown.
                    dismiss();
                    final CreateDirDialog dlg = new CreateDirDialog(mContext, R.style.MyConfirmDialog);
                    dlg.setOnConfirmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //创建并移动到文件夹
                            BQLogAgent.onEvent("js_3_2_9");
                            makeDirAndMoveTo(dlg.getEditStr());
                            // The fragment is asked to hide the keyboard 200 ms after the confirm
                            // click.
                            Observable.timer(200, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    fragment.hideKeyboard();
                                }
                            });

                        }
                    });
                    dlg.setOnCancelClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BQLogAgent.onEvent("js_3_2_11");

                            Observable.timer(200, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    fragment.hideKeyboard();
                                }
                            });
                        }
                    });
                    dlg.setConfirmButtonText("创建并移动");

                    // Builds a default folder name from the prefix plus the smallest counter not
                    // already used by a folder. For example, with folders 文件夹1 and 文件夹2, counts 1
                    // and 2 are taken and the suggestion becomes 文件夹3.
                    int count = 0;
                    String dirStr = "文件夹";
                    String dirName = null;

                    Set<String> nameList = new HashSet<>();
                    // Only folder entries are checked, so a single book's name cannot block a
                    // candidate.
                    for(ShelfBookGroup group : groups) {
                        if (group.isDir()) {
                            nameList.add(group.getName());
                        }
                    }

                    // The set is finite, so the counter always reaches a free name and the loop
                    // ends.
                    while(TextUtils.isEmpty(dirName)) {
                        count++;
                        if (!nameList.contains(dirStr + count)) {
                            dirName = dirStr + count;
                        }
                    }

                    dlg.setEditStr(dirName);

                    // The soft keyboard is requested at once so the suggested name can be edited
                    // right away.
                    dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

                    dlg.show();
                } else {
                    moveTo((ShelfBookGroup)mAdapter.getItem(position));
                }
            }
        });

        showMoveToState();
    }

    /**
     * 移动到根目录
     */
    private void moveToRootGroup() {
        // Each selected book is taken out of wherever it sits and then inserted at index 0 as a
        // single-book entry. Books are handled in index order, so with A then B selected the shelf
        // starts with B, A.
        for(int i = 0; i < selectedBookArray.size(); i++) {
            Book book = selectedBookArray.valueAt(i);
            deleteBookInGroup(book); // 书籍所在文件夹只会有一个，因此将删除和插入封装在一个循环当中
            groups.add(0, new ShelfBookGroup(book, false));
        }
        // The JSON file is written before dismissing, and the selection is cleared before the
        // fragment redraws.
        fragment.writeJsonFile();

        dismiss();
        selectedBookArray.clear();
        fragment.updateAdapter();
    }

    /**
     * 将选中的书籍移动到某个已有文件夹中
     */
    private void moveTo(ShelfBookGroup groupDes) {
        ArrayList<Book> selectBooks = new ArrayList<>();
        for(int i = 0; i < selectedBookArray.size(); i++) {
            Book book = selectedBookArray.valueAt(i);
            // This removal keeps folders that become empty, so a target folder that loses all its
            // books still stays in groups until the books are added back. For example, if folder F
            // holds only A and A is moved into F, F survives.
            deleteBookInGroupWhenMoveTo(book);
            // Inserting at index 0 reverses the selection order inside the target folder.
            selectBooks.add(0, book);
        }

        // An empty selection changes nothing and only closes the dialog.
        if (CollectionUtil.isEmpty(selectBooks)) {
            dismiss();
        } else {
            groupDes.getGroup().addAll(selectBooks);
            // Folders that were emptied by the move are removed only after the target folder has
            // been filled.
            deleteEmptyGroup();
            fragment.writeJsonFile();
            dismiss();
            selectedBookArray.clear();
            fragment.updateAdapter();
        }
    }

    /*
    显示“移动到文件夹”状态
     */
    private void showMoveToState() {
        nameTv.setVisibility(View.GONE);
        selectAllTv.setVisibility(View.GONE);

        cancelTv.setVisibility(View.VISIBLE);
        moveTv.setVisibility(View.VISIBLE);

        bottomBar.setVisibility(View.GONE);

        // A 50 dp top padding moves the grid below the move/cancel header shown in this state.
        mGridView.setPadding(MobileUtil.dpToPx(10), MobileUtil.dpToPx(50), MobileUtil.dpToPx(10), 0);
    }

    /**
     * 移动至新建文件夹
     */
    private void makeDirAndMoveTo(String groupName) {
        ArrayList<Book> selectBooks = new ArrayList<>();
        for(int i = 0; i < selectedBookArray.size(); i++) {
            Book book = selectedBookArray.valueAt(i);
            // Emptied folders are dropped at once here; this is harmless because the new folder is
            // created afterwards.
            deleteBookInGroup(book);
            selectBooks.add(0, book);
        }

        if (CollectionUtil.isEmpty(selectBooks)) {
            dismiss();
        } else {
            ShelfBookGroup group = new ShelfBookGroup(groupName, selectBooks, false);
            // The new folder is appended at the end of the shelf, while root moves put books at
            // the front.
            groups.add(group);
            fragment.writeJsonFile();
            dismiss();
            selectedBookArray.clear();
            fragment.updateAdapter();
        }
    }

    /*
    * 从groups中移除该书籍，并删除因此变空的文件夹
    * */
    private void deleteBookInGroup(Book book) {
        // Removes every occurrence of the book: single-book entries equal to it and copies inside
        // folders. A folder is removed as soon as its last book goes. The fragment's adapter is
        // refreshed once per call, so once per moved book.
        Iterator<ShelfBookGroup> it = groups.iterator();
        while(it.hasNext()) {
            ShelfBookGroup x = it.next();
            if (!x.isDir()) {
                if (book.equals(x.getBook()))
                    it.remove();
            } else {
                Iterator<Book> iBook = x.getGroup().iterator();
                while(iBook.hasNext()) {
                    Book item = iBook.next();
                    if (book.equals(item)) {
                        iBook.remove();
                        if (x.getGroup().size() == 0) {
                            it.remove();
                        }
                    }
                }
            }
        }
        fragment.updateAdapter();
    }

    /**
     * 移动至已有文件夹时，从原位置移除书籍（不删除空文件夹）
     */
    private void deleteBookInGroupWhenMoveTo(Book book) {
        // Same removal as deleteBookInGroup, but folders left empty are kept and the adapter is
        // not refreshed; moveTo cleans these up afterwards.
        Iterator<ShelfBookGroup> it = groups.iterator();
        while(it.hasNext()) {
            ShelfBookGroup x = it.next();
            if (!x.isDir()) {
                if (book.equals(x.getBook()))
                    it.remove();
            } else {
                Iterator<Book> iBook = x.getGroup().iterator();
                while(iBook.hasNext()) {
                    Book item = iBook.next();
                    if (book.equals(item)) {
                        iBook.remove();
                    }
                }
            }
        }
    }

    // 删除空文件夹
    private void deleteEmptyGroup() {
        // Drops every folder entry whose list is empty; single-book entries are never touched.
        Iterator<ShelfBookGroup> it = groups.iterator();
        while(it.hasNext()) {
            ShelfBookGroup x = it.next();
            if (x.isDir() && x.getGroup().size() == 0) {
                it.remove();
            }
        }
    }

    private void initEditText() {
        nameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only DONE and GO rename the folder, but returning true consumes every editor
                // action. An empty text is accepted on this path.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO)
                    updateName();
                return true;
            }
        });

        nameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showKeyboard(nameEditText);
                }
            }
        });

        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while there is text to clear.
                if (TextUtils.isEmpty(s.toString())) {
                    ivDelGroupName.setVisibility(View.GONE);
                } else {
                    ivDelGroupName.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Saves the typed name, switches back from the edit field to the label, restores select-all
     * only in edit mode, and hides the keyboard when the input service is available.
     */
    private void updateName() {
        setGroupName(nameEditText.getText().toString());
        nameEditText.setVisibility(View.GONE);
        ivDelGroupName.setVisibility(View.GONE);

        nameTv.setVisibility(View.VISIBLE);
        if (isEditMode) {
            selectAllTv.setVisibility(View.VISIBLE);
        }

        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0);
    }


    @Override
    public void onBookClick(Book book) {
        fragment.onBookClick(book);
    }

    @Override
    public void onItemSelected(boolean isSelected, Book book) {
        fragment.onItemSelected(isSelected, book);
        // The fragment updates the selection first, so the button labels read the new count.
        updateSelectBtn();
    }

    @Override
    public void onItemLongClick(Book book) {
        // The dialog closes before the fragment handles the long click.
        dismiss();
        fragment.onBookLongClickInShelfGroup(book);
    }

    private void showEditState() {
        selectAllTv.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);

        updateSelectBtn();

        ((ShelfGroupAdapter) mAdapter).setEditMode(true);
    }

    /**
     * 更新删除、全选状态
     */
    private void updateSelectBtn() {
        // The label becomes 取消 when the adapter reports every book selected, and 全选 otherwise.
        if (((ShelfGroupAdapter) mAdapter).isAllSelected()) {
            selectAllTv.setText("取消");
        } else {
            selectAllTv.setText("全选");
        }
        if (selectedBookArray.size() > 0) {
            deleteBtn.setEnabled(true);
            // The delete label is formatted with the selection size; for example, with 3 books
            // selected it shows shelf_delete_text filled with 3, and with none it shows 0 and both
            // buttons are disabled.
            deleteBtn.setText(String.format(mContext.getString(R.string.shelf_delete_text), selectedBookArray.size()));

            moveBtn.setEnabled(true);
        } else {
            deleteBtn.setEnabled(false);
            deleteBtn.setText(String.format(mContext.getString(R.string.shelf_delete_text), 0));

            moveBtn.setEnabled(false);
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches the plain click listeners registered in onCreate; the background tap goes
        // through clickOutside instead.
        switch (v.getId()) {
            case R.id.iv_del_group_name:
                clearGroupName();
                break;
            case R.id.tv_group_name:
                editGroupName();
                break;
            case R.id.tv_shelf_dialog_select_all:
                clickSelectAllBtn();
                break;
            case R.id.delete_btn_in_dialog:
                delete();
                break;
            case R.id.move_btn_in_dialog:
                move();
                break;
            case R.id.tv_shelf_dialog_select_cancel:
                cancelMove();
                break;
            default:
                break;
        }
    }

    //** 点击空白处
    @OnClick(R.id.rl_group_background)
    void clickOutside() {
        // While renaming, a background tap with an empty name closes the dialog without saving,
        // and a non-empty name is saved. Otherwise the tap simply closes the dialog.
        if (nameEditText.getVisibility() == View.VISIBLE) {
            // 点击空白处 重命名为“”时
            if (TextUtils.isEmpty(nameEditText.getText().toString())) {
                dismiss();
            } else {// 点击空白处 重命名为非空时
                updateName();
            }
        } else {
            dismiss();
        }
    }

    /**
     * 点击重命名
     */
    private void editGroupName() {
        nameTv.setVisibility(View.GONE);
        selectAllTv.setVisibility(View.GONE);

        nameEditText.setVisibility(View.VISIBLE);
        // The field starts with the current folder name, and the focus request opens the keyboard
        // through the focus listener.
        nameEditText.setText(bookGroup.getName());
        ivDelGroupName.setVisibility(View.VISIBLE);
        nameEditText.requestFocus();
    }

    /**
     * 点击清空文件夹名
     */
    private void clearGroupName() {
        nameEditText.setText("");
        ivDelGroupName.setVisibility(View.GONE);
    }

    /**
     * 取消移动
     */
    private void cancelMove() {
        dismiss();
    }

    private void clickSelectAllBtn() {
        // If the adapter reports all selected, each book in the folder is passed to the fragment
        // with true; otherwise each is passed with false. The fragment then interprets the flag.
        if (((ShelfGroupAdapter) mAdapter).isAllSelected()) {
            for (Book book : mBookList) {
                fragment.onItemSelected(true, book);
            }
        } else {
            for (Book book : mBookList) {
                fragment.onItemSelected(false, book);
            }
        }

        updateSelectBtn();
        // Both this grid and the fragment's shelf are refreshed, since the selection is shown in
        // both places.
        mAdapter.notifyDataSetChanged();
        fragment.updateAdapter();
    }

    private void delete() {
        // The fragment deletes the shared selection, and then the dialog closes.
        fragment.deleteSelectedBook();
        dismiss();
    }

    private void move() {
        // The same dialog switches to the folder picker; mAdapter becomes a
        // ShelfMoveToGroupAdapter from here on.
        setupMoveToAdapter();
    }

    private void setGroupName(String name) {
        nameTv.setText(name);
        // The fragment gets bookGroup while it still holds the previous name, and only then is the
        // new name stored on it.
        fragment.updateGroupName(name, bookGroup);

        // 文件夹内刷新策略
        bookGroup.setName(name);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //** 处理SDK < 11时显示键盘
    private void showKeyboard(View aView) {
        // On API 10 and lower, focus is cleared first so that the following requestFocus takes
        // effect again.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1 && aView.hasFocus()) {
            aView.clearFocus();
        }
        aView.requestFocus();

        // The soft keyboard is requested only when the configuration reports no hardware keys.
        if (!isHardKeyboardAvailable()) {
            InputMethodManager mgr = (InputMethodManager) aView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.showSoftInput(aView, 0);
        }
    }

    private boolean isHardKeyboardAvailable() {
        return mContext.getResources().getConfiguration().keyboard != Configuration.KEYBOARD_NOKEYS;
    }
}
