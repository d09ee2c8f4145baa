/*
 * Connects ShelfHeaderView's annotated fields and click method to views found in its layout.
 * ButterKnife.bind in that view's constructor runs the one-argument constructor, which uses the
 * view itself as the place to search. Each required lookup casts to the declared type, and the
 * quoted field names are used in the error raised when an id is missing. unbind must be called at
 * most once: it nulls every bound field, detaches the click listener and then refuses a second
 * call.
 */
package com.evrovan.reader.doggy.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrovan.reader.doggy.R;

public class ShelfHeaderView_ViewBinding implements Unbinder {
  private ShelfHeaderView target;

  /**
   * Holds the clicked view so unbind can remove its listener later.
   */
  private View view2131559670;

  @UiThread
  public ShelfHeaderView_ViewBinding(ShelfHeaderView target) {
    this(target, target);
  }

  @UiThread
  public ShelfHeaderView_ViewBinding(final ShelfHeaderView target, View source) {
    this.target = target;

    View view;
    target.recommendText = Utils.findRequiredViewAsType(source, R.id.recommend_title, "field 'recommendText'", VerticalTextView.class);
    target.tvHey = Utils.findRequiredViewAsType(source, R.id.shelf_header_hey, "field 'tvHey'", TextView.class);
    target.tvHourUnit = Utils.findRequiredViewAsType(source, R.id.shelf_header_hour, "field 'tvHourUnit'", TextView.class);
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.shelf_header_minutes, "field 'tvMinute'", TextView.class);
    target.tvMinuteUnit = Utils.findRequiredViewAsType(source, R.id.shelf_header_minute, "field 'tvMinuteUnit'", TextView.class);
    target.tvReadDes = Utils.findRequiredViewAsType(source, R.id.shelf_header_des, "field 'tvReadDes'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.shelf_header_subtitle, "field 'tvSubTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_layout, "method 'startReadTimeGift'");
    view2131559670 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive too close together, so one tap
    // does not navigate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startReadTimeGift();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShelfHeaderView target = this.target;
    // target is nulled on the first unbind, so a second call is rejected here instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendText = null;
    target.tvHey = null;
    target.tvHourUnit = null;
    target.tvMinute = null;
    target.tvMinuteUnit = null;
    target.tvReadDes = null;
    target.tvSubTitle = null;

    view2131559670.setOnClickListener(null);
    view2131559670 = null;
  }
}
