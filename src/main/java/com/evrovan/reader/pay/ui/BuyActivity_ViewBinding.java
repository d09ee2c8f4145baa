/*
 * Fills BuyActivity's four annotated view fields by id from its layout, and unbind sets them back
 * to null. The constructor must run before the activity uses these fields. A second unbind throws.
 */
package com.evrovan.reader.pay.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.reader.pay.R;

public class BuyActivity_ViewBinding implements Unbinder {
  private BuyActivity target;

  @UiThread
  public BuyActivity_ViewBinding(BuyActivity target) {
    // Lookups start at the window's decor view, which holds the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyActivity_ViewBinding(BuyActivity target, View source) {
    this.target = target;

    target.payWebView = Utils.findRequiredViewAsType(source, R.id.buy_webview, "field 'payWebView'", PayWebView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.buy_loading_pb, "field 'loadingView'", ProgressBar.class);
    // The container is kept as a plain View, so no type cast or type check is done for it.
    target.contentContainer = Utils.findRequiredView(source, R.id.buy_ll_container, "field 'contentContainer'");
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.buy_close_img, "field 'backBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payWebView = null;
    target.loadingView = null;
    target.contentContainer = null;
    target.backBtn = null;
  }
}
