package com.evrovan.booklib.book.config;

/**
 * Colours of a reading page. Back type 1: the background is a colour; back type 2: it is a
 * drawable resource. The subclasses are the styles PageStyleFactory hands out.
 */
public abstract class PageStyle {

    private final int mBackType;
    private final int mBackground;
    private final int mHeaderColor;
    private final int mFooterColor;
    private final int mContentColor;
    private final int mTitleColor;

    protected PageStyle(int backType, int background, int headerColor, int footerColor,
                        int contentColor, int titleColor) {
        mBackType = backType;
        mBackground = background;
        mHeaderColor = headerColor;
        mFooterColor = footerColor;
        mContentColor = contentColor;
        mTitleColor = titleColor;
    }

    public int getBackType() {
        return mBackType;
    }

    public int getBackground() {
        return mBackground;
    }

    public int getHeaderColor() {
        return mHeaderColor;
    }

    public int getFooterColor() {
        return mFooterColor;
    }

    public int getContentColor() {
        return mContentColor;
    }

    public int getTitleColor() {
        return mTitleColor;
    }
}
