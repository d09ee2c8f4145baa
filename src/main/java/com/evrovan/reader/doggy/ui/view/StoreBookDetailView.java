/*
 * Native frame for a book-detail web page. It implements StoreBookContract.View, so a presenter
 * fills it through loadUrl, the update methods and showTitleBarAndBottomLayout. setPresenter must
 * be called before any read, add, buy or share click, because those listeners call mPresenter
 * directly. The loading overlay hides only after both the page has finished and the presenter has
 * reported a successful HTTP response, whichever comes second. Scrolling the page past the banner
 * switches the title bar from transparent with light icons to opaque with dark icons. The context
 * has to be an Activity, because scrolling and finish cast it to one.
 */
package com.evrovan.reader.doggy.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evrovan.booklib.book.BookManager;
import com.evrovan.booklib.db.dao.Book;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.base.view.DoggyWebView;
import com.evrovan.commonlib.base.view.TitleBar;
import com.evrovan.commonlib.kits.MobileUtil;
import com.evrovan.commonlib.kits.ToastUtils;
import com.evrovan.commonlib.statusbar.StatusBarUtil;
import com.evrovan.reader.book.view.OpenBookAnimationActivity;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.presenter.contract.StoreBookContract;
import com.evrovan.reader.doggy.ui.base.widget.WebViewLayout;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class StoreBookDetailView extends RelativeLayout implements StoreBookContract.View {
    //书网页
    private WebViewLayout bookDetailWebView;
    //TitleBar
    private TitleBar titleBarView;
    //Bottom布局
    private LinearLayout bottomLayout;
    //是否完成网页加载
    public boolean isUrlFinish = false;
    //是否得到数据的回调
    private boolean isHttpResponseOk = false;
    //购买按钮
    private TextView buyBtn;
    //阅读按钮
    private TextView readBtn;
    //加入按钮
    private TextView addBtn;
    //P
    private StoreBookContract.Presenter mPresenter;
    //书籍简介高度
    private int bookCoverHeight;

    private Context mContext;


    public StoreBookDetailView(Context context) {
        this(context, null);
    }

    public StoreBookDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so every path inflates the layout and runs init.
     */
    public StoreBookDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * initTitleBarLayout runs first because it looks up loadView, which loadingView uses once the
     * page or HTTP result arrives.
     */
    private void init() {
        inflate(mContext, R.layout.view_store_book_detail, this);
        initTitleBarLayout();
        initDetailWebView();
        initBottomLayout();
    }


    private LinearLayout loadView;

    /**
     * Called from both the page-finished callback and setHttpResponseResult. Whichever arrives
     * last sees both flags true and hides the overlay.
     */
    public void loadingView() {
        if (isHttpResponseOk && isUrlFinish) {
            loadView.setVisibility(GONE);
        } else {
            loadView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setHttpResponseResult(boolean isHttpResponseOk) {
        this.isHttpResponseOk = isHttpResponseOk;
        loadingView();
    }

    @Override
    public void showError() {
    }

    @Override
    public void complete() {

    }

    private void initDetailWebView() {


        bookDetailWebView = findViewById(R.id.book_detail_webview);

        bookDetailWebView.setScrollListener(new DoggyWebView.WebViewScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {

                int y = titleBarView.getHeight();

                // bookCoverHeight is in dp and is converted to pixels, then the title bar's pixel
                // height is subtracted. For example, 200 dp at 3x density is 600 px, and with a
                // 150 px bar the bar turns opaque once t exceeds 450. bookCoverHeight comes from
                // setBannerHeight.
                if (t > MobileUtil.dpToPx(bookCoverHeight) - titleBarView.getHeight()) {
                    titleBarView.setTransParent(false);
                    StatusBarUtil.setLightMode((Activity) mContext);
                    titleBarView.setRightDrawableResId(R.drawable.share_dark);
                } else {
                    titleBarView.setTransParent(true);
                    StatusBarUtil.setDarkMode((Activity) mContext);
                    titleBarView.setRightDrawableResId(R.drawable.share_white);
                }
            }
        });

        bookDetailWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each page load, this runs a script that hands the height of the page's
                // img_height element to the getHeight method of the window bridge object, then
                // marks the page as finished.
                view.loadUrl("javascript:window.sogoureader.getHeight(document.getElementById('img_height').offsetHeight);");
                isUrlFinish = true;

                loadingView();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // Every link the page navigates to goes to DoggyWebView.openLink, and returning true
            // stops this WebView from loading it itself.
            @Override    // 重定向
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                DoggyWebView.openLink(view, url);
                return true;
            }
        });
    }

    private void initTitleBarLayout() {

        loadView = findViewById(R.id.loading_view_detail);
        titleBarView = findViewById(R.id.detail_title_bar);
        titleBarView.setBackgroundResource(R.color.transparent);
        titleBarView.setTitleVisible(GONE);
        //返回点击事件
        titleBarView.setLeftListener(() -> finish());
        //分享功能
        titleBarView.setRightListener(() -> {
            mPresenter.share();
            BQLogAgent.onEvent("js_11_1_3");
        });
    }

    private void initBottomLayout() {
        bottomLayout = findViewById(R.id.native_button_layout);
        buyBtn = findViewById(R.id.book_buy);
        readBtn = findViewById(R.id.book_read);
        readBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onReadBook();
                BQLogAgent.onEvent("js_11_1_0");
            }
        });
        addBtn = findViewById(R.id.book_add);
        addBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.addBook();
                BQLogAgent.onEvent("js_11_1_2");
            }
        });

        buyBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While BookManager reports a limit-free user, buying is blocked with a toast, and
                // neither the presenter nor the event log is called.
                if (isLimitFree()) {
                    ToastUtils.show(getContext(), "限免书籍不支持下载");
                } else {
                    mPresenter.buy();
                    BQLogAgent.onEvent("js_11_1_1");
                }
            }
        });

    }


    private boolean isLimitFree() {
        return BookManager.getInstance().isLimitFreeUser();
    }


    @Override
    public void setPresenter(StoreBookContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /*
     * 登录
     */
    @Override
    public void login() {

    }

    @Override
    public void loadUrl(String url) {
        bookDetailWebView.loadUrl(url);
    }

    @Override
    public void finish() {
        ((Activity) getContext()).finish();
    }


    @Override
    public void showToast(int stringId) {
    }

    @Override
    public void updateAddBtn(int textId, boolean clickEnable) {
        addBtn.setText(textId);
        addBtn.setEnabled(clickEnable);
    }

    @Override
    public void updateBuyBtn(int textId, boolean clickEnable) {
        buyBtn.setText(textId);
        buyBtn.setEnabled(clickEnable);
    }

    @Override
    public void showTitleBarAndBottomLayout(String bookName, int visibility) {
        // Names longer than 6 characters are cut to the first 6 plus "...", so an 8-character name
        // shows as 6 characters and an ellipsis. bookName must not be null.
        String subName = bookName.length() > 6 ? bookName.substring(0, 6) + "..." : bookName;
        titleBarView.setTvTitle(subName);
        titleBarView.setLeftBtnVisiable(true);

        bottomLayout.setVisibility(visibility);

        // The divider follows the bottom layout only when it is VISIBLE. Both INVISIBLE and GONE
        // hide the divider completely.
        if(visibility==VISIBLE){

            findViewById(R.id.devider).setVisibility(VISIBLE);
        }else{
            findViewById(R.id.devider).setVisibility(GONE);
        }
    }

    @Override
    public void startRead(Book book) {
        // The book is serialized with Gson and passed as the "book" string extra to the
        // opening-animation activity.
        String bookJson = new Gson().toJson(book);
        Intent intent = new Intent(mContext, OpenBookAnimationActivity.class);
        intent.putExtra("book", bookJson);
        mContext.startActivity(intent);

    }


    @Override
    public void buyAsBook(String url, String bkey) {
    }

    @Override
    public void buyAsChapter(String url, String bkey, String cmd) {
    }


    @Override
    public void showPaySuccDlg(int costmoney, int costvoucher, int remainmoney, int remainvoucher) {
    }

    /**
     * Stores the banner height in dp, which the scroll listener converts to pixels when it decides
     * the title bar style.
     */
    public void setBannerHeight(int height) {
        this.bookCoverHeight = height;
    }

}
