/*
 * Connects ShelfEmptyView's fields to views found by id under a source view, and later releases
 * them. The constructor looks up each of the twelve ids with Utils.findRequiredViewAsType, which
 * requires the view to exist and have the given type, and assigns it to the matching field; the
 * quoted field name identifies that field when a lookup fails. unbind() sets the same twelve
 * fields and the stored target to null, and may run only once per binding.
 */
package com.evrovan.reader.doggy.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.reader.doggy.R;

public class ShelfEmptyView_ViewBinding implements Unbinder {
  private ShelfEmptyView target;

  @UiThread
  public ShelfEmptyView_ViewBinding(ShelfEmptyView target) {
    // Uses the target itself as the root to search, which fits a view that inflated its layout
    // into itself.
    this(target, target);
  }

  @UiThread
  public ShelfEmptyView_ViewBinding(ShelfEmptyView target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_empty_recommend_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_empty_recommend_left, "field 'tvLeft'", TextView.class);
    target.ivMiddle = Utils.findRequiredViewAsType(source, R.id.iv_empty_recommend_middle, "field 'ivMiddle'", ImageView.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_empty_recommend_middle, "field 'tvMiddle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_empty_recommend_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_empty_recommend_right, "field 'tvRight'", TextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_empty_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.ivRankLeft = Utils.findRequiredViewAsType(source, R.id.iv_empty_rank_left, "field 'ivRankLeft'", ImageView.class);
    target.ivRankRight = Utils.findRequiredViewAsType(source, R.id.iv_empty_rank_right, "field 'ivRankRight'", ImageView.class);
    target.rlEmptyTop = Utils.findRequiredViewAsType(source, R.id.rl_empty_top, "field 'rlEmptyTop'", RelativeLayout.class);
    target.tvRecommendTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_recommend_title, "field 'tvRecommendTitle'", TextView.class);
    target.tvEmptyMore = Utils.findRequiredViewAsType(source, R.id.tv_empty_more, "field 'tvEmptyMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShelfEmptyView target = this.target;
    // A second unbind() throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are set to null, so the binding no longer refers to
    // the view.
    this.target = null;

    target.ivLeft = null;
    target.tvLeft = null;
    target.ivMiddle = null;
    target.tvMiddle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.rlBottom = null;
    target.ivRankLeft = null;
    target.ivRankRight = null;
    target.rlEmptyTop = null;
    target.tvRecommendTitle = null;
    target.tvEmptyMore = null;
  }
}
