/*
 * Drives the feedback screen with one logged-in account: a submit with no text must raise a toast
 * and leave the screen open, then a submit after text is typed must close the screen and show the
 * thanks toast.
 */
package com.gartenix.treasure.activity;

import android.widget.EditText;

import com.gartenix.treasure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.gartenix.treasure.ServerSession.ZHANGSAN_DEVICE;
import static com.gartenix.treasure.ServerSession.login;
import static com.gartenix.treasure.ServerSession.waitFor;
import static com.gartenix.treasure.activity.person.PersonTestSupport.click;
import static com.gartenix.treasure.activity.person.PersonTestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * An empty feedback is refused on the screen; a written one is accepted by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void refusesEmptyAndSendsText() throws Exception {
        login("zhangsan", "123456", ZHANGSAN_DEVICE);
        FeedBackActivity feedback = launch(FeedBackActivity.class);
        // The button is found by its visible label on the whole window, not by id.
        click(feedback.getWindow().getDecorView(), "提交");
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any request is made, so the activity must still be running.
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望增加夜班课程");
        click(feedback.getWindow().getDecorView(), "提交");
        // The screen closes only after the server's answer, which comes off the main thread, so
        // the test polls here instead of asserting at once; the thanks toast is read only once the
        // screen is finishing.
        waitFor("the screen to close", feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }
}
