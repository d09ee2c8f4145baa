/*
 * Fills a FileArrayAdapter with the files of one directory on a separate thread, holding the
 * adapter and the context only through weak references. run clears the adapter, lists mPath
 * through FileUtil, and adds each file, notifying the adapter after every add.
 */
package com.evrovan.reader.doggy.ui.font;

import android.content.Context;

import com.evrovan.commonlib.kits.FileUtil;

import java.io.File;
import java.lang.ref.WeakReference;

public class AdapterThread extends Thread {
    WeakReference<FileArrayAdapter> mWList;
    WeakReference<Context> mWContext;
    String mPath;

    public AdapterThread(String path, FileArrayAdapter list, Context context){
        mWContext = new WeakReference<Context>(context);
        mWList = new WeakReference<FileArrayAdapter>(list);
        mPath = path;
    }


    public void run(){
        FileArrayAdapter list = mWList.get();
        list.clear();
        File[] files = FileUtil.getFilesInDirectory(mPath);

        // A null or empty listing leaves the adapter empty after the clear.
        if (files != null && files.length > 0) {
            for (File f :files) {
                list.add(f);
                list.notifyDataSetChanged();
            }
        }


    }
}
