package com.gartenix.treasure.activity;

import android.os.Looper;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.utils.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;

import static com.gartenix.treasure.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each button of the connectivity screen pings its target through PingUtil (this machine,
 * under the test setting) and shows the result beside it; the screen stays free while a probe
 * waits on a host that does not answer.
 */
@RunWith(RobolectricTestRunner.class)
public class PingActivityTest {

    @Test
    public void eachButtonShowsItsResult() throws Exception {
        PingActivity ping = Robolectric.buildActivity(PingActivity.class).setup().get();
        int[][] buttons = {{R.id.btn_in, R.id.tv_in_result}, {R.id.btn_in_1, R.id.tv_in_result_1},
                {R.id.btn_in_2, R.id.tv_in_result_3}, {R.id.btn_ex, R.id.tv_ex_result},
                {R.id.btn_ex_2, R.id.tv_ex_result_2}, {R.id.btn_ex_3, R.id.tv_ex_result_3}};
        for (int[] button : buttons) {
            final TextView view = ping.findViewById(button[1]);
            ping.findViewById(button[0]).performClick();
            waitFor("the result", () -> view.length() > 0);
            String result = view.getText().toString();
            assertTrue(result, result.matches("(内网|外网)连接：(成功|失败)[23]?"));
        }
    }

    @Test
    public void aHostThatDoesNotAnswerLeavesTheScreenFree() throws Exception {
        // Takes the connection but never answers, so the HTTP probe waits for its timeout.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            ApiUrls.apiPort = ":" + silent.getLocalPort();
            PingActivity ping = Robolectric.buildActivity(PingActivity.class).setup().get();
            final TextView view = ping.findViewById(R.id.tv_in_result_3);
            ping.findViewById(R.id.btn_in_2).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("", view.getText().toString());
            waitFor("the result", () -> view.length() > 0);
            assertEquals("内网连接：失败3", view.getText().toString());
        }
    }
}
