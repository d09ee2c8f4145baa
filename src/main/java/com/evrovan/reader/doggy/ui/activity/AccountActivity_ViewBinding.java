/*
 * Binds AccountActivity's annotated fields to views found under a source view and attaches click
 * listeners that forward to its handler methods; unbind undoes both. The one-argument constructor
 * uses the window's decor view as the source, so the activity's content layout must already be set
 * when it runs. Each clickable view is also kept in a private field of this class so unbind can
 * detach its listener later. Every listener is a DebouncingOnClickListener, which ignores rapid
 * repeat taps. A findRequiredView call throws if its id is missing from the layout, and the quoted
 * text names the field or method involved.
 */
package com.evrovan.reader.doggy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrovan.commonlib.base.view.TitleBar;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ui.base.widget.MenuItemView;

public class AccountActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; once it is null, the binding counts as released.
   */
  private AccountActivity target;

  /**
   * This field and the five like it each hold one click target, only so that unbind can remove its
   * listener.
   */
  private View view2131558573;

  private View view2131558574;

  private View view2131558575;

  private View view2131558576;

  private View view2131558578;

  private View view2131558577;

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
    target.accountGL = Utils.findRequiredViewAsType(source, R.id.account_sodou_tv, "field 'accountGL'", TextView.class);
    // The view is both a field and a click target, so it is found once as a plain View, cast for
    // the field, then reused for the listener.
    view = Utils.findRequiredView(source, R.id.account_coupon_tv, "field 'accountPoints' and method 'startVoucherActivity'");
    target.accountPoints = Utils.castView(view, R.id.account_coupon_tv, "field 'accountPoints'", TextView.class);
    view2131558573 = view;
    // The listener uses the final target parameter, not this.target, so clearing this.target in
    // unbind does not stop it; only removing the listener does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startVoucherActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.UserRecharge_button, "field 'userRecharge' and method 'startRechargeActivity'");
    target.userRecharge = Utils.castView(view, R.id.UserRecharge_button, "field 'userRecharge'", TextView.class);
    view2131558574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startRechargeActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_leaguer_layout, "field 'leaguerLayout' and method 'startLeaguerActivity'");
    target.leaguerLayout = Utils.castView(view, R.id.account_leaguer_layout, "field 'leaguerLayout'", MenuItemView.class);
    view2131558575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startLeaguerActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_buy_record_layout, "field 'buyRecordLayout' and method 'startBuyRecordActivity'");
    target.buyRecordLayout = Utils.castView(view, R.id.account_buy_record_layout, "field 'buyRecordLayout'", MenuItemView.class);
    view2131558576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startBuyRecordActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_recharge_record_layout, "field 'rechargeRecordLayout' and method 'startRechargeRecordActivity'");
    target.rechargeRecordLayout = Utils.castView(view, R.id.account_recharge_record_layout, "field 'rechargeRecordLayout'", MenuItemView.class);
    view2131558578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startRechargeRecordActivity();
      }
    });
    // titleBar has no click handler, so it is found and cast in one call and needs no field of its
    // own.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.account_title_bar, "field 'titleBar'", TitleBar.class);
    // This view is only a click target with no field, so only the method name is in the error text
    // and nothing is assigned to target.
    view = Utils.findRequiredView(source, R.id.account_activity_record_layout, "method 'startActivityRecordActivity'");
    view2131558577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startActivityRecordActivity();
      }
    });
  }

  /**
   * Meant to run once: a second call finds target null and throws. It nulls every bound field on
   * the activity and detaches all six listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    AccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so a repeated call is rejected even if a later step throws.
    this.target = null;

    target.accountGL = null;
    target.accountPoints = null;
    target.userRecharge = null;
    target.leaguerLayout = null;
    target.buyRecordLayout = null;
    target.rechargeRecordLayout = null;
    target.titleBar = null;

    // Each anonymous listener holds the activity, so detaching them stops these views from keeping
    // the activity reachable after unbinding.
    view2131558573.setOnClickListener(null);
    view2131558573 = null;
    view2131558574.setOnClickListener(null);
    view2131558574 = null;
    view2131558575.setOnClickListener(null);
    view2131558575 = null;
    view2131558576.setOnClickListener(null);
    view2131558576 = null;
    view2131558578.setOnClickListener(null);
    view2131558578 = null;
    view2131558577.setOnClickListener(null);
    view2131558577 = null;
  }
}
