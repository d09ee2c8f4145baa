/*
 * Ties MineFragment's view fields to views in the inflated layout and connects the cloud item's
 * click to goToCloudShelfActivity; unbind undoes all of it. Each lookup with
 * findRequiredViewAsType throws when the id is absent or the view has a different type, and the
 * quoted field or method name appears in the error message. The binding must be created after the
 * layout is inflated and before the fragment touches these fields.
 */
package com.evrovan.reader.doggy.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ui.base.widget.MenuItemView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Kept only so that unbind can remove the click listener it set.
   */
  private View cloudLayoutView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    target.rvUserInfo = Utils.findRequiredViewAsType(source, R.id.rl_user_info_layout, "field 'rvUserInfo'", RelativeLayout.class);
    target.settingsLayout = Utils.findRequiredViewAsType(source, R.id.mine_settings_layout, "field 'settingsLayout'", MenuItemView.class);
    target.tvMineName = Utils.findRequiredViewAsType(source, R.id.mine_name_tv, "field 'tvMineName'", TextView.class);
    target.tvMineDes = Utils.findRequiredViewAsType(source, R.id.mine_des_tv, "field 'tvMineDes'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.mine_gender_iv, "field 'ivGender'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.mine_avatar_iv, "field 'ivAvatar'", ImageView.class);
    target.browserRecordLayout = Utils.findRequiredViewAsType(source, R.id.mine_browse_record_layout, "field 'browserRecordLayout'", MenuItemView.class);
    target.accountLayout = Utils.findRequiredViewAsType(source, R.id.mine_account_layout, "field 'accountLayout'", MenuItemView.class);
    target.signInLayout = Utils.findRequiredViewAsType(source, R.id.mine_signin_layout, "field 'signInLayout'", MenuItemView.class);
    target.mineGiftLayout = Utils.findRequiredViewAsType(source, R.id.mine_gift_layout, "field 'mineGiftLayout'", MenuItemView.class);
    View view = Utils.findRequiredView(source, R.id.mine_cloud_layout, "method 'goToCloudShelfActivity'");
    cloudLayoutView = view;
    // The debouncing listener suppresses rapid repeated taps, so quick double taps open the cloud
    // shelf or login page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToCloudShelfActivity();
      }
    });
  }

  /**
   * May run only once: the second call finds target null and throws. Clearing the fields and the
   * listener stops the fragment from holding views of a layout that is being destroyed.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvUserInfo = null;
    target.settingsLayout = null;
    target.tvMineName = null;
    target.tvMineDes = null;
    target.ivGender = null;
    target.ivAvatar = null;
    target.browserRecordLayout = null;
    target.accountLayout = null;
    target.signInLayout = null;
    target.mineGiftLayout = null;

    cloudLayoutView.setOnClickListener(null);
    cloudLayoutView = null;
  }
}
