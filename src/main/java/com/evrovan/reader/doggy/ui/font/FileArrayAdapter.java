package com.evrovan.reader.doggy.ui.font;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.File;

/**
 * The files of one folder, shown by name (a folder with a trailing "/"). AdapterThread fills it
 * off the main thread: its changes are handed to the main thread in the order they come.
 */
public class FileArrayAdapter extends ArrayAdapter<File> {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public FileArrayAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        File file = getItem(position);
        view.setText(file.isDirectory() ? file.getName() + File.separator : file.getName());
        return view;
    }

    @Override
    public void add(final File file) {
        runOnMainThread(() -> FileArrayAdapter.super.add(file));
    }

    @Override
    public void clear() {
        runOnMainThread(FileArrayAdapter.super::clear);
    }

    @Override
    public void notifyDataSetChanged() {
        runOnMainThread(FileArrayAdapter.super::notifyDataSetChanged);
    }

    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }
}
