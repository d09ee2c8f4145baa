/*
 * Base screen that reports each lifecycle step to BQLogAgent, prepares a full-screen
 * window-parameter object on create, and toggles the status and navigation bars. hideSystemUI and
 * showSystemUI both test the FULLSCREEN bit of the decor view's visibility and act only when it is
 * in the opposite state, then record the result in isSystemUiShowing, which subclasses read
 * through the accessor.
 */
package com.evrovan.reader.base;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.evrovan.bqdatacollect.BQLogAgent;

/**
 * activity基类，用于处理与生命周期相关的逻辑
 * 暂时由SystemUI部分的处理，用于应对全面屏的刘海场景
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Filled once in initWindowManager; with MATCH_PARENT size and the not-touchable and
     * not-focusable flags, a window added with these parameters covers the screen while letting
     * touches and key input pass to the activity below.
     */
    public WindowManager.LayoutParams mLayoutParams;
    public WindowManager mWindowManager;

    /**
     * Starts false and changes only when a hide or show call actually changes the bars, so it
     * tracks the last such change, not bar state changed by other code.
     */
    private boolean isSystemUiShowing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BQLogAgent.onCreate(this);
        initWindowManager();
    }

    /**
     * 初始化一个自定义的WindowManager
     */
    private void initWindowManager() {
        // The null check makes setup run once per instance even if called again.
        if (mWindowManager == null) {
            mWindowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
            mLayoutParams = new WindowManager.LayoutParams();
            mLayoutParams.format = PixelFormat.RGBA_8888;
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            mLayoutParams.token = getWindow().getDecorView().getWindowToken();
            mLayoutParams.gravity = Gravity.BOTTOM;
            mLayoutParams.flags |=
                    // 透明导航栏和状态栏
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                            |
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            |
                            WindowManager.LayoutParams.FLAG_FULLSCREEN
                            |
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            |
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; //键盘不获取焦点


            // PopupWindow 弹出可软键盘
            mLayoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            mLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            mLayoutParams.x = 0;
            mLayoutParams.y = 0;
        }
    }

    /**********************************关于流量统计部分*******************************************************/
    @Override
    protected void onStart() {
        super.onStart();
        BQLogAgent.onStart();
    }

    /**
     * The agent is told of the stop before the framework's own onStop runs, the reverse of
     * onStart's order.
     */
    @Override
    protected void onStop() {
        BQLogAgent.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BQLogAgent.onDestroy(this);
    }

    /**********************************关于systemUI、刘海部分****************************************************************/
    /**
     * 隐藏SystemUI
     */
    protected void hideSystemUI() {
        int systemUIVisibility = getWindow().getDecorView().getSystemUiVisibility();
        // Bit 2 is SYSTEM_UI_FLAG_FULLSCREEN (0x4). Example: visibility 0 fails the test, so the
        // flags below are ORed in, giving 0x1 | 0x4 | 0x2 | 0x1000 = 0x1007.
        if (((systemUIVisibility >> 2) & 1) != 1) { // 如果导航栏/状态栏没有隐藏，就隐藏
            systemUIVisibility |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
            systemUIVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            systemUIVisibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            systemUIVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            // Two calls are made; the second, with the full combined value, is the state left on
            // the view.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(systemUIVisibility);
            isSystemUiShowing = false;
        }
    }

    protected void showSystemUI() {
        int systemUIVisibility = getWindow().getDecorView().getSystemUiVisibility();
        if (((systemUIVisibility >> 2) & 1) == 1) { // 如果导航栏/状态栏隐藏了，就显示
            // XOR clears FULLSCREEN, which is known to be set here; LOW_PROFILE and
            // HIDE_NAVIGATION are masked off, so they end up cleared whether or not they were set.
            systemUIVisibility &= ~View.SYSTEM_UI_FLAG_LOW_PROFILE;
            systemUIVisibility ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
            systemUIVisibility &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            // LAYOUT_STABLE and LAYOUT_FULLSCREEN keep content laid out behind the bars, so
            // showing them does not resize the content area.
            getWindow().getDecorView().setSystemUiVisibility(systemUIVisibility
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            isSystemUiShowing = true;
        }
    }

    /**
     * 返回状态栏或者虚拟键是否显示
     *
     * @return 是否显示
     */
    protected boolean isSystemUiShowing() {
        return isSystemUiShowing;
    }
}
