/*
 * Binds the nickname field, the notice text and the title bar of UserNickActivity by id under a
 * root view into the activity's fields, and sets them back to null in unbind.
 */
package com.evrovan.reader.doggy.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.commonlib.base.view.TitleBar;
import com.evrovan.reader.doggy.R;

public class UserNickActivity_ViewBinding implements Unbinder {
  private UserNickActivity target;

  @UiThread
  public UserNickActivity_ViewBinding(UserNickActivity target) {
    // The search root defaults to the activity window's decor view, which holds the content layout
    // once it is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserNickActivity_ViewBinding(UserNickActivity target, View source) {
    this.target = target;

    // A missing id or a mismatched view type makes the lookup throw, with the field named in the
    // message.
    target.nickView = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'nickView'", EditText.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.tv_nick_notice, "field 'notice'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.nick_title_bar, "field 'mToolbar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserNickActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the IllegalStateException above.
    this.target = null;

    target.nickView = null;
    target.notice = null;
    target.mToolbar = null;
  }
}
