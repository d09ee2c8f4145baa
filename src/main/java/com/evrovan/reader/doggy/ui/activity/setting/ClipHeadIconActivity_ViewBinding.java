/*
 * Connects ClipHeadIconActivity's crop layout and title bar fields to their views by id, failing
 * at once if either is absent or of another type, and nulls both again in unbind, which throws if
 * called a second time.
 */
package com.evrovan.reader.doggy.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.commonlib.base.view.TitleBar;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ui.view.avatar.ClipZoom.ClipImageLayout;

public class ClipHeadIconActivity_ViewBinding implements Unbinder {
  private ClipHeadIconActivity target;

  /**
   * Searches from the decor view, so the whole window's view tree is the root.
   */
  @UiThread
  public ClipHeadIconActivity_ViewBinding(ClipHeadIconActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClipHeadIconActivity_ViewBinding(ClipHeadIconActivity target, View source) {
    this.target = target;

    target.mClipImageLayout = Utils.findRequiredViewAsType(source, R.id.id_clipImageLayout, "field 'mClipImageLayout'", ClipImageLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClipHeadIconActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClipImageLayout = null;
    target.titleBar = null;
  }
}
