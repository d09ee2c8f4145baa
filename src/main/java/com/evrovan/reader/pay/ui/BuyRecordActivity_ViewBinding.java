/*
 * Sets BuyRecordActivity's four annotated view fields to the views with matching ids, and sets
 * them back to null on unbind. The one-argument constructor searches the activity's window decor
 * view; unbind may be called only once.
 */
package com.evrovan.reader.pay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.evrovan.commonlib.base.view.EmptyView;
import com.evrovan.commonlib.base.view.TitleBar;
import com.evrovan.reader.pay.R;

public class BuyRecordActivity_ViewBinding implements Unbinder {
  private BuyRecordActivity target;

  @UiThread
  public BuyRecordActivity_ViewBinding(BuyRecordActivity target) {
    // Uses the window's decor view as the root to search under, so the content layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyRecordActivity_ViewBinding(BuyRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.buy_record_refresh_layout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.buy_record_title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.buy_record_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.buy_record_empty_layout, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyRecordActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.emptyView = null;
  }
}
