/*
 * Checks the payroll screen twice. First it confirms the empty state for the current month, which
 * has no seeded wages. It then starts the date picker, moves its start year back by one, returns
 * the picker's result to the payroll screen, and waits for that range's wages.
 */
package com.gartenix.treasure.activity.person.payroll;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.view.TitleBar;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.gartenix.treasure.ServerSession.ZHANGSAN_DEVICE;
import static com.gartenix.treasure.ServerSession.login;
import static com.gartenix.treasure.ServerSession.waitFor;
import static com.gartenix.treasure.activity.person.PersonTestSupport.click;
import static com.gartenix.treasure.activity.person.PersonTestSupport.launch;
import static com.gartenix.treasure.activity.person.PersonTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The current month (no wages in the seed) shows the empty state; a range picked by
 * scrolling the year picker shows the wages of its months.
 */
@RunWith(RobolectricTestRunner.class)
public class PayRollActivityTest {

    @Test
    public void emptyMonthThenPickedRange() throws Exception {
        login("zhangsan", "123456", ZHANGSAN_DEVICE);
        PayRollActivity payRoll = launch(PayRollActivity.class);
        // The empty view shows because the current month has no seeded wages; the real-wage label
        // then reads "--".
        waitFor("the empty view", () -> payRoll.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals("--", text(payRoll, R.id.tv_real_wage));

        TitleBar titleBar = payRoll.findViewById(R.id.title_bar);
        // Every child of the title bar that is a plain ImageView, and not an ImageButton, gets
        // clicked; this is how the picker is opened from the title bar.
        for (int i = 0; i < titleBar.getChildCount(); i++) {
            if (titleBar.getChildAt(i) instanceof ImageView && !(titleBar.getChildAt(i) instanceof ImageButton)) {
                titleBar.getChildAt(i).performClick();
            }
        }
        // The started-for-result intent is reused and given a 2024-05 to 2024-06 range, so the
        // picker opens with that range.
        Intent pick = shadowOf(payRoll).getNextStartedActivityForResult().intent
                .putExtra("start_year", "2024").putExtra("start_month", "05")
                .putExtra("end_year", "2024").putExtra("end_month", "06");
        WageSelectDateActivity picker = launch(WageSelectDateActivity.class, pick);
        NumberPickerView years = picker.findViewById(R.id.npv_year);
        // Picker values are a year minus 1958, so 2023 is 65 and 2024 is 66.
        years.setValue(2023 - 1958);
        // The change listener is called directly, from old value 66 to new value 65, to stand for
        // a scroll.
        shadowOf(years).getOnValueChangeListener().onValueChange(years, 2024 - 1958, 2023 - 1958);
        // Only the start year moves; the start month stays at 05.
        assertEquals("2023-05", text(picker, R.id.tv_start_time));
        click(picker.getWindow().getDecorView(), "确定");
        // Confirming leaves result 122 for the payroll screen.
        assertEquals(122, shadowOf(picker).getResultCode());

        // The picker's result is handed back to the payroll screen under the same request intent,
        // as the framework would deliver it.
        shadowOf(payRoll).receiveResult(pick, 122, shadowOf(picker).getResultIntent());
        // The real wage is shown with a thousands separator, while the gross wage is shown with
        // two decimals.
        waitFor("the wage", () -> "13,964".equals(text(payRoll, R.id.tv_real_wage)));
        assertEquals("16200.00", text(payRoll, R.id.tv_wage));
        assertEquals(View.GONE, payRoll.findViewById(R.id.tv_empty).getVisibility());
    }
}
