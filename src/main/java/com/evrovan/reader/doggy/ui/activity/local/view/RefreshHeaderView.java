package com.evrovan.reader.doggy.ui.activity.local.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrUIHandler;
import com.evrovan.commonlib.kits.MobileUtil;
import com.evrovan.reader.doggy.R;

/**
 * The pull-to-refresh header of the scanned file list: a line telling the refresh's state.
 */
public class RefreshHeaderView extends TextView implements PtrUIHandler {

    public RefreshHeaderView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = MobileUtil.dpToPx(16);
        setPadding(0, padding, 0, padding);
        setText(R.string.refresh_pull_down);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        setText(R.string.refresh_pull_down);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        setText(R.string.refresh_pull_down);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        setText(R.string.refresh_loading);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        setText(R.string.refresh_complete);
    }
}
