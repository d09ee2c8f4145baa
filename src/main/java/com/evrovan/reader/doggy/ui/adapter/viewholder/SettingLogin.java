/*
 * Settings row whose single label switches between logout and login text. The text is chosen on
 * every bind from the current login state in UserManager.
 */
package com.evrovan.reader.doggy.ui.adapter.viewholder;

import android.widget.TextView;

import com.evrovan.commonlib.base.adapter.ViewHolderImpl;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.manager.UserManager;
import com.evrovan.reader.doggy.model.MenuItem;

public class SettingLogin extends ViewHolderImpl<MenuItem> {

    TextView tvLogin;

    @Override
    protected int getItemLayoutId() {
        return R.layout.view_setting_login;
    }

    @Override
    public void initView() {
        tvLogin = findById(R.id.tv_menu_login);
    }

    @Override
    public void onBind(MenuItem data, final int pos) {
        // Evaluated on each bind, so rebinding after a login change updates the label.
        if (UserManager.getInstance().isLogin()) {
            tvLogin.setText(R.string.setting_logout);
        } else {
            tvLogin.setText(R.string.setting_login);
        }
    }
}
