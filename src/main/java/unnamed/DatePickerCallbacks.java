package unnamed;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

/**
 * Callbacks of the date picker that DatePickerHelper shows.
 */
public class DatePickerCallbacks {

    public interface OnDateSetListener {
        /**
         * month is zero-based, as in Calendar.
         */
        void onDateSet(SelectedDate selectedDate, int year, int month, SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule);

        void onCancel();
    }
}
