/* Stand-in for the razerdp BasePopup library's BasePopupWindow (1.x API, not served): a popup on
 * android.widget.PopupWindow, its view made by the subclass, with show and exit animations. */
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private static final int SCALE_DURATION = 300;

    private final Context mContext;
    private final View mPopupView;
    private final PopupWindow mPopupWindow;
    /** Set while this class itself closes the window, so that a close by the window (back) is told apart. */
    private boolean mClosing;
    private boolean mExiting;

    public BasePopupWindow(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public BasePopupWindow(Context context, int width, int height) {
        mContext = context;
        mPopupView = onCreatePopupView();
        mPopupWindow = new PopupWindow(mPopupView, width, height, true) {
            @Override
            public void dismiss() {
                if (mClosing) {
                    super.dismiss();
                } else if (!onBackPressed()) {
                    BasePopupWindow.this.dismiss();
                }
            }
        };
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public abstract View onCreatePopupView();

    /** The view that the show and exit animations play on; null for none. */
    public abstract View initAnimaView();

    protected abstract Animation initShowAnimation();

    protected Animation initExitAnimation() {
        return null;
    }

    /** A click on this view closes the popup; null for none. */
    public abstract View getClickToDismissView();

    /** Called on back while showing; true when handled here, else the popup closes. */
    public boolean onBackPressed() {
        return false;
    }

    public void showPopupWindow() {
        if (isShowing()) {
            return;
        }
        Context context = mContext;
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        mExiting = false;
        mPopupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        View animaView = initAnimaView();
        Animation show = initShowAnimation();
        if (animaView != null && show != null) {
            animaView.startAnimation(show);
        }
    }

    /** Plays the exit animation, if any, and then closes the popup. */
    public void dismiss() {
        if (!isShowing() || mExiting) {
            return;
        }
        View animaView = initAnimaView();
        Animation exit = initExitAnimation();
        if (animaView == null || exit == null) {
            closeNow();
            return;
        }
        mExiting = true;
        exit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                closeNow();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animaView.startAnimation(exit);
    }

    private void closeNow() {
        mExiting = false;
        mClosing = true;
        try {
            mPopupWindow.dismiss();
        } finally {
            mClosing = false;
        }
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /** Full screen: the popup is not kept inside the screen's decor, so it also covers the status bar. */
    public void setPopupWindowFullScreen(boolean fullScreen) {
        mPopupWindow.setClippingEnabled(!fullScreen);
    }

    public Context getContext() {
        return mContext;
    }

    public View findViewById(int id) {
        return mPopupView.findViewById(id);
    }

    /** Slides vertically from start to end (pixels) in the given milliseconds. */
    protected Animation getTranslateVerticalAnimation(int start, int end, int durationMillis) {
        Animation animation = new TranslateAnimation(0, 0, start, end);
        animation.setDuration(durationMillis);
        return animation;
    }

    protected Animation getDefaultScaleAnimation() {
        return getDefaultScaleAnimation(true);
    }

    /** Grows from nothing about the centre when in, shrinks to nothing when out. */
    protected Animation getDefaultScaleAnimation(boolean in) {
        float from = in ? 0f : 1f;
        float to = in ? 1f : 0f;
        Animation animation = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(SCALE_DURATION);
        animation.setFillAfter(true);
        return animation;
    }
}
