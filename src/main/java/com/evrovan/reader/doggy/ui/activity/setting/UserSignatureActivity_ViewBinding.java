/*
 * Fills the three @BindView fields of UserSignatureActivity (the introduction field, the counter
 * text and the title bar) by looking each one up by id, and clears them in unbind.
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

public class UserSignatureActivity_ViewBinding implements Unbinder {
  private UserSignatureActivity target;

  @UiThread
  public UserSignatureActivity_ViewBinding(UserSignatureActivity target) {
    // Searches from the activity window's decor view, so it must run after the content layout has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSignatureActivity_ViewBinding(UserSignatureActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws an exception whose message names the field.
    target.editText = Utils.findRequiredViewAsType(source, R.id.introduction_et, "field 'editText'", EditText.class);
    target.wordLimitTv = Utils.findRequiredViewAsType(source, R.id.word_limit_tv, "field 'wordLimitTv'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.title_bar_signature, "field 'mToolbar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSignatureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind fail fast with
    // IllegalStateException.
    this.target = null;

    target.editText = null;
    target.wordLimitTv = null;
    target.mToolbar = null;
  }
}
