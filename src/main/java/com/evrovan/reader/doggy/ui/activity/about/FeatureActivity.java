/*
 * Shows the feature and usage introduction page, reached through the "/app/feature" route, with
 * only a layout.
 */
package com.evrovan.reader.doggy.ui.activity.about;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.reader.doggy.R;

/**
 * 功能和用法介绍页面
 */
@Route(path = "/app/feature")
public class FeatureActivity extends BaseActivity {

    @Override
    protected int getContentId() {
        return R.layout.activity_feature;
    }
}
