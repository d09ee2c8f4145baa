/*
 * Shows search results as web pages in a pager under a tab bar. newInstance stores the keyword;
 * initData builds one page or two from it, depending on a remote config switch; initView connects
 * tabs and pager over that list. Later searches call newQuery, which reloads the existing pages in
 * place instead of rebuilding them.
 */
package com.evrovan.reader.doggy.module.search;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.base.BaseFragment;
import com.evrovan.commonlib.base.view.NonSwipeableViewPager;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.config.ApiConst;
import com.evrovan.reader.doggy.manager.AppConfigManager;
import com.evrovan.reader.doggy.net.model.ConfigInfo;
import com.evrovan.reader.doggy.ui.base.WebViewFragment;
import com.evrovan.reader.doggy.ui.base.widget.TabNaviLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends BaseFragment implements TabNaviLayout.OnTabChangeListener {

    /**
     * URL-encoded keyword, as appended to the page URLs.
     */
    private String queryStr;
    /**
     * Index 0 is always the SEARCH_COPYRIGHT_URL page and index 1, when present, the
     * SEARCH_PIRATED_URL page. newQuery and the tab indices depend on this order.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private ViewPagerFragmentAdapter mViewPagerFragmentAdapter;

    /**
     * Defaults to true and is turned off only by the config check in initData.
     */
    private boolean showWebBook = true;//是否展示网络书籍搜索页

    @BindView(R.id.tab_navi_layout) TabNaviLayout tabNaviLayout;
    @BindView(R.id.result_container_viewpager) NonSwipeableViewPager mViewPager;

    public static SearchResultFragment newInstance(String query) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        // Read back under the same "query" key in initData.
        bundle.putString("query", query);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_search_result;
    }

    @Override
    protected void initData() {
        super.initData();

        // The keyword comes from the arguments set in newInstance, encoded for the URL query.
        queryStr = Uri.encode(getArguments().getString("query"));

        // The first page is added unconditionally, so mFragmentList.get(0) in newQuery always
        // exists after initData.
        mFragmentList.add(WebViewFragment.newInstance(ApiConst.SEARCH_COPYRIGHT_URL + "?keyword=" + queryStr, true, false));

        ConfigInfo configInfo = AppConfigManager.getInstance().getConfig();
        if (configInfo != null) {
            ConfigInfo.Config webBookSwitch = configInfo.web_book_search_switch;
            // Only a switch value of exactly "0" removes the second page. A missing config, a
            // missing switch or any other value such as "1" keeps it.
            if (webBookSwitch != null && "0".equals(webBookSwitch.value)) {
                showWebBook = false;
            }
        }
        if (showWebBook) {
            mFragmentList.add(WebViewFragment.newInstance(ApiConst.SEARCH_PIRATED_URL + "?keyword=" + queryStr, true, false));
        } else {
            // With a single page the tab bar is hidden.
            tabNaviLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the pages already built, with the same encoding as initData, so "a b" becomes
     * keyword=a%20b. The size check covers the single-page case.
     */
    public void newQuery(String query) {
        queryStr = Uri.encode(query);
        ((WebViewFragment) mFragmentList.get(0)).loadUrl(ApiConst.SEARCH_COPYRIGHT_URL + "?keyword=" + queryStr);
        if (mFragmentList.size() > 1 && mFragmentList.get(1) != null) {
            ((WebViewFragment) mFragmentList.get(1)).loadUrl(ApiConst.SEARCH_PIRATED_URL + "?keyword=" + queryStr);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        tabNaviLayout.setOnTabChangeListener(this);
        // Selects the first tab to match setCurrentItem(0) below.
        tabNaviLayout.onPageSelected(0);
        // The adapter receives the activity's fragment manager and the same list instance built in
        // initData.
        mViewPagerFragmentAdapter = new ViewPagerFragmentAdapter(getActivity().getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mViewPagerFragmentAdapter);
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPagerChangeListener());
    }

    @Override
    public void onTabChangeListener(int page) {
        mViewPager.setCurrentItem(page);
        // The analytics event id ends in the selected page index.
        BQLogAgent.onEvent("js_100_3_" + page);
    }

    /**
     * Keeps the tab indicator in step with the pager by passing each pager callback to the tab
     * layout.
     */
    private class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            tabNaviLayout.setPageScrolled(position, positionOffset,
                    positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            tabNaviLayout.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            tabNaviLayout.setPageScrollStateChanged(state);
        }
    }

    /**
     * Pages come straight from the shared list; getCount returns 0 if no list was given.
     */
    class ViewPagerFragmentAdapter extends FragmentPagerAdapter {

        private List<Fragment> mList;

        public ViewPagerFragmentAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            mList = list;
        }

        @Override
        public Fragment getItem(int position) {
            return mList.get(position);
        }

        @Override
        public int getCount() {
            return (mList == null) ? 0 : mList.size();
        }
    }
}
