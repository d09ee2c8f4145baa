/*
 * Settings row with a title and a round avatar. The image comes from the signed-in user's avatar
 * if there is one. Otherwise it comes from the item's event title used as an image URI. When that
 * is empty, a gender placeholder is used.
 */
package com.evrovan.reader.doggy.ui.adapter.viewholder;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.commonlib.base.adapter.ViewHolderImpl;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.config.sp.SpUser;
import com.evrovan.reader.doggy.manager.ImageLoaderManager;
import com.evrovan.reader.doggy.manager.UserManager;
import com.evrovan.reader.doggy.model.MenuItem;

public class SettingAvatar extends ViewHolderImpl<MenuItem> {

    private TextView tvTitle;
    private ImageView ivAvatar;

    @Override
    public void initView() {
        tvTitle = findById(R.id.setting_item_name_tv);
        ivAvatar = findById(R.id.setting_item_right_iv);
    }

    @Override
    public void onBind(MenuItem data, final int pos) {
        tvTitle.setText(data.getName());
        if (UserManager.getInstance().getUserAvatar() != null) {
            ImageLoaderManager.getImageLoader(getContext()).displayCircleBitmap(UserManager.getInstance().getUserAvatar(), ivAvatar);
        } else if (TextUtils.isEmpty(data.getEventTitle())) {
            // The placeholder is applied as the view's background rather than as its image, unlike
            // the two loader branches.
            ivAvatar.setBackgroundResource(SpUser.getGender() == SpUser.GIRL ? R.drawable.type_girl : R.drawable.type_boy);
        } else {
            ImageLoaderManager.getImageLoader(getContext()).displayCircleImage(data.getEventTitle(), ivAvatar);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.view_setting_avatar;
    }
}
