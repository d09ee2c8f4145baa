package com.evrovan.commonlib.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evrovan.commonlib.statusbar.StatusBarUtil;

/**
 * 占位View, 高度等于状态栏高度, 放在延伸到状态栏下的标题栏顶部
 */
public class BlankStatusBar extends View {

    public BlankStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                StatusBarUtil.getStatusBarHeight(getContext()));
    }
}
