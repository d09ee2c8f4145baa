package com.evrovan.reader.doggy.ui.activity.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.commonlib.base.view.TitleBar;
import com.evrovan.reader.doggy.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

    target.linearlist = Utils.findRequiredViewAsType(source, R.id.forhelp_list, "field 'linearlist'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.help_title_bar, "field 'titleBar'", TitleBar.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingLayout'", FrameLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearlist = null;
    target.titleBar = null;
    target.loadingLayout = null;
    target.mScrollView = null;
  }
}
