/* Stand-in for the chanven cptr library's PtrFrameLayout (not served): a pull-to-refresh container.
 * Pulling the content down past the header's height, or autoRefresh, begins a refresh; the caller
 * ends it with refreshComplete. */
package com.chanven.lib.cptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class PtrFrameLayout extends FrameLayout {

    /** The header moves half as far as the finger. */
    private static final float RESISTANCE = 2f;
    private static final int SCROLL_DURATION = 200;

    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    private final int mTouchSlop;
    private View mHeaderView;
    private PtrDefaultHandler mPtrHandler;
    /** How far header and content are pulled down, in pixels. */
    private int mOffset;
    private boolean mRefreshing;
    private boolean mDragging;
    private float mDownY;
    private ValueAnimator mScroller;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        mUIHandlers.add(handler);
    }

    public void setPtrHandler(PtrDefaultHandler handler) {
        mPtrHandler = handler;
    }

    /** Begins a refresh as if pulled; atOnce opens the header without sliding. */
    public void autoRefresh(boolean atOnce) {
        if (mRefreshing || mHeaderView == null) {
            return;
        }
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIRefreshPrepare(this);
        }
        beginRefresh(!atOnce);
    }

    public void refreshComplete() {
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIRefreshComplete(this);
        }
        scrollTo(0, true);
    }

    private void beginRefresh(boolean animate) {
        mRefreshing = true;
        scrollTo(mHeaderView.getMeasuredHeight(), animate);
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIRefreshBegin(this);
        }
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    /** Moves header and content to the offset; at 0 outside a refresh, the handlers are told of the reset. */
    private void scrollTo(int offset, boolean animate) {
        if (mScroller != null) {
            mScroller.cancel();
        }
        if (!animate || offset == mOffset) {
            moveTo(offset);
            return;
        }
        mScroller = ValueAnimator.ofInt(mOffset, offset).setDuration(SCROLL_DURATION);
        mScroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        mScroller.start();
    }

    private void moveTo(int offset) {
        int delta = offset - mOffset;
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(delta);
        }
        invalidate();
        if (offset == 0 && delta != 0 && !mRefreshing) {
            for (PtrUIHandler handler : mUIHandlers) {
                handler.onUIReset(this);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.offsetTopAndBottom(child == mHeaderView ? mOffset - child.getMeasuredHeight() : mOffset);
        }
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mHeaderView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (mHeaderView == null || mPtrHandler == null || mRefreshing) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = e.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float pulled = e.getY() - mDownY - mTouchSlop;
                if (!mDragging && pulled > 0 && mPtrHandler.checkCanDoRefresh(this, getContent())) {
                    mDragging = true;
                    for (PtrUIHandler handler : mUIHandlers) {
                        handler.onUIRefreshPrepare(this);
                    }
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mDragging) {
                    moveTo(Math.max(0, (int) (pulled / RESISTANCE)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    int headerHeight = mHeaderView.getMeasuredHeight();
                    if (headerHeight > 0 && mOffset >= headerHeight) {
                        beginRefresh(true);
                    } else {
                        scrollTo(0, true);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    /** Hands the event to the children only, with no pull handling. */
    public boolean dispatchTouchEventSupper(MotionEvent e) {
        return super.dispatchTouchEvent(e);
    }
}
