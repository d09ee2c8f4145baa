/*
 * Binds SearchActivity's five view fields by id from a source view through
 * Utils.findRequiredViewAsType, which fails when a view is missing or of the wrong type. unbind
 * nulls the fields and detaches the target.
 */
package com.evrovan.reader.doggy.module.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.reader.doggy.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // With no source given, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.rl_search_et, "field 'mSearchEditText'", EditText.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.search_bar_top_back, "field 'mBack'", TextView.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.rl_search_tv, "field 'searchTv'", TextView.class);
    target.clearIv = Utils.findRequiredViewAsType(source, R.id.rl_clear_iv, "field 'clearIv'", ImageView.class);
    target.searchbar = Utils.findRequiredViewAsType(source, R.id.searchbar_layout, "field 'searchbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEditText = null;
    target.mBack = null;
    target.searchTv = null;
    target.clearIv = null;
    target.searchbar = null;
  }
}
