/*
 * Logs in to get a token and opens the web exam screen with the exam list URL under "URL". It
 * waits for the web view to be added to the layout, then checks that the cookie carries the token
 * and that the page loaded that URL. It then takes the JavaScript interface registered as
 * "AndroidWebView" and calls its refreshInfo, reLogin and finish methods through call(). call()
 * runs each one on a new thread and drains the main looper afterward, so the checks see the work
 * the bridge passed back to the main thread.
 */
package com.gartenix.treasure.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.gartenix.treasure.R;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.App;
import com.tencent.smtt.sdk.CookieManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import static com.gartenix.treasure.ServerSession.login;
import static com.gartenix.treasure.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web exam page opens with the login token as its cookie, and the page's bridge reloads
 * it, asks for a new login and closes the screen, called from the bridge's own thread.
 */
@RunWith(RobolectricTestRunner.class)
public class WebExamActivityTest {

    @Test
    public void opensWithTheCookieAndBridges() throws Exception {
        String token = login("lisi", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebExamActivity.class).putExtra("URL", ApiUrls.examListUrl);
        final WebExamActivity activity = Robolectric.buildActivity(WebExamActivity.class, intent).setup().get();
        final LinearLayout webLayout = activity.findViewById(R.id.web_layout);
        // The web view is added to the layout after setup, so the test waits for the layout to
        // hold its single child.
        waitFor("the web view", () -> webLayout.getChildCount() == 1);
        // The token returned by login must appear in the cookie as ttsx_auth_token for the exam
        // URL.
        assertTrue(CookieManager.getInstance().getCookie(ApiUrls.examListUrl).contains("ttsx_auth_token=" + token));

        // The layout's child wraps the platform WebView as its first child, which is why two
        // levels are unwrapped.
        android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) webLayout.getChildAt(0)).getChildAt(0);
        ShadowWebView shadowWeb = shadowOf(web);
        assertEquals(ApiUrls.examListUrl, shadowWeb.getLastLoadedUrl());
        Object bridge = shadowWeb.getJavascriptInterface("AndroidWebView");

        // Loading a blank page first makes the reload visible: the last URL returns to the exam
        // list only if refreshInfo loads it.
        web.loadUrl("about:blank");
        call(bridge, "refreshInfo");
        assertEquals(ApiUrls.examListUrl, shadowWeb.getLastLoadedUrl());
        call(bridge, "reLogin");
        assertTrue(App.dialogManager.isDialogShowing());
        // The login dialog is dismissed so it does not stay open for the checks that follow.
        App.dialogManager.dismissPrimaryDialog();
        call(bridge, "finish");
        assertTrue(activity.isFinishing());
    }

    /**
     * Calls a bridge method on a thread of its own, as the page's script does.
     */
    private static void call(final Object bridge, final String name) throws Exception {
        // getMethod finds public methods only; setAccessible is still needed because a reflective
        // call on a public method of a non-public class is refused without it.
        final Method method = bridge.getClass().getMethod(name);
        method.setAccessible(true);
        // A one-slot array carries the failure out of the lambda, whose captured locals must be
        // effectively final.
        final Throwable[] failure = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                method.invoke(bridge);
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        thread.start();
        // join waits for the call to end and makes the worker's write to the array visible to this
        // thread.
        thread.join();
        if (failure[0] != null) {
            // The bridge method's failure is rethrown with the method name as the message, so the
            // test fails on it.
            throw new AssertionError(name, failure[0]);
        }
        // Runs any tasks the call posted to the main looper, so the caller's assertions see their
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
