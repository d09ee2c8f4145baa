/*
 * Fills the three view fields of BrowseRecordActivity from their layout ids and clears them again
 * in unbind. findRequiredViewAsType takes the field name for its error message when a view cannot
 * be bound. The one-argument constructor searches the activity's whole window starting from the
 * decor view.
 */
package com.evrovan.reader.doggy.ui.activity.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.commonlib.base.view.EmptyView;
import com.evrovan.commonlib.base.view.TitleBar;
import com.evrovan.reader.doggy.R;

public class BrowseRecordActivity_ViewBinding implements Unbinder {
    private BrowseRecordActivity target;

    @UiThread
    public BrowseRecordActivity_ViewBinding(BrowseRecordActivity target) {
        // The window's decor view is the search root, so any view in the activity's window can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrowseRecordActivity_ViewBinding(BrowseRecordActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.record_title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.record_rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.record_empty_layout, "field 'mEmptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrowseRecordActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means this binding cannot be unbound or reused again.
        this.target = null;

        target.mTitleBar = null;
        target.mRecyclerView = null;
        target.mEmptyView = null;
    }
}
