package com.evrovan.reader.doggy.ui.activity.local.holder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evrovan.reader.doggy.ui.activity.local.entity.GroupChild;

import java.util.HashMap;

/**
 * A row of the scanned file list, inflated from its layout; its views are found once here (a
 * pinned group header is bound without another findView).
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(Context context, @LayoutRes int layoutId, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
        findView();
    }

    public abstract void findView();

    /**
     * The maps hold the files on the shelf and the checked ones, by path (null for a pinned
     * header).
     */
    public abstract void bindData(int adapPos, T data, HashMap<String, GroupChild> addToShelfFileMap, HashMap<String, GroupChild> selectedFileMap);
}
