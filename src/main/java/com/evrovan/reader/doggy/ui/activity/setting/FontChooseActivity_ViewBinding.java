/*
 * Connects FontChooseActivity's seven view fields to views found by id under a given root and
 * disconnects them in unbind. Each lookup fails immediately, with an error naming the field, when
 * the id is absent or the view has another type, so the screen never runs with some of these
 * fields left unset.
 */
package com.evrovan.reader.doggy.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.commonlib.base.view.TitleBar;
import com.evrovan.reader.doggy.R;

public class FontChooseActivity_ViewBinding implements Unbinder {
  private FontChooseActivity target;

  /**
   * Roots the search at the window's decor view, which must already hold the inflated layout.
   */
  @UiThread
  public FontChooseActivity_ViewBinding(FontChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FontChooseActivity_ViewBinding(FontChooseActivity target, View source) {
    this.target = target;

    target.mFontListView = Utils.findRequiredViewAsType(source, R.id.font_list, "field 'mFontListView'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.font_choose_topbar, "field 'titleBar'", TitleBar.class);
    target.mWifiTransportFont = Utils.findRequiredViewAsType(source, R.id.wifi_transport_font, "field 'mWifiTransportFont'", RelativeLayout.class);
    target.mImportLocalFont = Utils.findRequiredViewAsType(source, R.id.import_local_font, "field 'mImportLocalFont'", RelativeLayout.class);
    target.mDeleteFontView = Utils.findRequiredViewAsType(source, R.id.font_delete_view, "field 'mDeleteFontView'", RelativeLayout.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.font_delete, "field 'tvDelete'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.font_delete_cancel, "field 'tvCancel'", TextView.class);
  }

  /**
   * target is cleared before the fields, so a second unbind throws rather than repeating;
   * afterwards the activity holds no reference to these seven views.
   */
  @Override
  @CallSuper
  public void unbind() {
    FontChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFontListView = null;
    target.titleBar = null;
    target.mWifiTransportFont = null;
    target.mImportLocalFont = null;
    target.mDeleteFontView = null;
    target.tvDelete = null;
    target.tvCancel = null;
  }
}
