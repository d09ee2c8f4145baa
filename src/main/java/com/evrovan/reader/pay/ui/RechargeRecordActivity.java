/*
 * Shows the user's recharge history as a paged list, 20 records per page. processLogic fetches the
 * first page, and each load-more gesture from the refresh layout fetches the next one; pull-down
 * refresh is turned off. pageNum is raised before each request and lowered again when the request
 * fails. isLoadMoreEnding becomes true once a page comes back empty or short, and then load-more
 * stops sending requests. If the very first page is empty, an empty view with a link to the
 * bookstore replaces the list.
 */
package com.evrovan.reader.pay.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.commonlib.base.view.EmptyView;
import com.evrovan.commonlib.kits.Empty;
import com.evrovan.commonlib.kits.MobileUtil;
import com.evrovan.commonlib.logger.Logger;
import com.evrovan.commonlib.net.ApiSubscriber;
import com.evrovan.commonlib.net.NetError;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.pay.R2;
import com.evrovan.reader.pay.net.API;
import com.evrovan.reader.pay.net.RechargeRecordInfo;
import com.evrovan.reader.pay.net.RechargeRecordResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/pay/recharge_record")
public class RechargeRecordActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R2.id.recharge_record_rv)
    RecyclerView mRechargeRecyclerView;
    @BindView(R2.id.recharge_record_empty_layout)
    EmptyView emptyView;
    @BindView(R2.id.recharge_record_refresh_layout)
    BGARefreshLayout mRefreshLayout;

    /**
     * The list is a raw List so that addAll accepts the result list's element type. The adapter
     * only knows RechargeRecordInfo, so only those should go in.
     */
    private List mRechargeList = new ArrayList<RechargeRecordInfo>();

    private MultiTypeAdapter mAdapter;

    /**
     * Holds the last page requested. It starts at 0, so the first request asks for page 1.
     */
    private int pageNum;
    private boolean isLoadMoreEnding;

    @Override
    protected int getContentId() {
        return com.evrovan.reader.pay.R.layout.activity_recharge_record;
    }

    @Override
    protected void initView() {
        mRechargeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRechargeRecyclerView.addItemDecoration(new RechargeRecordItemDecoration());
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(RechargeRecordInfo.class, new RechargeRecordItemViewBinder());
        mRechargeRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setDelegate(this);
        // Only load-more is used; onBGARefreshLayoutBeginRefreshing is therefore never needed.
        mRefreshLayout.setPullDownRefreshEnable(false);
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getContext(), true));
    }

    @Override
    protected void processLogic() {
        getRechargeRecordList();
    }

    /**
     * Hides the list and shows the empty view. Tapping it opens the main screen on the "bookstore"
     * tab and closes this screen.
     */
    private void showEmptyView() {
        mRefreshLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setImageResId(com.evrovan.reader.pay.R.drawable.no_buy_record_empty_icon);
        emptyView.setText(com.evrovan.reader.pay.R.string.pay_no_recharge_record_tip);
        emptyView.setClickBtnText((com.evrovan.reader.pay.R.string.pay_go_to_store_text));
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/app/main")
                        .withString("tab", "bookstore").navigation();
                finish();
            }
        });
    }

    private void getRechargeRecordList() {
        // The page size is sent as the string "20". ++pageNum raises the page number before the
        // request goes out.
        API.getService().getRechargeRecordList(String.valueOf(20), String.valueOf(++pageNum))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<RechargeRecordResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        Logger.e(error.getMessage());
                        // Rolling back pageNum makes the next load-more ask for the same page
                        // again.
                        pageNum--;
                        mRefreshLayout.endLoadingMore();
                        // An error toast appears only when nothing is shown yet. A failed later
                        // page fails quietly.
                        if (Empty.check(mRechargeList)) {
                            Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(RechargeRecordResult rechargeRecordResult) {
                        mRefreshLayout.endLoadingMore();
                        // An empty page ends paging. With 40 records, page 3 comes back empty:
                        // paging ends and the list stays, because it is not empty.
                        if (Empty.check(rechargeRecordResult) || Empty.check(rechargeRecordResult.getList())) {
                            isLoadMoreEnding = true;
                            if (Empty.check(mRechargeList)) {
                                showEmptyView();
                            }
                            return;
                        }
                        mRechargeList.addAll(rechargeRecordResult.getList());
                        mAdapter.setItems(mRechargeList);
                        mAdapter.notifyDataSetChanged();
                        // A short page also ends paging. With 45 records, page 3 holds 5 items
                        // (fewer than 20), so no fourth request is made.
                        if (rechargeRecordResult.getList().size() < 20) {
                            isLoadMoreEnding = true;
                        }
                    }
                });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Once paging has ended, the loading indicator is stopped and false is returned so the
        // layout does not wait for data.
        if (isLoadMoreEnding) {
            mRefreshLayout.endLoadingMore();
            return false;
        }
        getRechargeRecordList();
        return true;
    }

    /**
     * Draws a 0.5 dp divider below each visible child except the last one laid out, inset 15 dp on
     * both sides.
     */
    class RechargeRecordItemDecoration extends RecyclerView.ItemDecoration {

        Paint dividerPaint = new Paint();
        float dividerHeight = MobileUtil.dpToPx(0.5f);

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // The divider colour is looked up again on every draw pass.
            dividerPaint.setColor(ContextCompat.getColor(mRechargeRecyclerView.getContext(), com.evrovan.reader.pay.R.color.chapter_list_divider));
            View view;
            int count = parent.getChildCount();
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            for (int i = 0; i < count - 1; i++) {
                view = parent.getChildAt(i);
                float top = view.getBottom();
                float bottom = view.getBottom() + dividerHeight;
                c.drawRect(left + MobileUtil.dpToPx(15), top, right - MobileUtil.dpToPx(15), bottom, dividerPaint);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The int cast truncates the height, so a divider of 1.5 px reserves only 1 px of
            // space.
            outRect.bottom = (int) dividerHeight;
        }
    }

}
