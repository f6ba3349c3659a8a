/*
 * Takes CompanyWebActivity through its entry point, page load, back key and both bridge methods
 * within one test. host supplies a bare activity to call the static start method from; the started
 * intent is then taken from the application's queue to build the screen. The bridge is fetched
 * from the shadow WebView under the name AndroidWebView and its methods are called by reflection,
 * as a page script would reach them.
 */
package com.gartenix.treasure.activity.enter_company;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.ServerSession;
import com.gartenix.treasure.activity.account.LoginActivity;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.Constants;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.FutureTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The titled web page is loaded with the login token as its cookie; back on a deeper page
 * asks the page to go back; the page's bridge offers a new login and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyWebActivityTest {

    /**
     * Each call builds a new blank activity, used only as the caller of start.
     */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void opensPageWithTokenCookieAndBridgeWorks() throws Exception {
        ServerSession.login();
        CompanyWebActivity.start(host(), "医疗健康", ApiUrls.technicalUrl);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CompanyWebActivity activity = Robolectric.buildActivity(CompanyWebActivity.class, started).setup().get();
        // A short idle lets posted main-thread work run before the title and URL are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals("医疗健康", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        // The WebView sits two levels down, as the first child of the first child of web_layout.
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.web_layout)).getChildAt(0)).getChildAt(0);
        ShadowWebView shadowWeb = shadowOf(web);
        assertEquals(ApiUrls.technicalUrl, shadowWeb.getLastLoadedUrl());

        String cookie = CookieManager.getInstance().getCookie(ApiUrls.technicalUrl);
        // The cookie must carry the same token the HTTP client sends as a header, under the name
        // ttsx_auth_token; the cookie string doubles as the failure message.
        assertTrue(cookie, cookie.contains("ttsx_auth_token=" + OkGo.getInstance().getCommonHeaders().get(Constants.authTokenKey)));
        // Fetching the page directly with that cookie checks that the server accepts it and
        // renders the logged-in user's content; try-with-resources closes the response.
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(ApiUrls.technicalUrl).header("Cookie", cookie).build()).execute()) {
            String html = page.body().string();
            assertTrue(html.contains("张三"));
            assertTrue(html.contains("夏季防暑小常识"));
        }

        // Two history entries let the WebView go back, so the back key is passed to the page
        // instead of closing the screen.
        shadowWeb.pushEntryToHistory(ApiUrls.technicalUrl);
        shadowWeb.pushEntryToHistory(ApiUrls.technicalUrl + "/detail");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        // Back reaches the page as a javascript: URL that calls its goBackForAndroid function.
        assertEquals("javascript:goBackForAndroid()", shadowWeb.getLastLoadedUrl());
        assertFalse(activity.isFinishing());

        Object bridge = shadowWeb.getJavascriptInterface("AndroidWebView");
        Method reLogin = bridge.getClass().getMethod("reLogin");
        reLogin.setAccessible(true);
        // the page's script calls the bridge on a thread of its own
        FutureTask<Object> script = new FutureTask<>(() -> reLogin.invoke(bridge));
        new Thread(script).start();
        script.get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The left button closes the dialog and starts the login screen from this activity.
        dialog.findViewById(R.id.dialog_leftbtn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Method advanceBack = bridge.getClass().getMethod("advanceBack");
        advanceBack.setAccessible(true);
        // advanceBack, called straight from the test thread, finishes the screen.
        advanceBack.invoke(bridge);
        assertTrue(activity.isFinishing());
    }
}
