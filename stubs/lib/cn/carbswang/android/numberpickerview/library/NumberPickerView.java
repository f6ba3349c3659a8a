/*
 * Stand-in for NumberPickerView (cn.carbswang.android.numberpickerview, not served here): the
 * framework's android.widget.NumberPicker, picking an index into the displayed values. Only the
 * members the app calls beyond NumberPicker's own (getDisplayedValues, getMinValue, setValue).
 */
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class NumberPickerView extends NumberPicker {

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows these values, picked by index 0 to length - 1.
     */
    public void refreshByNewDisplayedValues(String[] display) {
        // The old values go first: NumberPicker checks the values against the range it has.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(display.length - 1);
        setDisplayedValues(display);
    }

    /**
     * Called when the user scrolls to another value; setValue does not call it.
     */
    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        super.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(NumberPickerView.this, oldVal, newVal);
            }
        });
    }
}
