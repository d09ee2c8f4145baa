/*
 * Connects ActivityRecordActivity's annotated fields to views in its layout by id and turns the
 * two tab clicks into calls to showInListView and showOutListView. The constructor must run before
 * the activity uses any bound field. unbind clears the fields and the tab listeners, and a second
 * unbind throws.
 */
package com.evrovan.reader.pay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.evrovan.commonlib.base.view.EmptyView;
import com.evrovan.reader.pay.R;

public class ActivityRecordActivity_ViewBinding implements Unbinder {
  private ActivityRecordActivity target;

  private View inTabView;

  private View outTabView;

  @UiThread
  public ActivityRecordActivity_ViewBinding(ActivityRecordActivity target) {
    // With no root given, lookups start at the window's decor view, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityRecordActivity_ViewBinding(final ActivityRecordActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup throws if the id is missing or the view has the wrong type, naming the
    // field in the message.
    target.mInRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_in_record_rv, "field 'mInRecyclerView'", RecyclerView.class);
    target.mOutRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_out_record_rv, "field 'mOutRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.in_tab, "field 'rechargeTabBtn' and method 'showInListView'");
    target.rechargeTabBtn = Utils.castView(view, R.id.in_tab, "field 'rechargeTabBtn'", RadioButton.class);
    // The tab view is kept so unbind can remove its click listener later.
    inTabView = view;
    // DebouncingOnClickListener ignores a click that arrives right after an earlier one, so a fast
    // double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showInListView();
      }
    });
    view = Utils.findRequiredView(source, R.id.out_tab, "field 'voucherTabBtn' and method 'showOutListView'");
    target.voucherTabBtn = Utils.castView(view, R.id.out_tab, "field 'voucherTabBtn'", RadioButton.class);
    outTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOutListView();
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_record_refresh_layout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.activity_record_empty_layout, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityRecordActivity target = this.target;
    // Clearing target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInRecyclerView = null;
    target.mOutRecyclerView = null;
    target.rechargeTabBtn = null;
    target.voucherTabBtn = null;
    target.mRefreshLayout = null;
    target.mEmptyView = null;

    // The listeners are removed because they capture the activity, and would otherwise keep it
    // reachable from the views.
    inTabView.setOnClickListener(null);
    inTabView = null;
    outTabView.setOnClickListener(null);
    outTabView = null;
  }
}
