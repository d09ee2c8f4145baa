/*
 * Holds the live page layout and text drawing setup for the reader: screen and page sizes,
 * margins, line and paragraph spacing, a text size multiplier, the current PageStyle and five
 * Paints for content, title, header, footer and battery. BookConfig builds the instance in
 * initConfig, and the constructor reads stored settings back from BookConfig, so that class must
 * already be marked ready. Change methods update fields and paints in place, then write the new
 * value to BookConfig so it is restored on the next start. Page width and height are screen size
 * minus margins and are recomputed when the orientation changes.
 */
package com.evrovan.booklib.book.config;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.evrovan.booklib.book.page.view.menu.FontManager;
import com.evrovan.commonlib.kits.MobileUtil;

public class PageConfig {

    /**
     * Space types accepted by setSpace; any other value makes it throw.
     */
    public static final int SPACE_SMALL = 1;
    public static final int SPACE_MEDIUM = 2;
    public static final int SPACE_LARGE = 3;

    /**
     * Base sizes in pixels, converted from sp once when the class loads; title and content are
     * scaled by the multiplier, while header, footer and battery are not.
     */
    private static final int DEFAULT_TITLE_TEXT_SIZE = MobileUtil.spToPx(25);
    private static final int DEFAULT_CONTENT_TEXT_SIZE = MobileUtil.spToPx(19);

    private static final int HEADER_SIZE = MobileUtil.spToPx(12);
    private static final int FOOTER_SIZE = MobileUtil.spToPx(10);
    /**
     * Used as the battery paint's text size.
     */
    private static final int BATTER_SIZE = MobileUtil.dpToPx(1);


    private static final int COLOR_COPYRIGHT_BORDER = 0xff262626;
    private static final int COLOR_COPYRIGHT_BORDER_NIGHT = 0xffa0a0a0;

    /**
     * The multiplier moves between 0.5 and 1.5 in steps of 0.1; the default is package-visible so
     * BookConfig can use it as a fallback.
     */
    private static final float TEXT_SIZE_MULTIPLIER_STEP = 0.1f;
    private static final float MAX_TEXT_SIZE_MULTIPLIER = 1.5f;
    private static final float MINIMUM_TEXT_SIZE_MULTIPLIER = 0.5f;
    static final float DEFAULT_TEXT_SIZE_MULTIPLIER = 1f;

    private Paint mContentPaint;
    private Paint mTitlePaint;
    private Paint mHeaderPaint;
    private Paint mFooterPaint;
    private Paint mBatteryPaint;

    private String mFont;

    private PageStyle mStyle;

    // 文字大小倍数
    private float mTextSizeMultiplier;
    /**
     * Base sizes times mTextSizeMultiplier, truncated to int; the constructor and zoomTextSize
     * keep them in step with the paints.
     */
    private int mContentTextSize;
    private int mTitleTextSize;

    // 正文文字行间距
    private int mLineSpace;
    // 章节开始到标题距离
    private int mTitleTopSpace;
    // 段落间距
    private int mParagraphSpace;

    private int mPageMarginLeft;
    private int mPageMarginRight;
    private int mPageMarginTop;
    private int mPageMarginBottom;

    /**
     * Text area: screen size minus the margins on each side.
     */
    private int mPageHeight;
    private int mPageWidth;

    private int mScreenWidth;
    private int mScreenHeight;

    /**
     * The border colour follows night mode; the rect colour is set once and never changes.
     */
    private int mCopyrightBorderColor;

    private int mCopyrightRectColor;

    PageConfig(int spaceType, float textSizeMultiplier, int pageStyle) {
        // Landscape swaps the real height and width, so these fields follow the stored
        // orientation.
        if (BookConfig.isScreenLandscape()) {
            mScreenWidth = MobileUtil.getRealScreenHeight();
            mScreenHeight = MobileUtil.getRealScreenWidth();
        } else {
            mScreenWidth = MobileUtil.getRealScreenWidth();
            mScreenHeight = MobileUtil.getRealScreenHeight();
        }

        // Runs first and writes the type back to BookConfig; a stored value outside the three
        // types throws here.
        setSpace(spaceType);

        mTextSizeMultiplier = textSizeMultiplier;
        // Example: with a base content size of 57 px and a multiplier of 1.2, the size is (int)
        // 68.4 = 68.
        mContentTextSize = (int) (DEFAULT_CONTENT_TEXT_SIZE * mTextSizeMultiplier);
        mTitleTextSize = (int) (DEFAULT_TITLE_TEXT_SIZE * mTextSizeMultiplier);

        // 文本画笔
        mContentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mContentPaint.setTextAlign(Paint.Align.LEFT);
        mContentPaint.setTextSize(mContentTextSize);

        // 标题画笔
        mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTitlePaint.setTextAlign(Paint.Align.LEFT);
        mTitlePaint.setTextSize(mTitleTextSize);

        // 页眉画笔
        mHeaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHeaderPaint.setTextAlign(Paint.Align.LEFT);
        mHeaderPaint.setTextSize(HEADER_SIZE);

        // 页脚画笔
        mFooterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFooterPaint.setTextAlign(Paint.Align.LEFT);
        mFooterPaint.setTextSize(FOOTER_SIZE);

        mBatteryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBatteryPaint.setTextSize(BATTER_SIZE);

        // Applied only after all five paints exist, since setFont sets the typeface on each of
        // them.
        String font = BookConfig.getFont();
        setFont(font);

        mTitleTopSpace = MobileUtil.spToPx(48);
        mPageMarginLeft = MobileUtil.spToPx(20);
        mPageMarginRight = MobileUtil.spToPx(20);

        mPageMarginTop = MobileUtil.spToPx(20);
        mPageMarginBottom = MobileUtil.spToPx(20);
        // Example: a 1080 px wide screen with 60 px margins on each side gives a page width of
        // 960.
        mPageHeight = mScreenHeight - mPageMarginTop - mPageMarginBottom;
        mPageWidth = mScreenWidth - mPageMarginLeft - mPageMarginRight;

        // Sets the paint colours, so it also needs the paints created above.
        setPageStyle(pageStyle);

        mCopyrightBorderColor = BookConfig.isNightMode() ? COLOR_COPYRIGHT_BORDER_NIGHT : COLOR_COPYRIGHT_BORDER;
        mCopyrightRectColor = 0x14262626;
    }

    /**
     * A system font clears the typeface on all five paints; another font is loaded only if its
     * file exists; otherwise nothing changes, mFont included, so a later onFontChange with that
     * name tries again. mFont is set before loading, so if loading throws the name is recorded
     * while the paints keep their old typeface.
     */
    private void setFont(String name) {
        FontManager.FontInfo font = FontManager.getInstance().getFontInfo(name);

        Paint[] paints = {mContentPaint, mBatteryPaint, mFooterPaint, mHeaderPaint, mTitlePaint};
        int len = paints.length;
        if (font.isSystem()) {
            mFont = name;
            for (int i = 0; i < len; i++) {
                Paint paint = paints[i];
                paint.setTypeface(null);
            }
        } else if (font.isExist()) {
            mFont = name;
            try {
                Typeface face = Typeface.createFromFile(font.getPath());
                for (int i = 0; i < len; i++) {
                    Paint paint = paints[i];
                    paint.setTypeface(face);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Recomputes screen and page sizes with the current margins, then stores the orientation;
     * paints and spacing stay as they are.
     */
    public void onScreenOrientationChange(boolean landscape) {
        if (landscape) {
            mScreenWidth = MobileUtil.getRealScreenHeight();
            mScreenHeight = MobileUtil.getRealScreenWidth();
            mPageHeight = mScreenHeight - mPageMarginTop - mPageMarginBottom;
            mPageWidth = mScreenWidth - mPageMarginLeft - mPageMarginRight;
        } else {
            mScreenWidth = MobileUtil.getRealScreenWidth();
            mScreenHeight = MobileUtil.getRealScreenHeight();
            mPageHeight = mScreenHeight - mPageMarginTop - mPageMarginBottom;
            mPageWidth = mScreenWidth - mPageMarginLeft - mPageMarginRight;
        }
        BookConfig.setScreenLandscape(landscape);
    }

    /**
     * 设置日夜模式
     */
    public void onNightModeChange(boolean nightMode) {
        if (nightMode) {
            mCopyrightBorderColor = COLOR_COPYRIGHT_BORDER_NIGHT;
        } else {
            mCopyrightBorderColor = COLOR_COPYRIGHT_BORDER;
        }
        BookConfig.setNightMode(nightMode);
    }

    /**
     * 设置间距
     * @param type 提供三种间距
     */
    public void setSpace(int type) {
        // Nothing is written until a type matches, so an invalid value throws before anything is
        // saved.
        if (type == SPACE_SMALL) {
            mLineSpace = MobileUtil.spToPx(6);
            mParagraphSpace = MobileUtil.spToPx(15);
        } else if (type == SPACE_MEDIUM) {
            mLineSpace = MobileUtil.spToPx(12);
            mParagraphSpace = MobileUtil.spToPx(21);
        } else if (type == SPACE_LARGE) {
            mLineSpace = MobileUtil.spToPx(21);
            mParagraphSpace = MobileUtil.spToPx(36);
        } else {
            throw new IllegalArgumentException("Param 'spaceType' must be one of: " +
                    "SPACE_SMALL, SPACE_MEDIUM, SPACE_LARGE");
        }

        BookConfig.setSpaceType(type);
    }

    /**
     * 设置页面样式
     */
    public void setPageStyle(int style) {
        // The battery paint shares the footer colour; the style number is saved to BookConfig only
        // after the paints are recoloured.
        mStyle = PageStyleFactory.getPageStyle(style);
        // 修改画笔颜色
        mHeaderPaint.setColor(mStyle.getHeaderColor());
        mFooterPaint.setColor(mStyle.getFooterColor());
        mBatteryPaint.setColor(mStyle.getFooterColor());
        mContentPaint.setColor(mStyle.getContentColor());
        mTitlePaint.setColor(mStyle.getTitleColor());

        BookConfig.setPageStyle(style);
    }

    /**
     * 缩放文字大小
     * @param zoomIn true为变大，false为变小
     * @return true表示缩放成功, false表示缩放无效
     */
    public boolean zoomTextSize(boolean zoomIn) {
        // The bound is tested before stepping: at 1.5, zooming in would give 1.6, so the test
        // fails and false is returned with nothing changed. Only content and title sizes change,
        // and the new multiplier is saved for the next initConfig.
        if (zoomIn) {
            if (mTextSizeMultiplier + TEXT_SIZE_MULTIPLIER_STEP <= MAX_TEXT_SIZE_MULTIPLIER) {
                mTextSizeMultiplier += TEXT_SIZE_MULTIPLIER_STEP;
                mContentTextSize = (int) (DEFAULT_CONTENT_TEXT_SIZE * mTextSizeMultiplier);
                mTitleTextSize = (int) (DEFAULT_TITLE_TEXT_SIZE * mTextSizeMultiplier);
                mContentPaint.setTextSize(mContentTextSize);
                mTitlePaint.setTextSize(mTitleTextSize);
                BookConfig.setTextSize(mTextSizeMultiplier);
                return true;
            }
        } else {
            if (mTextSizeMultiplier - TEXT_SIZE_MULTIPLIER_STEP >= MINIMUM_TEXT_SIZE_MULTIPLIER) {
                mTextSizeMultiplier -= TEXT_SIZE_MULTIPLIER_STEP;
                mContentTextSize = (int) (DEFAULT_CONTENT_TEXT_SIZE * mTextSizeMultiplier);
                mTitleTextSize = (int) (DEFAULT_TITLE_TEXT_SIZE * mTextSizeMultiplier);
                mContentPaint.setTextSize(mContentTextSize);
                mTitlePaint.setTextSize(mTitleTextSize);
                BookConfig.setTextSize(mTextSizeMultiplier);
                return true;
            }
        }
        return false;
    }

    /**
     * Ignores empty names and the font already in use, so repeated calls don't reload the file.
     */
    public void onFontChange(String font) {
        if (!TextUtils.isEmpty(font) && !font.equals(mFont)) {
            setFont(font);
        }
    }

    public int getLineSpace() {
        return mLineSpace;
    }

    public int getParagraphSpace() {
        return mParagraphSpace;
    }

    public int getTitleTextSize() {
        return mTitleTextSize;
    }

    public int getContentTextSize() {
        return mContentTextSize;
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }

    public Paint getContentPaint() {
        return mContentPaint;
    }

    public Paint getTitlePaint() {
        return mTitlePaint;
    }

    public int getTitleTopSpace() {
        return mTitleTopSpace;
    }

    /**
     * Width of the text area without the left and right margins; refreshed by
     * onScreenOrientationChange.
     */
    public int getPageWidth() {
        return mPageWidth;
    }

    public int getPageHeight() {
        return mPageHeight;
    }

    public int getPageMarginLeft() {
        return mPageMarginLeft;
    }

    public int getPageMarginRight() {
        return mPageMarginRight;
    }

    public int getPageMarginTop() {
        return mPageMarginTop;
    }

    public int getPageMarginBottom() {
        return mPageMarginBottom;
    }

    public PageStyle getStyle() {
        return mStyle;
    }

    public Paint getHeaderPaint() {
        return mHeaderPaint;
    }

    public Paint getFooterPaint() {
        return mFooterPaint;
    }

    public Paint getBatteryPaint() {
        return mBatteryPaint;
    }

    public int getCopyrightBorderColor() {
        return mCopyrightBorderColor;
    }

    /**
     * Same value in day and night mode.
     */
    public int getCopyrightRectColor() {
        return mCopyrightRectColor;
    }

}
