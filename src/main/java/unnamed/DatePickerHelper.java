/*
 * Wraps the platform DatePickerDialog in a support DialogFragment and converts its result into the
 * SelectedDate form of the sublime picker library. showDatePicker puts the start day in the
 * fragment arguments, where it survives re-creation, and hands the listener over directly before
 * showing the dialog.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

/**
 * Shows a date picker dialog opened at the given day (month zero-based) and reports the picked
 * date, which never repeats, or the cancel.
 */
public class DatePickerHelper {

    /**
     * The tag under which the fragment is added. Each call adds a new fragment, so two calls show
     * two pickers.
     */
    private static final String TAG = "date_picker";

    public static void showDatePicker(FragmentManager fm, DatePickerCallbacks.OnDateSetListener listener, int year, int month, int day) {
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", month);
        args.putInt("day", day);
        fragment.setArguments(args);
        fragment.listener = listener;
        fragment.show(fm, TAG);
    }

    /**
     * The listener is not kept across a re-creation of the fragment; a picker restored that way
     * reports nothing.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        private DatePickerCallbacks.OnDateSetListener listener;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            // The platform dialog also counts months from zero, so the stored month passes through
            // unchanged.
            return new DatePickerDialog(getActivity(), this, args.getInt("year"), args.getInt("month"), args.getInt("day"));
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            Calendar calendar = Calendar.getInstance();
            // clear resets every field, time of day included, so the reported day starts at
            // midnight. Otherwise the current time and milliseconds would be left in the date.
            calendar.clear();
            calendar.set(year, month, dayOfMonth);
            if (listener != null) {
                // Recurrence is always DOES_NOT_REPEAT with a null rule, because the platform
                // picker offers no repeat choice.
                listener.onDateSet(new SelectedDate(calendar), year, month, SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT, null);
            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // The superclass handles the cancel first; then the listener is told, if one was
            // handed over.
            super.onCancel(dialog);
            if (listener != null) {
                listener.onCancel();
            }
        }
    }
}
