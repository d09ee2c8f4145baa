package com.evrovan.booklib.book.page.view.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;

/**
 * A page style swatch of the text menu: the style's background in a circle, ringed when chosen.
 */
public class PageStyleIconView extends View {

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mCircle = new Path();
    private Drawable mContent;
    private boolean isChoose;

    public PageStyleIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mRingPaint.setColor(0xffff7a45);
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
        invalidate();
    }

    public void setContentResource(@DrawableRes int resId) {
        mContent = getResources().getDrawable(resId);
        invalidate();
    }

    public void setContentColor(int color) {
        mContent = new ColorDrawable(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f - mRingPaint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (mContent != null) {
            canvas.save();
            mCircle.reset();
            mCircle.addCircle(cx, cy, radius, Path.Direction.CW);
            canvas.clipPath(mCircle);
            mContent.setBounds((int) (cx - radius), (int) (cy - radius), (int) (cx + radius), (int) (cy + radius));
            mContent.draw(canvas);
            canvas.restore();
        }
        if (isChoose) {
            canvas.drawCircle(cx, cy, radius, mRingPaint);
        }
    }
}
