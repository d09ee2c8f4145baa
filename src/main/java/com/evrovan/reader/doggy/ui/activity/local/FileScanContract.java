package com.evrovan.reader.doggy.ui.activity.local;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;

import com.evrovan.booklib.db.dao.Book;
import com.evrovan.reader.base.BasePresenter;
import com.evrovan.reader.base.BaseView;
import com.evrovan.reader.doggy.ui.activity.local.entity.GroupChild;

import java.util.HashMap;

/**
 * Pairs the storage scan screen with its presenter.
 */
public class FileScanContract {
    public interface View extends BaseView<Presenter> {
        RecyclerView getRecyclerView();
        // Has the presenter fill the adapter with what it found.
        void updateAdapter();
        void clearAdapter();
        void udpateAdapterAfterAddOneFile(GroupChild file);
        // The scan's results changed: the screen updates its adapter on its main thread.
        void notifyHandler();
        void startRead(Book book);
        void disableBotton(int from);
        void showDialog(String msg);
        void dismissDialog();
    }

    public interface Presenter extends BasePresenter {
        void openBook(GroupChild file, Handler handler);
        void addFiles(HashMap<String, GroupChild> selectedFileMap, Adapter adapter);
        void deleteFiles(Adapter adapter, Handler handler);
        void clearData(Adapter adapter);
        void onDataChange(Adapter adapter);
    }
}
