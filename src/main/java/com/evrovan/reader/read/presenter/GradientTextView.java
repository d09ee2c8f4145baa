package com.evrovan.reader.read.presenter;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The preview of an unpaid chapter: its text fades out toward the bottom of the view.
 */
public class GradientTextView extends TextView {

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int color = getCurrentTextColor();
        getPaint().setShader(new LinearGradient(0, 0, 0, h, color, color & 0x00ffffff,
                Shader.TileMode.CLAMP));
    }
}
