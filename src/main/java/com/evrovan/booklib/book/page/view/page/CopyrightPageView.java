package com.evrovan.booklib.book.page.view.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrovan.booklib.R;
import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.booklib.book.config.PageConfig;
import com.evrovan.booklib.book.config.PageStyle;
import com.evrovan.booklib.book.page.model.Page;
import com.evrovan.booklib.book.page.util.PageUtil;
import com.evrovan.commonlib.kits.MobileUtil;

public class CopyrightPageView extends FrameLayout implements BookPage {
    private Page mData;
    /**
     * Chooses both the layout and the decoration branch. mXOffset, mRectWidth and mRectHeight
     * serve the published branch; mOuterPadding, mInnerPadding and mSmallRectSize serve the other.
     */
    private boolean isPublishBook;
    private PageConfig mConfig;
    private Paint mPaint;
    private int mOuterPadding;
    private int mInnerPadding;
    private int mSmallRectSize;
    private int mRectHeight;
    private int mRectWidth;
    private int mXOffset;
    private boolean isConfigChanged;

    public CopyrightPageView(@NonNull Context context) {
        super(context);
        // init is not called here because it reads mData, which exists only after setData.
        mConfig = BookConfig.getPageConfig();
    }

    public CopyrightPageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mConfig = BookConfig.getPageConfig();
    }

    public CopyrightPageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mConfig = BookConfig.getPageConfig();
    }

    public void setData(Page data) {
        this.mData = data;
        init();
    }

    /**
     * Requires mData to be set, since the first step dereferences it; onConfigChange calls this
     * too.
     */
    private void init() {
        isPublishBook = mData.isPublishBook();
        PageStyle style = mConfig.getStyle();
        // back type 1: background is a color, otherwise a drawable resource
        if (style.getBackType() == 1) {
            setBackgroundColor(style.getBackground());
        } else {
            setBackgroundResource(style.getBackground());
        }
        // Clearing first keeps a second init, such as after a config change, from stacking a
        // second copy of the layout.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (isPublishBook) {
            // Inflating with this as root attaches the layout and returns this view, so
            // findViewById searches the new children.
            View itemView =  inflater.inflate(R.layout.reader_page_copyright_pubilsh, this);
            TextView bookName = itemView.findViewById(R.id.page_copyright_publish_book_name);
            TextView bookAuthor = itemView.findViewById(R.id.page_copyright_publish_author_content);
            TextView publishDescription = itemView.findViewById(R.id.page_copyright_publish_description);
            TextView publishNotice = itemView.findViewById(R.id.page_copyright_publish_notice);
            TextView house = itemView.findViewById(R.id.page_copyright_publish_house_content);
            TextView isbn = itemView.findViewById(R.id.page_copyright_publish_isbn_content);
            TextView time = itemView.findViewById(R.id.page_copyright_publish_time_content);

            // data
            bookName.setText(mData.getBookName());
            bookAuthor.setText(mData.getAuthorName());
            publishDescription.setText(mData.getCopyrightDes());
            publishNotice.setText(mData.getCopyrightNotice());
            house.setText(mData.getPublishingHouse());
            isbn.setText(mData.getISBN());
            time.setText(mData.getPublishDate());

            bookName.setTextColor(style.getContentColor());
            bookAuthor.setTextColor(style.getContentColor());
            publishDescription.setTextColor(style.getContentColor());
            publishNotice.setTextColor(style.getContentColor());
            house.setTextColor(style.getContentColor());
            isbn.setTextColor(style.getContentColor());
            time.setTextColor(style.getContentColor());

            // The published branch uses a filled paint for a solid bar.
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mConfig.getCopyrightRectColor());
            // The bar is 10dp wide and 30dp tall, sits 20dp from the left edge and hangs from the
            // top.
            mXOffset = MobileUtil.dpToPx(20);
            mRectHeight = MobileUtil.dpToPx(30);
            mRectWidth = MobileUtil.dpToPx(10);
        } else {
            View itemView =  inflater.inflate(R.layout.reader_page_copyright, this);
            TextView bookName = itemView.findViewById(R.id.page_copyright_book_name);
            TextView bookAuthor = itemView.findViewById(R.id.page_copyright_author);
            TextView publishDescription = itemView.findViewById(R.id.page_copyright_description);
            TextView publishNotice = itemView.findViewById(R.id.page_copyright_notice);

            bookName.setText(mData.getBookName());
            bookAuthor.setText(mData.getAuthorName());
            publishDescription.setText(mData.getCopyrightDes());
            publishNotice.setText(mData.getCopyrightNotice());

            bookName.setTextColor(style.getContentColor());
            bookAuthor.setTextColor(style.getContentColor());
            publishDescription.setTextColor(style.getContentColor());
            publishNotice.setTextColor(style.getContentColor());

            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The unpublished branch uses a 1dp stroke for every frame line and square.
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(MobileUtil.dpToPx(1));
            mPaint.setColor(mConfig.getCopyrightBorderColor());
            mOuterPadding = MobileUtil.dpToPx(20);
            mInnerPadding = MobileUtil.dpToPx(5);
            mSmallRectSize = MobileUtil.dpToPx(5);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (isConfigChanged) {
            PageUtil.clearCanvas(canvas);
            isConfigChanged = false;
        }
        super.draw(canvas);
        // Runs after super.draw so the decoration lands over the background and the inflated text.
        drawForeground(canvas);
    }

    @Override
    public void setFlag(int flag) {

    }

    @Override
    public void clearFlag(int flag) {

    }

    @Override
    public void log(String tag) {

    }

    /**
     * Returns null even after setData; the stored page is used only by init.
     */
    @Override
    public Page getData() {
        return null;
    }

    private void drawForeground(Canvas canvas)  {
        if (isPublishBook) {
            canvas.drawRect(mXOffset, 0, mXOffset + mRectWidth, mRectHeight, mPaint);
        } else {
            int width = getWidth();
            int height = getHeight();
            // 外边框
            canvas.drawRect(mOuterPadding, mOuterPadding, width - mOuterPadding, height - mOuterPadding, mPaint);
            // 内卡其
            int leftLinex = mOuterPadding + mInnerPadding + mSmallRectSize;
            // With 20, 5 and 5dp, leftLinex is 30dp and leftLiney is 25dp. The inner lines run at
            // 25dp from each edge and stop 30dp from the corners, extended 1px at each end.
            int leftLiney = mOuterPadding + mInnerPadding;

            canvas.drawLine(leftLinex - 1, leftLiney, width - leftLinex + 1, leftLiney, mPaint);
            canvas.drawLine(leftLinex - 1, height - leftLiney, width - leftLinex + 1, height - leftLiney, mPaint);

            canvas.drawLine(leftLiney, leftLinex - 1, leftLiney, height - leftLinex + 1, mPaint);
            canvas.drawLine(width - leftLiney, leftLinex - 1, width - leftLiney, height - leftLinex + 1, mPaint);

            // 内卡其小框
            canvas.drawLine(leftLiney, leftLinex, leftLiney + mSmallRectSize, leftLinex, mPaint);
            canvas.drawLine(leftLinex, leftLiney, leftLinex, leftLiney + mSmallRectSize, mPaint);

            canvas.drawLine(width - leftLiney, leftLinex, width - leftLiney - mSmallRectSize, leftLinex, mPaint);
            canvas.drawLine(width - leftLinex, leftLiney, width - leftLinex, leftLiney + mSmallRectSize, mPaint);

            canvas.drawLine(leftLiney, height - leftLinex, leftLiney + mSmallRectSize, height - leftLinex, mPaint);
            canvas.drawLine(leftLinex, height - leftLiney - mSmallRectSize, leftLinex, height - leftLiney, mPaint);

            canvas.drawLine(width - leftLiney - mSmallRectSize, height - leftLinex, width - leftLiney, height - leftLinex, mPaint);
            canvas.drawLine(width - leftLinex, height - leftLiney - mSmallRectSize, width - leftLinex, height - leftLiney, mPaint);

            // 内卡其端点
            int point = mOuterPadding + mInnerPadding + mSmallRectSize;
            canvas.drawRect(point, point, point + mSmallRectSize, point + mSmallRectSize, mPaint);
            canvas.drawRect(width - point - mSmallRectSize, point, width - point, point + mSmallRectSize, mPaint);
            canvas.drawRect(point, height - point - mSmallRectSize, point + mSmallRectSize, height - point, mPaint);
            canvas.drawRect(width - point - mSmallRectSize, height - point - mSmallRectSize, width - point, height - point, mPaint);
        }
    }

    @Override
    public void onConfigChange() {
        init();
        isConfigChanged = true;
    }

    @Override
    public void onLabelChange(boolean isAdd, boolean onlyUpdateStatus) {

    }

    @Override
    public boolean hasLabel() {
        // No bookmark support: this always returns false, and onLabelChange ignores its arguments.
        return false;
    }

    @Override
    public int getPageType() {
        return 1;
    }
}
