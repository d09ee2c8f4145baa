/*
 * Binds the three views that UserMobileActivity declares with @BindView. Each is looked up by id
 * under a root view and assigned to the activity's package-visible field, and unbind clears those
 * fields again.
 */
package com.evrovan.reader.doggy.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.commonlib.base.view.TitleBar;
import com.evrovan.reader.doggy.R;

public class UserMobileActivity_ViewBinding implements Unbinder {
  private UserMobileActivity target;

  @UiThread
  public UserMobileActivity_ViewBinding(UserMobileActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserMobileActivity_ViewBinding(UserMobileActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in the message, if the id is absent or the view has a
    // different type.
    target.btnBind = Utils.findRequiredViewAsType(source, R.id.btn_bind_mobile, "field 'btnBind'", Button.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_bind_mobile, "field 'editText'", EditText.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.title_bar_mobile, "field 'mToolbar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMobileActivity target = this.target;
    // A second unbind throws here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBind = null;
    target.editText = null;
    target.mToolbar = null;
  }
}
