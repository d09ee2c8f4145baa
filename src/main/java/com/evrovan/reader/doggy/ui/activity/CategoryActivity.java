/*
 * Shows a web page in a WebViewLayout below a title bar whose look follows the intent and the
 * page's scroll position. The presenter is built from the launching intent and started in
 * processLogic, and it then calls back into loadUrl, setTitle, setStatusBarDark and
 * setTranslucentStatusBar. In translucent mode the bar is hidden at the top of the page, and it
 * reappears after scrolling, fading in gradually when the intent extra "from" is 1. The back key
 * is handled as a down/up pair: the keyboard closes first, then web history goes back, and finally
 * the activity leaves to a main tab. WebViewKeyboardCover shrinks the content view so the soft
 * keyboard does not cover the page.
 */
package com.evrovan.reader.doggy.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.base.BackToActivityType;
import com.evrovan.commonlib.base.BaseMVPActivity;
import com.evrovan.commonlib.base.view.DoggyWebView;
import com.evrovan.commonlib.kits.MobileUtil;
import com.evrovan.commonlib.statusbar.StatusBarUtil;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.presenter.CategoryPresenter;
import com.evrovan.reader.doggy.presenter.contract.CategoryContact;
import com.evrovan.reader.doggy.ui.base.TitleBarView;
import com.evrovan.reader.doggy.ui.base.widget.WebViewLayout;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

@Route(path = "/app/category")
public class CategoryActivity extends BaseMVPActivity<CategoryContact.Presenter> implements CategoryContact.View {

  @BindView(R.id.category_webview) WebViewLayout mWebView;
  @BindView(R.id.root_layout) View rootView;
  @BindView(R.id.title_bar) TitleBarView titleBarView;
  /**
   * When true, back closes the keyboard instead of navigating; it is cleared once the keyboard is
   * hidden.
   */
  boolean isSoftInputShown;
  private int headerHeight;

  /**
   * While true, a key down does not arm canHandleKey, and back will not leave through
   * backToRightActivity.
   */
  boolean isPause;
  /**
   * Set on key down and consumed on key up, so a key up is acted on only after a down that this
   * activity saw.
   */
  boolean canHandleKey;
  @Override
  protected CategoryContact.Presenter bindPresenter() {
    return new CategoryPresenter(getIntent());
  }

  @Override
  protected int getContentId() {
    return R.layout.activity_category;
  }

  @Override
  protected void processLogic() {
    super.processLogic();
    // Starting the presenter triggers its callbacks into the view methods below.
    mPresenter.start();
  }

  @Override
  protected void initView() {
    super.initView();
    View.OnClickListener backClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    };
    titleBarView.setLeftTextListener(backClickListener);
    titleBarView.setLeftImageListener(backClickListener);
    // Must run after the content view is set, because the helper reads the first child of
    // android.R.id.content.
    WebViewKeyboardCover.assistActivity(this);
  }

  @Override
  protected void initData() {
    super.initData();
    doStat();
  }

  @Override
  protected boolean isLightMode() {
    return false;
  }

  @Override
  public void loadUrl(String url) {
    mWebView.loadUrl(url);
  }

  @Override
  public void setTitle(String title) {
    titleBarView.setTitleText(title);
  }

  @Override
  public void setStatusBarDark(boolean darkMode) {
    if (darkMode) {
      StatusBarUtil.setLightMode(this);
    } else {
      StatusBarUtil.setDarkMode(this);
    }
  }

  @Override
  public void setTranslucentStatusBar(boolean setTranslucent) {
    if (setTranslucent) {
      // The cast requires rootView's parent to be a RelativeLayout. BELOW with anchor 0 clears
      // that rule, so the root can start at the top of its parent.
      RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
      lp.addRule(RelativeLayout.BELOW, 0);
      rootView.setLayoutParams(lp);
      // The bar starts hidden because the page starts at scroll offset 0.
      hideBar();
      StatusBarUtil.setTransparentForImageViewInFragment(this, null);
      mWebView.setScrollListener(new DoggyWebView.WebViewScrollListener() {
        @Override
        public void onScroll(int l, int t, int oldl, int oldt) {
          if (isFromClean()) {
            updateBarByCleanMemory(t);
          } else {
            normalUpdateBar(t);
          }
        }
      });
    } else {
      normalShowBar();
      // A null listener stops scroll-driven bar changes after leaving translucent mode.
      mWebView.setScrollListener(null);
    }
  }

  private void updateBarByCleanMemory(int t) {
    titleBarView.getContentLayout().setBackgroundResource(R.color.transparent);
    titleBarView.getBlankStatusBar().setBackgroundResource(R.drawable.title_bar_bg);
    titleBarView.getBgImage().setVisibility(View.VISIBLE);
    titleBarView.getBgImage().setBackgroundResource(R.drawable.title_bar_bg);
    // Alpha grows linearly with the scroll offset: t=177 gives 0.5 and t=354 gives 1.0, while
    // larger offsets give values above 1.
    titleBarView.getBgImage().setAlpha(t / 354f);
  }

  private void normalUpdateBar(int t) {
    // The threshold is 10 px: t=11 shows the bar and t=10 hides it.
    if (t > 10) {
      normalShowBar();
    } else {
      hideBar();
    }
  }

  private void normalShowBar() {
    titleBarView.setBackgroundResource(R.drawable.bottom_background_frame);
    titleBarView.getLeftTextView().setVisibility(View.VISIBLE);
    StatusBarUtil.setLightMode(this);
    titleBarView.setLeftDrawable((getResources().getDrawable(R.drawable.back_dark)));
    titleBarView.getLeftTextView().setTextColor(Color.parseColor("#333333"));
    titleBarView.getRightTextView().setVisibility(View.VISIBLE);
    titleBarView.getTitleTextView().setVisibility(View.VISIBLE);
    titleBarView.getTitleTextView().setTextColor(Color.parseColor("#333333"));
  }

  private boolean isFromClean() {
    // If the extra is absent it defaults to 0, which selects the normal, non-fading bar.
    return getIntent().getIntExtra("from", 0) == 1;
  }

  private void hideBar() {
    titleBarView.setBackgroundResource(R.color.transparent);
    if (isFromClean()) {
      cleanHideBar();
    } else {
      normalHideBar();
    }
  }

  private void cleanHideBar() {
    titleBarView.getTitleTextView().setVisibility(View.GONE);
    titleBarView.getLeftTextView().setVisibility(View.GONE);
    titleBarView.getLeftImage().setImageResource(R.drawable.back_light);
    titleBarView.getRightTextView().setVisibility(View.VISIBLE);
    titleBarView.getRightTextView().setTextColor(getResources().getColor(R.color.white));
    titleBarView.getRightTextView().setText(R.string.store);
    // Tapping "store" opens the bookstore tab, logs the event, and closes this page.
    titleBarView.getRightTextView().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        startMainActivity(1);
        BQLogAgent.onEvent("js_24_1_0");
        finish();
      }
    });
  }

  private void startMainActivity(int index) {
    String tabName = "";
    switch (index) {
      case 0:
        tabName = "bookshelf";
        break;
      case 1:
        tabName = "bookstore";
        break;
      case 2:
        tabName = "bookdiscovery";
        break;
      case 3:
        tabName = "bookuser";
        break;
      default:
        break;
    }
    // An index outside 0..3 leaves tabName empty, so no navigation happens.
    if (!TextUtils.isEmpty(tabName)) {
      ARouter.getInstance().build("/app/main").withString("tab", tabName).navigation();
    }
  }

  private void normalHideBar() {
    // The presenter decides whether the hidden bar uses light icons on a dark status bar or dark
    // icons on a light one.
    if (mPresenter.isDarkStatusBar()) {
      StatusBarUtil.setDarkMode(this);
      titleBarView.getLeftImage().setImageResource(R.drawable.back_light);
      titleBarView.getLeftTextView().setTextColor(0xFFFFFFFF);
    } else {
      StatusBarUtil.setLightMode(this);
      titleBarView.getLeftImage().setImageResource(R.drawable.back_dark);
      titleBarView.getLeftTextView().setTextColor(Color.parseColor("#333333"));
    }
    titleBarView.getRightTextView().setVisibility(View.GONE);
    titleBarView.getTitleTextView().setVisibility(View.GONE);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (!isPause) {
      canHandleKey = true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    if (canHandleKey) {
      canHandleKey = false;
      boolean isHandle = false;
      // Back is handled in priority order: keyboard, then web history, then leaving the page; any
      // other key falls through to super.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        if (isSoftInputShown) {
          hideSoftKeyBoard();
          isSoftInputShown = false;
        } else if (mWebView != null && mWebView.canGoBack()) {
          mWebView.goBack();
          isHandle = true;
        } else if (!isPause) {
          // backToRightActivity always returns false, so super.onKeyUp still runs after the
          // activity finishes.
          isHandle = backToRightActivity();
        }
      }
      return isHandle ? true : super.onKeyUp(keyCode, event);
    }
    // A key up with no armed key down is swallowed.
    return true;
  }

  /**
   * 隐藏软键盘
   */
  protected void hideSoftKeyBoard() {
    // The catch also covers getCurrentFocus returning null when no view has focus.
    try {
      InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
      if (im.isActive()) {
        im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
            InputMethodManager.HIDE_NOT_ALWAYS);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  protected boolean backToRightActivity() {
    // A value of 0 only finishes. Store and discovery map to their tabs, and any other nonzero
    // value maps to bookshelf.
    if (backToActivity != 0) {
      String tabId;
      switch (backToActivity) {
        case BackToActivityType.BackToStore:
          tabId = "bookstore";
          break;
        case BackToActivityType.BackToDiscovery:
          tabId = "bookdiscovery";
          break;
        default:
          tabId = "bookshelf";
          break;
      }
      ARouter.getInstance().build("/app/main").withString("tab", tabId).navigation(this);
    }
    finish();
    // The slide-out animation is applied right after finish so that it replaces the default
    // transition.
    overridePendingTransition(R.anim.activity_in_from_left, R.anim.activity_out_to_right);
    return false;
  }

  private void doStat() {
    // Only launches from a push notification are counted, with two events each.
    if ("notification_push".equals(getIntent().getStringExtra("from_address"))) {
      BQLogAgent.onEvent("js_14_1_5");
      BQLogAgent.onEvent("js_14_1_8");

      // When platform is 1, the original message JSON is rebuilt into a UMessage to report the
      // click. Missing or malformed JSON is printed and ignored.
      if (getIntent().getIntExtra("platform", 0) == 1) {
        try {
          String message = (String) getIntent().getSerializableExtra("origin_msg");
          UMessage msg = new UMessage(new JSONObject(message));
          UTrack.getInstance(CategoryActivity.this).trackMsgClick(msg);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  public static class WebViewKeyboardCover {
    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    public static void assistActivity(Activity activity) {
      // The instance is kept alive only by the layout listener that its constructor registers.
      new WebViewKeyboardCover(activity);
    }

    private WebViewKeyboardCover(Activity activity) {
      FrameLayout content = (FrameLayout) activity
          .findViewById(android.R.id.content);
      mChildOfContent = content.getChildAt(0);
      // This runs on every layout pass, but possiblyResizeChildOfContent acts only when the
      // visible height has changed.
      mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
          new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
              possiblyResizeChildOfContent();
            }
          });
      frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent
          .getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
      int usableHeightNow = computeUsableHeight();
      if (usableHeightNow != usableHeightPrevious) {
        // The navigation bar height is the real screen height minus the reported screen height, so
        // it is excluded from the full height.
        int navigationBarHeight = MobileUtil.getRealScreenHeight() -  MobileUtil.getScreenHeightIntPx();
        int usableHeightSansKeyboard = mChildOfContent.getRootView()
            .getHeight() - navigationBarHeight;
        int heightDifference = usableHeightSansKeyboard - usableHeightNow;
        // The keyboard counts as open when more than a quarter of the height is lost. For example,
        // a full height of 1800 with 1000 visible gives a difference of 800 > 450, so the height
        // becomes 1000. With 1700 visible the difference is only 100, so the height stays 1800.
        if (heightDifference > (usableHeightSansKeyboard / 4)) {
          frameLayoutParams.height = usableHeightSansKeyboard
              - heightDifference;
        } else {
          frameLayoutParams.height = usableHeightSansKeyboard;
        }
        mChildOfContent.requestLayout();
        // Storing the last height skips unchanged layouts, so requestLayout does not trigger an
        // endless resize loop.
        usableHeightPrevious = usableHeightNow;
      }
    }

    private int computeUsableHeight() {
      Rect r = new Rect();
      mChildOfContent.getWindowVisibleDisplayFrame(r);
      return (r.bottom - r.top);
    }
  }

  @Override
  public void showError() {

  }

  @Override
  public void complete() {

  }
}
