/*
 * Logs in on the registered device and starts the exam archive, certificate and study archive
 * screens in turn, waiting for each to show at least one seeded row. It then starts the growth
 * record screen and checks the URL its web view loaded last.
 */
package com.gartenix.treasure.activity.person;

import android.view.ViewGroup;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.person.examarchive.ExamArchiveActivity;
import com.gartenix.treasure.activity.person.studyarchive.StudyArchiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.gartenix.treasure.ServerSession.ZHANGSAN_DEVICE;
import static com.gartenix.treasure.ServerSession.login;
import static com.gartenix.treasure.activity.person.PersonTestSupport.awaitRows;
import static com.gartenix.treasure.activity.person.PersonTestSupport.launch;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The exam archive, the certificates and the study archive list the seeded rows, and the
 * growth record opens the portal page.
 */
@RunWith(RobolectricTestRunner.class)
public class ArchivesTest {

    @Test
    public void listsArchivesAndOpensGrowthRecord() throws Exception {
        login("zhangsan", "123456", ZHANGSAN_DEVICE);
        awaitRows(launch(ExamArchiveActivity.class), 1);
        awaitRows(launch(CertificationActivity.class), 1);
        awaitRows(launch(StudyArchiveActivity.class), 1);

        GrowthRecordWebActivity growth = launch(GrowthRecordWebActivity.class);
        // The WebView is taken as the first child of the webview container, so that container must
        // keep it at index 0.
        android.webkit.WebView page = (android.webkit.WebView) ((ViewGroup) growth.findViewById(R.id.webview)).getChildAt(0);
        // Only the tail of the URL is compared, so the check does not depend on the server address
        // in front of it.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/mobile.html#/growthRecord"));
    }
}
