/*
 * A pull-to-refresh frame whose pull gesture can be switched off. While canPull is false, touches
 * go to the library's dispatchTouchEventSupper instead of the frame's pull-handling dispatch.
 * Callers can flip this at any time with setCanPull.
 */
package com.evrovan.reader.doggy.ui.activity.local.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.chanven.lib.cptr.PtrClassicFrameLayout;

/**
 * @ClassName 自定义下拉刷新
 */

public class CustomPtrLayout extends PtrClassicFrameLayout {

    public CustomPtrLayout(Context context) {
        super(context);
    }

    public CustomPtrLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPtrLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Starts as true, so pulling works until setCanPull(false) is called.
     */
    private boolean canPull = true;

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!canPull) {
            return dispatchTouchEventSupper(e);
        }
        return super.dispatchTouchEvent(e);
    }

    public void setCanPull(boolean canPull) {
        this.canPull = canPull;
    }

    public boolean canPull() {
        return canPull;
    }
}
