/*
 * Three tests drive AppUpdater.checkUpdate and AppUpdateActivity, against the test server or a
 * local JDK HttpServer. The first takes the prompt intent that the check starts and reads its
 * serialized UpdateVersionBean. It builds AppUpdateActivity from that intent, gives it window
 * focus, clicks the dialog's left button and waits for the install step's toast. It then looks for
 * the file named after app_name under Download on external storage. The second points
 * ApiUrls.appDownloadUrl at a chunked local server and compares byte counts. The third sets the
 * app's version to the offered one and expects only a toast.
 */
package com.gartenix.treasure.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.gartenix.treasure.R;
import com.gartenix.treasure.ServerSession;
import com.gartenix.treasure.activity.AppUpdateActivity;
import com.gartenix.treasure.bean.login.UpdateVersionBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check opens the prompt with the server's newer version, whose confirm downloads
 * it from the server and hands it to the install step (whose signature check refuses the
 * stand-in's file), also when the server sends it with no length; an app that is current gets
 * no prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {

    @Test
    public void newerVersionIsOfferedDownloadedAndChecked() throws Exception {
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The flag is 0 here and 1 in currentAppIsToldSoWithoutPrompt, the test that expects the
        // up-to-date toast.
        new AppUpdater().checkUpdate(host, 0);
        ServerSession.waitFor("the update prompt", () -> shadowOf(host).peekNextStartedActivity() != null);
        Intent prompt = shadowOf(host).getNextStartedActivity();
        assertEquals(AppUpdateActivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals("1.2.0", ((UpdateVersionBean) prompt.getSerializableExtra("data")).getVersion());

        // Storage permissions are granted before the activity is built, because the download
        // writes to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppUpdateActivity update = Robolectric.buildActivity(AppUpdateActivity.class, prompt).setup().get();
        // Robolectric's setup does not deliver window focus, so it is called by hand; the dialog
        // read on the next line is expected to exist after this call.
        update.onWindowFocusChanged(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_leftbtn).performClick();
        ServerSession.waitFor("the install step", () -> "App安装文件校验失败!".equals(ShadowToast.getTextOfLatestToast()));
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/" + update.getString(R.string.app_name) + ".apk");
        assertTrue(apk.length() > 0);
    }

    @Test
    public void downloadWithoutLengthIsWrittenWhole() throws Exception {
        // A server that sends the file in chunks, with no Content-Length.
        final byte[] body = new byte[3 * 1024 * 1024];
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A response length of 0 makes the JDK server use chunked transfer encoding, so no
            // Content-Length is sent; the whole 3 MiB of zero bytes is then written in one call.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // The handler sits on "/" and answers every path, so /downloadApp only has to look
            // like the real download path.
            ApiUrls.appDownloadUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/downloadApp";
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            AppUpdateActivity update = Robolectric.buildActivity(AppUpdateActivity.class).setup().get();
            update.onWindowFocusChanged(true);
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_leftbtn).performClick();
            ServerSession.waitFor("the install step", () -> "App安装文件校验失败!".equals(ShadowToast.getTextOfLatestToast()));
            File apk = new File(Environment.getExternalStorageDirectory(), "Download/" + update.getString(R.string.app_name) + ".apk");
            // Exact equality checks that nothing was dropped when the size was unknown: 3 * 1024 *
            // 1024 = 3,145,728 bytes.
            assertEquals(body.length, apk.length());
        } finally {
            // stop(0) runs in finally, so the port is released at once even when an assertion
            // above fails.
            server.stop(0);
        }
    }

    @Test
    public void currentAppIsToldSoWithoutPrompt() throws Exception {
        // 1.2.0 is the version the first test sees offered, so the app counts as current.
        ServerSession.setAppVersion("1.2.0");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new AppUpdater().checkUpdate(host, 1);
        ServerSession.waitFor("the answer", () -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
