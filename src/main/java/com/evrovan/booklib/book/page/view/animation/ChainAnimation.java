/*
 * Horizontal slide page turning. The previous, current and next pages are cached into bitmaps, and
 * draw paints two of them side by side, the left one always a screen width to the left of the
 * right one. A drag past the touch slop caches the pages and moves the pair with the finger. On
 * release, ScrollerAnimation finishes the slide or rolls it back; it reports progress through
 * updateAnimation and completion through endAnimation, which turns the page via PageView. Taps in
 * the base class regions and volume keys start a full-width slide in one direction.
 */
package com.evrovan.booklib.book.page.view.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.booklib.book.page.util.PageUtil;
import com.evrovan.booklib.book.page.view.PageView;
import com.evrovan.commonlib.kits.MobileUtil;
import com.evrovan.commonlib.kits.NetworkUtil;
import com.evrovan.commonlib.logger.Logger;

/**
 * description: 连续翻页
 */
public class ChainAnimation extends BaseAnimation implements ScrollerAnimation.ScrollerAnimationListener {

    public static final String TAG = "ChainAnimation";

    private static final int DURATION = 400;
    private PageView mPageView;
    private Context mContext;

    /**
     * 画笔
     */
    private Paint mPaint;

    /**
     * 页面 Bitmap
     */
    private Bitmap mPreviousBitmap;
    private Bitmap mCurrentBitmap;
    private Bitmap mNextBitmap;

    /**
     * 绘制的 Bitmap
     */
    private Bitmap mLeftBitmap;
    private Bitmap mRightBitmap;

    /**
     * 绘制偏移
     */
    private float mLeftOffset;
    private float mRightOffset;

    /**
     * 是否动画将要开始与正在进行
     */
    private boolean isAnimation;

    /**
     * 是否已开始滑动
     */
    private boolean isMove;

    /**
     * 是否取消动画
     */
    private boolean isCancelAnimation;

    /**
     * 是否下一页
     */
    private boolean isNext;

    /**
     * 点击 X Y 与松开 X
     */
    private float mTouchX;
    private float mTouchY;
    private float mReleaseX;

    /**
     * Minimum horizontal release distance, 10 dp; a drag shorter than this rolls back instead of
     * turning the page.
     */
    private int mTurnPageCriticalValue;
    /**
     * Distance the finger had already covered when the scroller starts; updateAnimation measures
     * from it.
     */
    private float moveDistance;
    /**
     * Pixels the scroller must still travel: the rest of the width for a turn, or the covered
     * distance for a rollback.
     */
    private int mAnimationMoveDistance;

    /**
     * 滚动动画
     */
    ScrollerAnimation mScrollerAnimation;

    /**
     * 是否播放动画
     */
    private boolean isPlayAnimation;

    public ChainAnimation(PageView pageView) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPageView = pageView;
        mTurnPageCriticalValue = MobileUtil.dpToPx(10);
        mContext = mPageView.getContext();

        // mWidth and mHeight are already set here because the BaseAnimation constructor ran first.
        mNextBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);
        mCurrentBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);
        mPreviousBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);

        initAnimation();
    }

    private void initAnimation() {
        mScrollerAnimation = new ScrollerAnimation(mContext);
        mScrollerAnimation.setDuration(DURATION);
        mScrollerAnimation.addScrollerAnimationListener(this);
    }

    @Override
    public void draw(Canvas canvas) {
        // The left and right bitmaps stay null until a drag or a key-triggered turn picks them, so
        // nothing is drawn before the first move.
        if (mLeftBitmap == null || mRightBitmap == null || mLeftBitmap.isRecycled() || mRightBitmap.isRecycled()) {
            Logger.e("Animation page is null");
            return;
        }
        canvas.save();
        canvas.translate(mLeftOffset, 0);
        canvas.drawBitmap(mLeftBitmap, 0, 0, mPaint);
        canvas.restore();

        canvas.save();
        canvas.translate(mRightOffset, 0);
        canvas.drawBitmap(mRightBitmap, 0, 0, mPaint);
        canvas.restore();
    }

    /**
     * 网络页面判断有没有网络
     */
    private boolean checkPage() {
        // Page type 3 needs a network connection; with no current page or no network, the
        // touch-down is not consumed.
        return mCurrentPage != null && (mCurrentPage.getPageType() != 3 || NetworkUtil.isConnected(mPageView.getContext()));
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        boolean consume = false;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            isCancelAnimation = false;
            isAnimation = false;
            isMove = false;
            mTouchX = event.getX();
            mTouchY = event.getY();
            consume = checkPage();
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Before the drag crosses the touch slop nothing moves. Once it does, the pages are
            // cached and every later move slides them.
            if (isMove) {
                float moveX = event.getX();
                // Direction follows the current finger position, so dragging back past the start
                // point switches between next and previous.
                isNext = moveX <= mTouchX;
                // 没有页面不进行动画演示
                if (isNext) {
                    // Without a page in that direction, the method records the direction and
                    // returns the still false consume flag before any redraw.
                    if (mNextPage == null) {
                        isAnimation = false;
                        setMoveNext(true);
                        return consume;
                    }
                } else {
                    if (mPreviousPage == null) {
                        isAnimation = false;
                        setMoveNext(false);
                        return consume;
                    }
                }
                isAnimation = true;
                float xDistance = Math.abs(moveX - mTouchX);
                // For a width of 1080 and a drag of 300: turning next puts current at -300 and
                // next at 780; turning back puts previous at -780 and current at 300.
                if (isNext) {
                    mLeftBitmap = mCurrentBitmap;
                    mRightBitmap = mNextBitmap;
                    mLeftOffset = -xDistance;
                    mRightOffset = mWidth - xDistance;
                } else {
                    mLeftBitmap = mPreviousBitmap;
                    mRightBitmap = mCurrentBitmap;
                    mLeftOffset = -(mWidth - xDistance);
                    mRightOffset = xDistance;
                }
                mPageView.invalidate();
            } else {
                double distance = PageUtil.calcDistance(new PointF(event.getX(), event.getY()), new PointF(mTouchX, mTouchY));
                if (distance >= ViewConfiguration.get(mContext).getScaledTouchSlop()) {
                    isMove = true;
                    cacheView();
                }
            }
            consume = true;
        } else if (action == MotionEvent.ACTION_UP) {
            mReleaseX = event.getX();
            float Y = event.getY();
            // A release after a drag always animates, either finishing the turn or rolling it
            // back.
            if (isMove) {
                // 滑动距离
                moveDistance = Math.abs(mReleaseX - mTouchX);
                // 滑动距离太少
                if (moveDistance < mTurnPageCriticalValue) {
                    isCancelAnimation = true;
                }
                // 翻页时滑完剩余距离，取消时回退已滑动的距离
                if (!isCancelAnimation) {
                    // A turn slides the rest of the width and a rollback slides back what was
                    // dragged: with width 1080 and a drag of 300, that is 780 px or 300 px.
                    mAnimationMoveDistance = (int) (mWidth - moveDistance);
                } else {
                    mAnimationMoveDistance = (int) moveDistance;
                }
                startAnimation();
                consume = true;
            } else {
                // 点击事件
                if (BookConfig.isClickTurnPage()) {
                    // A tap turns a full page, so no distance counts as already covered.
                    moveDistance = 0;
                    // 向前
                    if (mTurnPreviousRegion.contains((int) mReleaseX, (int) Y)) {
                        consume = onVolumeUp();
                    } else if (mTurnNextRegion.contains((int) mReleaseX, (int) Y)) {
                        consume = onVolumeDown();
                    }
                }
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            // A cancelled gesture only resets the flags; the bitmaps and offsets are left as they
            // were.
            isAnimation = false;
            isMove = false;
            isCancelAnimation = false;
            consume = true;
        }
        return consume;
    }

    /**
     * 缓存页面
     */
    private void cacheView() {
        // The current page must be set. Neighbours are drawn only when present, so a missing side
        // keeps its bitmap's old contents.
        if (mNextPage != null) {
            Canvas curCanvas = new Canvas(mNextBitmap);
            mNextPage.draw(curCanvas);
        }
        Canvas currentCanvas = new Canvas(mCurrentBitmap);
        mCurrentPage.draw(currentCanvas);
        if (mPreviousPage != null) {
            Canvas nextCanvas = new Canvas(mPreviousBitmap);
            mPreviousPage.draw(nextCanvas);
        }
    }

    /**
     * 开始动画
     */
    private void startAnimation() {
        // Pages are re-cached before the bitmaps are chosen, so a key-triggered turn, which skips
        // the drag, still has fresh images.
        cacheView();
        startScrollAnimation();
        // Duration is proportional to the distance left: 400 * 780 / 1080 = 288 ms in integer
        // arithmetic, or the full 400 ms for a key or tap turn.
        mScrollerAnimation.setDuration(DURATION * mAnimationMoveDistance / mWidth);
        mScrollerAnimation.setDistance(mAnimationMoveDistance);
        mScrollerAnimation.startAnimation();
    }

    @Override
    public boolean isTouchAnimation() {
        return isAnimation;
    }

    @Override
    public boolean isPlayAnimation() {
        return isPlayAnimation;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    protected boolean onVolumeUp() {
        // Volume up or a tap on the back region starts a full-width slide from the resting layout,
        // with previous off screen to the left and current at 0. With no previous page the view is
        // told instead, and the key counts as consumed either way.
        if (mPreviousPage != null) {
            isNext = false;
            moveDistance = 0;
            mAnimationMoveDistance = mWidth;
            mReleaseX = 0;
            mLeftOffset = -mWidth;
            mRightOffset = 0;
            startAnimation();
        } else {
            mPageView.onNoPage(false);
        }
        return true;
    }

    @Override
    protected boolean onVolumeDown() {
        // Mirror of onVolumeUp: current at 0 and next off screen to the right, or onNoPage(true)
        // when there is no next page.
        if (mNextPage != null) {
            isNext = true;
            moveDistance = 0;
            mAnimationMoveDistance = mWidth;
            mReleaseX = mWidth;
            mLeftOffset = 0;
            mRightOffset = mWidth;
            startAnimation();
        } else {
            mPageView.onNoPage(true);
        }
        return true;
    }

    /**
     * distance is the progress reported by ScrollerAnimation. The right bitmap's offset is derived
     * from it and clamped to 0..mWidth, and the left bitmap always follows one width to its left.
     * Turning next with width 1080, a drag of 300 and distance 500 gives right = 1080 - 300 - 500
     * = 280 and left = -800.
     */
    @Override
    public void updateAnimation(float distance) {
        if (!isCancelAnimation) {
            if (isNext) {
                mRightOffset = mWidth - moveDistance - distance < 0 ? 0 : mWidth - moveDistance - distance;
            } else {
                mRightOffset = moveDistance + distance > mWidth ? mWidth : moveDistance + distance;
            }
        } else {
            // A rollback moves the right bitmap back to its pre-drag position: mWidth when turning
            // next, 0 when turning back.
            if (isNext) {
                mRightOffset = mWidth - moveDistance + distance > mWidth ? mWidth : mWidth - moveDistance + distance;
            } else {
                mRightOffset = moveDistance - distance < 0 ? 0 : moveDistance - distance;
            }
        }
        mLeftOffset = -(mWidth - mRightOffset);
        mPageView.invalidate();
    }

    @Override
    public void endAnimation() {
        isAnimation = false;
        // 完成了一次翻页
        if (!isCancelAnimation) {
            // A completed slide turns the page; a rollback only redraws and clears the cancel
            // flag.
            mPageView.turnPage(isNext);
        } else {
            mPageView.invalidate();
            isCancelAnimation = false;
        }
        isMove = false;
        // 清除 Bitmap
        Canvas previousCanvas = new Canvas(mPreviousBitmap);
        // All three caches are wiped after each run, and cacheView redraws them before the next
        // one.
        PageUtil.clearCanvas(previousCanvas);

        Canvas currentCanvas = new Canvas(mCurrentBitmap);
        PageUtil.clearCanvas(currentCanvas);

        Canvas nextCanvas = new Canvas(mNextBitmap);
        PageUtil.clearCanvas(nextCanvas);

        isPlayAnimation = false;

        // Offsets are reset to the resting layout for the direction just used, matching the start
        // positions the key handlers set.
        if (isNext) {
            mLeftOffset = 0;
            mRightOffset = mWidth;
        } else {
            mRightOffset = 0;
            mLeftOffset = -mWidth;
        }
    }

    /**
     * Chooses the bitmap pair for a turn. For a rollback, the pair chosen during the drag is kept
     * so the same pages slide back.
     */
    public void startScrollAnimation() {
        isAnimation = true;
        isPlayAnimation = true;
        if (!isCancelAnimation) {
            if (isNext) {
                mLeftBitmap = mCurrentBitmap;
                mRightBitmap = mNextBitmap;
            } else {
                mLeftBitmap = mPreviousBitmap;
                mRightBitmap = mCurrentBitmap;
            }
        }
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    private void recycleBitmaps() {
        recycleBitmap(mNextBitmap);
        recycleBitmap(mCurrentBitmap);
        recycleBitmap(mPreviousBitmap);
    }

    @Override
    public void onConfigChange() {
        super.onConfigChange();
        // Recycles the old caches after super has re-read the screen size, then allocates
        // ARGB_8888 bitmaps at the new size. draw skips while the left and right fields still
        // point at recycled bitmaps.
        recycleBitmaps();
        mNextBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        mCurrentBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        mPreviousBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
    }
}
