/*
 * Holds two web pages in a pager whose swiping is turned off, so the tabs of TabNaviLayout are the
 * only way to change page. Pager callbacks are sent back to the tabs to move their indicator.
 * initData fills the page list: an "original" page picked by the stored gender, then a publication
 * page. Pages restored after recreation are reused in place of new ones. initView builds the
 * adapter from that list, so the list must already be filled. RefreshStoreFragmentEvent and
 * loadNovelFragmentUrl both reload the first page.
 */
package com.evrovan.reader.doggy.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.evrovan.commonlib.base.BaseFragment;
import com.evrovan.commonlib.base.view.NonSwipeableViewPager;
import com.evrovan.commonlib.kits.RxBus;
import com.evrovan.commonlib.logger.Logger;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.config.ApiConst;
import com.evrovan.reader.doggy.config.sp.SpUser;
import com.evrovan.reader.doggy.event.RefreshStoreFragmentEvent;
import com.evrovan.reader.doggy.module.search.SearchActivity;
import com.evrovan.reader.doggy.ui.base.WebViewFragment;
import com.evrovan.reader.doggy.ui.base.widget.TabNaviLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class StoreFragment extends BaseFragment implements TabNaviLayout.OnTabChangeListener {
    @BindView(R.id.tab_navi_layout)
    TabNaviLayout tabNaviLayout;

    @BindView(R.id.store_container_viewpager)
    NonSwipeableViewPager mViewPager;

    @BindView(R.id.store_search_btn)
    ImageView searchBtn;

    private ViewPagerFragmentAdapter mViewPagerFragmentAdapter;

    private List<Fragment> mFragmentList = new ArrayList<>();

    private WebViewFragment originalFragment;
    private WebViewFragment publicationFragment;

    public static StoreFragment newInstance() {
        return new StoreFragment();
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_store;
    }

    @Override
    protected void initData() {
        super.initData();
        // A stored gender equal to SpUser.GIRL picks the girl URL; any other value picks the boy
        // URL.
        if (SpUser.getGender() == SpUser.GIRL){
            originalFragment = WebViewFragment.newInstance(ApiConst.GIRL_URL, true, true);
        }else{
            originalFragment = WebViewFragment.newInstance(ApiConst.BOY_URL, true, true);
        }
        publicationFragment = WebViewFragment.newInstance(ApiConst.PUBLICATION_URL, true, true);
        // After recreation the activity's manager has restored the pages and the pager shows
        // those, so they are kept instead of the new ones.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // FragmentPagerAdapter tags its pages as "android:switcher:<pager id>:<position>", so
        // these lookups find pages 0 and 1 if the manager has already restored them.
        Fragment page0 = fm.findFragmentByTag("android:switcher:" + R.id.store_container_viewpager + ":0");
        Fragment page1 = fm.findFragmentByTag("android:switcher:" + R.id.store_container_viewpager + ":1");
        if (page0 != null) {
            originalFragment = (WebViewFragment) page0;
        }
        if (page1 != null) {
            publicationFragment = (WebViewFragment) page1;
        }
        // The order matters: index 0 must be the original page, both for tab position 0 and for
        // the event handler that reloads mFragmentList.get(0).
        mFragmentList.add(originalFragment);
        mFragmentList.add(publicationFragment);
    }

    @Override
    protected void initView() {
        super.initView();
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(searchBtn.getContext(), SearchActivity.class);
                searchBtn.getContext().startActivity(i);
            }
        });
        tabNaviLayout.setOnTabChangeListener(this);
        tabNaviLayout.onPageSelected(0);
        // The adapter uses the activity's fragment manager rather than a child manager. That is
        // why initData searches getActivity().getSupportFragmentManager() for restored pages.
        mViewPagerFragmentAdapter = new ViewPagerFragmentAdapter(getActivity().getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mViewPagerFragmentAdapter);
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPagerChangeListener());
        // With paging off, only setCurrentItem from a tab change moves the pager; the change
        // listener still reports those moves to the tabs.
        mViewPager.setPagingEnabled(false);
    }

    /**
     * Requires initData to have run, since originalFragment is null before that. After recreation
     * the field holds the restored page, so the page on screen is the one reloaded.
     */
    public void loadNovelFragmentUrl(String url){
        originalFragment.loadUrl(url);
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // An event with a null or empty url is ignored. An error is only logged, and under RxJava
        // it also ends this subscription.
        addDisposable(RxBus.getInstance().toObservable(RefreshStoreFragmentEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RefreshStoreFragmentEvent>() {
            @Override
            public void accept(RefreshStoreFragmentEvent event) throws Exception {
                if (event != null && !TextUtils.isEmpty(event.url)) {
                    ((WebViewFragment) mFragmentList.get(0)).loadUrl(event.url);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.w(throwable.getMessage());
            }
        }));
    }

    @Override
    public void onTabChangeListener(int page) {
        mViewPager.setCurrentItem(page);
    }

    /**
     * Passes pager scroll position, selection and scroll state to the tab bar so its indicator
     * follows the page shown.
     */
    private class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            tabNaviLayout.setPageScrolled(position, positionOffset, positionOffsetPixels);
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
     * Returns the prebuilt fragments from the shared list by position. getCount gives 0 for a null
     * list.
     */
    class ViewPagerFragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> mList;

        //构造函数
        public ViewPagerFragmentAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            mList = list;
        }

        @Override
        public Fragment getItem(int i) {
            return mList.get(i);
        }

        @Override
        public int getCount() {
            return mList != null ? mList.size() : 0;
        }
    }
}
