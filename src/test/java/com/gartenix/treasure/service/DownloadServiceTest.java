package com.gartenix.treasure.service;

import android.content.Intent;
import android.os.Environment;

import com.gartenix.treasure.ServerSession;
import com.gartenix.treasure.utils.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertTrue;

/**
 * The update prompt's other form (UpgradeActivity starts this service): the version's file is
 * downloaded from the server into Download/ and reaches the install step, whose signature check
 * refuses the stand-in's file.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    @Test
    public void downloadsTheVersionAndChecksItBeforeInstalling() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class)
                .putExtra("apkName", "update-test.apk")
                .putExtra("apkUrl", ApiUrls.appDownloadUrl + "?id=apk-120");
        Robolectric.buildIntentService(DownloadService.class, intent).create().get().onHandleIntent(intent);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Download/update-test.apk").length() > 0);
        ServerSession.waitFor("the install step", () -> "App安装文件校验失败!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
