/*
 * Draws one text page of a chapter straight onto a canvas. setData binds a Page and computes the
 * chapter-name header, a clock string and a progress percentage, and it must run before any draw.
 * init reads the shared PageConfig and builds the header baseline and the background drawable.
 * onDraw paints background, header, lines and footer, or only the lines when CONTENT_ONLY is set,
 * then adds the bookmark unless MOVE is set. onConfigChange re-runs init and makes the next draw
 * wipe the canvas first.
 */
package com.evrovan.booklib.book.page.view.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.evrovan.booklib.book.BookManager;
import com.evrovan.booklib.book.chapter.model.Chapter;
import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.booklib.book.config.PageConfig;
import com.evrovan.booklib.book.config.PageStyle;
import com.evrovan.booklib.book.page.model.Line;
import com.evrovan.booklib.book.page.model.Page;
import com.evrovan.booklib.book.page.util.PageUtil;

import java.util.List;
import java.util.Locale;

public class ContentPageView extends View implements BookPage {

    /**
     * MOVE hides the bookmark until it is cleared. CONTENT_ONLY lasts for a single onDraw, because
     * onDraw clears it at the end.
     */
    public static final int MOVE = 0x00000002;
    public static final int CONTENT_ONLY = 0x00000004;

    private PageConfig mConfig;
    private Page mData;
    private String mHeaderContent;
    private String mProgress;
    private String mTime;
    private Drawable mBackground;
    /**
     * Set by onConfigChange and reset by the next draw, so the canvas is wiped once per config
     * change.
     */
    private boolean isConfigChanged;
    private int mFlag;
    private boolean hasLabel;
    /**
     * Baseline y of the header text, derived in init.
     */
    private int mHeaderContentYOffset;

    /**
     * Bookmark state is read from BookManager only here; after that it changes through
     * onLabelChange. Progress is the first line's start offset over the chapter length: startPos
     * 500 in a chapter of 2000 chars shows "25.00%". A Page whose own type is 1 shows "0.00%".
     */
    public void setData(Page data) {
        mData = data;
        hasLabel = BookManager.getInstance().hasLabel(mData);
        Chapter chapter = mData.getChapter();
        mHeaderContent = chapter.getChapterInfo().name;
        // The time is captured at bind time, so the footer shows the time when the page was bound,
        // not when it is drawn.
        mTime = PageUtil.getCurrentTime();
        if (data.getPageType() == 1) {
            mProgress = "0.00%";
        } else {
            mProgress = String.format(Locale.getDefault(), "%.2f%%", (mData.getLines().get(0).startPos * 1.0f / chapter.getContent().length()) * 100);
        }
    }

    public ContentPageView(Context context) {
        super(context);
        init();
    }

    public ContentPageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContentPageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mConfig = BookConfig.getPageConfig();
        Paint paint = mConfig.getHeaderPaint();
        int offset = mConfig.getPageMarginTop();
        // Centres the header text in the top margin, with the baseline at the bottom of the glyph
        // box. Margin 60 and text size 20 give (60-20)/2+20 = 40.
        mHeaderContentYOffset = (int) ((offset - paint.getTextSize()) / 2 + paint.getTextSize());
        PageStyle style = mConfig.getStyle();
        // back type 2: background is a drawable resource, otherwise a color
        if (style.getBackType() == 2) {
            mBackground = getContext().getResources().getDrawable(style.getBackground());
        } else {
            mBackground = new ColorDrawable(style.getBackground());
        }
        // Bounds cover the full screen size from the config, not the view's measured size.
        mBackground.setBounds(0, 0, mConfig.getScreenWidth(), mConfig.getScreenHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        // The wipe runs before super.draw so pixels left from the old style do not show through
        // the new background.
        if (isConfigChanged) {
            PageUtil.clearCanvas(canvas);
            isConfigChanged = false;
        }
        super.draw(canvas);
    }

    @Override
    public void setFlag(int flag) {
        mFlag |= flag;
    }

    @Override
    public void clearFlag(int flag) {
        mFlag &= ~flag;
    }

    @Override
    public void log(String tag) {
        int chapterIndex = mData.getChapter().getIndex();
        int pageIndex = mData.getPageNum();
        Log.d(tag, "log: 第" + chapterIndex + "章" + pageIndex + " 页");
    }

    @Override
    public Page getData() {
        return mData;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            throw new IllegalStateException("Page is null, call 'setData' before draw");
        }
        boolean contentOnly = (mFlag & CONTENT_ONLY) != 0;
        if (contentOnly) {
            drawContent(canvas);
        } else {
            drawBackground(canvas);
            drawHeader(canvas);
            drawContent(canvas);
            drawFooter(canvas);
        }
        // The bookmark is drawn on content-only frames too; only MOVE suppresses it.
        if (hasLabel && ((mFlag & MOVE) == 0)) {
            drawBookLabel(canvas);
        }
        clearFlag(CONTENT_ONLY);
    }

    private void drawBackground(Canvas canvas) {
        if (mBackground != null) {
            mBackground.draw(canvas);
        }
    }

    private void drawBookLabel(Canvas canvas) {
        // Anchors the label to the top-right corner, inset by the label margin.
        int left = getWidth() - BookConfig.LABEL_RIGHT_MARGIN - BookConfig.LABEL_WIDTH;
        int top = 0;
        PageUtil.drawBookLabel(canvas, left, top, true);
    }

    private void drawHeader(Canvas canvas) {
        canvas.drawText(mHeaderContent, mConfig.getPageMarginLeft(), mHeaderContentYOffset, mConfig.getHeaderPaint());
    }

    private void drawFooter(Canvas canvas) {
        String time = mTime;
        String progress = mProgress;
        int x = mConfig.getPageMarginLeft();
        // The footer starts at the bottom of the text area, which is the top margin plus the page
        // height.
        int y = mConfig.getPageHeight() + mConfig.getPageMarginTop();
        int pageMarginBottom = mConfig.getPageMarginBottom();
        PageUtil.drawCommonFooter(canvas, time, progress, x, y, pageMarginBottom);
    }

    private void drawContent(Canvas canvas) {
        int lineHeight;
        int lineSpace;
        // yOffset advances by lineHeight+lineSpace before each line is drawn, so it is always that
        // line's baseline.
        float yOffset = mConfig.getPageMarginTop();
        float xOffset;
        List<Line> lines = mData.getLines();
        int size = lines.size();
        for (int i = 0; i < size; i++) {
            Line line = lines.get(i);
            // The replacements write back into the shared Line objects, so later draws of the same
            // page find nothing left to replace.
            line.sentence = line.sentence.replaceAll("&nbsp;", " ");
            line.sentence = line.sentence.replaceAll("&gt;", ">");
            line.sentence = line.sentence.replaceAll("&lt;", "<");
            line.sentence = line.sentence.replaceAll("&quot;", "\"");

            int lineType = line.getType();
            // 2: paragraph tail, 1: paragraph middle, 0: title
            if (lineType == 2) {
                Paint paint = mConfig.getContentPaint();
                float lineWidth = paint.measureText(line.sentence);

                xOffset = mConfig.getPageMarginLeft();
                lineHeight = line.getLineHeight();
                lineSpace = line.getLineSpace();
                yOffset += (lineHeight + lineSpace);
                // Lines close to full width are justified. The leftover space, pageWidth minus
                // lineWidth, is spread over the gaps between chars. Page 1000, width 970 and 31
                // chars give delta 30/30 = 1px per gap. A line wider than the page gets a negative
                // delta and is squeezed.
                if (lineWidth > mConfig.getPageWidth() - mConfig.getContentTextSize()) {
                    int sentenceLength = line.sentence.length();
                    String item;
                    float delta = (mConfig.getPageWidth() - lineWidth) / (sentenceLength - 1);
                    for (int k = 0; k < sentenceLength; k++) {
                        item = line.sentence.substring(k, k + 1);
                        canvas.drawText(item, xOffset, yOffset, paint);
                        xOffset += paint.measureText(item) + delta;
                    }
                } else {
                    canvas.drawText(line.sentence, xOffset, yOffset, paint);
                }
            } else if (lineType == 1) {
                Paint paint = mConfig.getContentPaint();
                float lineWidth = paint.measureText(line.sentence);

                // Type 1 lines start two content-text widths to the right of the left margin.
                xOffset = mConfig.getPageMarginLeft() + 2 * mConfig.getContentTextSize();
                lineHeight = line.getLineHeight();
                lineSpace = line.getLineSpace();
                yOffset += (lineHeight + lineSpace);
                // Because xOffset minus the margin is 2*textSize, the threshold works out to
                // pageWidth - 3*textSize. Delta spreads what is left of the indented width,
                // pageWidth - 2*textSize, over the gaps.
                if (lineWidth > mConfig.getPageWidth() - xOffset + mConfig.getPageMarginLeft() - mConfig.getContentTextSize()) {
                    int sentenceLength = line.sentence.length();
                    String item;
                    float delta = (mConfig.getPageWidth() - 2 * mConfig.getContentTextSize() - lineWidth) / (sentenceLength - 1);
                    for (int k = 0; k < sentenceLength; k++) {
                        item = line.sentence.substring(k, k + 1);
                        canvas.drawText(item, xOffset, yOffset, paint);
                        xOffset += paint.measureText(item) + delta;
                    }
                } else {
                    canvas.drawText(line.sentence, xOffset, yOffset, paint);
                }
            } else if (lineType == 0) {
                lineHeight = line.getLineHeight();
                // Titles get an extra third of their line height above them. lineHeight 60 adds
                // 20px, so the baseline moves 20+60+lineSpace.
                int addHeight = lineHeight / 3;

                lineSpace = line.getLineSpace();
                yOffset += addHeight + (lineHeight + lineSpace);

                xOffset = mConfig.getPageMarginLeft();
                canvas.drawText(line.sentence, xOffset, yOffset, mConfig.getTitlePaint());
            } else {
                // Any type other than 0, 1 or 2 aborts the draw.
                throw new IllegalStateException("Unknown line type " + lineType);
            }
        }
    }

    @Override
    public void onConfigChange() {
        init();
        isConfigChanged = true;
    }

    @Override
    public void onLabelChange(boolean isAdd, boolean onlyUpdateStatus) {
        // Only a real state change does anything, so repeating an add or a remove never reaches
        // BookManager twice. With onlyUpdateStatus set, only the local flag changes.
        if (hasLabel != isAdd) {
            hasLabel = isAdd;
            if (!onlyUpdateStatus) {
                if (isAdd) {
                    BookManager.getInstance().addLabel(mData);
                } else {
                    BookManager.getInstance().removeLabel(mData);
                }
            }
        }
    }

    @Override
    public boolean hasLabel() {
        return hasLabel;
    }

    @Override
    public int getPageType() {
        return 2;
    }
}
