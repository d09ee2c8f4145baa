/*
 * Draws a page-curl transition between two page bitmaps and drives it from drags, taps and volume
 * keys. A gesture picks a page corner (the vertex) and a drag point. On each frame, draw() turns
 * these into fold points with calcPoints and into clip paths with calcPaths, then paints three
 * regions: the unfolded top page, its mirrored back, and the uncovered page beneath, each with
 * gradient shadows. When the finger lifts or a tap zone is hit, a ValueAnimator moves the drag x
 * to -mWidth or mWidth. Its end callback either asks the PageView to turn the page or just redraws
 * after a cancel. The bitmaps are filled by cachePage before drawing, and the flags isAnimation,
 * isOrient, isNext, isBottom and isPlaying are shared state that each touch phase reads and
 * resets.
 */
package com.evrovan.booklib.book.page.view.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.booklib.book.config.PageStyle;
import com.evrovan.booklib.book.page.util.PageUtil;
import com.evrovan.booklib.book.page.view.PageView;
import com.evrovan.commonlib.kits.NetworkUtil;

/**
 * Listens to its own animator, so each animation frame writes mDragPoint directly and the end
 * callback completes or abandons the turn.
 */
public class CurlAnimation extends BaseAnimation implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    /**
     * Length in milliseconds of every continue and cancel run, since initAnimation sets it once on
     * the shared animator.
     */
    public static final int DEFAULT_TURN_PAGE_ANIMATION_DURATION = 500;

    /**
     * Touch zones chosen from the vertical third the finger lands in. CENTER pins the drag point
     * to the bottom row, so the page folds along a near-vertical line.
     */
    private static final int ANIMATION_TYPE_TOP = 0;
    private static final int ANIMATION_TYPE_CENTER = 1;
    private static final int ANIMATION_TYPE_BOTTOM = 2;

    /**
     * The code here only ever sets this to (mWidth, 0) or (mWidth, mHeight), and every fold point
     * is measured from it.
     */
    private PointF mVertexPoint = new PointF();                 // 顶点位置
    /**
     * ACTION_DOWN resets it to (-1, -1). Moves and the animator then update it, and calcPoints may
     * pull it back toward the vertex.
     */
    private PointF mDragPoint = new PointF();                   // 拖拽点
    /**
     * Midpoint of the drag point and the vertex; the fold line is the perpendicular bisector
     * through it.
     */
    private PointF mMidPoint = new PointF();

    /**
     * mControlPoint1 lies on the horizontal edge through the vertex and mControlPoint2 on the edge
     * x = mWidth. Each is where the fold line meets that edge.
     */
    private PointF mControlPoint1 = new PointF();               // 贝塞尔曲线控制点
    private PointF mControlPoint2 = new PointF();

    /**
     * Each is its control point pushed a further half of the control-to-vertex distance away from
     * the vertex along the same edge; the curve meets the page edge here.
     */
    private PointF mEndPoint1 = new PointF();                   // 贝塞尔曲线起始点
    private PointF mEndPoint2 = new PointF();

    /**
     * Each is where the line from the drag point to a control point crosses the chord
     * mEndPoint1–mEndPoint2, so the curve leaves the flap's side here.
     */
    private PointF mStartPoint1 = new PointF();                 // 贝塞尔曲线结束点
    private PointF mStartPoint2 = new PointF();

    /**
     * Each is the midpoint of a quadratic curve at t = 0.5, computed as (P0 + 2C + P2) / 4. They
     * bound the back region and size the curl shadows.
     */
    private PointF mLinePoint1 = new PointF();
    private PointF mLinePoint2 = new PointF();


    private Path mTopPath = new Path();                   // 当前页path，用于截取当前页的canvas
    /**
     * Whole-screen rectangle; drawBottomPage subtracts the top and back regions from it to get the
     * uncovered lower page.
     */
    private Path mScreenPath = new Path();
    /**
     * Built in calcPaths as the polygon linePoint1, startPoint1, drag point, startPoint2,
     * linePoint2, which is the visible back of the flap.
     */
    private Path mBackgroundPath = new Path();          // 贝塞尔曲线的path，用于截取下一页的canvas
    private Matrix mMatrix = new Matrix();              // 用于计算当前页翻折效果
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ColorMatrixColorFilter mColorMatrixFilter;  // 用于计算背页翻折效果

    /**
     * Single animator created in initAnimation; each start sets new float values beginning at the
     * current drag x.
     */
    private ValueAnimator mAnimator;

    /**
     * Clip triangle for the shading along the cp1 curve. mLeftShadowWidth is the distance from the
     * curve midpoint to the drag–cp1 line.
     */
    private Path mLeftShadowPath = new Path();
    private double mLeftShadowWidth;
    /**
     * Gradients shared by drawBackgroundShadow and drawLeftShadow. The FromBottom variant runs
     * right to left for a bottom-corner fold.
     */
    private GradientDrawable mShadowFromTop;
    private GradientDrawable mShadowFromBottom;
    /**
     * Darker gradients (0xCC alpha fading to 0) drawn over the uncovered page beside the fold by
     * drawBottomShadow.
     */
    private GradientDrawable mBottomShadowFromTop;
    private GradientDrawable mBottomShadowFromBottom;

    /**
     * Used by drawRightShadow; TB for a top corner, BT for a bottom corner.
     */
    private GradientDrawable mRightShadowTB;                  // 右侧阴影
    private GradientDrawable mRightShadowBT;
    private double mRightShadowWidth;                   // 拐角边宽度
    private Path mRightShadowPath = new Path();                // 拐角边path

    private Paint testPaint = new Paint();

    /**
     * Back color used when the page style's back type is 2; otherwise the style's own background
     * color is used.
     */
    private int backGroundColor = Color.parseColor("#D3B386");

    private float mTouchX;                // 记录触摸的x坐标
    private float mTouchY;

    private PageView mPageView;
    private Context mContext;

    /**
     * Y of the last ACTION_UP. For TOP and BOTTOM zones the animator moves the drag y from here to
     * the page edge.
     */
    private float mReleaseY;

    private Bitmap mTopBitmap;                 // 当前页 bitmap
    private Bitmap mBottomBitmap;               // 下（上）一页 bitmap

    /**
     * One of the ANIMATION_TYPE values. Set on ACTION_DOWN, and forced to CENTER for backward
     * turns and center or backward taps.
     */
    private int mAnimationType;

    private boolean isNext;
    /**
     * True while a drag or animation owns the page; onActionDown ignores new touches while it is
     * set.
     */
    private boolean isAnimation;
    private boolean isOrient;                   // 确定翻页方向
    /**
     * True when the vertex is the bottom corner. It selects the outline of mTopPath and which
     * shadow gradient of each pair is drawn.
     */
    private boolean isBottom;
    private boolean isCancelAnimation;          // 是否处于取消翻页状态
    private boolean isPlaying;                  // 是否播放动画

    /**
     * init sizes everything from mWidth and mHeight, so these must be positive by now, as
     * Bitmap.createBitmap rejects zero sizes.
     */
    public CurlAnimation(PageView pageView) {
        this.mPageView = pageView;
        this.mContext = pageView.getContext();
        init();
    }

    /**
     * The order matters: the paths use the points calcPoints just updated, and the drawing clips
     * with those paths.
     */
    @Override
    public void draw(Canvas canvas) {
        calcPoints();           // 计算控制点
        calcPaths();            // 计算用于绘制的多边形的path
        drawContent(canvas);    // 绘制内容
    }

    /**
     * Forward-turn tap zones built by initClickRegion; onActionUp tests the backward zone,
     * mTurnPreviousRegion, before these.
     */
    private Region mTurnNextRegionTop;
    private Region mTurnNextRegionCenter;
    private Region mTurnNextRegionBottom;

    /**
     * Rebuilds all size-dependent state. onConfigChange calls it again, so each call allocates
     * fresh bitmaps, a fresh animator and new regions.
     */
    private void init() {
        // 绘制整个屏幕的Path
        mScreenPath.reset();
        mScreenPath.moveTo(0, 0);
        mScreenPath.lineTo(mWidth, 0);
        mScreenPath.lineTo(mWidth, mHeight);
        mScreenPath.lineTo(0, mHeight);
        mScreenPath.close();

        // 生成mTopBitmap载体
        mTopBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444);
        mBottomBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444);

        //设置翻页背面的颜色
        ColorMatrix cm = new ColorMatrix();
        // Each RGB channel becomes 0.55·c + 80 and alpha is scaled to 0.20, so white (255) maps to
        // about 220 at one-fifth opacity. This mutes the mirrored back of the page.
        float[] src = new float[]{0.55f, 0, 0, 0, 80.0f,
                0, 0.55f, 0, 0, 80.0f,
                0, 0, 0.55f, 0, 80.0f,
                0, 0, 0, 0.20f, 0};
        cm.set(src);
        mColorMatrixFilter = new ColorMatrixColorFilter(cm);

        initShadow();
        initAnimation();

        initClickRegion();
    }

    private void initClickRegion() {
        mTurnNextRegionTop = new Region();
        mTurnNextRegionCenter = new Region();
        mTurnNextRegionBottom = new Region();
        // Integer thirds. With 1080x1920: width1 = 360, width2 = 720, height1 = 640, height2 =
        // 1280. The top zone is then (720,0)-(1080,640), and the bottom zone starts at x = 360.
        int width1 = mWidth / 3;
        int width2 = 2 * width1;

        int height1 = mHeight / 3;
        int height2 = 2 * height1;

        mTurnNextRegionTop.set(width2, 0, mWidth, height1);
        mTurnNextRegionCenter.set(width2, height1, mWidth, height2);
        mTurnNextRegionBottom.set(width1, height2, mWidth, mHeight);
    }

    private void initAnimation() {
        mAnimator = new ValueAnimator();
        mAnimator.setDuration(DEFAULT_TURN_PAGE_ANIMATION_DURATION);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.addUpdateListener(this);
        mAnimator.addListener(this);

        // A forward turn carries the drag x a full width past the left edge; a backward turn
        // brings it to the right edge.
        mAnimationTurnNextEndValue = -mWidth;
        mAnimationTurnPreviousEndValue = mWidth;
    }

    private void initShadow() {
        // The page diagonal is used as the strip length, so a rotated strip still crosses the
        // whole page.
        mDiagonalLength = (int) Math.hypot(mWidth, mHeight);

        int colors[] = {0xCC111111, 0x00111111};
        mBottomShadowFromTop = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        mBottomShadowFromTop.setShape(GradientDrawable.RECTANGLE);
        mBottomShadowFromTop.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        mBottomShadowFromBottom = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
        mBottomShadowFromBottom.setShape(GradientDrawable.RECTANGLE);
        mBottomShadowFromBottom.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        int colorsFromTop[] = {0x00333333, 0xB0333333};
        mShadowFromTop = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorsFromTop);
        mShadowFromTop.setShape(GradientDrawable.RECTANGLE);
        mShadowFromTop.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        mShadowFromBottom = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colorsFromTop);
        mShadowFromBottom.setShape(GradientDrawable.RECTANGLE);
        mShadowFromBottom.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        int colorsFromBottom[] = {0x00111111, 0x19111111};
        mRightShadowTB = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsFromBottom);
        mRightShadowTB.setShape(GradientDrawable.RECTANGLE);
        mRightShadowTB.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        mRightShadowBT = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colorsFromBottom);
        mRightShadowBT.setShape(GradientDrawable.RECTANGLE);
        mRightShadowBT.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    /**
     * The three clips are disjoint (top, back minus top, screen minus both), so each pixel comes
     * from exactly one region and its shadows.
     */
    private void drawContent(Canvas canvas) {
        drawTopPage(canvas);            // 绘制顶层的Page
        drawTopBackground(canvas);      // 绘制贝塞尔曲线面积
        drawBottomPage(canvas);         // 绘制底层的Page
    }

    private int mDiagonalLength;

    // 绘制背面的阴影效果
    private void drawBackgroundShadow(Canvas canvas) {
        // Both gaps equal a quarter of the vertex-to-control distance. With cp1.x = 600, cp2.y =
        // 1200 and the vertex at (1000,1600), dis = min(100, 100) = 100.
        int startX = (int) (mEndPoint1.x + mControlPoint1.x) / 2;
        int startY = (int) (mEndPoint2.y + mControlPoint2.y) / 2;
        float dis = Math.min(Math.abs(startX - mControlPoint1.x), Math.abs(startY - mControlPoint2.y));

        // drawable的四个位置
        int top = (int) mEndPoint1.y;
        int bottom = top + mDiagonalLength;
        // Rotating a vertical strip about mEndPoint1 by this angle lays it along the chord
        // end1–end2. In the example, atan2(-400, -400) = -135°, which turns (0,1) into the
        // direction (1,-1).
        float degrees = (float) Math.toDegrees(Math.atan2(mControlPoint1.x - mVertexPoint.x, mControlPoint2.y - mVertexPoint.y));
        canvas.rotate(degrees, mEndPoint1.x, mEndPoint1.y);

        // The rotation is not saved here; the restore in drawTopBackground undoes it.
        if (isBottom) {
            int left = (int) (mEndPoint1.x - dis - 1f);
            int right = (int) (mEndPoint1.x - 30);

            mShadowFromBottom.setBounds(left, top, right, bottom);
            mShadowFromBottom.draw(canvas);
        } else {
            int left = (int) (mEndPoint1.x - 1f);
            int right = (int) (mEndPoint1.x + dis + 1f);

            mShadowFromTop.setBounds(left, top, right, bottom);
            mShadowFromTop.draw(canvas);
        }
    }

    /**
     * 绘制底部的阴影效果的方法
     *
     * @param canvas
     */
    private void drawBottomShadow(Canvas canvas) {
        // 底面阴影由 Drawable 提供
        int top = (int) mEndPoint1.y;
        // Strip width is a quarter of the drag-to-vertex distance, so the shadow on the uncovered
        // page widens as the flap is pulled further. The restore in drawBottomPage undoes the
        // rotation.
        int bottom = top + mDiagonalLength;
        float degrees = (float) Math.toDegrees(Math.atan2(mControlPoint1.x - mVertexPoint.x, mControlPoint2.y - mVertexPoint.y));
        canvas.rotate(degrees, mEndPoint1.x, mEndPoint1.y);
        if (isBottom) {
            int left = (int) (mEndPoint1.x - PageUtil.calcDistance(mDragPoint, mVertexPoint) / 4);
            int right = (int) mEndPoint1.x;

            mBottomShadowFromBottom.setBounds(left, top, right, bottom);
            mBottomShadowFromBottom.draw(canvas);
        } else {
            int left = (int) mEndPoint1.x;
            int right = (int) (mEndPoint1.x + PageUtil.calcDistance(mDragPoint, mVertexPoint) / 4);

            mBottomShadowFromTop.setBounds(left, top, right, bottom);
            mBottomShadowFromTop.draw(canvas);
        }
    }

    private void drawTopPage(Canvas canvas) {
        // Paints only the unfolded part of the top bitmap, at its normal position.
        canvas.save();
        canvas.clipPath(mTopPath);

        //绘制当前页内容
        canvas.drawBitmap(mTopBitmap, 0, 0, mPaint);

        canvas.restore();
    }

    /**
     * 绘制贝塞尔曲线上侧顶部弯曲部分阴影
     *
     * @param canvas
     */
    private void drawTopShadow(Canvas canvas) {
        drawLeftShadow(canvas);
        drawRightShadow(canvas);
    }

    /**
     * 绘制贝塞尔曲线上侧顶部弯曲部分区间1阴影
     *
     * @param canvas
     */
    private void drawLeftShadow(Canvas canvas) {
        // Clips to the overlap of the top page and the left shadow triangle. The rotation then
        // lays a vertical strip from cp1 along the cp1–drag edge; for cp1 (600,1600) and drag
        // (600,1200) the angle is 180°, so the strip points up toward the drag point.
        canvas.save();

        // 取两条贝塞尔曲线和对角线交点组成的不规则四边形
        canvas.clipPath(mTopPath);
        canvas.clipPath(mLeftShadowPath, Region.Op.INTERSECT);

        float degrees = (float) Math.toDegrees(Math.atan2(mControlPoint1.x - mDragPoint.x, mDragPoint.y - mControlPoint1.y));
        canvas.rotate(degrees, mControlPoint1.x, mControlPoint1.y);

        int top = (int) mControlPoint1.y;
        int bottom = (int) (mControlPoint1.y + mHeight);

        if (!isBottom) {
            int left = (int) (mControlPoint1.x - mLeftShadowWidth / 2);
            int right = (int) mControlPoint1.x;

            mShadowFromTop.setBounds(left, top, right, bottom);
            mShadowFromTop.draw(canvas);
        } else {
            int left = (int) mControlPoint1.x;
            int right = (int) (mControlPoint1.x + mLeftShadowWidth / 2);

            mShadowFromBottom.setBounds(left, top, right, bottom);
            mShadowFromBottom.draw(canvas);
        }

        canvas.restore();
    }

    private void drawRightShadow(Canvas canvas) {
        // A horizontal strip runs from cp2 for ten diagonals, so after rotation it reaches past
        // the drag point. Its height is half of mRightShadowWidth, placed above or below cp2 by
        // isBottom.
        canvas.save();

        // 取两条贝塞尔曲线和对角线交点组成的不规则四边形
        canvas.clipPath(mTopPath);
        canvas.clipPath(mRightShadowPath, Region.Op.INTERSECT);

        float degrees = (float) Math.toDegrees(Math.atan2(mDragPoint.y - mControlPoint2.y, mDragPoint.x - mControlPoint2.x));
        canvas.rotate(degrees, mControlPoint2.x, mControlPoint2.y);

        int left = (int) mControlPoint2.x;
        int right = (int) (mControlPoint2.x + mDiagonalLength * 10);

        if (!isBottom) {
            int top = (int) (mControlPoint2.y - mRightShadowWidth / 2);
            int bottom = (int) (mControlPoint2.y);

            mRightShadowTB.setBounds(left, top, right, bottom);
            mRightShadowTB.draw(canvas);
        } else {
            int top = (int) (mControlPoint2.y);
            int bottom = (int) (mControlPoint2.y + mRightShadowWidth / 2);

            mRightShadowBT.setBounds(left, top, right, bottom);
            mRightShadowBT.draw(canvas);
        }

        canvas.restore();
    }

    /**
     * 绘制以两条贝塞尔曲线里面为底的图形的阴影
     *
     * @param canvas
     */
    private void drawTopBackground(Canvas canvas) {
        canvas.save();

        canvas.clipPath(mTopPath);
        // REVERSE_DIFFERENCE keeps the back polygon minus the unfolded page, so only the visible
        // back of the flap is drawn.
        canvas.clipPath(mBackgroundPath, Region.Op.REVERSE_DIFFERENCE);

        testPaint.setStyle(Paint.Style.FILL);

        int backColor;
        // The page style is read on every frame.
        PageStyle style = BookConfig.getPageConfig().getStyle();
        if (style.getBackType() == 2) {
            backColor = backGroundColor;
        } else {
            backColor = style.getBackground();
        }
        testPaint.setColor(backColor);

        testPaint.setColorFilter(mColorMatrixFilter);
        testPaint.setColorFilter(null);
        // The color filter applies only to the mirrored bitmap. It is cleared after the draw
        // because drawTopPage and drawBottomPage reuse mPaint.
        mPaint.setColorFilter(mColorMatrixFilter);


        // With dis as the cp1–cp2 length, (fc1, fs1) is the unit direction of the fold line, so
        // fc1² + fs1² = 1.
        float dis = (float) PageUtil.calcDistance(mControlPoint1, mControlPoint2);
        float f1 = mVertexPoint.x - mControlPoint1.x;
        float f2 = mControlPoint2.y - mVertexPoint.y;
        float fc1 = f1 / dis;
        float fs1 = f2 / dis;

        // 将Matrix矩阵列阵表示转换成一维数组表示
        mMatrixArray[0] = -(1 - 2 * fc1 * fc1);
        mMatrixArray[1] = 2 * fc1 * fs1;
        mMatrixArray[3] = 2 * fc1 * fs1;
        mMatrixArray[4] = 1 - 2 * fc1 * fc1;

        // 改变Matrix的值
        mMatrix.reset();
        mMatrix.setValues(mMatrixArray);

        // The translations make cp1 the fixed point of the reflection. In the example the corner
        // (1000,1600) has offset (400,0), which mirrors to (0,−400) and lands at (600,1200), the
        // drag point.
        mMatrix.preTranslate(-mControlPoint1.x, -mControlPoint1.y);
        mMatrix.postTranslate(mControlPoint1.x, mControlPoint1.y);

        //通过matrix绘制bitmap
        canvas.drawBitmap(mTopBitmap, mMatrix, mPaint);

        mPaint.setColorFilter(null);
        // Called inside this save and clip, so the strip stays within the back region.
        drawBackgroundShadow(canvas);

        canvas.restore();
    }

    private void drawBottomPage(Canvas canvas) {

        canvas.save();

        canvas.clipPath(mTopPath);
        // The union of the top and back regions is subtracted from the full screen, leaving only
        // the area the flap has uncovered.
        canvas.clipPath(mBackgroundPath, Region.Op.UNION);
        canvas.clipPath(mScreenPath, Region.Op.REVERSE_DIFFERENCE);

        //  绘制底层页内容
        canvas.drawBitmap(mBottomBitmap, 0, 0, mPaint);

        //绘制翻页背面侧面自阴影
        drawBottomShadow(canvas);

        canvas.restore();
    }

    /**
     * Allows a new gesture only when there is a current page, and for a page of type 3 only while
     * NetworkUtil reports a connection.
     */
    private boolean checkPage() {
        return mCurrentPage != null && (mCurrentPage.getPageType() != 3
                || NetworkUtil.isConnected(mPageView.getContext()));
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        boolean consume = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (checkPage()) {
                    consume = onActionDown(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                consume = onActionMove(event);
                break;
            case MotionEvent.ACTION_UP:
                consume = onActionUp(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                // Clears the gesture flags without animating, so the next ACTION_DOWN starts
                // afresh.
                isAnimation = false;
                isNext = false;
                isOrient = false;
                break;
            default:
                break;
        }

        return consume;
    }

    private boolean onActionDown(MotionEvent event) {
        // Returns false while a drag or animation is active, so a touch during a running turn
        // can't restart it.
        if (!isAnimation) {
            isOrient = false;
            mTouchX = event.getX();
            mTouchY = event.getY();
            mDragPoint.x = -1;

            mDragPoint.y = -1;

            // On a 1920-tall screen, y ≤ 640 is TOP, y ≤ 1280 is CENTER, and anything lower is
            // BOTTOM.
            if (mTouchY <= mHeight / 3f) {
                mAnimationType = ANIMATION_TYPE_TOP;
            } else if (mTouchY <= mHeight * (2f / 3f)) {
                mAnimationType = ANIMATION_TYPE_CENTER;
            } else {
                mAnimationType = ANIMATION_TYPE_BOTTOM;
            }

            return true;
        }
        return false;
    }

    private boolean onActionMove(MotionEvent event) {
        PointF movePoint = new PointF(event.getX(), event.getY());
        // Before the drag starts, moves within the system touch slop are swallowed without a
        // redraw. Past the slop, initPageMode fixes the direction and fills the bitmaps, and a
        // false result drops the gesture.
        if (!isAnimation) {
            double distance = PageUtil.calcDistance(movePoint, new PointF(mTouchX, mTouchY));

            if (distance > ViewConfiguration.get(mContext).getScaledTouchSlop()) {
                boolean canTurnPage = initPageMode(movePoint);
                if (!canTurnPage) {
                    return false;
                }
            } else {
                return true;
            }
        }

        // Uses mHeight - 1 rather than mHeight: if the drag y equalled the vertex y, the divisor
        // (mVertexPoint.y - mMidPoint.y) in calcPoints would be zero.
        if (mAnimationType == ANIMATION_TYPE_CENTER) {
            mDragPoint.x = movePoint.x;
            mDragPoint.y = mHeight - 1;
        } else {
            // Keeps the event's new PointF itself; calcPoints may later rewrite its coordinates.
            mDragPoint = movePoint;
        }

        isAnimation = true;
        mPageView.invalidate();

        return true;
    }

    private boolean onActionUp(MotionEvent event) {
        mReleaseY = event.getY();
        // The release direction relative to the down point decides the outcome. Ending right of it
        // during a forward turn, or left of it during a backward turn, cancels; otherwise the turn
        // completes.
        if (isAnimation) {
            float x = event.getX();
            if (x > mTouchX) {
                if (isNext) {
                    playCancelAnimation();
                } else {
                    continueAnimation();
                }
            } else {
                if (isNext) {
                    continueAnimation();
                } else {
                    playCancelAnimation();
                }
            }
        } else {
            // 点击事件翻页
            if (!BookConfig.isClickTurnPage()) {
                return false;
            }

            int x = (int) event.getX();
            int y = (int) mReleaseY;
            if (mTurnPreviousRegion.contains(x, y)) {
                mAnimationType = ANIMATION_TYPE_CENTER;
                // Starting x at 1 means the page slides in from the left edge toward mWidth.
                mDragPoint.x = 1;
                mDragPoint.y = mHeight - 1;
                isNext = false;
                isBottom = true;
                mVertexPoint.x = mWidth;
                mVertexPoint.y = mHeight;
                // Fails when there is no neighbouring page; cachePage has already reported this
                // through setMoveNext, and the tap is left unconsumed.
                boolean success = cachePage();
                if (!success) {
                    return false;
                }
                continueAnimation();
            } else if (mTurnNextRegionTop.contains(x, y)) {
                // The drag starts 100 px in from the top-right corner. Unless the down zone was
                // CENTER, onAnimationUpdate moves y from the tap's y to 0.
                mDragPoint.x = mWidth - 100;
                isNext = true;
                mDragPoint.y = 100;
                isBottom = false;
                mVertexPoint.x = mWidth;
                mVertexPoint.y = 0;
                boolean success = cachePage();
                if (!success) {
                    return false;
                }

                continueAnimation();
            } else if (mTurnNextRegionCenter.contains(x, y)) {
                mAnimationType = ANIMATION_TYPE_CENTER;
                mDragPoint.x = mWidth - 100;
                mDragPoint.y = mHeight - 1;
                isNext = true;
                isBottom = true;
                mVertexPoint.x = mWidth;
                mVertexPoint.y = mHeight;
                boolean success = cachePage();
                if (!success) {
                    return false;
                }
                continueAnimation();
            } else if (mTurnNextRegionBottom.contains(x, y)) {
                mDragPoint.x = mWidth - 100;
                mDragPoint.y = mHeight - 100;
                isNext = true;
                isBottom = true;
                mVertexPoint.x = mWidth;
                mVertexPoint.y = mHeight;
                boolean success = cachePage();
                if (!success) {
                    return false;
                }

                continueAnimation();
            } else {
                return false;
            }
        }

        return true;
    }

    private boolean cachePage() {
        // Forward puts the current page on top and the next page beneath. Backward puts the
        // previous page on top, so it curls back over the current one. A missing page leaves both
        // bitmaps unchanged and returns false.
        if (isNext) {
            if (mNextPage == null) {
                setMoveNext(true);
                return false;
            }
            Canvas topCanvas = new Canvas(mTopBitmap);
            mCurrentPage.draw(topCanvas);
            Canvas bottomCanvas = new Canvas(mBottomBitmap);
            mNextPage.draw(bottomCanvas);
        } else {
            if (mPreviousPage == null) {
                setMoveNext(false);
                return false;
            }
            Canvas topCanvas = new Canvas(mTopBitmap);
            mPreviousPage.draw(topCanvas);
            Canvas bottomCanvas = new Canvas(mBottomBitmap);
            mCurrentPage.draw(bottomCanvas);
        }

        return true;
    }

    private void playCancelAnimation() {
        // isCancelAnimation makes onAnimationEnd redraw instead of turning the page. A cancelled
        // forward turn returns to mWidth, a cancelled backward one to -mWidth.
        isCancelAnimation = true;
        if (isNext) {
            mAnimator.setFloatValues(mDragPoint.x, mAnimationTurnPreviousEndValue);
        } else {
            mAnimator.setFloatValues(mDragPoint.x, mAnimationTurnNextEndValue);
        }
        mAnimator.start();
    }

    private void continueAnimation() {
        if (isNext) {
            mAnimator.setFloatValues(mDragPoint.x, mAnimationTurnNextEndValue);
        } else {
            mAnimator.setFloatValues(mDragPoint.x, mAnimationTurnPreviousEndValue);
        }
        mAnimator.start();
    }

    private boolean initPageMode(PointF point) {
        // Direction is decided once per gesture: a move left of the down point means forward.
        // Forward from the top zone lifts the top-right corner, any backward turn switches to
        // CENTER with the bottom-right corner, and every other forward drag lifts the bottom-right
        // corner.
        if (!isOrient) {
            isOrient = true;
            isNext = point.x < mTouchX;

            if (mAnimationType == ANIMATION_TYPE_TOP && isNext) {
                mVertexPoint.x = mWidth;
                mVertexPoint.y = 0;
                isBottom = false;
            } else if (!isNext) {
                mAnimationType = ANIMATION_TYPE_CENTER;
                mVertexPoint.x = mWidth;
                mVertexPoint.y = mHeight;
                isBottom = true;
            } else {
                mVertexPoint.x = mWidth;
                mVertexPoint.y = mHeight;
                isBottom = true;
            }

            boolean success = cachePage();
            if (!success) {
                // Resetting isOrient lets a later move retry after the bitmaps could not be
                // filled.
                isOrient = false;
                return false;
            }
        }

        return true;
    }


    @Override
    public boolean isTouchAnimation() {
        return isAnimation;
    }

    @Override
    public boolean isPlayAnimation() {
        return isPlaying;
    }

    @Override
    public int getType() {
        return 2;
    }


    @Override
    protected boolean onVolumeUp() {
        isNext = false;
        if (mPreviousPage == null) {
            mPageView.onNoPage(false);
        } else {
            mAnimationType = ANIMATION_TYPE_CENTER;
            mDragPoint.x = 1;
            mDragPoint.y = mHeight - 1;
            isNext = false;
            isBottom = true;
            mVertexPoint.x = mWidth;
            mVertexPoint.y = mHeight;
            cachePage();
            continueAnimation();
        }
        return true;
    }

    @Override
    protected boolean onVolumeDown() {
        isNext = true;
        if (mNextPage == null) {
            mPageView.onNoPage(true);
        } else {
            mAnimationType = ANIMATION_TYPE_CENTER;
            mDragPoint.x = mWidth - 100;
            mDragPoint.y = mHeight - 1;
            isNext = true;
            isBottom = true;
            mVertexPoint.x = mWidth;
            mVertexPoint.y = mHeight;
            cachePage();
            continueAnimation();
        }
        return true;
    }

    private void calcPoints() {
        // 求中心点
        mMidPoint.x = (mDragPoint.x + mVertexPoint.x) / 2;
        mMidPoint.y = (mDragPoint.y + mVertexPoint.y) / 2;

        // 根据中心点求控制点
        mControlPoint1.x = mMidPoint.x - (mVertexPoint.y - mMidPoint.y) * (mVertexPoint.y - mMidPoint.y) / (mVertexPoint.x - mMidPoint.x);
        mControlPoint1.y = mVertexPoint.y;
        mControlPoint2.x = mVertexPoint.x;
        mControlPoint2.y = mMidPoint.y - (mVertexPoint.x - mMidPoint.x) * (mVertexPoint.x - mMidPoint.x) / (mVertexPoint.y - mMidPoint.y);

        // 求贝塞尔曲线起始点、结束点
        mEndPoint1.x = mControlPoint1.x - (mVertexPoint.x - mControlPoint1.x) / 2;
        mEndPoint1.y = mVertexPoint.y;
        mEndPoint2.x = mVertexPoint.x;
        mEndPoint2.y = mControlPoint2.y - (mVertexPoint.y - mControlPoint2.y) / 2;

        // mEndPoint1.x 超出左边界时，重新计算拖拽点及各控制点
        if (mEndPoint1.x < 0 && !isPlaying) {
            mEndPoint1.x = mWidth - mEndPoint1.x;

            float f1 = Math.abs(mVertexPoint.x - mDragPoint.x);
            float f2 = mWidth * f1 / mEndPoint1.x;
            mDragPoint.x = Math.abs(mVertexPoint.x - f2);

            float f3 = Math.abs(mVertexPoint.x - mDragPoint.x) * Math.abs(mVertexPoint.y - mDragPoint.y) / f1;
            mDragPoint.y = Math.abs(mVertexPoint.y - f3);
            mMidPoint.x = (mDragPoint.x + mVertexPoint.x) / 2;
            mMidPoint.y = (mDragPoint.y + mVertexPoint.y) / 2;

            mControlPoint1.x = mMidPoint.x - (mVertexPoint.y - mMidPoint.y) * (mVertexPoint.y - mMidPoint.y) / (mVertexPoint.x - mMidPoint.x);
            mControlPoint1.y = mVertexPoint.y;
            mControlPoint2.x = mVertexPoint.x;
            mControlPoint2.y = mMidPoint.y - (mVertexPoint.x - mMidPoint.x) * (mVertexPoint.x - mMidPoint.x) / (mVertexPoint.y - mMidPoint.y);

            mEndPoint1.x = mControlPoint1.x - (mVertexPoint.x - mControlPoint1.x) / 2;
            mEndPoint1.y = mVertexPoint.y;
            mEndPoint2.x = mVertexPoint.x;
            mEndPoint2.y = mControlPoint2.y - (mVertexPoint.y - mControlPoint2.y) / 2;
        }

        // Continuing the example: line drag–cp1 is x = 600 and the chord is y = 2000 − x, so
        // start1 = (600,1400); likewise start2 = (800,1200).
        mStartPoint1 = calcIntersectionPoint(mDragPoint, mControlPoint1, mEndPoint1, mEndPoint2);
        mStartPoint2 = calcIntersectionPoint(mDragPoint, mControlPoint2, mEndPoint1, mEndPoint2);

        // Continuing the example: linePoint1 = ((400 + 1200 + 600)/4, (3200 + 1600 + 1400)/4) =
        // (550,1550).
        mLinePoint1.x = (mEndPoint1.x + 2 * mControlPoint1.x + mStartPoint1.x) / 4;
        mLinePoint1.y = (mControlPoint1.y * 2 + mEndPoint1.y + mStartPoint1.y) / 4;

        mLinePoint2.x = (mEndPoint2.x + 2 * mControlPoint2.x + mStartPoint2.x) / 4;
        mLinePoint2.y = (mEndPoint2.y + 2 * mControlPoint2.y + mStartPoint2.y) / 4;

        // The widths are the perpendicular distances from each curve midpoint to the flap edge
        // through the drag point.
        mLeftShadowWidth = Line.create(mDragPoint, mControlPoint1).calcDistance(mLinePoint1);
        mRightShadowWidth = Line.create(mDragPoint, mControlPoint2).calcDistance(mLinePoint2);
    }

    private void calcPaths() {
        // 绘制当前页的Path
        mTopPath.reset();

        // 需要区分背面修饰的区域，就是用两条贝塞尔曲线组成 path 在 canvas 上通过 clip(path) 可以取出背面 canvas
        if (isBottom) {
            mTopPath.moveTo(0, 0);
            mTopPath.lineTo(mVertexPoint.x, 0);
            mTopPath.lineTo(mEndPoint2.x, mEndPoint2.y);
            mTopPath.quadTo(mControlPoint2.x, mControlPoint2.y, mStartPoint2.x, mStartPoint2.y);
            mTopPath.lineTo(mDragPoint.x, mDragPoint.y);
            mTopPath.lineTo(mStartPoint1.x, mStartPoint1.y);
            mTopPath.quadTo(mControlPoint1.x, mControlPoint1.y, mEndPoint1.x, mEndPoint1.y);
            mTopPath.lineTo(0, mVertexPoint.y);
            mTopPath.close();
        } else {
            mTopPath.moveTo(0, 0);
            mTopPath.lineTo(mEndPoint1.x, mEndPoint1.y);
            mTopPath.quadTo(mControlPoint1.x, mControlPoint1.y, mStartPoint1.x, mStartPoint1.y);
            mTopPath.lineTo(mDragPoint.x, mDragPoint.y);
            mTopPath.lineTo(mStartPoint2.x, mStartPoint2.y);
            mTopPath.quadTo(mControlPoint2.x, mControlPoint2.y, mEndPoint2.x, mEndPoint2.y);
            mTopPath.lineTo(mVertexPoint.x, mHeight);
            mTopPath.lineTo(0, mHeight);
            mTopPath.close();
        }

        // 画背面修饰的区域的Path
        mBackgroundPath.reset();
        mBackgroundPath.moveTo(mLinePoint1.x, mLinePoint1.y);
        mBackgroundPath.lineTo(mStartPoint1.x, mStartPoint1.y);
        mBackgroundPath.lineTo(mDragPoint.x, mDragPoint.y);
        mBackgroundPath.lineTo(mStartPoint2.x, mStartPoint2.y);
        mBackgroundPath.lineTo(mLinePoint2.x, mLinePoint2.y);
        mBackgroundPath.close();

        // 画左边阴影区域的Path
        mLeftShadowPath.reset();
        // Both shadow triangles begin half the larger shadow width left of the drag point.
        mLeftShadowPath.moveTo((float) (mDragPoint.x - Math.max(mRightShadowWidth, mLeftShadowWidth) / 2), mDragPoint.y);
        mLeftShadowPath.lineTo(mLinePoint1.x, mLinePoint1.y);
        mLeftShadowPath.lineTo(mControlPoint1.x, mControlPoint1.y);
        mLeftShadowPath.lineTo(mDragPoint.x, mDragPoint.y);
        mLeftShadowPath.close();

        // 画右边阴影区域的Path
        mRightShadowPath.reset();
        mRightShadowPath.moveTo((float) (mDragPoint.x - Math.max(mRightShadowWidth, mLeftShadowWidth) / 2), mDragPoint.y);
        mRightShadowPath.lineTo(mControlPoint2.x, mControlPoint2.y);
        mRightShadowPath.lineTo(mDragPoint.x, mDragPoint.y);
        mRightShadowPath.close();
    }

    /**
     * Intersects the infinite lines p1–p2 and p3–p4 using the determinant form. For parallel lines
     * the denominator is zero, and float division then yields infinity or NaN rather than
     * throwing.
     */
    private PointF calcIntersectionPoint(PointF point1, PointF point2, PointF point3, PointF point4) {
        float x, y, x1, y1, x2, y2, x3, y3, x4, y4;
        x1 = point1.x;
        y1 = point1.y;
        x2 = point2.x;
        y2 = point2.y;
        x3 = point3.x;
        y3 = point3.y;
        x4 = point4.x;
        y4 = point4.y;

        x = ((x1 - x2) * (x3 * y4 - x4 * y3) - (x3 - x4) * (x1 * y2 - x2 * y1)) / ((x3 - x4) * (y1 - y2) - (x1 - x2) * (y3 - y4));
        y = ((y1 - y2) * (x3 * y4 - x4 * y3) - (x1 * y2 - x2 * y1) * (y3 - y4)) / ((y1 - y2) * (x3 - x4) - (x1 - x2) * (y3 - y4));

        return new PointF(x, y);
    }

    /**
     * Row-major 3×3 values for Matrix.setValues. Only indices 0, 1, 3 and 4 are rewritten each
     * frame, so translation stays 0 and the last row stays (0, 0, 1).
     */
    float[] mMatrixArray = new float[]{0, 0, 0, 0, 0, 0, 0, 0, 1.0f};

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // For TOP and BOTTOM zones, y moves with the interpolated fraction from mReleaseY to the
        // page edge; e.g. a release at 1200 on a 1600-tall page gives 1600 − 400·0.5 = 1400
        // halfway through a bottom turn. CENTER keeps the row set earlier.
        mDragPoint.x = (Float) animation.getAnimatedValue();

        if (mAnimationType != ANIMATION_TYPE_CENTER) {
            float fraction = animation.getAnimatedFraction();
            if (!isBottom) {
                mDragPoint.y = mReleaseY * (1 - fraction);
            } else {
                mDragPoint.y = mHeight - (mHeight - mReleaseY) * (1 - fraction);
            }
        }

        mPageView.invalidate();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        isAnimation = true;
        isPlaying = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        isAnimation = false;
        isOrient = false;
        isPlaying = false;

        // Only a completed turn tells the view to change pages. Both bitmaps are then cleared, and
        // the next gesture refills them through cachePage.
        if (!isCancelAnimation) {
            mPageView.turnPage(isNext);
        } else {
            // 取消时没有翻页，这里直接手动刷新一次
            mPageView.invalidate();
            isCancelAnimation = false;
        }

        // 动画结束后，清空绘制图像的bitmap
        Canvas canvas1 = new Canvas(mTopBitmap);
        PageUtil.clearCanvas(canvas1);
        Canvas canvas2 = new Canvas(mBottomBitmap);
        PageUtil.clearCanvas(canvas2);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // After onAnimationCancel the animator also calls onAnimationEnd, which finishes resetting
        // the flags.
        isAnimation = false;
        isPlaying = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onConfigChange() {
        super.onConfigChange();
        // init runs after super.onConfigChange(), so it reads mWidth and mHeight as that call
        // leaves them.
        init();
    }

    /**
     * 直线
     */
    static class Line {
        float k;
        float b;

        Line(float k, float b) {
            this.k = k;
            this.b = b;
        }

        double calcDistance(PointF point) {
            // Point-to-line distance: |k·x − y + b| / √(k² + 1).
            return Math.abs((k * point.x + (-1) * point.y + b) / Math.sqrt(k * k + (-1) * (-1)));
        }

        static Line create(PointF point1, PointF point2) {
            // Example: the points (0,1) and (2,5) give k = 2 and b = 1.
            float k = (point1.y - point2.y) / (point1.x - point2.x);
            float b = point1.y - k * point1.x;
            return new Line(k, b);
        }
    }

    /**
     * Animator targets set in initAnimation: -mWidth for forward and mWidth for backward.
     */
    private int mAnimationTurnNextEndValue;
    private int mAnimationTurnPreviousEndValue;

}
