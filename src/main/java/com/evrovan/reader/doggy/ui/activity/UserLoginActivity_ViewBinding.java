/*
 * Binds the login screen's views into a UserLoginActivity. It finds each view by id under a source
 * view, stores it in the activity's fields, and gives five views click listeners that call skip,
 * back, enter, loginQQ and loginWX. Those five views are also kept in private fields, so unbind
 * can later clear the activity's fields and detach every listener. unbind may run only once per
 * instance.
 */
package com.evrovan.reader.doggy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrovan.reader.doggy.R;

public class UserLoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled in. Set to null by unbind, which is how a second unbind call is detected
   * and rejected.
   */
  private UserLoginActivity target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener, because some of them
   * have no field on the activity.
   */
  private View view2131558744;

  private View view2131558754;

  private View view2131558752;

  private View view2131558748;

  private View view2131558750;

  @UiThread
  public UserLoginActivity_ViewBinding(UserLoginActivity target) {
    // Searches from the window's decor view, so any view in the activity's layout can be found.
    // The content view must therefore already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLoginActivity_ViewBinding(final UserLoginActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when the id is missing or the view
    // has the wrong type, so a bad layout fails here at bind time.
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingLayout'", FrameLayout.class);
    target.loadingTextView = Utils.findRequiredViewAsType(source, R.id.waiting_dialog_message, "field 'loadingTextView'", TextView.class);
    target.protocolCheckBox = Utils.findRequiredViewAsType(source, R.id.user_login_checkbox, "field 'protocolCheckBox'", CheckBox.class);
    target.qqLast = Utils.findRequiredViewAsType(source, R.id.user_login_last_is_qq, "field 'qqLast'", TextView.class);
    target.wxLast = Utils.findRequiredViewAsType(source, R.id.user_login_last_is_wx, "field 'wxLast'", TextView.class);
    target.phoneLast = Utils.findRequiredViewAsType(source, R.id.user_login_last_is_phone, "field 'phoneLast'", TextView.class);
    // One lookup serves both a field and a click method: the view is found once, cast into
    // visitorSkipTv, and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.user_login_visitor_skip_tv, "field 'visitorSkipTv' and method 'skip'");
    target.visitorSkipTv = Utils.castView(view, R.id.user_login_visitor_skip_tv, "field 'visitorSkipTv'", TextView.class);
    view2131558754 = view;
    // A debouncing listener ignores taps that arrive in quick succession, so a double tap does not
    // call skip twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_login_back_iv, "field 'backIv' and method 'back'");
    target.backIv = Utils.castView(view, R.id.user_login_back_iv, "field 'backIv'", ImageView.class);
    view2131558744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.user_login_title, "field 'titleTv'", TextView.class);
    // The phone, QQ and WeChat buttons are bound for clicks only; the activity keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.usercenter_phone_login_button, "method 'enter'");
    view2131558752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enter();
      }
    });
    view = Utils.findRequiredView(source, R.id.usercenter_qq_login_button, "method 'loginQQ'");
    view2131558748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.usercenter_wexin_login_button, "method 'loginWX'");
    view2131558750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginWX();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views, so a failure partway through still leaves this binding marked as
    // used.
    this.target = null;

    // Dropping these references lets the views be freed once the activity is torn down.
    target.loadingLayout = null;
    target.loadingTextView = null;
    target.protocolCheckBox = null;
    target.qqLast = null;
    target.wxLast = null;
    target.phoneLast = null;
    target.visitorSkipTv = null;
    target.backIv = null;
    target.titleTv = null;

    // Detaching the listeners matters because each anonymous listener holds the target activity.
    view2131558754.setOnClickListener(null);
    view2131558754 = null;
    view2131558744.setOnClickListener(null);
    view2131558744 = null;
    view2131558752.setOnClickListener(null);
    view2131558752 = null;
    view2131558748.setOnClickListener(null);
    view2131558748 = null;
    view2131558750.setOnClickListener(null);
    view2131558750 = null;
  }
}
