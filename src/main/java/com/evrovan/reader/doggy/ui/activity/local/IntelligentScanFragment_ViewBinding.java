/*
 * Binds the fragment's view fields to views found by id in the inflated layout, and clears them
 * again on unbind. The constructor fills every field at once; unbind may be called only once,
 * after which all bound fields are null.
 */
package com.evrovan.reader.doggy.ui.activity.local;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.qbw.recyclerview.expandable.StickyLayout;
import com.evrovan.commonlib.base.view.TitleBar;
import com.evrovan.reader.doggy.R;

public class IntelligentScanFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private IntelligentScanFragment target;

  @UiThread
  public IntelligentScanFragment_ViewBinding(IntelligentScanFragment target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws if the id is missing or the view has another
    // type, and names the field in the message.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.detail_loading_view, "field 'loadingView'", ImageView.class);
    target.fileListView = Utils.findRequiredViewAsType(source, R.id.file_list, "field 'fileListView'", RecyclerView.class);
    target.stickyLayout = Utils.findRequiredViewAsType(source, R.id.stickylayout, "field 'stickyLayout'", StickyLayout.class);
    target.selectAll = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'selectAll'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", TextView.class);
    target.addToShelf = Utils.findRequiredViewAsType(source, R.id.add_to_shelf, "field 'addToShelf'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.local_title_bar, "field 'titleBar'", TitleBar.class);
    target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.test_recycler_view_frame, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntelligentScanFragment target = this.target;
    // A second unbind fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.fileListView = null;
    target.stickyLayout = null;
    target.selectAll = null;
    target.delete = null;
    target.addToShelf = null;
    target.titleBar = null;
    target.ptrClassicFrameLayout = null;
  }
}
