/*
 * Draws one filled bar, 2 dp tall with fully rounded ends, along the top of the view from x = left
 * to x = right. updatePositon moves the bar and redraws it, and setColor changes the shared paint
 * that onDraw uses.
 */
package com.evrovan.commonlib.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evrovan.commonlib.kits.MobileUtil;

public class ColorHorizontalProgressBar extends View {
	
	/**
	 * 最左端位置
	 */
	private float left;
	private float right;
	private int color;
	/**
	 * Adds anti-aliasing and bitmap filtering to every draw on the canvas, which smooths the
	 * rounded ends.
	 */
	PaintFlagsDrawFilter paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	public ColorHorizontalProgressBar(Context context) {
		super(context, null);
		init();
	}

	public ColorHorizontalProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		init();
	}

	public ColorHorizontalProgressBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init(){
		_paint = new Paint();
		// Stroke width does not affect a FILL rectangle. The bar's height comes from onDraw
		// instead.
		_paint.setStrokeWidth(MobileUtil.dpToPx(2));
		_paint.setStyle(Paint.Style.FILL);
	}
	
	/**设置进度条左右坐标
	 * @param left 左
	 * @param right 右
	 */
	public void updatePositon(float left, float right) {
		this.left = left;
		this.right = right;
		invalidate();
	}
	
	/**
	 * 设置进度的颜色
	 * @param color
	 */
	public void setColor(int color) {
		this.color = color;
		// Does not invalidate, so the new color shows only on the next redraw.
		_paint.setColor(color);
	}
	
	Paint _paint;

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(paintFlagsDrawFilter);
		RectF rect = new RectF();
		rect.left = left;
		rect.top = 0;
		rect.right = right;
		rect.bottom = MobileUtil.dpToPx(2);
		// The radius is half the height, which makes each end a semicircle. If 2 dp is 6 px, the
		// radius is 3 px.
		canvas.drawRoundRect(rect, rect.bottom / 2, rect.bottom / 2, _paint);
	}
	
    
	
	
	public float getLeftPosition() {
		return left;
	}
	
	public float getRightPosotion() {
		return right;
	}
}
