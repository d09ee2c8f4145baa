/*
 * Drives the file browser: it lists one directory at a time starting from the root, tracks which
 * local books are already on the shelf, and carries out open, add and delete requests from the
 * view. Shelf lookups use the MD5 of a file's absolute path as the key. The shelf map is filled
 * from the repository at start and extended as files are added. Listings, per-file results and
 * progress dialogs go back through the view interface, and work from background threads is handed
 * back through the main-thread executor. initFile loads the shelf and sets currentPath, which
 * backLastDir depends on.
 */
package com.evrovan.reader.doggy.ui.activity.local;

import android.text.TextUtils;

import com.evrovan.booklib.PathUtil;
import com.evrovan.booklib.db.BookRepository;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.commonlib.kits.Empty;
import com.evrovan.commonlib.kits.FileUtil;
import com.evrovan.commonlib.kits.MD5Util;
import com.evrovan.commonlib.kits.ToastUtils;
import com.evrovan.commonlib.threadpool.ExecutorSupplier;
import com.evrovan.reader.doggy.SampleApplication;
import com.evrovan.reader.doggy.ebook.EBookDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FileBrowsePresenter implements FileBrowseContract.Presenter {

    /**
     * Reused for every listing and handed to the view, which copies it into its own list.
     */
    private ArrayList<File> fileList = new ArrayList<>();

    private String rootPath;
    private String currentPath;
    private FileBrowseContract.View fileBrowseFragment;

    /**
     * Filled by book id from the repository and by path MD5 when files are added here; every
     * lookup uses the MD5 of an absolute path.
     */
    private HashMap<String, Book> allLocalBookOnShelf = new HashMap<>();
    /**
     * Counts decoder callbacks for the current addFiles batch; reset to zero when the batch
     * completes.
     */
    private int booksAddedCount;

    public FileBrowsePresenter(FileBrowseContract.View view) {
        this.fileBrowseFragment = view;
        // The view gets its presenter reference here, so the presenter must be constructed before
        // any user action reaches it.
        this.fileBrowseFragment.setPresenter(this);
        rootPath = PathUtil.getRootDir();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    private void loadLocalBookOnShelf() {
        List<Book> localBooksList = BookRepository.getInstance().getAllLocalBooks();
        if (Empty.check(localBooksList)) {
            return;
        }
        for (Book book : localBooksList) {
            allLocalBookOnShelf.put(book.getBookId(), book);
        }
    }

    @Override
    public void initFile() {
        // Clears any dialog still showing before the first listing.
        fileBrowseFragment.dismissDialog();
        // Without a root directory nothing is listed and currentPath stays unset.
        if (TextUtils.isEmpty(rootPath)) {
            return;
        }
        loadLocalBookOnShelf();
        listFile(new File(rootPath));
    }

    @Override
    public void listFile(File file) {
        if (file == null) {
            return;
        }
        File[] files = file.listFiles();
        fileList.clear();
        // Only directories and .txt files (any letter case) are kept, and txt files already on the
        // shelf are hidden. Directories are appended in listing order while each txt file goes to
        // index 0, so files come first and in reverse order: [d1, a.txt, d2, b.txt] becomes
        // [b.txt, a.txt, d1, d2]. The view's readable-file count depends on this order.
        if (files != null && files.length > 0) {
            for (File f : files) {
                if (f.isDirectory()) {
                    fileList.add(f);
                } else if (f.getName().toLowerCase().endsWith(".txt")) { //只添加txt文件
                    if(allLocalBookOnShelf.containsKey(MD5Util.MD5(f.getAbsolutePath()))){
                        continue;
                    }
                    fileList.add(0, f);
                }
            }
        }
        currentPath = file.getPath();
        fileBrowseFragment.updateFilePath(currentPath);
        fileBrowseFragment.updateAdapter(fileList);
        // The back button is enabled for any path other than the root, compared as strings.
        fileBrowseFragment.enableBackLastDirButton(currentPath.equals(rootPath) ? false : true);
    }

    @Override
    public void openBook(final File file) {
        // A book already on the shelf opens with its stored record; any other file is decoded
        // first.
        if (allLocalBookOnShelf.containsKey(MD5Util.MD5(file.getAbsolutePath()))) {
            fileBrowseFragment.startRead(allLocalBookOnShelf.get(MD5Util.MD5(file.getAbsolutePath())));
        } else {
            parseFile(file, new EBookDecoder.DecoderListener() {
                @Override
                public void finish(Book book, int errorCode, String message) {
                    // Error code 0 means success; any other code shows the decoder's message as a
                    // toast on the main thread.
                    if (errorCode == 0 && fileBrowseFragment != null) {
                        fileBrowseFragment.startRead(book);
                    } else {
                        ExecutorSupplier.getInstance().forMainThreadTasks()
                                .execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show(SampleApplication.getInstance(), message);
                                    }
                                });
                    }
                }
            });
        }
    }

    @Override
    public void enterFolder(File file) {
        if (file == null) {
            return;
        }
        listFile(file);
    }

    @Override
    public void backLastDir() {
        if (rootPath.equals(currentPath)) { //根目录不处理
            return;
        }
        // Going up means relisting the parent directory, which also resets the view's selection.
        listFile(new File(currentPath).getParentFile());
    }

    @Override
    public void deleteFiles(HashMap<String, File> booksMap) {
        fileBrowseFragment.showDialog("正在删除数据，请稍后~");
        // Copied because the view clears its map right after this call, while the loop runs later
        // on a background thread.
        final HashMap<String, File> booksCopy = new HashMap<>(booksMap);
        ExecutorSupplier.getInstance().forBackgroundTasks().submit(new Runnable() {
            @Override
            public void run() {
                Iterator<Map.Entry<String, File>> iterator = booksCopy.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, File> entry = iterator.next();
                    String path = entry.getKey();
                    // Files already on the shelf are never deleted, failed deletions are skipped,
                    // and only successful ones are reported to the view.
                    if (allLocalBookOnShelf.containsKey(MD5Util.MD5(path))) { //在书架上的本地书，过滤掉
                        continue;
                    } else {
                        final File file = entry.getValue();
                        if (!file.delete()) {
                            continue;
                        }
                        ExecutorSupplier.getInstance()
                                .forMainThreadTasks()
                                .execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        fileBrowseFragment.updateAdatperAfterDeleteOneFile(file);
                                    }
                                });
                    }
                }
                // Posted after the loop, so the dialog closes once every deletion has been
                // attempted.
                ExecutorSupplier.getInstance()
                        .forMainThreadTasks()
                        .execute(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                            }
                        });
            }
        });
    }

    @Override
    public void addFiles(HashMap<String, File> booksMap) {
        fileBrowseFragment.showDialog("正在加入书架，请稍后~");
        // Copied because the view clears its map right after this call; the copy's size is also
        // the number of callbacks the batch waits for.
        final HashMap<String, File> booksCopy = new HashMap<>(booksMap);
        Iterator<Map.Entry<String, File>> iterator = booksCopy.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, File> entry = iterator.next();
            final String path = entry.getKey();
            final File file = entry.getValue();
            parseFile(file, new EBookDecoder.DecoderListener() {
                @Override
                public void finish(Book book, int errorCode, String msg) {
                    if (errorCode == 0) {
                        // Stored under the path's MD5 so that listFile and deleteFiles treat the
                        // file as on the shelf from now on.
                        allLocalBookOnShelf.put(MD5Util.MD5(path), book);
                        ExecutorSupplier.getInstance()
                                .forMainThreadTasks()
                                .execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (fileBrowseFragment == null) {
                                            return;
                                        }
                                        fileBrowseFragment.udpateAdapterAfterAddOneFile(file);
                                    }
                                });
                    } else {
                        ExecutorSupplier.getInstance()
                                .forMainThreadTasks()
                                .execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show(SampleApplication.getInstance(), msg);
                                    }
                                });
                    }
                    // Counted on success and failure alike, so the batch closes after one callback
                    // per file. Example: with 3 files and one failing, the failure shows a toast,
                    // and on the third callback the dialog closes and the added toast appears.
                    booksAddedCount++;
                    if (booksAddedCount == booksCopy.size()) {
                        booksAddedCount = 0;
                        ExecutorSupplier.getInstance()
                                .forMainThreadTasks()
                                .execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissDialog();
                                        ToastUtils.show(SampleApplication.getInstance(), "已添加到书架");
                                    }
                                });
                    }
                }
            });
        }
    }

    private void dismissDialog() {
        if (fileBrowseFragment != null) {
            fileBrowseFragment.dismissDialog();
        }
    }

    /**
     * 将文件放到EBookDecoder处理
     *
     * @param file
     */
    private void parseFile(File file, EBookDecoder.DecoderListener decoderListener) {
        // The extension is taken from the path and passed to the decoder along with the listener.
        EBookDecoder eBookDecoder = new EBookDecoder(SampleApplication.getInstance(), file.getAbsolutePath(), FileUtil.getFileExtention(file.getAbsolutePath()), decoderListener);
        eBookDecoder.startDecode();
    }

}
