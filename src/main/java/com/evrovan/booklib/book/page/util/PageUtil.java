/*
 * Static drawing helpers for reading pages. A shared anti-aliased paint draws the bookmark ribbon,
 * while the header and footer helpers draw the book name, a battery gauge, the clock and the
 * progress text. They use paints and sizes from BookConfig's page config. getCurrentTime supplies
 * the clock text the footer draws. LABEL_PAINT is a single static object whose style and color
 * change on each drawBookLabel call, so those calls share state.
 */
package com.evrovan.booklib.book.page.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;

import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.booklib.book.config.PageConfig;
import com.evrovan.commonlib.kits.MobileUtil;

import java.util.Calendar;

public final class PageUtil {

    private static final Paint LABEL_PAINT;

    static {
        LABEL_PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    private PageUtil() {

    }

    /**
     * Zero-pads the 24-hour hour and the minute: 9:05 becomes "09:05".
     */
    public static String getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        String hourOfDay = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        String minute = String.valueOf(calendar.get(Calendar.MINUTE));
        if (hourOfDay.length() == 1) {
            hourOfDay = "0" + hourOfDay;
        }
        if (minute.length() == 1) {
            minute = "0" + minute;
        }
        return hourOfDay + ":" + minute;
    }

    public static double calcDistance(PointF pointA, PointF pointB) {
        return Math.hypot(pointA.x - pointB.x, pointA.y - pointB.y);
    }

    public static void clearCanvas(Canvas canvas) {
        // CLEAR mode erases every pixel to transparent, whatever the color argument.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    /**
     * Traces a ribbon: a LABEL_WIDTH-wide rectangle whose bottom edge is notched up 5dp to a point
     * at the center x. With left 0, top 0, width 20, height 30 and 5dp of 10px, the corners are
     * (0,0), (20,0), (20,30), (10,20) and (0,30).
     */
    public static void drawBookLabel(Canvas canvas, int left, int top,  boolean isFill) {
        int pointCenterX = left + BookConfig.LABEL_WIDTH / 2;
        int pointCenterY = top + BookConfig.LABEL_HEIGHT - MobileUtil.dpToPx(5);
        Path path = new Path();
        path.moveTo(left, top);
        path.lineTo(left + BookConfig.LABEL_WIDTH, top);
        path.lineTo(left + BookConfig.LABEL_WIDTH, top + BookConfig.LABEL_HEIGHT);
        path.lineTo(pointCenterX, pointCenterY);
        path.lineTo(left, top + BookConfig.LABEL_HEIGHT);
        path.close();

        if (isFill) {
            LABEL_PAINT.setStyle(Paint.Style.FILL);
            LABEL_PAINT.setColor(BookConfig.LABEL_FILL_COLOR);
        } else {
            LABEL_PAINT.setStyle(Paint.Style.STROKE);
            LABEL_PAINT.setColor(BookConfig.LABEL_STROKE_COLOR);
            // Stroke width is set only in stroke mode; the fill style does not use it.
            LABEL_PAINT.setStrokeWidth(MobileUtil.dpToPx(1));
        }
        canvas.drawPath(path, LABEL_PAINT);
    }

    public static void drawCommonHeader(Canvas canvas, String bookName, int bookNameAreaX, int bookNameAreaY) {
        PageConfig pageConfig = BookConfig.getPageConfig();
        canvas.drawText(bookName, bookNameAreaX, bookNameAreaY, pageConfig.getHeaderPaint());
    }

    public static void drawCommonFooter(Canvas canvas, String currentTime, String progress,
            int leftXOffset, int topYOffset, int footerHeight) {

        PageConfig pageConfig = BookConfig.getPageConfig();
        Paint batteryPaint = pageConfig.getBatteryPaint();
        Paint footerPaint = pageConfig.getFooterPaint();
        // Centers the battery vertically in the footer: a footer height of 40 and a battery height
        // of 20 give a margin of 10.
        int margin = (footerHeight - BookConfig.BATTERY_HEIGHT) / 2;

        batteryPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(leftXOffset, topYOffset + margin, leftXOffset + BookConfig.BATTERY_WIDTH,
                topYOffset + margin + BookConfig.BATTERY_HEIGHT, batteryPaint);

        batteryPaint.setStyle(Paint.Style.FILL);
        int offset = MobileUtil.dpToPx(1);
        // The charge bar is the inner width scaled by sBatteryScale. A 30px battery with 2px
        // insets at scale 0.5 gives 13px.
        int electricity = (int) ((BookConfig.BATTERY_WIDTH - offset * 2) * BookConfig.sBatteryScale);
        canvas.drawRect(leftXOffset + offset, topYOffset + margin + offset, leftXOffset + offset + electricity,
                topYOffset + margin + BookConfig.BATTERY_HEIGHT - offset, batteryPaint);
        // Draws the terminal nub, 1dp wide, from 3dp to 5dp below the battery top, just right of
        // the body.
        canvas.drawRect(leftXOffset + BookConfig.BATTERY_WIDTH, topYOffset + margin + MobileUtil.dpToPx(3),
                leftXOffset + BookConfig.BATTERY_WIDTH + MobileUtil.dpToPx(1), topYOffset + margin + MobileUtil.dpToPx(5), batteryPaint);

        footerPaint.setTextAlign(Paint.Align.LEFT);
        // The time's baseline sits at the battery's bottom edge, 4dp right of the battery.
        canvas.drawText(currentTime, leftXOffset + BookConfig.BATTERY_WIDTH + MobileUtil.dpToPx(4),
                topYOffset + margin + BookConfig.BATTERY_HEIGHT, footerPaint);

        // Progress is right-aligned at leftXOffset plus the page width, on the same baseline as
        // the time.
        int rightWidth = pageConfig.getPageWidth();

        footerPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(progress, leftXOffset + rightWidth, topYOffset + margin + BookConfig.BATTERY_HEIGHT, footerPaint);
    }

}
