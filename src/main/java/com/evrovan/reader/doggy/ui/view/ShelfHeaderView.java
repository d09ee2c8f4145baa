/*
 * Builds the bookshelf header: a rotating recommendation line, this week's reading time and a
 * subtitle that shows either a random gender-based phrase or the days left in a limit-free period.
 * The Context constructor inflates the layout, binds the views and then loads the recommendations,
 * while onResumeLazy, which a caller must invoke, refreshes the reading time and limit-free status
 * from the network. msgList is filled by setRecommendList and read back by the item click
 * listener, so positions in the scroller map onto it. Limit-free status is also written to SpApp
 * and BookManager, where other screens read it.
 */
package com.evrovan.reader.doggy.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.booklib.book.BookManager;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.kits.Empty;
import com.evrovan.commonlib.logger.Logger;
import com.evrovan.commonlib.net.ApiSubscriber;
import com.evrovan.commonlib.net.NetError;
import com.evrovan.commonlib.net.XApi;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.SampleApplication;
import com.evrovan.reader.doggy.config.ApiConst;
import com.evrovan.reader.doggy.config.sp.SpApp;
import com.evrovan.reader.doggy.config.sp.SpUser;
import com.evrovan.reader.doggy.manager.UserManager;
import com.evrovan.reader.doggy.net.KHostApi;
import com.evrovan.reader.doggy.net.model.LimitFree;
import com.evrovan.reader.doggy.net.model.ReadTimeResult;
import com.evrovan.reader.doggy.net.model.RecommendMsgResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ShelfHeaderView extends RelativeLayout {


    @BindView(R.id.recommend_title)
    VerticalTextView recommendText;

    @BindView(R.id.shelf_header_hey)
    TextView tvHey;

    @BindView(R.id.shelf_header_hour)
    TextView tvHourUnit;

    @BindView(R.id.shelf_header_minutes)
    TextView tvMinute;

    @BindView(R.id.shelf_header_minute)
    TextView tvMinuteUnit;

    @BindView(R.id.shelf_header_des)
    TextView tvReadDes;

    @BindView(R.id.shelf_header_subtitle)
    TextView tvSubTitle;

    List<RecommendMsgResult.RecommendMsg> msgList;

    /**
     * Tapping the header opens the read-time page in the category route when the user is logged
     * in, and the login route otherwise.
     */
    @OnClick(R.id.header_layout)
    void startReadTimeGift() {
        if (UserManager.getInstance().isLogin()) {
            ARouter.getInstance().
                    build("/app/category").
                    withString("url", ApiConst.READ_TIME_PAGE).
                    withString("title", getResources().getString(R.string.shelf_header_read_gift)).navigation();
        }else{
            ARouter.getInstance().build("/app/login").navigation();
        }


    }

    private Context mContext;

    /**
     * Only this constructor inflates the layout, binds the views and loads content. The two
     * AttributeSet constructors only call super.
     */
    public ShelfHeaderView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_shelf_header, this);
        // Binding has to happen before onCreateViewLazy, because setSubTitle writes to tvSubTitle
        // right away.
        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.main_content_blank).setVisibility(GONE);
        }

        onCreateViewLazy();
    }

    public ShelfHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShelfHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private Typeface typeface;

    protected void onCreateViewLazy() {

        // If the font asset fails to load, the exception is printed and typeface stays null, and
        // the header still builds.
        try {
            typeface = Typeface.createFromAsset(mContext.getAssets(), "font/stheiti.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }

        initView();
        // The random subtitle is set first, so setSubTitleLimitFree can replace it later once
        // onResumeLazy's limit-free request returns.
        setSubTitle();
        getRecommendLit();
    }

    /**
     * A null result changes nothing. A positive remain value shows the remaining days and marks
     * the user limit-free. Any other case, including a network failure, falls through to
     * limitFreeFail.
     */
    private void getLimitFree(){
        KHostApi.getService().getLimitFreeUserInfo().compose(XApi.<LimitFree>getFlowableScheduler())
                .subscribe(new ApiSubscriber<LimitFree>() {
                    @Override
                    protected void onFail(NetError error) {
                        limitFreeFail();
                    }

                    @Override
                    protected void onSuccess(LimitFree result) {

                        if (result != null) {
                            if (result.getLimitedFree().getRemain() > 0) {
                                setSubTitleLimitFree(result.getLimitedFree().getRemain());
                                SpApp.setLimitFreeUser(true);
                                BookManager.getInstance().setLimitFreeUser(true);

                                if (result.getLimitedFree().getEnd() != 0) {  //end不为0的情况下，保存起来，主要是为了处理断网的情况
                                    SpApp.setLimitFreeEndTime(result.getLimitedFree().getEnd());
                                }
                            } else {
                                limitFreeFail();
                            }
                        }
                    }
                });
    }


    /**
     * The limit-free flags are cleared only after the current time passes the cached end time, so
     * a failed request before that keeps the user limit-free. The subtitle gets the remaining
     * milliseconds, and once the end has passed that value is negative, so setSubTitleLimitFree
     * leaves the random subtitle unchanged.
     */
    private void limitFreeFail(){
        if (System.currentTimeMillis() > SpApp.getLimitFreeEndTime()) {
            SpApp.setLimitFreeUser(false);
            BookManager.getInstance().setLimitFreeUser(false);
        }
        setSubTitleLimitFree(SpApp.getLimitFreeEndTime() - System.currentTimeMillis());
    }


    public void onResumeLazy() {

        getReadTimeWeek();
        getLimitFree();
    }

    private void initView() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.main_content_blank).setVisibility(GONE);
        }


        if (typeface != null) {

        }


    }


    /**
     * nextInt returns an index from 0 to length - 1. An empty string array would make nextInt
     * throw, so both arrays need at least one entry.
     */
    private void setSubTitle() {

        String[] subTitles;
        if (SpUser.getGender() == SpUser.GIRL) {
            subTitles = this.getResources().getStringArray(R.array.shelf_header_girl);
        } else {
            subTitles = this.getResources().getStringArray(R.array.shelf_header_boy);
        }

        Random random = new Random();
        int index = random.nextInt(subTitles.length);

        tvSubTitle.setText(subTitles[index]);
    }

    /**
     * time is in milliseconds and whole days are truncated. For example, 172,800,000 gives 2 days
     * and 90,000,000 gives 1. Any value from 1 to 86,399,999 shows 0 days, and a value of 0 or
     * less leaves the subtitle as it was.
     */
    private void setSubTitleLimitFree(long time) {
        if (time > 0) {
            // 24*60*60*1000 is 86,400,000, which fits in an int. Dividing the long time by it
            // gives a long, which is then narrowed to int.
            int day = (int) (time / (24 * 60 * 60 * 1000));
            tvSubTitle.setText(mContext.getString(R.string.shelf_header_limit_free_subtitle, day));
        }
    }

    //推荐文案
    private void getRecommendLit() {
        KHostApi.getService().getShelfRecommend().compose(XApi.<RecommendMsgResult>getFlowableScheduler())
                .subscribe(new ApiSubscriber<RecommendMsgResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        Logger.w(error.getMessage());
                    }

                    @Override
                    protected void onSuccess(RecommendMsgResult result) {
                        setRecommendList(result);
                    }
                });

    }

    private void getReadTimeWeek() {
        KHostApi.getService().getReadTimeWeek().compose(XApi.<ReadTimeResult>getFlowableScheduler())
                .subscribe(new ApiSubscriber<ReadTimeResult>() {
                    @Override
                    protected void onFail(NetError error) {
                        Logger.e(error.getMessage());
                    }

                    @Override
                    protected void onSuccess(ReadTimeResult result) {
                        setReadTime(result);
                    }
                });
    }

    /**
     * duration is in seconds. For 5430, hour = 1 and minutes = 5430 % 3600 / 60 = 1830 / 60 = 30.
     * Values of 60 or less leave the layout's default text and hidden unit views untouched.
     */
    private void setReadTime(ReadTimeResult readTimeResult) {
        if (!Empty.check(readTimeResult)) {
            long duration = readTimeResult.getDuration();

            long hour = duration / 3600;
            long minutes = duration % 3600 / 60; //出来的时分

            if (duration > 60) {
                // tvHey, which holds other text by default, is reused for the hour number, and its
                // padding is cleared so it lines up with the unit views that become visible.
                tvHey.setText("" + hour);
                tvHey.setPadding(0, 0, 0, 0);
                tvHourUnit.setVisibility(VISIBLE);
                tvMinute.setText("" + minutes);
                tvMinute.setVisibility(VISIBLE);
                tvMinuteUnit.setVisibility(VISIBLE);
                tvReadDes.setText("本周阅读");
            }

        }

    }

    //推荐文案设置
    private void setRecommendList(RecommendMsgResult result) {
        // msgList is kept so the click listener can turn a scroller position back into a message.
        // textList is built in the same order, so index i in the scroller is msgList.get(i).
        msgList = result.getShelf_broadcast();
        ArrayList<String> textList = new ArrayList<>();
        for (RecommendMsgResult.RecommendMsg recommendMsg : msgList) {
            textList.add(recommendMsg.getText());
        }

        recommendText.setTextList(textList);
        recommendText.setTextStillTime(10000);
        // setAnimTime is posted, so it runs on a later pass of the UI thread, after
        // startAutoScroll below has already been called.
        recommendText.post(new Runnable() {
            @Override
            public void run() {
                recommendText.setAnimTime(600);
            }
        });
        recommendText.startAutoScroll();


        recommendText.setOnItemClickListener(recommendTextListener);
    }

    /**
     * Every click logs the event. Type 0 treats the message URL as a book key and opens the detail
     * screen, type 1 opens the URL in the category screen, and any other type only logs.
     */
    VerticalTextView.OnItemClickListener recommendTextListener = new VerticalTextView.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            BQLogAgent.onEvent("js_3_3_0");
            RecommendMsgResult.RecommendMsg recommendMsg = msgList.get(position);
            switch (recommendMsg.getType()) {
                case 0:
                    gotoDetailActivity(recommendMsg.getUrl());
                    Logger.e(recommendMsg.getUrl());
                    break;
                case 1:

                    Logger.e(recommendMsg.getUrl());
                    gotoCategoryActivity(recommendMsg.getUrl());
                    break;
            }

        }

    };

    /**
     * bookDetailUrl is built only for the log line. Navigation passes just the bkey to the detail
     * route.
     */
    private void gotoDetailActivity(String bkey) {

        /**
         * 拼接地址
         */
        String bookDetailUrl = ApiConst.BOOK_DETAIL_URL + "?bkey=" + bkey + SampleApplication.getInfo(true);
        Logger.e(bookDetailUrl);
        ARouter.getInstance().build("/app/detail").withString("bkey", bkey).navigation();


    }

    private void gotoCategoryActivity(String url) {

        ARouter.getInstance().build("/app/category").withString("url", url).navigation();
    }

}
