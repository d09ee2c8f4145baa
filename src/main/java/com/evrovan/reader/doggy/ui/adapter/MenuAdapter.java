/*
 * Settings menu adapter that uses a different row holder for each kind of menu item.
 * getItemViewType reports the item's own layout type, and createViewHolder maps that type to a
 * holder. Only the switch row holder receives the activity.
 */
package com.evrovan.reader.doggy.ui.adapter;

import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.commonlib.base.adapter.BaseListAdapter;
import com.evrovan.commonlib.base.adapter.IViewHolder;
import com.evrovan.commonlib.base.adapter.ViewHolderImpl;
import com.evrovan.reader.doggy.model.MenuItem;
import com.evrovan.reader.doggy.ui.adapter.viewholder.SettingAnimType;
import com.evrovan.reader.doggy.ui.adapter.viewholder.SettingAvatar;
import com.evrovan.reader.doggy.ui.adapter.viewholder.SettingDivider;
import com.evrovan.reader.doggy.ui.adapter.viewholder.SettingLogin;
import com.evrovan.reader.doggy.ui.adapter.viewholder.SettingMenuHolder;
import com.evrovan.reader.doggy.ui.adapter.viewholder.SettingScreenLight;
import com.evrovan.reader.doggy.ui.adapter.viewholder.SettingSwitcher;

public class MenuAdapter extends BaseListAdapter<MenuItem> {


    public MenuAdapter(BaseActivity activity) {
        // The activity is kept only for the switch row holder.
        this.activity = activity;
    }

    private BaseActivity activity;

    @Override
    protected IViewHolder<MenuItem> createViewHolder(int viewType) {
        ViewHolderImpl<MenuItem> impl;
        switch (viewType){
            case MenuItem.LAYOUT_WITH_SWITCH:
                impl = new SettingSwitcher(activity);
                break;
            case MenuItem.LAYOUT_AVATAR:
                impl = new SettingAvatar();
                break;
            case MenuItem.LAYOUT_LOGOUT:
                impl = new SettingLogin();
                break;
            case MenuItem.LAYOUT_BLANK:
                impl = new SettingDivider();
                break;
            case MenuItem.LAYOUT_SCREEN_ON:
                impl = new SettingScreenLight();
                break;
            case MenuItem.LAYOUT_ANIM_TYPE:
                impl=new SettingAnimType();
                break;
            // Any type not listed above falls back to the standard menu row.
            default:
                impl = new SettingMenuHolder();
                break;

        }
        return impl;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item itself, so recycled holders are shared only among rows of
        // the same kind.
        return getItem(position).getLayoutType();
    }
}
