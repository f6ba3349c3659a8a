package com.gartenix.treasure.activity;

import android.os.Looper;
import android.widget.TextView;

import com.gartenix.treasure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J12: each button of the connectivity screen pings its target through PingUtil (this machine,
 * under the test setting) and shows the result beside it.
 */
@RunWith(RobolectricTestRunner.class)
public class PingActivityTest {

    @Test
    public void eachButtonShowsItsResult() {
        PingActivity ping = Robolectric.buildActivity(PingActivity.class).setup().get();
        int[][] buttons = {{R.id.btn_in, R.id.tv_in_result}, {R.id.btn_in_1, R.id.tv_in_result_1},
                {R.id.btn_in_2, R.id.tv_in_result_3}, {R.id.btn_ex, R.id.tv_ex_result},
                {R.id.btn_ex_2, R.id.tv_ex_result_2}, {R.id.btn_ex_3, R.id.tv_ex_result_3}};
        for (int[] button : buttons) {
            ping.findViewById(button[0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            String result = ((TextView) ping.findViewById(button[1])).getText().toString();
            assertTrue(result, result.matches("(内网|外网)连接：(成功|失败)[23]?"));
        }
    }
}
