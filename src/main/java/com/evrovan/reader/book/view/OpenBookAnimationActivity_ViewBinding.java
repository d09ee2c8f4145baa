/*
 * Binds and releases the loading image for OpenBookAnimationActivity: the one-argument constructor
 * searches the activity's decor view, the lookup writes the ImageView into mLoadingView, and
 * unbind nulls it again.
 */
package com.evrovan.reader.book.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.reader.R;

public class OpenBookAnimationActivity_ViewBinding implements Unbinder {
    private OpenBookAnimationActivity target;

    @UiThread
    public OpenBookAnimationActivity_ViewBinding(OpenBookAnimationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OpenBookAnimationActivity_ViewBinding(OpenBookAnimationActivity target, View source) {
        this.target = target;

        // Fails at bind time if book_loading_iv is missing or is not an ImageView.
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.book_loading_iv, "field 'mLoadingView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OpenBookAnimationActivity target = this.target;
        // A second unbind throws, since the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadingView = null;
    }
}
