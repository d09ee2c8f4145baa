/*
 * Base for the app's FragmentActivity screens. onCreate sets the subclass layout, binds views with
 * ButterKnife, styles the status bar and reads the back-to extra. It then calls initData,
 * initView, initClick and processLogic in that order. Lifecycle callbacks forward to BQLogAgent
 * and SogouPlus. onDestroy releases the view binding and any RxJava disposables collected by
 * addDisposable. Each onResume reapplies a dimming overlay over the content while night mode is
 * on, unless disableNightMode was called.
 */
package com.evrovan.commonlib.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.R;
import com.evrovan.commonlib.config.SpNightMode;
import com.evrovan.commonlib.statusbar.StatusBarUtil;
import com.evrovan.plus.SogouPlus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Activity基类 封装常用方法
 */
public abstract class BaseActivity extends FragmentActivity {
    private Context mContext;
    private Unbinder unbinder;
    /**
     * Changed by hideSystemUI and showSystemUI. onCreate hides the bars when a subclass overrides
     * isSystemUiShowing to return false.
     */
    private boolean isSystemUiShowing = true;
    protected CompositeDisposable mDisposable;
    private boolean useNightModeMask = true;
    /**
     * Overlay inflated once and reused. It is removed and re-added rather than recreated.
     */
    private View mNightModeMask;
    /**
     * Set in onCreate from the BackToActivityType extra, or 0 (BackToDefault) when the extra is
     * absent.
     */
    protected int backToActivity = BackToActivityType.BackToDefault;

    @LayoutRes
    protected abstract int getContentId();  // 子类返回布局id，然后通过BindView拿到View控件属性

    protected void initView() {//初始化view

    }

    protected void initData() {//初始化数据

    }

    protected void initClick() {

    }

    protected void processLogic() {//处理逻辑

    }

    protected boolean isSystemUiShowing() {
        return isSystemUiShowing;
    }

    protected boolean isLightMode() {
        return true;
    }

    /**
     * Creates the container lazily. Disposables added here are disposed in onDestroy.
     */
    protected void addDisposable(Disposable d) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(d);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up its views.
        setContentView(getContentId());
        BQLogAgent.onCreate(this);
        mContext = this;
        unbinder = ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        if (isLightMode()) {
            StatusBarUtil.setLightMode(this);
        } else {
            StatusBarUtil.setDarkMode(this);
        }
        if (!isSystemUiShowing()) {
            hideSystemUI();
        }
        backToActivity = getIntent().getIntExtra(BackToActivityType.BackToActivityType, BackToActivityType.BackToDefault);
        // The hooks run after binding and after backToActivity is set, so subclasses can use both.
        initData();
        initView();
        initClick();
        processLogic();
    }

    @Override
    protected void onStart() {
        super.onStart();
        BQLogAgent.onStart();
    }

    @Override
    protected void onStop() {
        BQLogAgent.onStop();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SogouPlus.onResume(this);
        BQLogAgent.onResume(this);
        // Runs on every resume, so a night-mode or brightness change made elsewhere shows when the
        // user returns.
        if (useNightModeMask) {
            onNightMode();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SogouPlus.onPause(this);
        BQLogAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BQLogAgent.onDestroy(this);
        unbinder.unbind();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    public Context getContext() {
        return mContext;
    }

    public void hideSystemUI() {

        int visibility = getWindow().getDecorView().getSystemUiVisibility();
        // Bit 2 (0x4) is SYSTEM_UI_FLAG_FULLSCREEN, so nothing happens when the status bar is
        // already hidden.
        int full = (visibility >> 2) & 1;
        if (full != 1) {
            int uiOptions = visibility | View.SYSTEM_UI_FLAG_LOW_PROFILE |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            // 本行意为：隐藏状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN);
            // Keeps the previous bits and adds the hidden-navigation and immersive-sticky flags on
            // top.
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            isSystemUiShowing = false;
        }
    }

    protected void showSystemUI() {

        int visibility = getWindow().getDecorView().getSystemUiVisibility();
        int full = (visibility >> 2) & 1;
        if (full == 1) {
            // 切换隐藏时设置的标志位
            int uiOptions = visibility ^ View.SYSTEM_UI_FLAG_LOW_PROFILE ^
                    View.SYSTEM_UI_FLAG_FULLSCREEN ^
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            // XOR toggles the three flags, clearing them when hideSystemUI set them. The layout
            // flags keep the content laid out as if the bars were hidden.
            getWindow().getDecorView().setSystemUiVisibility(uiOptions | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            isSystemUiShowing = true;
        }
    }

    // implement Night Mode
    public void onNightMode() {
        FrameLayout contentParent = getWindow().getDecorView().findViewById(android.R.id.content);
        if (mNightModeMask == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            mNightModeMask = inflater.inflate(R.layout.base_activity_night_mode_mask, contentParent, false);
        }
        if (SpNightMode.isNightMode(this)) {
            // Removing first keeps the mask from being added twice, since addView rejects a view
            // that already has a parent.
            contentParent.removeView(mNightModeMask);
            // Example: brightness 79 gives alpha 100 and a black mask at alpha 50. Brightness 179
            // or more leaves the mask removed.
            int alpha = 179 - SpNightMode.getBrightness(this);
            if (alpha > 0) {
                mNightModeMask.setBackgroundColor(Color.argb(alpha / 2, 0, 0, 0));
                contentParent.addView(mNightModeMask);
            }
        } else {
            contentParent.removeView(mNightModeMask);
        }
    }

    /**
     * Takes effect from the next onResume, so call it before then, for example from an onCreate
     * hook. It does not remove a mask already shown.
     */
    public void disableNightMode() {
        useNightModeMask = false;
    }
}
