/*
 * Static divider row; it has no views to find and nothing to bind.
 */
package com.evrovan.reader.doggy.ui.adapter.viewholder;

import com.evrovan.commonlib.base.adapter.ViewHolderImpl;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.model.MenuItem;

public class SettingDivider extends ViewHolderImpl<MenuItem> {
    @Override
    protected int getItemLayoutId() {
        return R.layout.view_setting_divider;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onBind(MenuItem data, int pos) {
    }
}
