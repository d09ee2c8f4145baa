/*
 * Shows two paged record lists on one screen, switched by two radio tabs. The "in" list is filled
 * from the voucher record endpoint and the "out" list from the consume record endpoint. Both
 * RecyclerViews share one MultiTypeAdapter whose items are swapped to the shown tab's list. Which
 * RecyclerView is visible decides which list a load-more or a network response updates. Each fetch
 * asks for 20 records using a per-list page counter and appends the results. When the visible list
 * is still empty after a response or a failure, an empty view pointing to the bookstore replaces
 * the list.
 */
package com.evrovan.reader.pay.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.commonlib.base.view.EmptyView;
import com.evrovan.commonlib.kits.Empty;
import com.evrovan.commonlib.kits.MobileUtil;
import com.evrovan.commonlib.logger.Logger;
import com.evrovan.commonlib.net.ApiSubscriber;
import com.evrovan.commonlib.net.NetError;
import com.evrovan.reader.pay.R;
import com.evrovan.reader.pay.R2;
import com.evrovan.reader.pay.net.API;
import com.evrovan.reader.pay.net.ActivityInputRecordResult;
import com.evrovan.reader.pay.net.VoucherRecordInfo;
import com.evrovan.reader.pay.net.VoucherRecordResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * ARouter opens this screen by this path; no extras are read.
 */
@Route(path = "/pay/activity_record")
public class ActivityRecordActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Clicking this tab runs showInListView through the binding's click listener.
     */
    @BindView(R2.id.in_tab)
    RadioButton rechargeTabBtn;
    @BindView(R2.id.out_tab)
    RadioButton voucherTabBtn;

    @BindView(R2.id.activity_in_record_rv)
    RecyclerView mInRecyclerView;
    @BindView(R2.id.activity_out_record_rv)
    RecyclerView mOutRecyclerView;

    @BindView(R2.id.activity_record_refresh_layout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R2.id.activity_record_empty_layout)
    EmptyView mEmptyView;

    /**
     * Collects every page loaded for the in tab, appended in request order; the adapter is pointed
     * at it while that tab is shown.
     */
    private List mInList = new ArrayList();
    private List mOutList = new ArrayList();

    /**
     * One adapter serves both RecyclerViews, so it must be re-pointed with setItems whenever the
     * visible tab changes.
     */
    private MultiTypeAdapter mAdapter;

    /**
     * These hold the last page requested for each list. Starting at 0 means the first request asks
     * for page 1.
     */
    private int mVoucherPageNum;
    private int mConsumePageNum;
    /**
     * While true, load-more ends at once without a request; each tab click sets it back to false.
     */
    private boolean isLoadMoreEnding;

    /**
     * The page counter is not reset here, so each click on this tab requests the following page
     * and appends it to what is already loaded.
     */
    @OnClick(R2.id.in_tab)
    void showInListView() {
        BQLogAgent.onEvent("mj_15_3", "0");

        // notifyDataSetChanged is needed because the whole backing list is replaced, not edited.
        mAdapter.setItems(mInList);
        mAdapter.notifyDataSetChanged();

        mInRecyclerView.setVisibility(View.VISIBLE);
        mOutRecyclerView.setVisibility(View.GONE);

        // The empty view is hidden before fetching so the response can show it again if the list
        // is still empty.
        hideEmptyView();

        isLoadMoreEnding = false;
        getVoucherRecordList();
    }

    @OnClick(R2.id.out_tab)
    void showOutListView() {
        BQLogAgent.onEvent("mj_15_3", "1");

        // This mirrors the in tab but points the adapter at the consume records.
        mAdapter.setItems(mOutList);
        mAdapter.notifyDataSetChanged();

        mInRecyclerView.setVisibility(View.GONE);
        mOutRecyclerView.setVisibility(View.VISIBLE);

        isLoadMoreEnding = false;

        hideEmptyView();
        getComsumeRecordList();
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_record;
    }

    /**
     * Both lists get a vertical layout and the divider decoration. The adapter picks a binder by
     * the item's class, so each list's records render with their own binder.
     */
    @Override
    protected void initView() {
        mInRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mInRecyclerView.addItemDecoration(new RecordItemDecoration());

        mOutRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mOutRecyclerView.addItemDecoration(new RecordItemDecoration());

        mAdapter = new MultiTypeAdapter();
        mAdapter.register(ActivityInputRecordResult.InputInfo.class, new InputRecordItemViewBinder());
        mAdapter.register(VoucherRecordInfo.class, new VoucherRecordItemViewBinder());

        // The same adapter is set on both views; only the visible one is seen, since the tab
        // handlers hide the other.
        mInRecyclerView.setAdapter(mAdapter);
        mOutRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setDelegate(this);
        // Pull-down refresh is off, so onBGARefreshLayoutBeginRefreshing does nothing; only
        // load-more reaches this class through the delegate.
        mRefreshLayout.setPullDownRefreshEnable(false);
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getContext(), true));
    }

    @Override
    protected void processLogic() {
        // The first load requests page 1 of the in list.
        getVoucherRecordList();
    }

    /**
     * Hides the whole refresh layout, not just the list. Tapping the empty view opens the main
     * screen on its bookstore tab and closes this one.
     */
    private void showEmptyView() {
        mRefreshLayout.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.setImageResId(R.drawable.no_buy_record_empty_icon);
        mEmptyView.setText(R.string.pay_no_buy_record_tip);
        mEmptyView.setClickBtnText(R.string.pay_go_to_store_text);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/app/main")
                        .withString("tab", "bookstore").navigation();
                finish();
            }
        });
    }

    private void hideEmptyView() {
        mRefreshLayout.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    /**
     * Returning true keeps the load-more footer showing until a fetch callback calls
     * endLoadingMore.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (isLoadMoreEnding) {
            mRefreshLayout.endLoadingMore();
            return false;
        }

        // The visible RecyclerView decides which endpoint and page counter the next page comes
        // from.
        if (mInRecyclerView.getVisibility() == View.VISIBLE) {
            getVoucherRecordList();
        } else if (mOutRecyclerView.getVisibility() == View.VISIBLE) {
            getComsumeRecordList();
        }

        return true;
    }

    /**
     * Fetches the next page of consume records into mOutList. For example, the first call sends
     * "20" and "1"; if it fails the counter drops back to 0, so the next try asks for page 1
     * again.
     */
    private void getComsumeRecordList() {
        // The page size is fixed at 20. The page number advances before the request and steps
        // back when it fails.
        API.getService().getConsumeRecordList(String.valueOf(20), String.valueOf(++mConsumePageNum))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ActivityInputRecordResult>() {
                    // The footer is ended on failure too. The empty view appears only if nothing
                    // has loaded and the out tab is visible, so a failure after earlier pages
                    // keeps those items on screen.
                    @Override
                    protected void onFail(NetError error) {
                        Logger.e(error.getMessage());
                        mConsumePageNum--;
                        mRefreshLayout.endLoadingMore();

                        if (Empty.check(mOutList) && mOutRecyclerView.getVisibility() == View.VISIBLE) {
                            showEmptyView();
                        }
                    }

                    @Override
                    public void onSuccess(ActivityInputRecordResult result) {
                        mRefreshLayout.endLoadingMore();

                        // A null result and an empty page are handled alike: nothing is appended,
                        // and the page counter stays advanced.
                        if (Empty.check(result) || Empty.check(result.getList())) {
                            if (Empty.check(mOutList) && mOutRecyclerView.getVisibility() == View.VISIBLE) {
                                showEmptyView();
                            }
                        } else {
                            mOutList.addAll(result.getList());

                            // If the other tab is showing, the new items stay in mOutList and
                            // reach the adapter on the next switch to this tab.
                            if (mOutRecyclerView.getVisibility() == View.VISIBLE) {
                                mAdapter.setItems(mOutList);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the next page of voucher records into mInList, with the same page size, counter and
     * empty-view handling as the consume list.
     */
    private void getVoucherRecordList() {
        API.getService().getVoucherRecordList(String.valueOf(20), String.valueOf(++mVoucherPageNum))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<VoucherRecordResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        Logger.e(error.getMessage());
                        // Steps the counter back so a retry asks for the same page.
                        mVoucherPageNum--;
                        mRefreshLayout.endLoadingMore();

                        if (Empty.check(mInList) && mInRecyclerView.getVisibility() == View.VISIBLE) {
                            showEmptyView();
                        }
                    }

                    @Override
                    public void onSuccess(VoucherRecordResult result) {
                        mRefreshLayout.endLoadingMore();

                        // An empty page only leads to the empty view when the in list has no
                        // earlier items.
                        if (Empty.check(result) || Empty.check(result.getList())) {
                            if (Empty.check(mInList) && mInRecyclerView.getVisibility() == View.VISIBLE) {
                                showEmptyView();
                            }
                        } else {
                            mInList.addAll(result.getList());

                            if (mInRecyclerView.getVisibility() == View.VISIBLE) {
                                mAdapter.setItems(mInList);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /**
     * Reserves a strip below each item through getItemOffsets and draws a divider line inside that
     * strip in onDraw.
     */
    class RecordItemDecoration extends RecyclerView.ItemDecoration {

        Paint dividerPaint = new Paint();
        float dividerHeight = MobileUtil.dpToPx(0.5f);

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // The color is resolved from the in list's context on every draw, for both lists.
            dividerPaint.setColor(ContextCompat.getColor(mInRecyclerView.getContext(), R.color.chapter_list_divider));
            int childSize = parent.getChildCount();
            float left = parent.getPaddingLeft();
            float top;
            float right = parent.getWidth() - parent.getPaddingRight();
            float bottom;
            // Divider below every item except the last, inset 15dp on both sides
            for (int i = 0; i < childSize - 1; i++) {
                View view = parent.getChildAt(i);
                // The line starts at the child's bottom edge, inside the gap that getItemOffsets
                // reserves.
                top = view.getBottom();
                bottom = view.getBottom() + dividerHeight;
                c.drawRect(MobileUtil.dpToPx(15) + left, top,
                        right - MobileUtil.dpToPx(15), bottom, dividerPaint);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Casting to int drops any fraction of a pixel, so the reserved gap can be slightly
            // shorter than the drawn line.
            outRect.bottom = (int) dividerHeight;
        }
    }
}
