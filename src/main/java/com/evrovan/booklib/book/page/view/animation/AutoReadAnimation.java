/*
 * Drives automatic reading. A linear ValueAnimator moves mVerticalOffset from its current value up
 * to the screen height, and each update redraws the view. Before each run, cacheView renders the
 * current and next BookPage into two screen-sized bitmaps. draw then composes them in one of two
 * ways: as a cover, where the next page is revealed from the top down over the current one with a
 * shadow at the edge, or as a scroll, where both pages shift up together under a fixed header and
 * footer. Touch drags move the offset by hand and a tap pauses. Reaching the end of a run turns
 * the page through PageView and resets the offset to zero.
 */
package com.evrovan.booklib.book.page.view.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import com.evrovan.booklib.R;
import com.evrovan.booklib.book.BookManager;
import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.booklib.book.config.PageConfig;
import com.evrovan.booklib.book.config.PageStyle;
import com.evrovan.booklib.book.page.util.PageUtil;
import com.evrovan.booklib.book.page.view.PageManager;
import com.evrovan.booklib.book.page.view.PageView;
import com.evrovan.booklib.book.page.view.page.BookPage;
import com.evrovan.commonlib.kits.MobileUtil;
import com.evrovan.commonlib.logger.Logger;

/**
 * description: 自动阅读动画
 */
public class AutoReadAnimation implements BookAnimation, Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    public static final String TAG = "AutoReadAnimation";

    // 页面尺寸
    private int mWidth, mHeight;

    // 页面 View
    private PageView mPageView;
    // 配置
    private PageConfig mPageConfig;
    // 绘制画笔
    private Paint mPaint;
    // 当前页面背景
    private Drawable mBackground;
    // 当前页面 Bitmap
    private Bitmap mCurrentBitmap;
    // 下页页面 Bitmap
    private Bitmap mNextBitmap;
    // 当前页面
    private BookPage mCurrentPage;
    // 下页页面
    private BookPage mNextPage;
    // 点击 X
    private float mTouchX;
    // 点击 Y
    private float mTouchY;
    // 上一次移动的 Y
    private float mLastMoveY;
    // 是否覆盖
    private boolean isCoverMode;
    // 纵向偏移
    private float mVerticalOffset;
    // 顶部区域
    private Path mTopPath;
    // 滚动动画
    private ValueAnimator mAnimator;
    // 是否动画结束
    private boolean isAnimationEnd;
    // 是否取消动画
    private boolean isCancel;
    // 动画时间
    private int mDuration;
    // 阴影 Drawable
    private NinePatchDrawable mShadow;
    // 阴影高度
    private int mShadowHeight;
    // 底部阅读进度
    private String mProgress;
    // 底部当前时间
    private String mTime;
    // 章节名
    private String mChapterName;
    /**
     * Baseline y for the chapter name in the header. It is computed once in the constructor so the
     * text sits vertically centred inside the top margin.
     */
    private final int mHeaderContentYOffset;

    public AutoReadAnimation(PageView pageView) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPageView = pageView;
        mPageConfig = BookConfig.getPageConfig();
        mHeight = mPageConfig.getScreenHeight();
        mWidth = mPageConfig.getScreenWidth();
        mAnimator = new ValueAnimator();
        mAnimator.setInterpolator(new LinearInterpolator());
        // This object is both the lifecycle listener and the update listener, so onAnimationUpdate
        // feeds the offset and onAnimationEnd turns the page.
        mAnimator.addListener(this);
        mAnimator.addUpdateListener(this);
        mTopPath = new Path();
        mShadow = (NinePatchDrawable) mPageView.getContext().getResources().getDrawable(R.drawable.auto_read_shadow);
        mShadowHeight = MobileUtil.dpToPx(7);
        Paint headerPaint = mPageConfig.getHeaderPaint();
        int pageMarginTop = mPageConfig.getPageMarginTop();
        // Centres the header text in the top margin: with a margin of 60 px and a text size of 20
        // px, (60 - 20) / 2 + 20 = 40, so the baseline lands at y 40.
        mHeaderContentYOffset = (int) ((pageMarginTop - headerPaint.getTextSize()) / 2f + headerPaint.getTextSize());
        // Both bitmaps match the screen and are redrawn by cacheView before every run;
        // onConfigChange replaces them when the screen size changes.
        mCurrentBitmap = Bitmap.createBitmap(mPageConfig.getScreenWidth(), mPageConfig.getScreenHeight(), Bitmap.Config.ARGB_8888);
        mNextBitmap = Bitmap.createBitmap(mPageConfig.getScreenWidth(), mPageConfig.getScreenHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Needs addPage to have supplied a next page; without one, auto reading is stopped at once
     * through the PageView. Background, time, progress, chapter name, mode and speed are read
     * fresh on each call, so a settings change takes effect on the next page.
     */
    public void startAnimation() {
        if (mNextPage != null) {
            PageStyle style = mPageConfig.getStyle();
            // Back type 2 means the style's background value is a drawable resource id; any other
            // type treats the same value as a colour.
            if (style.getBackType() == 2) {
                mBackground = mPageView.getContext().getResources().getDrawable(style.getBackground());
            } else {
                mBackground = new ColorDrawable(style.getBackground());
            }
            mBackground.setBounds(0, 0, mWidth, mHeight);
            mTime = PageUtil.getCurrentTime();
            mProgress = PageManager.getInstance().getCurrentPageProgressString();
            mChapterName = BookManager.getInstance().getCurrentChapterInfo().name;
            isCoverMode = BookConfig.getAutoMode() == BookConfig.AUTO_READ_MODE_COVER;
            // The time for a full screen is height / (speed * 2) seconds, with integer division
            // before the multiply. A height of 1920 and speed 10 give 1920 / 20 = 96, so 96000 ms;
            // speed 7 gives 1920 / 14 = 137, so 137000 ms.
            int speed = BookConfig.getAutoSpeed();
            // 根据速度计算滚动一屏的时长（毫秒）
            mDuration = mHeight / (speed * 2) * 1000;
            // 已滑动一部分，从当前位置继续播放
            if (mVerticalOffset != 0) {
                // A non-zero offset means a run was interrupted, so playback resumes from there
                // with a proportionally shorter duration instead of starting at the top.
                cacheView();
                playAnimation(true);
            } else {
                cacheView();
                playAnimation(false);
            }
        } else {
            mPageView.quitAutoRead();
            Logger.e("Next page is null");
        }
    }

    /**
     * Clears both bitmaps before drawing so nothing from earlier pages shows through, and assumes
     * addPage has set both pages. In scroll mode both pages get flag 4 before being drawn, while
     * cover mode draws them as they are.
     */
    private void cacheView() {
        Canvas currentCanvas = new Canvas(mCurrentBitmap);
        Canvas nextCanvas = new Canvas(mNextBitmap);

        PageUtil.clearCanvas(currentCanvas);
        PageUtil.clearCanvas(nextCanvas);
        if (!isCoverMode) {
            mCurrentPage.setFlag(4);
            mNextPage.setFlag(4);
        }
        mCurrentPage.draw(currentCanvas);
        mNextPage.draw(nextCanvas);
    }

    @Override
    public void draw(Canvas canvas) {
        // Once the animator has finished, the offset field has already been reset to zero.
        // isAnimationEnd therefore forces the full height, so the next page stays fully shown
        // until the page turn replaces the content.
        float offset = isAnimationEnd ? mHeight : mVerticalOffset;
        mTopPath.reset();
        mTopPath.addRect(0, 0, mWidth, offset, Path.Direction.CCW);
        // Cover mode: the strip above the offset shows the next page, the rest shows the current
        // page, and the shadow sits just below the boundary, mShadowHeight pixels tall.
        if (isCoverMode) {
            canvas.save();
            canvas.clipPath(mTopPath);
            canvas.drawBitmap(mNextBitmap, 0, 0, mPaint);
            canvas.restore();
            canvas.save();
            canvas.clipPath(mTopPath, Region.Op.DIFFERENCE);
            canvas.drawBitmap(mCurrentBitmap, 0, 0, mPaint);
            canvas.restore();
            mShadow.setBounds(0, (int) offset, mWidth, (int) offset + mShadowHeight);
            mShadow.draw(canvas);
        } else {
            mBackground.draw(canvas);
            int origin = canvas.save();
            // Scroll mode clips to the area between the top and bottom margins, so the page bodies
            // move while the header and footer, drawn after the clip is removed, stay fixed.
            canvas.clipRect(0, mPageConfig.getPageMarginTop(), mWidth, mHeight - mPageConfig.getPageMarginBottom());
            canvas.save();
            canvas.translate(0, -offset);
            canvas.drawBitmap(mCurrentBitmap, 0, 0, mPaint);
            canvas.restore();
            canvas.save();
            // The next page is placed directly under the current one: with a height of 1920 and an
            // offset of 500, the current bitmap starts at y -500 and the next at y 1420.
            canvas.translate(0, mHeight - offset);
            canvas.drawBitmap(mNextBitmap, 0, 0, mPaint);
            canvas.restore();
            // Returns to the state saved before the clip, which also undoes the translations, so
            // the header and footer are drawn over the full canvas.
            canvas.restoreToCount(origin);
            PageUtil.drawCommonHeader(canvas, mChapterName, mPageConfig.getPageMarginLeft(), mHeaderContentYOffset);
            PageUtil.drawCommonFooter(canvas, mTime, mProgress, mPageConfig.getPageMarginLeft(),
                    mPageConfig.getPageHeight() + mPageConfig.getPageMarginTop(), mPageConfig.getPageMarginBottom());
        }
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Cancelling sets isCancel through onAnimationCancel, so the onAnimationEnd that
            // follows does not turn the page while the finger is down.
            if (mAnimator.isRunning()) {
                mAnimator.cancel();
            }
            // -1 marks that no move has been seen yet, so the first move is measured from the
            // touch-down point rather than from a previous move.
            mLastMoveY = -1;
            mTouchX = event.getX();
            mTouchY = event.getY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            float currentY = event.getY();
            float move;
            if (mLastMoveY < 0) {
                move = currentY - mTouchY;
            } else {
                move = currentY - mLastMoveY;
            }
            mLastMoveY = currentY;
            // Cover mode grows the revealed area when dragging down, while scroll mode advances
            // when dragging up; hence the opposite signs.
            if (isCoverMode) {
                mVerticalOffset += move;
            } else {
                mVerticalOffset -= move;
            }
            // The offset is clamped to 0..mHeight. A frame that needed clamping is not redrawn;
            // only frames inside the range invalidate the view.
            if (mVerticalOffset < 0 || mVerticalOffset > mHeight) {
                if (mVerticalOffset < 0) {
                    mVerticalOffset = 0;
                } else {
                    mVerticalOffset = mHeight;
                }
            } else {
                mPageView.invalidate();
            }
        } else if (action == MotionEvent.ACTION_UP) {
            float releaseX = event.getX();
            float releaseY = event.getY();
            double distance = PageUtil.calcDistance(new PointF(mTouchX, mTouchY), new PointF(releaseX, releaseY));
            // A release within 5 px of the touch-down point counts as a tap and pauses auto
            // reading.
            if (distance < 5) {
                onClickEvent();
            } else {
                // If the drag went all the way to the end, the offset is reset and the page is
                // turned directly; otherwise the animator resumes from the dragged offset.
                if (mVerticalOffset >= mHeight) {
                    mVerticalOffset = 0;
                    mPageView.turnPage(true);
                } else {
                    playAnimation(true);
                }
            }
        }
        // Always reports the event as unconsumed.
        return false;
    }

    /**
     * 播放动画
     *
     * @param continuePlay 是否从当前偏移继续播放
     */
    private void playAnimation(boolean continuePlay) {
        // Resuming scales the duration by the remaining fraction so the speed stays constant: with
        // mDuration 96000, height 1920 and offset 480, the run takes 96000 * 1440 / 1920 = 72000
        // ms.
        if (continuePlay) {
            long duration = (long) (mDuration * ((mHeight - mVerticalOffset) * 1.0 / mHeight));
            mAnimator.setDuration(duration);
            mAnimator.setFloatValues(mVerticalOffset, mHeight);
        } else {
            mAnimator.setDuration(mDuration);
            mAnimator.setFloatValues(0, mHeight);
        }
        mAnimator.start();
    }

    /**
     * Cancels first so the pending end callback sees isCancel and does not turn the page, then
     * asks the view to pause.
     */
    private void onClickEvent() {
        mAnimator.cancel();
        mPageView.onAutoReadPause();
    }

    @Override
    public void addPage(BookPage previous, BookPage current, BookPage next) {
        mCurrentPage = current;
        mNextPage = next;
    }

    @Override
    public int getType() {
        return 10;
    }

    @Override
    public boolean isTouchAnimation() {
        return true;
    }

    @Override
    public boolean isPlayAnimation() {
        return false;
    }

    @Override
    public Region getClickRegion(boolean next) {
        return null;
    }

    @Override
    public boolean onKey(KeyEvent event) {
        return false;
    }

    @Override
    public void onConfigChange() {
        // Re-reads the screen size and allocates new bitmaps at that size; the background bounds
        // are updated on the next startAnimation.
        mHeight = mPageConfig.getScreenHeight();
        mWidth = mPageConfig.getScreenWidth();
        mCurrentBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        mNextBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
    }

    @Override
    public Boolean isMoveNext() {
        return true;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Clears the end flag so draw follows mVerticalOffset again instead of showing the full
        // next page.
        isAnimationEnd = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel too. The flag separates a finished
        // run, which turns the page, from a cancelled one, where the flag is only cleared for the
        // next run.
        if (!isCancel) {
            isAnimationEnd = true;
            mVerticalOffset = 0;
            mPageView.turnPage(true);
        } else {
            isCancel = false;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        isCancel = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Log.d(TAG, "onAnimationUpdate: ");
        // The animated value runs from the start value set in playAnimation up to mHeight.
        mVerticalOffset = (float) animation.getAnimatedValue();
        mPageView.invalidate();
    }
}
