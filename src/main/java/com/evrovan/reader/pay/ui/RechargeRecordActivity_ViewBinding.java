/*
 * Finds the three views RechargeRecordActivity marks with @BindView and assigns them to its
 * fields; the search uses the decor view unless another root view is given. unbind sets those
 * fields back to null. A second unbind call throws IllegalStateException, because target is
 * cleared by the first call.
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
import com.evrovan.reader.pay.R;

public class RechargeRecordActivity_ViewBinding implements Unbinder {
  private RechargeRecordActivity target;

  @UiThread
  public RechargeRecordActivity_ViewBinding(RechargeRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeRecordActivity_ViewBinding(RechargeRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has the wrong type. The quoted field
    // name is used in that error message.
    target.mRechargeRecyclerView = Utils.findRequiredViewAsType(source, R.id.recharge_record_rv, "field 'mRechargeRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.recharge_record_empty_layout, "field 'emptyView'", EmptyView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.recharge_record_refresh_layout, "field 'mRefreshLayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRechargeRecyclerView = null;
    target.emptyView = null;
    target.mRefreshLayout = null;
  }
}
