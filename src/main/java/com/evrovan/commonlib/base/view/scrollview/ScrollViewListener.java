/*
 * Receives an ObservableScrollView with its new (x, y) and previous (oldx, oldy) scroll offsets.
 */
package com.evrovan.commonlib.base.view.scrollview;

public interface ScrollViewListener {
	void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
