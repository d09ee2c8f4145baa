package com.evrovan.translator.view;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * 阅读页所在 Activity 的状态
 */
public interface ActivityContext {

    boolean isDestroyed2();

    boolean isFinishOrDestroy();

    boolean isActiveInFront();

    @NonNull
    Activity getActivity();

    int getHeaderHeight();
}
