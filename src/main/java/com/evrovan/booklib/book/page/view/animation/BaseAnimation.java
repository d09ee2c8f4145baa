/*
 * Shared base for page-turn animations. It keeps the previous, current and next pages passed
 * through addPage, the screen size, a direction flag, and two tap regions that decide whether a
 * tap turns back or forward. Volume key releases are routed to onVolumeUp and onVolumeDown, which
 * each subclass implements. onConfigChange re-reads the screen size and rebuilds the regions;
 * ChainAnimation calls it before rebuilding its own bitmaps.
 */
package com.evrovan.booklib.book.page.view.animation;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;
import android.view.KeyEvent;

import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.booklib.book.config.PageConfig;
import com.evrovan.booklib.book.page.view.page.BookPage;

/**
 * description: 分页动画基类，具体根据各自动画重写父类方法即可
 */
public abstract class BaseAnimation implements BookAnimation {

    BookPage mPreviousPage;
    BookPage mCurrentPage;
    BookPage mNextPage;

    /**
     * 页面尺寸
     */
    int mWidth, mHeight;

    /**
     * 翻页点击范围
     */
    Region mTurnPreviousRegion;
    Region mTurnNextRegion;
    /**
     * 下一页
     */
    boolean isMoveNext = true;


    /**
     * Runs init in the constructor, so mWidth and mHeight are already set when a subclass
     * constructor body uses them.
     */
    BaseAnimation() {
        init();
    }

    @Override
    public void addPage(BookPage previous, BookPage current, BookPage next) {
        mPreviousPage = previous;
        mCurrentPage = current;
        mNextPage = next;
    }

    private void init() {
        PageConfig config = BookConfig.getPageConfig();
        mWidth = config.getScreenWidth();
        mHeight = config.getScreenHeight();
        mTurnPreviousRegion = new Region();
        mTurnNextRegion = new Region();
        // The screen is split into thirds across and ninths down: on 1080 x 1800, xOne is 360,
        // xTwo is 720, and the cut lines lie at y 400 and 1400. The back region is the left third
        // plus the top strip of the middle third. The forward region is the right third plus the
        // bottom strip of the middle third, and the middle band between the cuts belongs to
        // neither.
        float xOne = mWidth / 3f;
        float xTwo = xOne * 2;
        float xsThreeFirst = mHeight * 2 / 9f;
        float xsThreeSecond = mHeight * 7 / 9f;
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(xTwo, 0);
        path.lineTo(xTwo, xsThreeFirst);
        path.lineTo(xOne, xsThreeFirst);
        path.lineTo(xOne, mHeight);
        path.lineTo(0, mHeight);
        path.close();
        RectF r = new RectF();//限制 path 区域(矩形)
        path.computeBounds(r, true);//计算 path 的边界，存入 r
        // Region.setPath needs a clip region; the path's own bounds are used so the whole shape is
        // kept.
        mTurnPreviousRegion.setPath(path, new Region((int) r.left, (int) r.top, (int) r.right, (int) r.bottom));

        path = new Path();
        path.moveTo(xTwo, 0);
        path.lineTo(mWidth, 0);
        path.lineTo(mWidth, mHeight);
        path.lineTo(xOne, mHeight);
        path.lineTo(xOne, xsThreeSecond);
        path.lineTo(xTwo, xsThreeSecond);
        path.close();
        r = new RectF();
        path.computeBounds(r, true);
        mTurnNextRegion.setPath(path, new Region((int) r.left, (int) r.top, (int) r.right, (int) r.bottom));
    }

    @Override
    public boolean onKey(KeyEvent event) {
        boolean result; // 有没有处理按键事件
        boolean isUpEvent = event.getAction() == KeyEvent.ACTION_UP;
        int keyCode = event.getKeyCode();
        boolean isVolumeEvent = keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN;
        // Volume keys are claimed on both press and release, but only the release turns the page;
        // other keys are left to the caller.
        if (isVolumeEvent) {
            // 手抬起时触发翻页,
            if (isUpEvent) {
                result = keyCode == KeyEvent.KEYCODE_VOLUME_UP ? onVolumeUp() : onVolumeDown();
            } else {
                result = true;
            }
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void onConfigChange() {
        Log.d("scg", "onConfigChange: ");
        init();
    }

    @Override
    public Region getClickRegion(boolean moveNext) {
        return moveNext ? mTurnNextRegion : mTurnPreviousRegion;
    }

    /**
     * 设置方向，让外部主动设置
     *
     * @param isNext 是否下一页
     */
    public void setMoveNext(boolean isNext) {
        isMoveNext = isNext;
    }

    @Override
    public Boolean isMoveNext() {
        return isMoveNext;
    }

    /**
     * 音量+ 触发向前翻页
     *
     * @return 是否被消费
     */
    protected abstract boolean onVolumeUp();

    /**
     * 音量- 触发向后翻页
     *
     * @return 是否被消费
     */
    protected abstract boolean onVolumeDown();
}
