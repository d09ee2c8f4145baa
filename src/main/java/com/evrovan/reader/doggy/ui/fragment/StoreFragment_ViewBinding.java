/*
 * Ties StoreFragment's search button, tab bar and pager fields to views in the inflated layout,
 * and unbind clears them. Each lookup throws when the id is absent or the view is of a different
 * class. The fields are ready once this constructor returns, before StoreFragment's initView uses
 * them.
 */
package com.evrovan.reader.doggy.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.commonlib.base.view.NonSwipeableViewPager;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ui.base.widget.TabNaviLayout;

public class StoreFragment_ViewBinding implements Unbinder {
  private StoreFragment target;

  @UiThread
  public StoreFragment_ViewBinding(StoreFragment target, View source) {
    this.target = target;

    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.store_search_btn, "field 'searchBtn'", ImageView.class);
    target.tabNaviLayout = Utils.findRequiredViewAsType(source, R.id.tab_navi_layout, "field 'tabNaviLayout'", TabNaviLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.store_container_viewpager, "field 'mViewPager'", NonSwipeableViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreFragment target = this.target;
    // Only one unbind is allowed; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchBtn = null;
    target.tabNaviLayout = null;
    target.mViewPager = null;
  }
}
