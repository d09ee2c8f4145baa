/*
 * Switches pages instantly, with no transition, in response to swipes, taps and volume keys.
 * onTouch records the press point on down. On release it treats the gesture as a swipe if it moved
 * past the system touch slop, and then the horizontal direction picks the page. Otherwise it
 * treats the release as a tap and routes it by the inherited previous and next regions. Both paths
 * go through checkPrePage or checkNextPage, which ask the shared PageView to turn, and draw only
 * paints the current page because there are no in-between frames.
 */
package com.evrovan.booklib.book.page.view.animation;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.evrovan.booklib.book.page.util.PageUtil;
import com.evrovan.booklib.book.page.view.PageView;
import com.evrovan.commonlib.kits.NetworkUtil;

/**
 * 无动画效果
 */
public class NoAnimation extends BaseAnimation {

    private float mTouchX;
    private float mTouchY;
    private int mCurrentIndex;
    private PageView mPageView;

    public NoAnimation(PageView pageView) {
        this.mPageView = pageView;
    }

    @Override
    public void draw(Canvas canvas) {
        mCurrentPage.draw(canvas);
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        // Stays true for down events and for any action code no case matches; false means no page
        // turned or a swipe ran past the book's edge.
        boolean ret = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = event.getX();
                mTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();
                if (checkHasMoved(currentX, currentY)) {
                    // A leftward move past the slop heads toward the next page; with no next page,
                    // setMoveNext(true) is called and the event is reported unhandled.
                    if (currentX < mTouchX) {
                        if (mNextPage == null) {
                            setMoveNext(true);
                            ret = false;
                        }
                    } else {
                        if (mPreviousPage == null) {
                            setMoveNext(false);
                            ret = false;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // These are the locals declared in the move case, reused because every case shares
                // one switch scope.
                currentX = event.getX();
                currentY = event.getY();
                if (checkHasMoved(currentX, currentY)) {
                    if (currentX > mTouchX) {
                        ret = checkPrePage();
                    } else {
                        ret = checkNextPage();
                    }
                } else {
                    // A release within the slop counts as a tap; a tap outside both turn regions
                    // turns nothing and returns false.
                    if (mTurnPreviousRegion.contains(((int) currentX), ((int) currentY))) {
                        ret = checkPrePage();
                    } else if (mTurnNextRegion.contains(((int) currentX), ((int) currentY))) {
                        ret = checkNextPage();
                    } else {
                        ret = false;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                ret = false;
                break;
        }
        return ret;
    }

    private boolean checkNextPage() {
        boolean ret = false;
        if (mNextPage != null) {
            // A next page of type 3 only turns while the network is connected; otherwise nothing
            // turns and false is returned.
            if (mNextPage.getPageType() != 3 || NetworkUtil.isConnected(mPageView.getContext())) {
                mPageView.turnPage(true);
                ret = true;
            }
        }
        return ret;
    }

    private boolean checkPrePage() {
        boolean ret = false;
            if (mPreviousPage != null) {
                // Same gate as checkNextPage, applied to the previous page.
                if (mPreviousPage.getPageType() != 3 || NetworkUtil.isConnected(mPageView.getContext())) {
                    mPageView.turnPage(false);
                    ret = true;
                }
            }
        return ret;
    }

    private boolean checkHasMoved(float currentX, float currentY) {
        // Movement must strictly exceed the device's scaled touch slop, so a release exactly at
        // the slop distance still counts as a tap.
        return PageUtil.calcDistance(new PointF(currentX, currentY),
                    new PointF(mTouchX, mTouchY)) > ViewConfiguration.get(mPageView.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean isTouchAnimation() {
        return false;
    }

    @Override
    public boolean isPlayAnimation() {
        return false;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    protected boolean onVolumeUp() {
        // Volume keys are always consumed; at the first page onNoPage(false) is reported instead
        // of a turn.
        if(mPreviousPage == null) {
            mPageView.onNoPage(false);
        } else{
            mPageView.turnPage(false);
        }
        return true;
    }

    @Override
    protected boolean onVolumeDown() {
        // Mirror of onVolumeUp: at the last page onNoPage(true) is reported instead.
        if(mNextPage == null) {
            mPageView.onNoPage(true);
        } else {
            mPageView.turnPage(true);
        }
        return true;
    }
}
