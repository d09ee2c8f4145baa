/*
 * Hosts a payment web page in a PayWebView sized as a bottom popup. initData reads the intent
 * extras and wraps the URL through PayManager; each onResume reloads that URL with the web history
 * cleared. A progress bar shows until the page reports its height through updatePopupHeight or ten
 * seconds pass. The reported height sizes the web view, capped at 75% of the screen, and slides
 * the content up once. Page callbacks hand payment to PayWebView and supply a mobile number, and
 * the back key walks the web history before closing.
 */
package com.evrovan.reader.pay.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.commonlib.kits.MobileUtil;
import com.evrovan.commonlib.kits.StringUtil;
import com.evrovan.commonlib.kits.ToastUtils;
import com.evrovan.reader.pay.PayManager;
import com.evrovan.reader.pay.R;
import com.evrovan.reader.pay.R2;
import com.evrovan.reader.pay.SpBuy;

import org.json.JSONObject;

@Route(path = "/pay/buy")
public class BuyActivity extends BaseActivity implements PayWebView.PageListener, PayWebViewJSFunction.UpdatePopupHeightListener,
        PayWebViewJSFunction.PayListener {

    @BindView(R2.id.buy_close_img)
    ImageView backBtn;

    @BindView(R2.id.buy_webview)
    PayWebView payWebView;
    @BindView(R2.id.buy_loading_pb)
    ProgressBar loadingView;
    @BindView(R2.id.buy_ll_container)
    View contentContainer;

    private boolean retentionFlag = false;

    private String firstUrl;

    private String bkey;
    private String ckey;
    private String fc;
    private String dc;
    private String lc;
    private String amount;
    private String discount;

    /**
     * Stays 1 until initView reads the display metrics; it converts the page's height units to
     * pixels.
     */
    private float density = 1.0f;

    private boolean isBuyGift;
    private int from;

    protected String url;
    private TranslateAnimation mAnimation;

    @Override
    protected int getContentId() {
        return R.layout.activity_buy;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        isBuyGift = intent.getBooleanExtra("isBuyGift", false);
        url = intent.getStringExtra("url");
        from = intent.getIntExtra("from", -1);

        // The raw extra URL is replaced by the wrapped one, and that wrapped URL is what onResume
        // loads.
        url = PayManager.getInstance().wrapParamsUrl(url);
    }

    /**
     * The page is loaded again on every resume. History is cleared before the load and again after
     * 300 ms, the second time only while the activity is still alive.
     */
    @Override
    protected void onResume() {
        super.onResume();
        payWebView.clearHistory();
        payWebView.loadUrl(url);
        payWebView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && payWebView != null)
                    payWebView.clearHistory();
            }
        }, 300);
    }

    @Override
    protected void initView() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        payWebView.setPageListener(this);
        payWebView.setUpdatePopupHeightListener(this);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    /**
     * Hides the content while the page loads. The 10 second fallback reveals it even if the page
     * never reports a height.
     */
    @Override
    public void onPageStarted(String url) {
        loadingView.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.INVISIBLE);

        int loadingTimeOut = 10 * 1000;
        loadingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if (contentContainer != null) {
                    contentContainer.setVisibility(View.VISIBLE);
                }
            }
        }, loadingTimeOut);
    }

    /**
     * An empty URL at page finish is treated as no network: a toast is shown and the screen
     * closes.
     */
    @Override
    public void onPageFinished(String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(BuyActivity.this, R.string.no_net);
            finishActivity();
        }
    }

    /**
     * A height of zero or less falls back to 75% of the screen height in page units. For example,
     * a 1920 px screen at density 3 gives 480, which becomes 1440 px after scaling.
     */
    @Override
    public void updatePopupHeight(int height) {
        final int mHeight;
        if (height <= 0) {
            mHeight = (int) (MobileUtil.getScreenHeightIntPx() * 0.75f / density);
        } else {
            mHeight = height;
        }
        if (mHeight > 0) {
            // The layout change is posted to the UI thread because view changes must run there and
            // this callback's caller thread is not fixed here.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) payWebView.getLayoutParams();

                    int allHeight = MobileUtil.getRealScreenHeight();
                    float maxHeight = allHeight * 0.75f;
                    // The page height is scaled to pixels and capped at 75% of the real screen
                    // height. For example, 700 at density 3 is 2100 px; on a 2000 px screen this
                    // is cut to 1500.
                    float h = mHeight * density;
                    if (h > maxHeight) {
                        h = maxHeight;
                    }
                    layoutParams.height = (int) h;
                    payWebView.setLayoutParams(layoutParams);
                    payWebView.invalidate();

                    loadingView.setVisibility(View.GONE);
                    contentContainer.setVisibility(View.VISIBLE);

                    // The animation is created only once, so later height reports resize the popup
                    // without sliding it again. The slide starts h pixels below and ends in place.
                    if (mAnimation == null) {
                        mAnimation = new TranslateAnimation(0.0f, 0.0f, h, 0f);
                        mAnimation.setDuration(200);
                        contentContainer.startAnimation(mAnimation);
                    }

                }
            });
        }
    }

    @Override
    public void doPay(String payType, String rmb, String succ, String fail, String createWeiXinOrderUrl, String pingbackUrl, String from) {
        payWebView.pay(payType, rmb, succ, fail, createWeiXinOrderUrl, pingbackUrl, from);
    }

    /**
     * JSONObject.quote escapes the number into a JavaScript string literal, so it can be placed in
     * the javascript: URL as a value.
     */
    @Override
    public void getMobile() {
        String mobile = SpBuy.getMobile(this);
        // Passes the saved mobile number to the page as a string, falling back to the device's own
        // number after formatting.
        payWebView.loadUrl("javascript:Acb.mobile=" + JSONObject.quote(TextUtils.isEmpty(mobile) ?
                StringUtil.formatPhoneNumber(MobileUtil.getNativePhoneNumber()) : mobile));
    }

    /**
     * Back goes to the previous web page when there is one and consumes the key. Otherwise the
     * screen closes and false is returned.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!payWebView.canGoBack()) {
                finishActivity();
            } else {
                result = true;
                payWebView.goBack();
            }
        }
        return result;
    }

    /**
     * Returns the "from" extra, or -1 when the intent had none.
     */
    public int getFrom() {
        return from;
    }

    /**
     * An empty URL is ignored, so the current page stays.
     */
    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url))
            payWebView.loadUrl(url);
    }

    /**
     * overridePendingTransition(0, 0) closes the screen with no exit animation.
     */
    private void finishActivity() {
        finish();
        overridePendingTransition(0, 0);
    }
}
