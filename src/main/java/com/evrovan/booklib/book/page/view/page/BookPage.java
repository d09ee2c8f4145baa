/*
 * Defines what the reader needs from one rendered page: a flag bit mask, the page model, drawing
 * and layout, key dispatch, refresh after a config change, bookmark state and a numeric page type.
 */
package com.evrovan.booklib.book.page.view.page;

import android.graphics.Canvas;
import android.view.KeyEvent;

import com.evrovan.booklib.book.page.model.Page;

public interface BookPage {
    int FLAG_CURRENT = 0x40000000;

    void setFlag(int flag);

    void clearFlag(int flag);

    void log(String tag);

    Page getData();

    void draw(Canvas canvas);

    void layout(int left, int top, int right, int bottom);

    /**
     * 分发KeyEvent
     */
    boolean dispatchKeyEvent(KeyEvent event);

    /**
     * 当页面配置改变时
     */
    void onConfigChange();

    /**
     * 添加/删除书签
     *
     * 第一个参数为是否添加书签
     *
     * 第二个参数表示只更新暂存状态（不需要调用manager的add/delete）
     */
    void onLabelChange(boolean add, boolean onlyUpdateStatus);

    boolean hasLabel();

    int getPageType();
}
