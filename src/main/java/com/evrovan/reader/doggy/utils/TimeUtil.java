/*
 * Date helpers that format millisecond times as yyyy-MM-dd strings and handle days as yyyyMMdd
 * integers, using Calendar to step back a given number of days.
 */
package com.evrovan.reader.doggy.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * 获取特定时间的日期
     *
     * @param time 某时刻的毫秒数
     * @return 特定时间的日期
     */
    public static String getCurrentDay_yyyy_MM_dd(long time) {
        Date date = new Date(time);
        // Formatting uses the device's default time zone, so the same millis can give different
        // days on different devices.
        SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sp.format(date);
    }

    /**
     * 获取当前的日期
     *
     * @return 当前的日期
     */
    public static int getCurrentFormatDay() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        Date date = new Date(System.currentTimeMillis());
        String currentTime = formatter.format(date);
        int result;
        try {
            // A yyyyMMdd string always has eight digits, which fits in an int; the catch keeps a
            // fixed fallback day.
            result = Integer.parseInt(currentTime);
        } catch (Exception e) {
            e.printStackTrace();
            result = 20130101;
        }
        return result;
    }


    /**
     * 获得某日期的前几天的日期
     *
     * @param intervalDay 间隔的天数
     * @param thisDay     那一天
     * @return 前几天的那一天
     */
    public static int getDaysBeforeThisDay(int intervalDay, int thisDay) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Stays 0 when thisDay does not parse as yyyyMMdd.
        int daysBeforeThisDay = 0;
        Calendar calendar = Calendar.getInstance(); //得到日历
        try {
            // Calendar.add rolls across month and year ends, so one day before the first of a
            // month gives the last day of the previous month. SimpleDateFormat is lenient by
            // default, so out-of-range fields such as month 13 are rolled over rather than
            // rejected.
            calendar.setTime(simpleDateFormat.parse(thisDay + ""));
            calendar.add(Calendar.DATE, -intervalDay);//把日期往后增加n天,正数往后推,负数往前移动
            Date newDate = calendar.getTime(); //这个时间就是n天前的日期
            String resultDate = simpleDateFormat.format(newDate);
            daysBeforeThisDay = Integer.parseInt(resultDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return daysBeforeThisDay;
    }
}
