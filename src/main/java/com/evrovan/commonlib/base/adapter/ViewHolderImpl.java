package com.evrovan.commonlib.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * IViewHolder的基本实现: 按getItemLayoutId()填充条目布局
 */
public abstract class ViewHolderImpl<T> implements IViewHolder<T> {

    private View view;
    private Context context;

    protected abstract int getItemLayoutId();

    @Override
    public View createItemView(ViewGroup parent) {
        context = parent.getContext();
        view = LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false);
        return view;
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V findById(int id) {
        return (V) view.findViewById(id);
    }

    protected Context getContext() {
        return context;
    }

    @Override
    public void onClick() {
    }
}
