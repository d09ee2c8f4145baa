/*
 * Ties ShelfFragment's title bar, edit controls, refresh layout and list fields to views in the
 * inflated layout, and unbind clears them again. Fields declared as plain View are looked up with
 * findRequiredView, and the others with a typed lookup that also checks the class. A missing id or
 * a wrong type throws at bind time, and the message names the field.
 */
package com.evrovan.reader.doggy.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ui.base.widget.VerticalRefreshLayout;

public class ShelfFragment_ViewBinding implements Unbinder {
  private ShelfFragment target;

  @UiThread
  public ShelfFragment_ViewBinding(ShelfFragment target, View source) {
    this.target = target;

    target.vTitleBarBg = Utils.findRequiredView(source, R.id.v_title_bg, "field 'vTitleBarBg'");
    target.ivSearch = Utils.findRequiredView(source, R.id.search_iv, "field 'ivSearch'");
    target.ivMenu = Utils.findRequiredView(source, R.id.menu_more_iv, "field 'ivMenu'");
    target.bookShelfTitle = Utils.findRequiredViewAsType(source, R.id.book_shelf_title, "field 'bookShelfTitle'", TextView.class);
    target.tvEditTitle = Utils.findRequiredViewAsType(source, R.id.edit_shelf_title, "field 'tvEditTitle'", TextView.class);
    target.selectAllBtn = Utils.findRequiredViewAsType(source, R.id.select_all_btn, "field 'selectAllBtn'", TextView.class);
    target.tvEditComplete = Utils.findRequiredViewAsType(source, R.id.complete_edit_shelf_book, "field 'tvEditComplete'", TextView.class);
    target.vTitleDivider = Utils.findRequiredView(source, R.id.title_bottom_divider, "field 'vTitleDivider'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_shelf, "field 'refreshLayout'", VerticalRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_shelf, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShelfFragment target = this.target;
    // A second unbind throws, because target was set to null by the first call. Clearing every
    // field afterwards keeps the fragment from holding views of a layout that has been destroyed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTitleBarBg = null;
    target.ivSearch = null;
    target.ivMenu = null;
    target.bookShelfTitle = null;
    target.tvEditTitle = null;
    target.selectAllBtn = null;
    target.tvEditComplete = null;
    target.vTitleDivider = null;
    target.refreshLayout = null;
    target.mRecyclerView = null;
  }
}
