/*
 * Shows one directory listing supplied by a presenter and lets the user pick text files to add to
 * the shelf or delete. The presenter pushes listings and per-file results in through the view
 * methods, and clicks and checkbox changes go back out through mPresenter. Selection state lives
 * in two maps keyed by absolute path: one holds files picked now, the other holds files added to
 * the shelf in the current listing. readableFileCount counts the file rows at the head of the
 * list, and every change to this state ends in updateBottomLayout, which sets the add, delete and
 * select-all buttons.
 */
package com.evrovan.reader.doggy.ui.activity.local;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.evrovan.booklib.PathUtil;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.base.BaseFragment;
import com.evrovan.commonlib.kits.Empty;
import com.evrovan.commonlib.kits.FileUtil;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ui.dialog.ProgressCustomDialog;
import com.evrovan.reader.doggy.utils.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class FileBrowseFragment extends BaseFragment implements FileBrowseContract.View, View.OnClickListener {

    @BindView(R.id.file_select_all_tv)
    TextView seleteAllTv;
    @BindView(R.id.file_delete_tv)
    TextView deleleTv;
    @BindView(R.id.file_add_tv)
    TextView addTv;
    @BindView(R.id.back_to_last_dir_tv)
    TextView backToLastDirTv;
    @BindView(R.id.file_path_tv)
    TextView filePathTv;
    @BindView(R.id.file_list_recyclerview)
    RecyclerView recyclerView;

    /**
     * Set by the presenter through setPresenter; the click handlers call it without a null check.
     */
    private FileBrowseContract.Presenter mPresenter;
    private FileAdapter adapter;

    /**
     * The list the adapter binds; updateAdapter replaces it as a whole and single deletions shrink
     * it.
     */
    private ArrayList<File> fileArrayList = new ArrayList<>();
    /**
     * Files currently checked, keyed by absolute path; cleared on every navigation, open, add,
     * delete and new listing.
     */
    private HashMap<String, File> selectedFileMap = new HashMap<>();
    /**
     * Files reported as added to the shelf since the last listing; their rows show the imported
     * icon and can no longer be checked.
     */
    private HashMap<String, File> addToShelfFileMap = new HashMap<>();
    /**
     * Number of file rows, which sit before all directories in the list; selectAllFile and
     * updateBottomLayout both rely on it.
     */
    private int readableFileCount;

    private ProgressCustomDialog dialog;

    @Override
    protected int getContentId() {
        return R.layout.fragment_file_browse;
    }

    @Override
    protected void initView() {
        seleteAllTv.setOnClickListener(this);
        deleleTv.setOnClickListener(this);
        addTv.setOnClickListener(this);
        backToLastDirTv.setOnClickListener(this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FileAdapter();
        recyclerView.setAdapter(adapter);

        // With both maps empty and the count at zero this lands in the first branch of
        // updateBottomLayout, so all three buttons start disabled until a listing arrives.
        updateBottomLayout();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setPresenter(FileBrowseContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void updateFilePath(String path) {
        // An empty path leaves the previous text in place, but the enable state below is still
        // recomputed.
        if (!TextUtils.isEmpty(path)) {
            filePathTv.setText(String.format(getContext().getString(R.string.local_file_path), path));
        }
        updateMeunLayout(path);
    }

    @Override
    public void updateAdapter(ArrayList<File> list) {
        // Selection and added state belong to one listing, so they are reset before the new
        // entries are counted.
        readableFileCount = 0;
        selectedFileMap.clear();
        addToShelfFileMap.clear();

        fileArrayList.clear();
        fileArrayList.addAll(list);
        adapter.notifyDataSetChanged();

        calReadableFileCount(list);

        updateBottomLayout();
    }

    @Override
    public void updateAdatperAfterDeleteOneFile(File file) {
        fileArrayList.remove(file);
        adapter.notifyDataSetChanged();
        // Only checked rows are deleted and only file rows can be checked, so each deletion
        // removes exactly one readable file.
        readableFileCount--;
        updateBottomLayout();
    }

    @Override
    public void udpateAdapterAfterAddOneFile(File file) {
        // Reached from a task posted after a decode finishes, by which time the screen may be
        // closing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        addToShelfFileMap.put(file.getAbsolutePath(), file);
        adapter.notifyDataSetChanged();
        updateBottomLayout();
    }

    @Override
    public void enableBackLastDirButton(boolean enable) {
        backToLastDirTv.setEnabled(enable);
    }

    @Override
    public void startRead(Book book) {
        Gson gson = new Gson();
        String entityJosn = gson.toJson(book);
        ARouter.getInstance()
                .build("/reader/open")
                .withString("book", entityJosn)
                .navigation();
    }

    @Override
    public void showDialog(String msg) {
        // Created once and reused; the user cannot cancel it, so it stays up until the presenter
        // calls dismissDialog.
        if (dialog == null) {
            dialog = ProgressCustomDialog.createDialog(getContext());
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        dialog.setMessage(msg);
        dialog.show();
    }

    @Override
    public void dismissDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_to_last_dir_tv:
                backLastDir();
                break;
            case R.id.file_select_all_tv:
                BQLogAgent.onEvent("js_4_1_2");
                selectAllFile();
                break;
            case R.id.file_delete_tv:
                BQLogAgent.onEvent("js_4_1_3");
                deleteFiles();
                break;
            case R.id.file_add_tv:
                BQLogAgent.onEvent("js_4_1_4");
                addFiles();
                break;
            case R.id.left_button:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    private void selectAllFile() {
        // The select-all label doubles as the toggle state: if it shows select_all the press
        // selects, otherwise it clears the selection.
        boolean status = seleteAllTv.getText().toString().equals(getString(R.string.select_all));
        if (status) {
            File file;
            // Walks only the first readableFileCount entries, which are the files. Example: with
            // [a.txt, b.txt, dir] and a.txt already added, only b.txt is selected; then 1 selected
            // plus 1 added equals 2 readable, so the label turns to cancel_select_all.
            for (int i = 0; i < readableFileCount; i++) {
                file = fileArrayList.get(i);
                if (!addToShelfFileMap.containsKey(file.getAbsolutePath())) {
                    selectedFileMap.put(file.getAbsolutePath(), file);
                }
            }
            updateBottomLayout();
            adapter.notifyDataSetChanged();
        } else {
            selectedFileMap.clear();
            updateBottomLayout();
            adapter.notifyDataSetChanged();
        }
    }

    private void deleteFiles() {
        // The presenter copies the map first, so clearing it right after the call does not affect
        // the work it started.
        mPresenter.deleteFiles(selectedFileMap);
        selectedFileMap.clear();
        updateBottomLayout();
    }

    private void addFiles() {
        mPresenter.addFiles(selectedFileMap);
        selectedFileMap.clear();
        updateBottomLayout();
    }

    private void backLastDir() {
        mPresenter.backLastDir();
    }

    private void updateMeunLayout(String path) {
        // The path label is disabled while the listing is the root directory.
        if (PathUtil.getRootDir().equals(path)) {
            filePathTv.setEnabled(false);
        } else {
            filePathTv.setEnabled(true);
        }
    }

    private void calReadableFileCount(ArrayList<File> files) {
        if (Empty.check(files)) {
            readableFileCount = 0;
            return;
        }
        File file;
        // Counts only the leading run of files and stops at the first directory, matching the
        // presenter's order of files first. Example: [a.txt, b.txt, dir1, dir2] gives 2.
        for (int i = 0; i < files.size(); i++) {
            file = files.get(i);
            if (file.isFile()) {
                readableFileCount++;
            } else {
                break;
            }
        }
    }

    private int selectFileTypeImage(File file) {
        int resourceId = R.drawable.icon_folder;
        // Directories, and any file whose name does not end in one of the three lowercase
        // extensions, keep the folder icon.
        if (!file.isDirectory()) {
            if (file.getName().endsWith(".txt")) {
                resourceId = R.drawable.icon_txt;
            } else if (file.getName().endsWith(".umd")) {
                resourceId = R.drawable.icon_umd;
            } else if (file.getName().endsWith(".epub")) {
                resourceId = R.drawable.icon_epub;
            }
        }
        return resourceId;
    }

    private void onFileClick(File file) {
        if (file.isDirectory()) {
            // 进入子目录
            mPresenter.enterFolder(file);
            // Selection does not carry across directories or into the reader.
            selectedFileMap.clear();
            updateBottomLayout();
        } else {
            // 打开本地文件
            mPresenter.openBook(file);
            selectedFileMap.clear();
            updateBottomLayout();
        }
    }

    private void isFileSelected(File file, boolean isChecked) {
        // Rows already added to the shelf cannot change the selection.
        if (addToShelfFileMap.containsKey(file.getAbsolutePath())) {
            return;
        }
        if (isChecked) {
            selectedFileMap.put(file.getAbsolutePath(), file);
        } else {
            selectedFileMap.remove(file.getAbsolutePath());
        }
        updateBottomLayout();
    }


    private void updateBottomLayout() {
        // Branch order matters: the all-added test comes first, so a fully added listing,
        // including an empty one where both counts are 0, disables everything even though nothing
        // is selected. Example: 3 readable, 1 added and 2 selected fails the first two tests and
        // meets the third, so the add button shows the count 2 and select-all offers to cancel.
        if (addToShelfFileMap.size() == readableFileCount) {
            addTv.setEnabled(false);
            addTv.setText(R.string.book_add);
            addTv.setTextColor(ContextCompat.getColor(getContext(), R.color.file_browse_text_disable_color));
            deleleTv.setEnabled(false);
            seleteAllTv.setEnabled(false);
            seleteAllTv.setText(R.string.select_all);
        } else if (selectedFileMap.size() == 0) {
            addTv.setEnabled(false);
            addTv.setText(R.string.book_add);
            addTv.setTextColor(ContextCompat.getColor(getContext(), R.color.file_browse_btn_color));
            deleleTv.setEnabled(false);
            seleteAllTv.setEnabled(true);
            seleteAllTv.setText(R.string.select_all);
        } else if ((selectedFileMap.size() + addToShelfFileMap.size()) == readableFileCount) {
            addTv.setEnabled(true);
            addTv.setText(String.format(getContext().getString(R.string.add_to_shelf_and_count), selectedFileMap.size()));
            addTv.setTextColor(ContextCompat.getColor(getContext(), R.color.shelf_update_red));
            deleleTv.setEnabled(true);
            seleteAllTv.setEnabled(true);
            seleteAllTv.setText(R.string.cancel_select_all);
        } else {
            addTv.setEnabled(true);
            addTv.setText(String.format(getContext().getString(R.string.add_to_shelf_and_count), selectedFileMap.size()));
            addTv.setTextColor(ContextCompat.getColor(getContext(), R.color.shelf_update_red));
            deleleTv.setEnabled(true);
            seleteAllTv.setEnabled(true);
            seleteAllTv.setText(R.string.select_all);
        }
    }


    /**
     * Binds the rows of fileArrayList; row clicks go to onFileClick and checkbox changes go to
     * isFileSelected.
     */
    class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileHolder> {

        @Override
        public FileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FileHolder(LayoutInflater.from(getActivity()).inflate(R.layout.local_file_item, parent, false));
        }

        @Override
        public void onBindViewHolder(FileHolder holder, int position) {
            final File file = fileArrayList.get(position);
            holder.fileName.setText(file.getName());
            holder.fileCreateDate.setText(TimeUtil.getCurrentDay_yyyy_MM_dd(file.lastModified()));
            holder.fileType.setImageResource(selectFileTypeImage(file));
            if (file.isDirectory()) {
                // Directories cannot be checked; INVISIBLE keeps the checkbox's space so rows stay
                // aligned.
                holder.selected.setVisibility(View.INVISIBLE);
                // For a directory the size column shows its entry count; listFiles returns null
                // when the directory cannot be read, which is shown as zero.
                File[] subFiles = file.listFiles();
                holder.fileSize.setText(subFiles == null ? "0项" : subFiles.length + "项");
            } else {
                holder.selected.setVisibility(View.VISIBLE);
                holder.fileSize.setText(FileUtil.getFormatSize(file.length()));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFileClick(file);
                }
            });
            // A reused row still holds the listener of the file it showed before; it is detached so
            // the restore below fires none.
            holder.selected.setOnCheckedChangeListener(null);

            if (addToShelfFileMap.containsKey(file.getAbsolutePath())) {
                holder.selected.setEnabled(false);
                holder.selected.setButtonDrawable(R.drawable.icon_book_imported);
            } else {
                // 复用的条目可能之前被禁用过
                holder.selected.setEnabled(true);
                // The checked state comes from selectedFileMap rather than from the recycled view.
                if (selectedFileMap.containsKey(file.getAbsolutePath())) {
                    holder.selected.setButtonDrawable(R.drawable.local_item_selector);
                    holder.selected.setChecked(true);
                } else {
                    holder.selected.setButtonDrawable(R.drawable.local_item_selector);
                    holder.selected.setChecked(false);
                }
            }
            // Attached only after the state is restored, so only user taps reach isFileSelected.
            holder.selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    BQLogAgent.onEvent("js_4_1_5");
                    isFileSelected(file, isChecked);
                }
            });
        }

        @Override
        public int getItemCount() {
            return fileArrayList.size();
        }

        /**
         * Caches the row's child views so binding does not search the layout each time.
         */
        class FileHolder extends RecyclerView.ViewHolder {

            View itemView;
            TextView fileName, fileSize, fileCreateDate;
            ImageView fileType;
            CheckBox selected;

            public FileHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                fileName = itemView.findViewById(R.id.file_name_tv);
                fileSize = itemView.findViewById(R.id.file_size_tv);
                fileCreateDate = itemView.findViewById(R.id.file_creat_date_tv);
                fileType = itemView.findViewById(R.id.file_type_iv);
                selected = itemView.findViewById(R.id.file_select_cb);
            }
        }
    }



}
