package com.evrovan.reader.doggy.ui.base;

import android.content.Context;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

/**
 * Pull-down header of the web pages: the library's arrow and "pull to refresh" header.
 */
public class SogouRefreshHolder extends BGANormalRefreshViewHolder {

    public SogouRefreshHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }
}
