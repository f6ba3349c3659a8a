/*
 * Runs three stages in one test that depend on each other through the state kept by DeviceStore
 * and ServerSession: a first main screen that must raise the prompt, a second main screen that
 * must stay quiet, and the agreement viewer. The version stored when the prompt is dismissed is
 * what keeps the second stage quiet, so the stages only work in this order.
 */
package com.gartenix.treasure.activity.account;

import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.ServerSession;
import com.gartenix.treasure.activity.MainActivity;
import com.gartenix.treasure.utils.DeviceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.AgreementDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A newer agreement on the server (1.0.10 is newer than 1.0.9) is put to the user once by
 * the main screen, accepting it stores its version, and the agreement viewer shows its text.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

    @Test
    public void newerAgreementPromptsOnceAndViewerShowsIt() throws Exception {
        ServerSession.login();
        ServerSession.setAppVersion("99.0.0");
        // The stored 1.0.9 must count as older than the server's 1.0.10, so versions are compared
        // part by part: as plain text, "1.0.10" sorts before "1.0.9".
        DeviceStore.setAgreementVersion("1.0.9");
        Robolectric.buildActivity(MainActivity.class).setup();
        ServerSession.waitFor("the agreement prompt", () -> ShadowDialog.getLatestDialog() instanceof AgreementDialog);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) prompt.findViewById(R.id.agreement_text)).getText().toString().startsWith("用户协议与隐私政策"));
        // The cancel button both closes the prompt and stores the server's version, as the two
        // asserts that follow check.
        prompt.findViewById(R.id.agreement_cancel).performClick();
        assertFalse(prompt.isShowing());
        assertEquals("1.0.10", DeviceStore.getAgreementVersion());

        Robolectric.buildActivity(MainActivity.class).setup();
        // When nothing should appear there is no condition to wait for, so the loop gives the
        // second screen 30 × 100 ms of looper time, plus short real sleeps so background replies
        // can land.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // The latest dialog is still the first prompt, which means the second start raised no new
        // dialog.
        assertSame(prompt, ShadowDialog.getLatestDialog());

        AgreementActivity viewer = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        // The WebView is the first child of the webview_info container, not the container itself.
        final WebView page = (WebView) ((ViewGroup) viewer.findViewById(R.id.webview_info)).getChildAt(0);
        ServerSession.waitFor("the agreement page", () -> shadowOf(page).getLastLoadedUrl() != null);
        // The loaded URL is decoded before the check because the agreement text travels inside it
        // percent-encoded.
        assertTrue(Uri.decode(shadowOf(page).getLastLoadedUrl()).contains("本应用仅供公司员工学习、考试与办公使用"));
    }
}
