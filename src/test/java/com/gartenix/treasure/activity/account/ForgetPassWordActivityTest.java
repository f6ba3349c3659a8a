package com.gartenix.treasure.activity.account;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.ServerSession;
import com.gartenix.treasure.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.gartenix.treasure.ServerSession.signIn;
import static com.gartenix.treasure.ServerSession.waitForStart;
import static org.junit.Assert.assertEquals;

/**
 * From the login screen, forgot password sends an SMS code, counts down, and resets
 * the password so that the new one logs in; a mismatch of the two passwords does not use up the code;
 * the code's reply after the screen has closed is taken quietly.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPassWordActivityTest {

    private static final String PHONE = "13800000002";

    @Test
    public void resetBySmsCodeLetsTheNewPasswordLogIn() throws Exception {
        try {
            resetPassword("lisi2024");
            signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "lisi", "lisi2024");
            assertEquals(MainActivity.class.getName(), waitForStart().getComponent().getClassName());
        } finally {
            // lisi's seeded password again, for the other tests
            resetPassword("123456");
        }
    }

    @Test
    public void codeReplyAfterLeavingTheScreen() throws Exception {
        ActivityController<ForgetPassWordActivity> controller = Robolectric.buildActivity(ForgetPassWordActivity.class).setup();
        type(controller.get(), R.id.layout_user_name, PHONE);
        controller.get().findViewById(R.id.img_code).performClick();
        controller.pause().stop().destroy();
        ServerSession.waitFor("the code's reply", () -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void resetPassword(String password) throws Exception {
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.tv_forget_password).performClick();
        Intent intent = waitForStart();
        assertEquals(ForgetPassWordActivity.class.getName(), intent.getComponent().getClassName());
        final ForgetPassWordActivity screen = Robolectric.buildActivity(ForgetPassWordActivity.class, intent).setup().get();
        type(screen, R.id.layout_user_name, PHONE);
        screen.findViewById(R.id.img_code).performClick();
        ServerSession.waitFor("the countdown", () -> ((TextView) screen.findViewById(R.id.img_code)).getText().toString().matches("\\d+s"));
        type(screen, R.id.layout_code, ServerSession.smsCode(PHONE));
        type(screen, R.id.layout_pwd, password);
        // a slip in the second password is refused and leaves the code valid for the corrected submit
        type(screen, R.id.layout_re_pwd, password + "x");
        screen.findViewById(R.id.btn_next).performClick();
        ServerSession.waitFor("the refusal", () -> "两次输入的密码不一致".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, R.id.layout_re_pwd, password);
        screen.findViewById(R.id.btn_next).performClick();
        ServerSession.waitFor("the reset", screen::isFinishing);
    }

    private static void type(ForgetPassWordActivity screen, int layout, String text) {
        ((EditText) ((ViewGroup) screen.findViewById(layout)).getChildAt(0)).setText(text);
    }
}
