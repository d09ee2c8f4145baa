/*
 * Contract that ReadingActivity implements, covering system bar toggling, orientation changes and
 * quitting the reader screen.
 */
package com.evrovan.reader.read.view;

import com.evrovan.commonlib.base.BaseActivity;

public interface IReadingView {
    void showStatusBar();

    void hideStatusBar();

    BaseActivity getActivity();

    void onScreenOrientationChange(boolean hasNav);

    void onQuit();
}
