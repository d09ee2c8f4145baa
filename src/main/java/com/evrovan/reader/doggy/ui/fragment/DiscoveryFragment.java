package com.evrovan.reader.doggy.ui.fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.config.ApiConst;
import com.evrovan.reader.doggy.ui.base.WebViewFragment;

/**
 * Web-page tab whose URL is fixed in the constructor; this class only adjusts the title bar.
 */
public class DiscoveryFragment extends WebViewFragment {
    /**
     * Every instance gets the discovery URL, also the one the FragmentManager recreates.
     */
    public DiscoveryFragment() {
        loadUrl(ApiConst.DISCOVERY_URL);
    }

    public static DiscoveryFragment newInstance() {
        return new DiscoveryFragment();
    }

    @Override
    protected void initView() {
        super.initView();
        mTitleBar.setTvTitle(getString(R.string.discovery));
        // Only the right button is shown, and it opens the search route.
        mTitleBar.setLeftBtnVisiable(false);
        mTitleBar.setRightBtnVisiable(true);
        mTitleBar.setRightDrawableResId(R.drawable.shelf_search_btn);
        mTitleBar.setRightListener(() -> {
            ARouter.getInstance().build("/app/search").navigation();
        });
    }
}
