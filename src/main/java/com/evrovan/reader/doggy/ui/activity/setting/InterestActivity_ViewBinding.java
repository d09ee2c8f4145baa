/*
 * Butter Knife binding for InterestActivity. The constructor looks up the three required
 * FlowLayouts in the given view, defaulting to the window's decor view, and assigns them to the
 * activity's fields; unbind clears those fields again.
 */
package com.evrovan.reader.doggy.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ui.base.view.FlowLayout;

public class InterestActivity_ViewBinding implements Unbinder {
  private InterestActivity target;

  @UiThread
  public InterestActivity_ViewBinding(InterestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterestActivity_ViewBinding(InterestActivity target, View source) {
    this.target = target;

    target.boyTagsLayout = Utils.findRequiredViewAsType(source, R.id.boy_tag_layout, "field 'boyTagsLayout'", FlowLayout.class);
    target.girlTagsLayout = Utils.findRequiredViewAsType(source, R.id.girl_tag_layout, "field 'girlTagsLayout'", FlowLayout.class);
    target.publishTagsLayout = Utils.findRequiredViewAsType(source, R.id.publish_tag_layout, "field 'publishTagsLayout'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterestActivity target = this.target;
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boyTagsLayout = null;
    target.girlTagsLayout = null;
    target.publishTagsLayout = null;
  }
}
