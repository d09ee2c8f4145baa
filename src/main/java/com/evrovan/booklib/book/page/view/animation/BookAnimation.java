package com.evrovan.booklib.book.page.view.animation;

import android.graphics.Canvas;
import android.graphics.Region;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.evrovan.booklib.book.page.view.page.BookPage;

/**
 * A page-turn animation of PageView. Types: 0 none, 1 slide (chain), 2 curl, 10 auto-read.
 */
public interface BookAnimation {

    /**
     * The pages around the current one; previous or next is null at an end of the book.
     */
    void addPage(BookPage previous, BookPage current, BookPage next);

    void draw(Canvas canvas);

    boolean onTouch(MotionEvent event);

    boolean onKey(KeyEvent event);

    /**
     * Whether a drag or its animation is under way, so PageView draws this instead of the page.
     */
    boolean isTouchAnimation();

    boolean isPlayAnimation();

    int getType();

    /**
     * The tap area that turns to the next page, or to the previous page.
     */
    Region getClickRegion(boolean next);

    void onConfigChange();

    Boolean isMoveNext();
}
