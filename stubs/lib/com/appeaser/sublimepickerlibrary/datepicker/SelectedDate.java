/*
 * Stand-in for SublimePicker's SelectedDate (com.appeaser.sublimepickerlibrary, not served here):
 * the date a date picker returned.
 */
package com.appeaser.sublimepickerlibrary.datepicker;

import java.util.Calendar;

public class SelectedDate {

    private final Calendar mStartDate;

    public SelectedDate(Calendar startDate) {
        mStartDate = startDate;
    }

    public Calendar getStartDate() {
        return mStartDate;
    }
}
