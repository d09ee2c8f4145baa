package com.evrovan.reader.doggy.ui.view.avatar.ClipZoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The avatar crop view: the picture under a square frame, moved with one finger and zoomed with
 * two, always covering the frame; clip() gives the part of the picture inside the frame.
 */
public class ClipImageLayout extends RelativeLayout {

    private final ImageView imageView;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final Paint shade = new Paint();
    private final Paint border = new Paint();
    /**
     * Space between the frame and the view's left and right edges.
     */
    private final float framePadding;
    private Bitmap bitmap;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        framePadding = 20 * density;
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shade.setColor(0xAA000000);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                coverFrame();
                return true;
            }
        });
    }

    public void setmZoomImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        fit();
    }

    /**
     * The part of the picture inside the frame, at the picture's own resolution; null without a
     * picture.
     */
    public Bitmap clip() {
        if (bitmap == null) {
            return null;
        }
        RectF area = frame();
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        inverse.mapRect(area);
        Rect rect = new Rect();
        area.round(rect);
        rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        // a drag goes on from one single-finger event to the next; a second finger ends it
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && dragging && event.getPointerCount() == 1) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            coverFrame();
        }
        dragging = event.getPointerCount() == 1;
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        RectF frame = frame();
        canvas.drawRect(0, 0, getWidth(), frame.top, shade);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shade);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shade);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shade);
        canvas.drawRect(frame, border);
    }

    /**
     * A square across the width, less the padding, in the middle of the view.
     */
    private RectF frame() {
        float side = getWidth() - 2 * framePadding;
        float top = (getHeight() - side) / 2;
        return new RectF(framePadding, top, framePadding + side, top + side);
    }

    /**
     * Scales the picture to just cover the frame, centred on it.
     */
    private void fit() {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        RectF frame = frame();
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        imageView.setImageMatrix(matrix);
    }

    /**
     * Scales the picture up and moves it back where it no longer covers the whole frame.
     */
    private void coverFrame() {
        RectF frame = frame();
        RectF picture = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(picture);
        float scale = Math.max(frame.width() / picture.width(), frame.height() / picture.height());
        if (scale > 1) {
            matrix.postScale(scale, scale, frame.centerX(), frame.centerY());
            picture.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(picture);
        }
        float dx = picture.left > frame.left ? frame.left - picture.left : Math.max(0, frame.right - picture.right);
        float dy = picture.top > frame.top ? frame.top - picture.top : Math.max(0, frame.bottom - picture.bottom);
        matrix.postTranslate(dx, dy);
        imageView.setImageMatrix(matrix);
    }
}
