/*
 * Hosts a three-page sliding window (left, current and right BookPage) filled from a PageAdapter,
 * and hands drawing and touch to a pluggable BookAnimation; it also draws a pull-down bookmark
 * strip above the current page. setAdapter must run once before anything else, and it calls init,
 * which fills the window, picks the animation and builds the centre menu region. onTouchEvent
 * sends each gesture to the animation, to the label pull or to a click handler. turnPage asks the
 * adapter for the next page beyond a neighbour and slides the window. While the animation has type
 * 10 (auto-read), dispatchTouchEvent passes every event straight to it.
 */
package com.evrovan.booklib.book.page.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.booklib.R;
import com.evrovan.booklib.book.BookManager;
import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.booklib.book.page.util.PageUtil;
import com.evrovan.booklib.book.page.view.animation.AutoReadAnimation;
import com.evrovan.booklib.book.page.view.animation.BookAnimation;
import com.evrovan.booklib.book.page.view.animation.ChainAnimation;
import com.evrovan.booklib.book.page.view.animation.CurlAnimation;
import com.evrovan.booklib.book.page.view.animation.NoAnimation;
import com.evrovan.booklib.book.page.view.page.BookPage;
import com.evrovan.commonlib.kits.Empty;
import com.evrovan.commonlib.kits.MobileUtil;
import com.evrovan.commonlib.kits.ToastUtils;
import com.evrovan.commonlib.logger.Logger;

/**
 * 翻页的容器
 */
public final class PageView extends ViewGroup {
  public static final String TAG = "PageView";
  /**
   * Distance in pixels a finger must travel before a gesture counts as a move; it comes from the
   * system ViewConfiguration.
   */
  private int mTouchSlop;
  private PageAdapter mAdapter;
  private BookAnimation mAnimation;
  /**
   * Pages of the window; each non-null page is also a child of this group, and the left and right
   * pages are null-checked before use.
   */
  private BookPage mLeftView;
  private BookPage mCurrentView;
  private BookPage mRightView;
  /**
   * Region that the user clicks can call the menu
   */
  private Region mMenuRegion;

  // label offset
  private float mLabelOffset;
  // label view height
  private int mLabelHeight;
  // label critical value
  private int mLabelCriticalHeight = MobileUtil.dpToPx(50);
  // label content view
  private View mLabelView;
  /**
   * Fills the band uncovered above the page while it is pulled down.
   */
  private Paint mBackgroundPaint;

  /**
   * True while mLabelAnimator runs; onTouchEvent swallows every event during that time.
   */
  private boolean isLabelAnimation;
  /**
   * Set when checkLabelEvent recognises a downward pull; it routes drawing through onLabelEvent
   * and keeps moves away from the animation.
   */
  private boolean isLabelEvent;
  /**
   * Latches to true once the finger passes the slop, and is cleared on each down.
   */
  private boolean isMove;
  /**
   * Latches once the pull reaches mLabelCriticalHeight, which decides whether releasing toggles
   * the bookmark.
   */
  private boolean isOverHeight;
  /**
   * Whether the animation claimed the gesture on ACTION_DOWN; it is dropped as soon as the
   * animation refuses a move.
   */
  private boolean isAnimationConsume;
  /**
   * Ensures the animation gets at most one synthetic ACTION_CANCEL per gesture.
   */
  private boolean isCancelAnimation;
  /**
   * Marks that the pull-or-not decision has been made, so it is taken only on the first move past
   * the slop.
   */
  private boolean isLabel;

  // label animator
  private ValueAnimator mLabelAnimator;
  // label text
  private TextView mLabelText;
  // label arrow
  private ImageView mLabelArrow;

  /**
   * Position of the ACTION_DOWN, which is the origin for the slop and pull distances.
   */
  private float touchX;
  private float touchY;

  public PageView(Context context) {
    this(context, null);
  }

  public PageView(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Sets up key focus and the label child here; pages arrive only later, through setAdapter.
   */
  public PageView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);

    initKeyEvent();
    initLabel();
    mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
  }

  /**
   * Binds the adapter exactly once, since a second call throws; it registers this view with the
   * adapter and then builds the window through init.
   */
  public void setAdapter(PageAdapter adapter) {
    if (mAdapter != null) {
      throw new IllegalStateException("PageAdapter has been set up");
    }

    mAdapter = adapter;
    mAdapter.addParent(this);

    init();
  }

  /**
   * 如果连续切换相同的动画无需新建 否则创建一个新的动画
   */
  public void setBookAnimation(int type) {
    // Types 1, 2 and 0 give chain, curl and no animation. An unknown type keeps the current
    // animation, creates a NoAnimation only when there is none, and logs an error.
    if (mAnimation != null && mAnimation.getType() == type) {
      mAnimation.addPage(mLeftView, mCurrentView, mRightView);
    } else if (type == 1) {
      mAnimation = new ChainAnimation(this);
      mAnimation.addPage(mLeftView, mCurrentView, mRightView);
    } else if (type == 2) {
      mAnimation = new CurlAnimation(this);
      mAnimation.addPage(mLeftView, mCurrentView, mRightView);
    } else if (type == 0) {
      mAnimation = new NoAnimation(this);
      mAnimation.addPage(mLeftView, mCurrentView, mRightView);
    } else {
      if (mAnimation == null) {
        mAnimation = new NoAnimation(this);
        mAnimation.addPage(mLeftView, mCurrentView, mRightView);
      }
      Logger.e("Unknown animation type " + type);
    }
  }

  private void initKeyEvent() {
    // Takes focus ahead of its children so that dispatchKeyEvent here sees key presses first; a
    // failed request is only logged.
    setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
    setFocusable(true);
    setFocusableInTouchMode(true);

    boolean focus = requestFocus();
    if (!focus) {
      Logger.w("Request focus fail, check whether parent view " + "block its descendants from getting focus");
    }
  }

  private void initLabel() {
    // Builds a 300 ms linear animator that springs the pulled page back to offset 0, the label
    // strip child with a 30 dp height, and the dark fill paint.
    mLabelAnimator = new ValueAnimator();
    mLabelAnimator.setInterpolator(new LinearInterpolator());
    mLabelAnimator.setDuration(300);
    mLabelAnimator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        isLabelAnimation = true;
        // When the spring-back starts after a pull past the threshold, the bookmark toggles: it is
        // removed if present and added otherwise.
        if (isOverHeight) {
          if (mCurrentView.hasLabel()) {
            mCurrentView.onLabelChange(false, false);
          } else {
            mCurrentView.onLabelChange(true, false);
          }
        }
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        isLabelAnimation = false;
      }

      @Override
      public void onAnimationCancel(Animator animation) {
        isLabelAnimation = false;
      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    mLabelAnimator.addUpdateListener(animation -> {
      // Each frame stores the offset and redraws, so dispatchDraw keeps using onLabelEvent until
      // the offset reaches 0.
      mLabelOffset = (float) animation.getAnimatedValue();
      invalidate();
    });

    mLabelView = LayoutInflater.from(getContext()).inflate(R.layout.reader_label, this, false);
    mLabelText = mLabelView.findViewById(R.id.label_text);
    // The strip stays a child for the life of the view, because removeAllPage skips it.
    addView(mLabelView);

    mLabelHeight = MobileUtil.dpToPx(30);
    mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mBackgroundPaint.setStyle(Paint.Style.FILL);
    mBackgroundPaint.setColor(Color.parseColor("#242424"));

    mLabelArrow = mLabelView.findViewById(R.id.label_arrow);
  }

  private void init() {
    // Clears every page child, then adds left, right and current in that order, so the current
    // page is the last child.
    removeAllPage();

    final BookPage[] views = mAdapter.initViews();

    mLeftView = views[0];
    mCurrentView = views[1];
    mRightView = views[2];

    if (mLeftView != null) {
      addView((View) mLeftView);
    }
    if (mRightView != null) {
      addView((View) mRightView);
    }
    if (mCurrentView != null) {
      addView((View) mCurrentView);

      resetCurrentFLag();

      // Init menu region
      final int width = BookConfig.getPageConfig().getScreenWidth();
      final int height = BookConfig.getPageConfig().getScreenHeight();
      mMenuRegion = new Region();
      // Middle third horizontally, from 2/9 to 7/9 of the height; for 1080 x 1920 that is x
      // 360..720 and y 426..1493 after integer division.
      final Rect rect = new Rect(width / 3, height * 2 / 9, width / 3 * 2, height * 7 / 9);
      mMenuRegion.set(rect);

      // Auto-read survives a re-init unless the current page type is 3. It restarts after 200 ms
      // unless quit by then.
      // Otherwise the configured animation is restored.
      if (mAnimation != null && mAnimation.getType() == 10 &&
              mCurrentView.getPageType() != 3) {
        mAnimation.addPage(mLeftView, mCurrentView, mRightView);
        postDelayed(this::startAutoReadAnimation, 200);
      } else {
        // Otherwise the stored animation type is applied, which reuses or replaces the animation.
        int animationType = BookConfig.getAnimationType();
        setBookAnimation(animationType);
      }
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int childCount = getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);
      if (child == mLabelView) {
        child.layout(l, t, r, mLabelHeight);
      } else {
        child.layout(l, t, r, b);
      }
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Children are measured with this view's own specs, so the pages match its size.
    measureChildren(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * Draws the pulled state: the uncovered band in the dark fill, the label strip, then the current
   * page shifted down by mLabelOffset with flag 2 set, and a bookmark marker during the
   * spring-back when the page has one.
   */
  private void onLabelEvent(Canvas canvas) {
    // draw background
    canvas.drawRect(0, 0, getWidth(), mLabelOffset, mBackgroundPaint);

    // draw label tip
    drawLabel(canvas);

    // draw current page view
    canvas.save();
    canvas.translate(0, mLabelOffset);
    mCurrentView.setFlag(2);
    mCurrentView.draw(canvas);
    canvas.restore();

    // draw book label
    if (isLabelAnimation && mCurrentView.hasLabel()) {
      PageUtil.drawBookLabel(canvas, getWidth() - BookConfig.LABEL_WIDTH - BookConfig.LABEL_RIGHT_MARGIN, 0, true);
    }
  }

  private void drawLabel(Canvas canvas) {
    // The strip slides down with the pull: an offset of 10 px with a 90 px strip shifts it up 80
    // px, leaving its bottom 10 px visible.
    canvas.save();
    if (mLabelOffset < mLabelHeight) {
      canvas.translate(0, -(mLabelHeight - mLabelOffset));
    }

    // Text and arrow change only outside the spring-back; once the offset reaches the 50 dp
    // threshold the prompt switches to its release form with an up arrow.
    if (!isLabelAnimation) {
      if (mLabelOffset >= mLabelCriticalHeight && !isOverHeight) {
        isOverHeight = true;
      }
      if (mCurrentView.hasLabel()) {
        if (isOverHeight) {
          mLabelText.setText("松手删除书签");
          mLabelArrow.setImageResource(R.drawable.label_arrow_up);
        } else {
          mLabelText.setText("下拉删除书签");
          mLabelArrow.setImageResource(R.drawable.label_arrow_down);
        }
        // draw book label
        PageUtil.drawBookLabel(canvas, getWidth() - BookConfig.LABEL_WIDTH - BookConfig.LABEL_RIGHT_MARGIN, 0, true);
      } else {
        if (isOverHeight) {
          mLabelText.setText("松手添加书签");
          mLabelArrow.setImageResource(R.drawable.label_arrow_up);
        } else {
          mLabelText.setText("下拉添加书签");
          mLabelArrow.setImageResource(R.drawable.label_arrow_down);
        }
        // draw book label
        PageUtil.drawBookLabel(canvas, getWidth() - BookConfig.LABEL_WIDTH - BookConfig.LABEL_RIGHT_MARGIN, 0, false);
      }
    } else if (!mCurrentView.hasLabel() && isOverHeight) {
      PageUtil.drawBookLabel(canvas, getWidth() - BookConfig.LABEL_WIDTH - BookConfig.LABEL_RIGHT_MARGIN, 0, false);
    }
    mLabelView.draw(canvas);
    canvas.restore();
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    // Each frame draws only one layer: an active touch animation paints the pages itself, a live
    // pull goes through onLabelEvent, and otherwise only the current page draws, with flag 2
    // cleared.
    if (mAnimation.isTouchAnimation()) {
      mAnimation.draw(canvas);
    } else if (isLabelEvent && mLabelOffset > 0) {
      onLabelEvent(canvas);
    } else if (!Empty.check(mCurrentView)) {
      mCurrentView.clearFlag(2);
      mCurrentView.draw(canvas);
    }
  }

  /**
   * 重置各种touch事件标志位</br>
   * 初始化mLabelText和mLabelArrow背景</br>
   */
  private void resetTouchEvent() {
    // Runs on every ACTION_DOWN so that no gesture state leaks into the next gesture.
    isMove = false;
    isCancelAnimation = false;
    isLabelEvent = false;
    isLabel = false;
    mLabelOffset = 0;
    isOverHeight = false;

    if (mCurrentView.hasLabel()) {
      mLabelText.setText("下拉删除书签");
      mLabelArrow.setImageResource(R.drawable.label_arrow_up);
    } else {
      mLabelText.setText("下拉添加书签");
      mLabelArrow.setImageResource(R.drawable.label_arrow_down);
    }
  }

  private void checkMove(float x, float y) {
    // Latches: e.g. with a slop of 16, a move of (9, 12) from the down point measures 15 and stays
    // false, while 16 or more sets it for the rest of the gesture.
    if (!isMove) {
      final PointF curPoint = new PointF(touchX, touchY);
      final PointF destPoint = new PointF(x, y);
      final double moveLen = PageUtil.calcDistance(curPoint, destPoint);
      isMove = moveLen >= mTouchSlop;
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int action = event.getAction();
    // While the label springs back or an animation plays, every event is swallowed, including a
    // new down, so no state is reset.
    if (isLabelAnimation || mAnimation.isPlayAnimation()) {
      return true;
    }

    if (action == MotionEvent.ACTION_DOWN) {
      touchX = event.getX();
      touchY = event.getY();
      resetTouchEvent();
      // check animation consume
      isAnimationConsume = mAnimation.onTouch(event);
    } else if (action == MotionEvent.ACTION_MOVE) {
      float x = event.getX();
      float y = event.getY();
      checkMove(x, y);
      // The pull is possible only on page type 2 and only outside auto-read.
      boolean isLabelPageType = mCurrentView.getPageType() == 2;
      boolean isAutoScroll = isAutoRead();
      // check whether to trigger the mLabel event
      if (!isAutoScroll && isLabelPageType) {
        checkLabelEvent(x, y, event);
      }
      // After a pull takes over, moves no longer reach the animation; after the animation refuses
      // one move, it gets none for the rest of the gesture.
      if (isAnimationConsume && !isLabelEvent) {
        boolean consume = mAnimation.onTouch(event);

        // reset isAnimationConsume
        if (!consume) {
          isAnimationConsume = false;
        }
      }
    } else if (action == MotionEvent.ACTION_UP) {
      // An owned gesture passes the up to the animation, and an unconsumed tap that never moved
      // becomes a click. A moved gesture the animation never owned asks the adapter for a page in
      // the direction the animation reports.
      if (isAnimationConsume && !isLabelEvent && !isCancelAnimation) {
        boolean consumeUpEvent = mAnimation.onTouch(event);
        if (!consumeUpEvent && !isMove) {
          onClickEvent(event);
        }
      } else if (isAnimationConsume || !isMove) {
        // Donothing
      } else {
        boolean moveNext = mAnimation.isMoveNext();
        onNoPage(moveNext);
      }

      // A visible pull animates back to 0, and the animator's start listener toggles the bookmark
      // if the threshold was passed.
      if (isLabelEvent && mLabelOffset > 0) {
        mLabelAnimator.setFloatValues(mLabelOffset, 0);
        mLabelAnimator.start();
      } else {
        invalidate();
      }
    }
    return true;
  }

  private void onClickEvent(MotionEvent event) {
    // A tap in the centre region opens the menu. Elsewhere, when tap-to-turn is on or the
    // animation type is 0, the animation's next-page region picks the direction and the adapter is
    // asked through onNoPage.
    if (mMenuRegion.contains((int) event.getX(), (int) event.getY())) {
      mAdapter.displayMenu();
    } else {
      final boolean clickTurnPage = BookConfig.isClickTurnPage();
      if (clickTurnPage || mAnimation.getType() == 0) {
        final Region next = mAnimation.getClickRegion(true);
        if (next.contains((int) event.getX(), (int) event.getY())) {
          onNoPage(true);
        } else {
          onNoPage(false);
        }
      }
    }
  }

  private void checkLabelEvent(float x, float y, MotionEvent event) {
    // Decided once per gesture: it is a pull when horizontal drift is within the slop, the finger
    // moved down by more than the slop, and the down point is below y 100. With a slop of 16, down
    // at (300, 200) and a move to (305, 240), dx is 5 and dy is 40, so it counts.
    if (isMove && !isLabel) {
      if (Math.abs(x - touchX) <= mTouchSlop && y > touchY && Math.abs(y - touchY) > mTouchSlop && touchY > 100) {
        isLabelEvent = true;
      }
      isLabel = true;
    }
    if (isLabelEvent) {
      // if has scroll,need to call the animation cancel method
      if (!isCancelAnimation && isAnimationConsume) {
        // The cancel is a copy of the current event with its action changed, recycled right after
        // the animation sees it.
        final MotionEvent cancelEvent = MotionEvent.obtain(event);
        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
        mAnimation.onTouch(cancelEvent);
        cancelEvent.recycle();
        isCancelAnimation = true;
      }
      float offset = y - touchY;
      // The page follows at half the finger distance, so a 120 px drag gives a 60 px offset.
      mLabelOffset = (float) (offset * 0.5);
      invalidate();
    }
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // The current page sees the key first; an unconsumed key reaches the animation only when
    // volume-key paging is enabled.
    boolean consume = mCurrentView.dispatchKeyEvent(event);

    if (!consume && BookConfig.isVolumeTurnPage()) {
      return mAnimation.onKey(event);
    }
    return consume;
  }

  @Override
  protected LayoutParams generateDefaultLayoutParams() {
    return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
  }

  public void turnPage(boolean next) {
    // mCurrentView moves onto the neighbour provisionally. When the adapter returns a page, it is
    // restored first, because updatePage shifts from the old current page.
    final BookPage tempView = mCurrentView;

    if (next) {
      if (mRightView != null) {
        mCurrentView = mRightView;
      }
    } else {
      if (mLeftView != null) {
        mCurrentView = mLeftView;
      }
    }
    final BookPage view = mAdapter.getView(next);
    if (view != null) {
      mCurrentView = tempView;
      updatePage(view, next);
      mAnimation.addPage(mLeftView, mCurrentView, mRightView);
      addAnimation();
    } else {
      // Moved onto the neighbour, which has nothing beyond it: shift the window, far side empty.
      if (mCurrentView != tempView && mCurrentView == (next ? mRightView : mLeftView)) {
        final BookPage far = next ? mLeftView : mRightView;
        if (far != null) {
          removeViewInLayout((View) far);
        }
        // Going forward, the old current page becomes the left page and the right side empties;
        // going back does the reverse.
        mLeftView = next ? tempView : null;
        mRightView = next ? null : tempView;
        resetCurrentFLag();
        mAnimation.addPage(mLeftView, mCurrentView, mRightView);
      }
      // Runs in every case where the adapter returns no page, whether or not the window shifted.
      setLastPageAnimation(next);
    }
  }

  private void setLastPageAnimation(boolean isNext) {
    // On a forward turn at the last page of the last chapter, auto-read falls back to the
    // configured animation, and the animation gets no right page.
    if (isNext && BookManager.getInstance().isLastPageInLastChapter()) {
      if (mAnimation.getType() == 10) {
        resetReadAnimation();
      }
      mAnimation.addPage(mLeftView, mCurrentView, null);
    }
  }

  private void addAnimation() {
    // Rebinds the shifted pages; auto-read restarts 200 ms later, and other types just redraw.
    mAnimation.addPage(mLeftView, mCurrentView, mRightView);

    // start animation
    if (mAnimation.getType() == 10) {
      postDelayed(this::startAutoReadAnimation, 200);
    } else {
      invalidate();
    }
  }

  // A delayed start finds auto-read quit when that came first.
  private void startAutoReadAnimation() {
    if (isAutoRead()) {
      ((AutoReadAnimation) mAnimation).startAnimation();
    }
  }

  private void updatePage(BookPage pageView, boolean next) {
    // Example for next with L, C, R: L leaves the layout and the window becomes C, R, new. Nothing
    // happens when the neighbour in that direction is null.
    if (next) {
      if (mRightView != null) {
        if (mLeftView != null) {
          removeViewInLayout((View) mLeftView);
        }
        mLeftView = mCurrentView;
        mCurrentView = mRightView;
        mRightView = pageView;
        addView((View) mRightView);
        resetCurrentFLag();
      }
    } else {
      if (mLeftView != null) {
        if (mRightView != null) {
          removeViewInLayout((View) mRightView);
        }
        mRightView = mCurrentView;
        mCurrentView = mLeftView;
        mLeftView = pageView;
        addView((View) mLeftView);
        resetCurrentFLag();
      }
    }
  }

  private void pageLog() {
    // Logs each non-null page of the window together with its position.
    if (mLeftView != null) {
      mLeftView.log("PageView Left");
    }
    if (mCurrentView != null) {
      mCurrentView.log("PageView Current");
    }
    if (mRightView != null) {
      mRightView.log("PageView Right");
    }
  }

  void refresh() {
    // Reloads the adapter data and rebuilds the whole window, including the choice of animation.
    mAdapter.refreshData();
    init();
  }

  public void onOrientationChange() {
    // Rebuilds the menu region with the same proportions as init for the new screen size, then
    // lets the animation adapt.
    final int width = BookConfig.getPageConfig().getScreenWidth();
    final int height = BookConfig.getPageConfig().getScreenHeight();
    mMenuRegion = new Region();
    final Rect rect = new Rect(width / 3, height * 2 / 9, width / 3 * 2, height * 7 / 9);
    mMenuRegion.set(rect);
    mAnimation.onConfigChange();
  }

  public void onConfigChange() {
    // Reset current view layout
    mCurrentView.onConfigChange();

    final BookPage[] bookPages = mAdapter.initViews();
    if (mLeftView != null) {
      removeViewInLayout((View) mLeftView);
      mLeftView = bookPages[0];
      if (mLeftView != null) {
        addView((View) mLeftView);
      }
    }
    if (mRightView != null) {
      removeViewInLayout((View) mRightView);
      mRightView = bookPages[2];
      if (mRightView != null) {
        addView((View) mRightView);
      }
    }

    mAnimation.onConfigChange();
    mAnimation.addPage(mLeftView, mCurrentView, mRightView);
    invalidate();
  }

  private void removeAllPage() {
    // Children are collected before removal so that indices do not shift during the loop; the
    // label strip is kept.
    final int childCount = getChildCount();
    final View[] removeChild = new View[childCount];
    for (int i = 0; i < childCount; i++) {
      final View child = getChildAt(i);
      if (child != mLabelView) {
        removeChild[i] = child;
      }
    }
    for (View view : removeChild) {
      if (view != null) {
        removeViewInLayout(view);
      }
    }
  }

  public void onNoPage(boolean next) {
    mAdapter.onNoPage(next);
  }

  public void onLabelChange(boolean add) {
    // The second argument is true here, whereas the spring-back listener passes false.
    mCurrentView.onLabelChange(add, true);
  }

  public void startAutoRead() {
    // Needs a right page, otherwise it only shows a toast. An existing type-10 animation is
    // reused; any other is replaced before starting.
    if (mRightView == null) {
      ToastUtils.show(getContext(), "已经是最后一页");
    } else {
      if (mAnimation == null || mAnimation.getType() != 10) {
        mAnimation = new AutoReadAnimation(this);
        mAnimation.addPage(mLeftView, mCurrentView, mRightView);
      }
      ((AutoReadAnimation) mAnimation).startAnimation();
    }
  }

  public boolean isAutoRead() {
    // Auto-read is identified only by animation type 10.
    return mAnimation.getType() == 10;
  }

  public void onAutoReadPause() {
    mAdapter.pauseAutoRead();
  }

  @Override
  public boolean dispatchTouchEvent(final MotionEvent ev) {
    // During auto-read every touch goes to the animation, and normal dispatch to this view and its
    // children is skipped.
    final boolean autoRead = isAutoRead();
    if (autoRead) {
      mAnimation.onTouch(ev);
      return true;
    } else {
      return super.dispatchTouchEvent(ev);
    }
  }

  public void resetReadAnimation() {
    // Leaves auto-read by restoring the configured animation; for any other type it does nothing.
    if (mAnimation.getType() == 10) {
      int animationType = BookConfig.getAnimationType();
      setBookAnimation(animationType);
      invalidate();
    }
  }

  public void quitAutoRead() {
    mAdapter.quitAutoRead();
  }

  private void resetCurrentFLag() {
    // After each window change, exactly the current page carries FLAG_CURRENT.
    if (mLeftView != null) {
      mLeftView.clearFlag(BookPage.FLAG_CURRENT);
    }
    if (mCurrentView != null) {
      mCurrentView.setFlag(BookPage.FLAG_CURRENT);
    }
    if (mRightView != null) {
      mRightView.clearFlag(BookPage.FLAG_CURRENT);
    }
  }
}
