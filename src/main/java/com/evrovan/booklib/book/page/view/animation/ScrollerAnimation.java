package com.evrovan.booklib.book.page.view.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.DecelerateInterpolator;

/**
 * Runs a distance from 0 to the set value over the set duration on the main thread, telling the
 * listener the distance so far on each frame and once at the end.
 */
public class ScrollerAnimation {

    public interface ScrollerAnimationListener {
        void updateAnimation(float distanceSoFar);

        void endAnimation();
    }

    private final ValueAnimator mAnimator = new ValueAnimator();
    private ScrollerAnimationListener mListener;
    private int mDuration;
    private int mDistance;

    public ScrollerAnimation(Context context) {
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mListener != null) {
                    mListener.updateAnimation((Float) animation.getAnimatedValue());
                }
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mListener != null) {
                    mListener.endAnimation();
                }
            }
        });
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setDistance(int distance) {
        mDistance = distance;
    }

    public void addScrollerAnimationListener(ScrollerAnimationListener listener) {
        mListener = listener;
    }

    public void startAnimation() {
        mAnimator.setFloatValues(0, mDistance);
        mAnimator.setDuration(mDuration);
        mAnimator.start();
    }
}
