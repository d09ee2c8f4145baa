/*
 * Looks up UserRegionActivity's list view and title bar by id under a root view and assigns them
 * to the activity's fields; unbind sets them back to null.
 */
package com.evrovan.reader.doggy.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.commonlib.base.view.TitleBar;
import com.evrovan.reader.doggy.R;

public class UserRegionActivity_ViewBinding implements Unbinder {
  private UserRegionActivity target;

  @UiThread
  public UserRegionActivity_ViewBinding(UserRegionActivity target) {
    // The one-argument form searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRegionActivity_ViewBinding(UserRegionActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view found is not a ListView.
    target.regionListView = Utils.findRequiredViewAsType(source, R.id.user_region_list, "field 'regionListView'", ListView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.title_bar_region, "field 'mToolbar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRegionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is cleared, another unbind call throws instead of clearing the fields twice.
    this.target = null;

    target.regionListView = null;
    target.mToolbar = null;
  }
}
