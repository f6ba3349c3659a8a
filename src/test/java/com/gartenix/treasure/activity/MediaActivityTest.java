package com.gartenix.treasure.activity;

import android.os.Looper;

import com.gartenix.treasure.ServerSession;
import com.gartenix.treasure.StudyTestSupport;
import com.gartenix.treasure.bean.catalogue.ChapterFileBean;
import com.gartenix.treasure.bean.course.ChapterChildBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The audio player shows the course cover and the chapter name, plays the chapter through the
 * player stand-in and reports it to the server when it completes.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaActivityTest {

    private static final String PART = "{\"id\":\"c1s1p2\",\"name\":\"1.2 案例讲解\",\"courseId\":\"c1\",\"superId\":\"c1s1\"}";
    private static final String FILES = "[{\"filePath\":\"http://10.2.0.114:10110/API/course/file/view?fid=file-audio-1\",\"fileType\":\"3\"}]";

    @Test
    public void completedAudioIsRecorded() throws Exception {
        ServerSession.login("zhangsan", "123456", ServerSession.ZHANGSAN_DEVICE);
        ArrayList<ChapterFileBean> files = new Gson().fromJson(FILES, new TypeToken<ArrayList<ChapterFileBean>>() {
        }.getType());
        MediaActivity.start(StudyTestSupport.hostFragment(), files, "img-course-1",
                new Gson().fromJson(PART, ChapterChildBean.class), "", 0);
        MediaActivity activity = Robolectric.buildActivity(MediaActivity.class, ServerSession.waitForStart()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.2 案例讲解", activity.mTitle.getText().toString());
        assertTrue(String.valueOf(activity.mImgCourseCover.getController()).contains("fid=img-course-1"));
        assertEquals("01:00", activity.mTotal.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60000));
        ServerSession.waitFor("the study record", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                JsonObject record = StudyTestSupport.studyRecord("c1s1p2");
                return record != null && record.get("progress").getAsDouble() >= 1;
            }
        });
    }
}
