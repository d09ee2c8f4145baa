/*
 * Binds the About screen: it fills AboutActivity's versionTv and attaches click listeners for the
 * function, help, agreement, policy and logo views, each calling the matching handler on the
 * activity. Each clicked view is kept in a private field so unbind can clear the activity's field
 * and detach every listener, and unbind may run only once.
 */
package com.evrovan.reader.doggy.ui.activity.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrovan.reader.doggy.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private AboutActivity target;

  /**
   * The five view fields exist only so unbind can reach the views whose listeners it must remove.
   */
  private View view2131558565;

  private View view2131558566;

  private View view2131558567;

  private View view2131558568;

  private View view2131558563;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // The decor view is the search root, so the activity's layout must be inflated before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'versionTv'", TextView.class);
    // Each lookup fails with its description string if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.about_zone_function, "method 'startFeatureActivity'");
    view2131558565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startFeatureActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_zone_forhelp, "method 'startHelpActivity'");
    view2131558566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startHelpActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_zone_agreement, "method 'startAgreementActivity'");
    view2131558567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startAgreementActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_zone_policy, "method 'startPolicyActivity'");
    view2131558568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPolicyActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_logo, "method 'clickLogo'");
    view2131558563 = view;
    // Debouncing drops rapid repeat taps. Timed logo taps are therefore counted only when they are
    // not collapsed here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second call throws here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionTv = null;

    // Removing the listeners releases the anonymous listeners that hold the activity.
    view2131558565.setOnClickListener(null);
    view2131558565 = null;
    view2131558566.setOnClickListener(null);
    view2131558566 = null;
    view2131558567.setOnClickListener(null);
    view2131558567 = null;
    view2131558568.setOnClickListener(null);
    view2131558568 = null;
    view2131558563.setOnClickListener(null);
    view2131558563 = null;
  }
}
