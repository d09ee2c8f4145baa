/*
 * Connects UserInformationActivity's @BindView fields to their views and releases them again. The
 * one-argument constructor searches the window's decor view. The two-argument one looks up each id
 * under source and throws if a view is missing or of the wrong type. unbind sets every bound field
 * to null and can run only once per binding.
 */
package com.evrovan.reader.doggy.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovan.commonlib.base.view.TitleBar;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.ui.base.widget.SettingItemView;

public class UserInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call finds null and throws.
   */
  private UserInformationActivity target;

  @UiThread
  public UserInformationActivity_ViewBinding(UserInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInformationActivity_ViewBinding(UserInformationActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error thrown when the required view cannot be found
    // or cast.
    target.root = Utils.findRequiredViewAsType(source, R.id.rl_setting_root, "field 'root'", RelativeLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.user_title_bar, "field 'titleBar'", TitleBar.class);
    target.avatarLayout = Utils.findRequiredView(source, R.id.user_info_avatar, "field 'avatarLayout'");
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.setting_item_right_iv, "field 'ivAvatar'", ImageView.class);
    target.mNickItem = Utils.findRequiredViewAsType(source, R.id.user_info_nick, "field 'mNickItem'", SettingItemView.class);
    target.mSignatureItem = Utils.findRequiredViewAsType(source, R.id.user_info_signature, "field 'mSignatureItem'", SettingItemView.class);
    target.mGenderItem = Utils.findRequiredViewAsType(source, R.id.user_info_gender, "field 'mGenderItem'", SettingItemView.class);
    target.mAgeItem = Utils.findRequiredViewAsType(source, R.id.user_info_age, "field 'mAgeItem'", SettingItemView.class);
    target.mAreaItem = Utils.findRequiredViewAsType(source, R.id.user_info_area, "field 'mAreaItem'", SettingItemView.class);
    target.mPhoneItem = Utils.findRequiredViewAsType(source, R.id.user_info_phone, "field 'mPhoneItem'", SettingItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.titleBar = null;
    target.avatarLayout = null;
    target.ivAvatar = null;
    target.mNickItem = null;
    target.mSignatureItem = null;
    target.mGenderItem = null;
    target.mAgeItem = null;
    target.mAreaItem = null;
    target.mPhoneItem = null;
  }
}
