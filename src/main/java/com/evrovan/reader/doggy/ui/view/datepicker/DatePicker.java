package com.evrovan.reader.doggy.ui.view.datepicker;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Calendar;

/**
 * The birthday picker of the profile's age row: a date up to today, read back as an age.
 */
public class DatePicker extends android.widget.DatePicker {

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxDate(System.currentTimeMillis());
    }

    /**
     * Whole years from the chosen date to today.
     */
    public int getAge() {
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - getYear();
        int month = today.get(Calendar.MONTH);
        if (month < getMonth() || month == getMonth() && today.get(Calendar.DAY_OF_MONTH) < getDayOfMonth()) {
            age--;
        }
        return age;
    }
}
