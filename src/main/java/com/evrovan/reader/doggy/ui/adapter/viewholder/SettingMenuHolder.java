/*
 * Binds a general settings row with a title, an optional description and a right arrow. The item's
 * layout type picks the arrow visibility. Notification-setting rows go to their own binder, which
 * fills the description from the system notification permission rather than from the item.
 */
package com.evrovan.reader.doggy.ui.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.commonlib.base.adapter.ViewHolderImpl;
import com.evrovan.commonlib.kits.SDKWrapUtil;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.model.MenuItem;

public class SettingMenuHolder extends ViewHolderImpl<MenuItem> {
    private TextView tvSettingDes;
    private ImageView ivArrow;
    private TextView tvSettingTitle;

    @Override
    protected int getItemLayoutId() {
        return R.layout.view_setting_item;
    }

    @Override
    public void initView() {
        tvSettingTitle = findById(R.id.setting_item_name_tv);
        tvSettingDes = findById(R.id.setting_item_des_tv);
        ivArrow = findById(R.id.setting_item_right_iv);
    }

    @Override
    public void onBind(MenuItem data, final int pos) {
        // Arrow visibility depends on the item's layout type
        switch (data.getLayoutType()) {
            // Returns early, so the generic title and description code below never overwrites the
            // notification text.
            case MenuItem.LAYOUT_NOTIFICATION_SETTING:
                bindNotificationSettingView(data);
                return;
            case MenuItem.LAYOUT_WITH_SWITCH:
                ivArrow.setVisibility(View.GONE);
                break;
            case MenuItem.LAYOUT_NORMAL:
                ivArrow.setVisibility(View.VISIBLE);
                break;
            case MenuItem.LAYOUT_NOARROW:
                ivArrow.setVisibility(View.VISIBLE);
                break;
            case MenuItem.LAYOUT_CLEAN:
                ivArrow.setVisibility(View.GONE);
                break;
            // Unknown layout types leave the arrow in whatever state the recycled view had.
            default:
                break;
        }
        tvSettingTitle.setText(data.getName());
        // The description is hidden when the event title is empty, and shown with its text
        // otherwise.
        tvSettingDes.setVisibility(!TextUtils.isEmpty(data.getEventTitle()) ? View.VISIBLE : View.GONE);
        tvSettingDes.setText(data.getEventTitle());
    }

    private void bindNotificationSettingView(MenuItem data) {
        tvSettingTitle.setText(data.getName());
        // The description states the action the user can take, which is the opposite of the
        // current state. The arrow appears only when notifications are off.
        if (SDKWrapUtil.isNotificationEnabled(getContext())) {
            tvSettingDes.setText(getContext().getText(R.string.setting_notify_click_off));
            ivArrow.setVisibility(View.GONE);
        } else {
            tvSettingDes.setText(getContext().getText(R.string.setting_notify_click_on));
            ivArrow.setVisibility(View.VISIBLE);
        }
    }
}
