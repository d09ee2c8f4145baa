package com.evrovan.reader.doggy.ui.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.config.sp.SpRedDot;
import com.evrovan.reader.doggy.utils.RedDotUtil;

/**
 * A bottom bar whose tabs are the direct children of navigation_layout. Each child's tag holds its
 * index, and the first child starts out selected.
 */
public class NavigationBar extends LinearLayout implements View.OnClickListener {
    /**
     * This is static, so the last clicked index is shared by every bar and outlives any single
     * instance.
     */
    private static int mSelected = 0;

    protected LinearLayout mNavigationBarBtnNovel;
    protected LinearLayout mNavigationBarBtnStore;
    protected LinearLayout mNavigationBarBtnDiscovery;
    protected LinearLayout mNavigationBarBtnMine;
    protected RelativeLayout mNavigationBarRlayoutNovel;
    protected RelativeLayout mNavigationBarRlayoutStore;
    protected RelativeLayout mNavigationBarRlayoutDiscovery;
    protected RelativeLayout mNavigationBarRlayoutMine;
    protected ImageView mNavigationBarNovelRedDot;
    protected ImageView mNavigationBarStoreRedDot;
    protected ImageView mNavigationBarDiscoveryRedDot;
    protected ImageView mNavigationBarMineRedDot;
    private LinearLayout mLinearLayout;
    private Context mContext;
    private NavigationListener navigateListener;
    private View viewSelected = null;

    public interface NavigationListener {
        void onOnNavigationBarClick(int nIndex, boolean bSelectedAgain);
    }

    public NavigationBar(Context context) {
        super(context);
        init(context);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.navigation_bar_layout, this, true);
        mLinearLayout = findViewById(R.id.navigation_layout);
        mNavigationBarRlayoutNovel = findViewById(R.id.navigation_bar_rlayout_novel);
        mNavigationBarNovelRedDot = findViewById(R.id.navigation_bar_novel_red_dot);
        mNavigationBarRlayoutStore = findViewById(R.id.navigation_bar_rlayout_store);
        mNavigationBarStoreRedDot = findViewById(R.id.navigation_bar_store_red_dot);
        mNavigationBarRlayoutDiscovery = findViewById(R.id.navigation_bar_rlayout_discovery);
        mNavigationBarDiscoveryRedDot = findViewById(R.id.navigation_bar_discovery_red_dot);
        mNavigationBarRlayoutMine = findViewById(R.id.navigation_bar_rlayout_mine);
        mNavigationBarMineRedDot = findViewById(R.id.navigation_bar_mine_red_dot);

        for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
            View view = mLinearLayout.getChildAt(i);
            // The tag must be an Integer index, because onClick casts it back to one.
            view.setTag(i);
            view.setOnClickListener(this);

            if (i == 0) {
                viewSelected = view;
                viewSelected.setSelected(true);
            }
        }
        setDiscoveryTipsShow();
    }

    // 显示发现的小红点
    private void setDiscoveryTipsShow() {
        // Updates node "5" through RedDotUtil, then shows the dot only when the resulting status
        // is 2. The shown or hidden state is also saved to SpRedDot.
        if (mNavigationBarDiscoveryRedDot != null) {
            RedDotUtil.getInstence().setOneNodeRedDotStatus(
                    "5", true, false);
            int redDotShowStatus = RedDotUtil.getInstence().getOneNodeRedDotStatus("5");
            if (redDotShowStatus == 2) {
                SpRedDot.setLastStatus("5", true);
                mNavigationBarDiscoveryRedDot.setVisibility(VISIBLE);

            } else {
                SpRedDot.setLastStatus("5", false);
                mNavigationBarDiscoveryRedDot.setVisibility(GONE);
            }
        }

    }

    // 点击发现时设置红点状态
    private void setDiscoveryOnClickStatuc() {
        // Runs only while the dot is visible, so repeated clicks do not overwrite the saved click
        // time.
        if (mNavigationBarDiscoveryRedDot != null && mNavigationBarDiscoveryRedDot.getVisibility() == VISIBLE) {
            SpRedDot.setLastStatus("5", false);
            SpRedDot.setLastClickTime("5", System.currentTimeMillis());
            mNavigationBarDiscoveryRedDot.setVisibility(GONE);
            RedDotUtil.getInstence().setOneNodeRedDotStatus(
                    "5", false, false);
        }

    }

    @Override
    public void onClick(View v) {
        if (v == null)
            return;
        // Checked before the selection moves, so the listener can tell a repeat click on the
        // current tab.
        boolean isSelected = viewSelected.equals(v);
        viewSelected.setSelected(false);
        v.setSelected(true);
        viewSelected = v;
        // Without a listener the highlight still moves, but mSelected and the red dot stay
        // unchanged.
        if (navigateListener != null) {
            int nIndex = (Integer) viewSelected.getTag();
            mSelected = nIndex;
            // index 2 is the discovery tab
            if (mSelected == 2) {
                setDiscoveryOnClickStatuc();
            }
            navigateListener.onOnNavigationBarClick(nIndex, isSelected);
        }
    }

    public void setDefault(int nIndex) {
        // Out-of-range indices are ignored. This neither notifies the listener nor updates
        // mSelected, yet it still clears the dot at index 2.
        if ((nIndex >= 0) && (nIndex < mLinearLayout.getChildCount())) {
            View v = mLinearLayout.getChildAt(nIndex);
            viewSelected.setSelected(false);
            v.setSelected(true);
            viewSelected = v;
            if (nIndex == 2) {
                setDiscoveryOnClickStatuc();
            }
        }
    }

    public void setOnNavigationListener(NavigationListener listener) {
        this.navigateListener = listener;

    }

    /**
     * Returns the last index clicked on any bar, not an index passed to setDefault.
     */
    public static int getSelected() {
        return mSelected;
    }
}
