/*
 * Shows the user's purchase records in a list that loads more pages when the user reaches the
 * bottom; pull-down refresh is turned off. initView sets up the list, the divider and the refresh
 * layout, then processLogic requests the first page, and each later page is requested from the
 * load-more callback. The request callbacks and the load-more callback share three fields. pageNum
 * is advanced before each request and rolled back on failure, mList collects every page, and
 * isLoadMoreEnding stops further requests once an empty or short page arrives. If no record ever
 * loads, the list is replaced by an empty view that leads to the bookstore tab.
 */
package com.evrovan.reader.pay.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.commonlib.base.view.EmptyView;
import com.evrovan.commonlib.base.view.TitleBar;
import com.evrovan.commonlib.kits.Empty;
import com.evrovan.commonlib.kits.MobileUtil;
import com.evrovan.commonlib.logger.Logger;
import com.evrovan.commonlib.net.ApiSubscriber;
import com.evrovan.commonlib.net.NetError;
import com.evrovan.reader.pay.R;
import com.evrovan.reader.pay.R2;
import com.evrovan.reader.pay.net.API;
import com.evrovan.reader.pay.net.BuyRecordInfo;
import com.evrovan.reader.pay.net.BuyRecordResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/pay/buy_record")
public class BuyRecordActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Rows requested per page; a page with fewer rows than this is treated as the last one.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Last page number requested; it starts at 0, so the first request asks for page 1.
     */
    private int pageNum;

    @BindView(R2.id.buy_record_refresh_layout) BGARefreshLayout mRefreshLayout;
    @BindView(R2.id.buy_record_title_bar) TitleBar mTitleBar;
    @BindView(R2.id.buy_record_rv) RecyclerView mRecyclerView;
    @BindView(R2.id.buy_record_empty_layout) EmptyView emptyView;

    private MultiTypeAdapter mAdapter;
    /**
     * Raw list holding every loaded record in order; it stays null until the first non-empty page,
     * which is what the empty-view checks test.
     */
    private List mList;
    /**
     * Set once the server returns an empty or short page; after that, load-more ends at once
     * without a request.
     */
    private boolean isLoadMoreEnding;

    @Override
    protected int getContentId() {
        return R.layout.activity_buy_record;
    }


    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Draws a thin line under each visible child except the last, inset 15dp from the padded
        // edges on both sides.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            Paint dividerPaint = new Paint();
            float dividerHeight = MobileUtil.dpToPx(0.5f);

            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                dividerPaint.setColor(ContextCompat.getColor(mRecyclerView.getContext(), R.color.chapter_list_divider));
                int count = parent.getChildCount();
                float preFixPadding = parent.getPaddingLeft();
                float sufFixPadding = parent.getWidth() - parent.getPaddingRight();
                float topY = 0;
                float bottomY = 0;
                // Stops at count - 1, so no line is drawn under the last visible child.
                for (int i = 0; i < count - 1; i++) {
                    View child = parent.getChildAt(i);
                    topY = child.getBottom();
                    bottomY = topY + dividerHeight;
                    canvas.drawRect(preFixPadding + MobileUtil.dpToPx(15), topY, sufFixPadding - MobileUtil.dpToPx(15),
                            bottomY, dividerPaint);
                }
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Reserves the divider height below each item so the line drawn at the child's
                // bottom edge has room; the cast truncates, so a pixel height below 1 gives no
                // gap.
                outRect.bottom = (int) dividerHeight;
            }

        });

        mAdapter = new MultiTypeAdapter();
        mAdapter.register(BuyRecordInfo.class, new BuyRecordItemViewBinder());

        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setDelegate(this);
        // Only loading more at the bottom is used, which is why onBGARefreshLayoutBeginRefreshing
        // does nothing.
        mRefreshLayout.setPullDownRefreshEnable(false);
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getContext(), true));

    }

    @Override
    protected void processLogic() {
        getBuyRecordList();
    }

    /**
     * Hides the whole refresh layout and shows the empty view; tapping it opens the main screen on
     * the bookstore tab and closes this screen.
     */
    private void showEmptyView() {
        mRefreshLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setImageResId(R.drawable.no_buy_record_empty_icon);
        emptyView.setText(R.string.pay_no_buy_record_tip);
        emptyView.setClickBtnText(R.string.pay_go_to_store_text);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/app/main").withString("tab", "bookstore")
                        .navigation();
                BuyRecordActivity.this.finish();
            }
        });

    }

    private void getBuyRecordList() {
        // Pre-increment makes pageNum the page being asked for, e.g. 0 becomes 1 on the first call
        // and 1 becomes 2 on the next load-more; both values are sent as strings.
        API.getService().getBuyRecordList(String.valueOf(PAGE_SIZE), String.valueOf(++pageNum))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BuyRecordResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        Logger.e(error.getMessage());
                        // Undoes the increment so the next load-more asks for the same page again
                        // instead of skipping it.
                        pageNum--;
                        mRefreshLayout.endLoadingMore();
                        // The empty view appears only when nothing has loaded yet; a failure after
                        // earlier pages keeps the list on screen.
                        if (Empty.check(mList)) {
                            showEmptyView();
                        }
                    }

                    @Override
                    public void onSuccess(BuyRecordResult result) {
                        mRefreshLayout.endLoadingMore();

                        // An empty result marks the end of the data, and it replaces the list with
                        // the empty view only if no page was ever loaded.
                        if (Empty.check(result) || Empty.check(result.getBuy_list())) {
                            isLoadMoreEnding = true;
                            if (Empty.check(mList)) {
                                showEmptyView();
                            }
                            return;
                        }
                        if (Empty.check(mList)) {
                            mList = new ArrayList();
                        }
                        mList.addAll(result.getBuy_list());
                        // The whole accumulated list is handed to the adapter and fully redrawn
                        // after every page.
                        mAdapter.setItems(mList);
                        mAdapter.notifyDataSetChanged();
                        // For example, a page of 20 leaves loading open, while a page of 7 marks
                        // it ended, so the next page is never requested.
                        if (result.getBuy_list().size() < PAGE_SIZE) {
                            isLoadMoreEnding = true;
                        }

                    }
                });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // disable
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Once all pages are in, this ends the loading state and returns false instead of starting
        // a request.
        if (isLoadMoreEnding) {
            mRefreshLayout.endLoadingMore();
            return false;
        }
        getBuyRecordList();
        return true;

    }
}
