package com.evrovan.reader.doggy.ui.activity.local;

import android.content.Context;
import android.os.Handler;

import com.evrovan.booklib.PathUtil;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.commonlib.kits.FileUtil;
import com.evrovan.commonlib.kits.MD5Util;
import com.evrovan.commonlib.kits.ToastUtils;
import com.evrovan.commonlib.threadpool.ExecutorSupplier;
import com.evrovan.reader.doggy.ebook.EBookDecoder;
import com.evrovan.reader.doggy.ui.activity.local.entity.Group;
import com.evrovan.reader.doggy.ui.activity.local.entity.GroupChild;
import com.evrovan.reader.doggy.utils.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Scans the storage for TXT files, grouped by their folder, and marks those already on the shelf.
 * The scan runs in the background; the screen is told to fill its adapter when it ends.
 */
public class FileIntelligentScanPersenter implements FileScanContract.Presenter {

    private final FileScanContract.View mView;
    private final Context mContext;
    /**
     * Found files by folder path; changed on the main thread once the scan has handed it over.
     */
    private LinkedHashMap<String, List<GroupChild>> mGroups = new LinkedHashMap<>();
    /**
     * Paths of found files that are on the shelf.
     */
    private Set<String> mOnShelf = new HashSet<>();
    private int mAddingCount;

    public FileIntelligentScanPersenter(FileScanContract.View view, Context context) {
        mView = view;
        mContext = context;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        ExecutorSupplier.getInstance().forBackgroundTasks().submit(new Runnable() {
            @Override
            public void run() {
                LinkedHashMap<String, List<GroupChild>> groups = new LinkedHashMap<>();
                scan(new File(PathUtil.getRootDir()), groups);
                Set<String> onShelf = new HashSet<>();
                for (Book book : BookRepository.getInstance().getAllLocalBooks()) {
                    onShelf.add(book.getLocalBookPath());
                }
                mGroups = groups;
                mOnShelf = onShelf;
                mView.notifyHandler();
            }
        });
    }

    /**
     * Hidden folders are skipped.
     */
    private void scan(File dir, Map<String, List<GroupChild>> groups) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (!file.getName().startsWith(".")) {
                    scan(file, groups);
                }
            } else if (file.getName().toLowerCase().endsWith(".txt")) {
                List<GroupChild> children = groups.get(dir.getAbsolutePath());
                if (children == null) {
                    children = new ArrayList<>();
                    groups.put(dir.getAbsolutePath(), children);
                }
                children.add(new GroupChild(TimeUtil.getCurrentDay_yyyy_MM_dd(file.lastModified()),
                        FileUtil.getFormatSize(file.length()), file.getName(), file.getAbsolutePath(), "txt"));
            }
        }
    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void onDataChange(Adapter adapter) {
        mView.clearAdapter();
        adapter.clear();
        int groupPosition = 0;
        for (Map.Entry<String, List<GroupChild>> entry : mGroups.entrySet()) {
            adapter.addGroup(new Group(new File(entry.getKey()).getName()));
            for (GroupChild child : entry.getValue()) {
                child.select = false;
                adapter.addGroupChild(groupPosition, child);
                if (mOnShelf.contains(child.getPath())) {
                    adapter.addToShelfFileMap.put(child.getPath(), child);
                }
            }
            groupPosition++;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearData(Adapter adapter) {
        mGroups.clear();
        mOnShelf.clear();
    }

    @Override
    public void openBook(final GroupChild file, final Handler handler) {
        if (mOnShelf.contains(file.getPath())) {
            mView.startRead(BookRepository.getInstance().getBookById(MD5Util.MD5(file.getPath())));
            return;
        }
        decode(file, new EBookDecoder.DecoderListener() {
            @Override
            public void finish(final Book book, final int errorCode, final String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (errorCode == 0) {
                            mOnShelf.add(file.getPath());
                            mView.udpateAdapterAfterAddOneFile(file);
                            mView.startRead(book);
                        } else {
                            ToastUtils.show(mContext, message);
                        }
                    }
                });
            }
        });
    }

    /**
     * The checked files leave the selection and are put on the shelf one by one.
     */
    @Override
    public void addFiles(HashMap<String, GroupChild> selectedFileMap, Adapter adapter) {
        mView.showDialog("正在加入书架，请稍后~");
        List<GroupChild> files = new ArrayList<>(selectedFileMap.values());
        adapter.selectedFileMap.clear();
        adapter.childList.clear();
        mAddingCount = files.size();
        for (final GroupChild file : files) {
            file.select = false;
            decode(file, new EBookDecoder.DecoderListener() {
                @Override
                public void finish(Book book, final int errorCode, final String message) {
                    ExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (errorCode == 0) {
                                mOnShelf.add(file.getPath());
                                mView.udpateAdapterAfterAddOneFile(file);
                            } else {
                                ToastUtils.show(mContext, message);
                            }
                            if (--mAddingCount == 0) {
                                mView.dismissDialog();
                                mView.disableBotton(2);
                                ToastUtils.show(mContext, "已添加到书架");
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Deletes the checked files from the storage, except those on the shelf, and lists the rest.
     */
    @Override
    public void deleteFiles(Adapter adapter, final Handler handler) {
        mView.showDialog("正在删除数据，请稍后~");
        final List<GroupChild> files = new ArrayList<>(adapter.childList);
        ExecutorSupplier.getInstance().forBackgroundTasks().submit(new Runnable() {
            @Override
            public void run() {
                final Set<String> deleted = new HashSet<>();
                for (GroupChild file : files) {
                    if (!mOnShelf.contains(file.getPath()) && new File(file.getPath()).delete()) {
                        deleted.add(file.getPath());
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (Iterator<List<GroupChild>> it = mGroups.values().iterator(); it.hasNext(); ) {
                            List<GroupChild> children = it.next();
                            for (Iterator<GroupChild> child = children.iterator(); child.hasNext(); ) {
                                if (deleted.contains(child.next().getPath())) {
                                    child.remove();
                                }
                            }
                            if (children.isEmpty()) {
                                it.remove();
                            }
                        }
                        mView.dismissDialog();
                        mView.notifyHandler();
                    }
                });
            }
        });
    }

    private void decode(GroupChild file, EBookDecoder.DecoderListener listener) {
        new EBookDecoder(mContext, file.getPath(), file.getType(), listener).startDecode();
    }
}
