/*
 * Stand-in for SublimePicker's SublimeRecurrencePicker (com.appeaser.sublimepickerlibrary, not
 * served here). The app never shows the recurrence picker; it only receives the recurrence option
 * of a picked date, and a plain date does not repeat.
 */
package com.appeaser.sublimepickerlibrary.recurrencepicker;

public class SublimeRecurrencePicker {

    public enum RecurrenceOption {
        DOES_NOT_REPEAT
    }
}
