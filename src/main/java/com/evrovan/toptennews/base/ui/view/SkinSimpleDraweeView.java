package com.evrovan.toptennews.base.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A drawee that dims its image in night mode.
 */
public class SkinSimpleDraweeView extends SimpleDraweeView {
    private static final int NIGHT_DIM = Color.argb(0x80, 0, 0, 0);

    public SkinSimpleDraweeView(Context context) {
        super(context);
    }

    public SkinSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNightMode(boolean nightMode) {
        if (nightMode) {
            setColorFilter(NIGHT_DIM, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
