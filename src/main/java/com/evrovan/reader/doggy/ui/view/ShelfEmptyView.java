/*
 * Builds a bookshelf placeholder that loads a ranking banner and a list of recommended books at
 * the same time, then fills in two ranking images, up to three book covers with titles, and two
 * tappable areas. The two network Singles are combined with Single.zip, so the view is filled only
 * after both answers arrive, and the Boolean result of the zip function becomes isReady. show()
 * and hide() record the caller's choice in isHidden. The view becomes visible only when isReady is
 * true and it has not been hidden, whichever of the answer or the show() call comes last. Taps on
 * a cover open the reader through ARouter, and taps on either area open CategoryActivity; each
 * logs an event first.
 */
package com.evrovan.reader.doggy.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.evrovan.booklib.book.BookHelper;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.booklib.net.model.BookDataResult;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.kits.CollectionUtil;
import com.evrovan.commonlib.kits.MobileUtil;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.manager.ImageLoaderManager;
import com.evrovan.reader.doggy.net.KHostApi;
import com.evrovan.reader.doggy.net.model.EmptyBookItem;
import com.evrovan.reader.doggy.net.model.EmptyRank;
import com.evrovan.reader.doggy.net.model.EmptyRecommend;
import com.evrovan.reader.doggy.ui.activity.CategoryActivity;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ShelfEmptyView extends RelativeLayout {
    @BindView(R.id.iv_empty_recommend_left)
    ImageView ivLeft;
    @BindView(R.id.iv_empty_recommend_right)
    ImageView ivRight;
    @BindView(R.id.iv_empty_recommend_middle)
    ImageView ivMiddle;
    @BindView(R.id.tv_empty_recommend_left)
    TextView tvLeft;
    @BindView(R.id.tv_empty_recommend_middle)
    TextView tvMiddle;
    @BindView(R.id.tv_empty_recommend_right)
    TextView tvRight;
    @BindView(R.id.iv_empty_rank_left)
    ImageView ivRankLeft;
    @BindView(R.id.iv_empty_rank_right)
    ImageView ivRankRight;
    @BindView(R.id.tv_empty_recommend_title)
    TextView tvRecommendTitle;
    @BindView(R.id.tv_empty_more)
    TextView tvEmptyMore;
    @BindView(R.id.rl_empty_top)
    RelativeLayout rlEmptyTop;
    @BindView(R.id.rl_empty_bottom)
    RelativeLayout rlBottom;

    /**
     * Ranking and recommendation data copied from the answers inside the zip function. The
     * listeners read these fields when they fire, so they use whatever the fields hold at that
     * moment.
     */
    List<String> rankingImgList;
    String rankingUrl;
    String rankTitle;
    List<EmptyBookItem> recommendBooks;
    String moreUrl;
    String moreTitle;
    /**
     * Screen position of the last ACTION_DOWN, shared by the touch listeners of rlEmptyTop and
     * rlBottom. Each listener compares it with the ACTION_UP position to tell a tap from a drag.
     */
    float rawX = 0;
    float rawY = 0;

    /**
     * isReady becomes true only when the zip function returns true. isHidden holds the most recent
     * show()/hide() choice, so an answer that arrives after hide() does not make the view visible
     * again.
     */
    private boolean isReady = false;
    private boolean isHidden = false;

    /**
     * Clears the hidden flag but makes the view visible only once data is ready. If data is not
     * ready yet, onSuccess shows the view later, unless hide() is called in between.
     */
    public void show() {
        isHidden = false;
        if (isReady == true) {
            setVisibility(VISIBLE);
        }
    }

    /**
     * Hides the view at once, whatever the data state, and stops a later onSuccess from showing
     * it.
     */
    public void hide() {
        isHidden = true;
        setVisibility(GONE);
    }

    /**
     * Only this constructor inflates the layout, binds the fields and starts loading.
     * ButterKnife.bind must run before initView, because the zip function writes into the bound
     * views.
     */
    public ShelfEmptyView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_shelf_empty, this);
        ButterKnife.bind(this);

        initView();
    }

    public ShelfEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShelfEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        // The same tag string is sent with both requests.
        String tags = "original";
        // Each request runs on the io scheduler and delivers on the main thread. The zip function
        // below is called once both have delivered, so it runs on the main thread and can change
        // views.
        Single<EmptyRank> rank = KHostApi.getService().getShelfFreeDiscount(tags)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        Single<EmptyRecommend> recommend = KHostApi.getService().getShelfEmptyRecommend(tags)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // Returns whether the view has enough content to show: false when either answer is null or
        // the recommendation list is empty, true otherwise. Example: a rank answer with one image
        // and a recommendation with two books loads ivRankLeft and the left and middle covers,
        // leaves ivRankRight and the right slot untouched, and returns true.
        Single.zip(rank, recommend, new BiFunction<EmptyRank, EmptyRecommend, Boolean>() {
            @Override
            public Boolean apply(EmptyRank emptyRank, EmptyRecommend emptyRecommend) throws Exception {
                if (emptyRecommend != null && emptyRank != null) {
                    rankingImgList = emptyRank.getRankingImgList();
                    rankingUrl = emptyRank.getRankingUrl();
                    rankTitle = emptyRank.getRankingTitle();
                    // Only the first two ranking images are shown; any further entries are
                    // ignored.
                    if (rankingImgList.size() > 0) {
                        ImageLoaderManager.getImageLoader(getContext()).displayImage(
                                rankingImgList.get(0), ivRankLeft, R.color.transparent);
                    }
                    if (rankingImgList.size() > 1) {
                        ImageLoaderManager.getImageLoader(getContext()).displayImage(
                                rankingImgList.get(1), ivRankRight, R.color.transparent);
                    }
                    // The top area gets a touch listener only when both the URL and the title are
                    // non-empty; otherwise touches on it do nothing.
                    if (!TextUtils.isEmpty(rankingUrl) && !TextUtils.isEmpty(rankTitle)) {
                        rlEmptyTop.setOnTouchListener(new OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                switch (motionEvent.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        rawX = motionEvent.getRawX();
                                        rawY = motionEvent.getRawY();
                                        break;
                                    case MotionEvent.ACTION_UP:
                                        float dx = motionEvent.getRawX() - rawX;
                                        float dy = motionEvent.getRawY() - rawY;
                                        // A touch counts as a tap only when the finger moved less
                                        // than MobileUtil.dpToPx(10) pixels on both axes. Example:
                                        // DOWN at (100, 200) and UP at (104, 207) is a move of 4
                                        // and 7 pixels, which opens the banner whenever that limit
                                        // is above 7 pixels. A longer drag is ignored.
                                        if (Math.abs(dx) < MobileUtil.dpToPx(10) && Math.abs(dy) < MobileUtil.dpToPx(10)) {
                                            startBannerActivity(rankingUrl, rankTitle);
                                        }
                                        break;
                                }
                                // Returning true consumes every event, which is what keeps
                                // ACTION_UP arriving at this listener after ACTION_DOWN.
                                return true;
                            }
                        });
                    }

                    // 猜你会喜欢
                    recommendBooks = emptyRecommend.getList();
                    moreUrl = emptyRecommend.getUrl();
                    moreTitle = emptyRecommend.getTitle();
                    // A list that CollectionUtil.isEmpty reports as empty hides the bottom area
                    // and returns false, so the view is never shown. The rank images above have
                    // already been loaded by this point.
                    if (CollectionUtil.isEmpty(recommendBooks)) {
                        rlBottom.setVisibility(GONE);
                        return false;
                    }

                    // Each of the three slots is filled only when the list has that many items,
                    // and items after the third are not shown. The click handlers look up
                    // recommendBooks again when tapped instead of keeping the BookInfo read here.
                    if (recommendBooks.size() > 0) {
                        BookDataResult.BookInfo info = recommendBooks.get(0).getBook_info();
                        tvLeft.setText(info.name);
                        ImageLoaderManager.getImageLoader(getContext()).displayImage(
                                recommendBooks.get(0).getBook_info().cover, ivLeft, R.color.transparent);

                        ivLeft.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startBookDetailActivity(recommendBooks.get(0).getBook_info());
                            }
                        });

                    }
                    if (recommendBooks.size() > 1) {
                        BookDataResult.BookInfo info = recommendBooks.get(1).getBook_info();
                        tvMiddle.setText(info.name);
                        ImageLoaderManager.getImageLoader(getContext()).displayImage(
                                recommendBooks.get(1).getBook_info().cover, ivMiddle, R.color.transparent);

                        ivMiddle.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startBookDetailActivity(recommendBooks.get(1).getBook_info());
                            }
                        });

                    }
                    if (recommendBooks.size() > 2) {
                        BookDataResult.BookInfo info = recommendBooks.get(2).getBook_info();
                        tvRight.setText(info.name);
                        ImageLoaderManager.getImageLoader(getContext()).displayImage(
                                recommendBooks.get(2).getBook_info().cover, ivRight, R.color.transparent);

                        ivRight.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startBookDetailActivity(recommendBooks.get(2).getBook_info());
                            }
                        });
                    }
                    // Missing more-link data still counts as ready: the covers are shown, but the
                    // bottom area gets no touch listener.
                    if (TextUtils.isEmpty(moreUrl) || TextUtils.isEmpty(moreTitle)) {
                        return true;
                    }
                    rlBottom.setOnTouchListener(new OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            switch (motionEvent.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    rawX = motionEvent.getRawX();
                                    rawY = motionEvent.getRawY();
                                    break;
                                case MotionEvent.ACTION_UP:
                                    float dx = motionEvent.getRawX() - rawX;
                                    float dy = motionEvent.getRawY() - rawY;
                                    if (Math.abs(dx) < MobileUtil.dpToPx(10) && Math.abs(dy) < MobileUtil.dpToPx(10)) {
                                        startCategoryActivity(moreUrl, moreTitle);
                                    }
                                    break;
                            }
                            return true;
                        }
                    });
                    return true;
                }
                return false;
            }
        }).subscribe(new SingleObserver<Boolean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onSuccess(Boolean ready) {
                // A false result from the zip function leaves isReady false, so show() does not
                // change visibility.
                isReady = ready;
                // The shelf may have been found empty before the answers came.
                if (!isHidden) {
                    show();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // If either request fails, the zip fails too. The view is then marked not ready,
                // so show() never makes it visible.
                isReady = false;
            }
        });
    }

    private void startBannerActivity(String url, String title) {
        BQLogAgent.onEvent("js_3_8_1");
        Intent intent = new Intent(getContext(), CategoryActivity.class);
        // Adds the query parameter with the right separator. Example: "a/b" becomes
        // "a/b?sgnavtrans=1", and "a?x=1" becomes "a?x=1&sgnavtrans=1".
        if (url.contains("?"))
            url = url + "&sgnavtrans=1";
        else
            url = url + "?sgnavtrans=1";
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        getContext().startActivity(intent);
    }

    private void startCategoryActivity(String url, String title) {
        BQLogAgent.onEvent("js_3_8_3");
        Intent intent = new Intent(getContext(), CategoryActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        getContext().startActivity(intent);
    }

    private void startBookDetailActivity(BookDataResult.BookInfo info) {
        BQLogAgent.onEvent("js_3_8_2");
        // Converts the book info to a database Book and passes it as a JSON string under the key
        // "book" to the /reader/open route.
        Book book = BookHelper.bookInfo2BookDb(info);
        String bookDbString = new Gson().toJson(book);
        ARouter.getInstance()
                .build("/reader/open")
                .withString("book", bookDbString)
                .navigation();
    }
}
