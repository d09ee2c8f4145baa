/*
 * Declares the view and presenter pair for browsing the file system and importing files. The
 * presenter lists and navigates folders, steps back to the parent, adds or deletes files passed as
 * maps of File values, and opens a file. The view refreshes its file list after a full listing or
 * after a single add or delete. It also shows the current path, shows or hides a dialog with a
 * tips text, enables or disables the parent-folder button and starts reading a Book.
 */
package com.evrovan.reader.doggy.ui.activity.local;

import com.evrovan.booklib.db.dao.Book;
import com.evrovan.reader.base.BasePresenter;
import com.evrovan.reader.base.BaseView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class FileBrowseContract {
    public interface View extends BaseView<Presenter> {
        void updateAdapter(ArrayList<File> files);
        void udpateAdapterAfterAddOneFile(File file);
        void updateAdatperAfterDeleteOneFile(File file);
        void updateFilePath(String filepath);
        void showDialog(String tips);
        void dismissDialog();
        // 允不允许点击后退上级目录按钮
        void enableBackLastDirButton(boolean flag);
        void startRead(Book book);
    }

    public interface Presenter extends BasePresenter {
        void listFile(File f);
        //  文件夹进入子目录
        void enterFolder(File selectedFolder);
        // 初始化
        void initFile();

        // 返回上一层
        void backLastDir();
        // 添加文件
        void addFiles(HashMap<String, File> osfileModelHashMap);
        // 删除文件
        void deleteFiles(HashMap<String, File> osfileModelHashMap);
        void openBook(File file);
    }
}
