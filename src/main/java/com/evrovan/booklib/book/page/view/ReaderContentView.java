/*
 * Stacks the reader's layers in a FrameLayout, in the order they are added: the PageView at the
 * bottom, then the menu, a loading cover, an eyeshield overlay and a night-mode tint on top. init
 * must run before any other method, because it creates every child. The controller supplies the
 * page adapter and may supply custom menu and loading views. Brightness is shown through the alpha
 * of the black night-mode layer.
 */
package com.evrovan.booklib.book.page.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.evrovan.booklib.R;
import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.booklib.book.page.view.menu.ReaderMenuView;

/**
 * 阅读器的内容视图
 */
public class ReaderContentView extends FrameLayout {
  private ReaderController.InternalController mController;
  private PageView mPageView;
  private View mMenuView;
  private View mLoadingView;
  private View mEyeshieldView;
  private View mNightModeView;

  public ReaderContentView(@NonNull Context context) {
    super(context);
  }

  public ReaderContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public ReaderContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  void init(View parent, ReaderController.InternalController controller) {
    // A custom menu or loading view from the controller replaces the built-in one when it is not
    // null, and both start hidden.
    mController = controller;

    // Page view
    mPageView = new PageView(getContext());
    // Software layer on API 14 - 18
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH &&
            Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      mPageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
    mPageView.setAdapter(mController.getAdapter());
    addView(mPageView);

    // menu view
    View menuView = mController.generateMenuView(parent);
    if (menuView == null) {
      mMenuView = new ReaderMenuView(getContext(), mController);
    } else {
      mMenuView = menuView;
    }
    mMenuView.setVisibility(GONE);
    addView(mMenuView);

    // loading view
    View loadingView = mController.generateLoadingView(parent);
    if (loadingView == null) {
      mLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.reader_loading, this, false);
    } else {
      mLoadingView = loadingView;
    }
    // The loading view swallows every touch, so the pages underneath cannot be turned while it
    // shows.
    mLoadingView.setOnTouchListener((v, event) -> true);
    mLoadingView.setVisibility(GONE);
    addView(mLoadingView);

    LayoutInflater inflater = LayoutInflater.from(getContext());

    // eyeshield view
    mEyeshieldView = inflater.inflate(R.layout.reader_menu_brightness_eyeshiled_mode, this, false);
    if (BookConfig.isEyeshieldMode()) {
      mEyeshieldView.setVisibility(VISIBLE);
    } else {
      mEyeshieldView.setVisibility(INVISIBLE);
    }
    addView(mEyeshieldView);

    // night mode view
    mNightModeView = inflater.inflate(R.layout.reader_menu_brightness_night_mode, this, false);
    int brightness = BookConfig.getBrightness();
    // The tint alpha is MAX_BRIGHTNESS minus the brightness: full brightness gives a transparent
    // layer and brightness 0 gives the darkest tint.
    mNightModeView.setBackgroundColor(Color.argb(BookConfig.MAX_BRIGHTNESS - brightness, 0, 0, 0));
    addView(mNightModeView);
  }

  public void setBrightness(int brightness) {
    // Out-of-range values fall back to full brightness, which clears the tint.
    if (brightness < 0 || brightness > BookConfig.MAX_BRIGHTNESS) {
      brightness = BookConfig.MAX_BRIGHTNESS;
    }
    mNightModeView.setBackgroundColor(Color.argb(BookConfig.MAX_BRIGHTNESS - brightness, 0, 0, 0));
  }

  public void setEyeshieldMode(boolean enable) {
    if (enable) {
      mEyeshieldView.setVisibility(VISIBLE);
    } else {
      // Disabling uses GONE while init uses INVISIBLE; either way the overlay is hidden.
      mEyeshieldView.setVisibility(GONE);
    }
  }

  void hideLoading() {
    mLoadingView.setVisibility(GONE);
  }

  @Override
  protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
    return new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Consume all touch events
    super.onTouchEvent(event);
    // Returning true keeps touches that reach this container from passing to views behind it.
    return true;
  }

  public View getLoadingView() {
    return mLoadingView;
  }

  public View getMenuView() {
    return mMenuView;
  }

  public PageView getPageView() {
    return mPageView;
  }

  public void hideAll() {
    // Hides the loading view, and the menu only when it is the built-in ReaderMenuView; a custom
    // menu view is left as it is.
    hideLoading();
    if (mMenuView instanceof ReaderMenuView) {
      ((ReaderMenuView) mMenuView).hide();
    }
  }
}
