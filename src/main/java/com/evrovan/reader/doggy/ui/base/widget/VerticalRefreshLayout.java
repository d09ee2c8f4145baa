package com.evrovan.reader.doggy.ui.base.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The shelf's pull-down refresh.
 */
public class VerticalRefreshLayout extends SwipeRefreshLayout {

    public VerticalRefreshLayout(Context context) {
        super(context);
    }

    public VerticalRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
