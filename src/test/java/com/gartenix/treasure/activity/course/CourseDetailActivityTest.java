/*
 * Logs in as zhangsan on the seeded device, opens course c1, waits for its chapter layout, then
 * taps parts by name and inspects the intent each tap starts. row finds a part among the direct
 * children of the chapters layout by the text in its tv_part_name, so the taps depend only on the
 * part's name, not its position.
 */
package com.gartenix.treasure.activity.course;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.ServerSession;
import com.gartenix.treasure.activity.MediaActivity;
import com.gartenix.treasure.activity.PlayActivity;
import com.gartenix.treasure.bean.catalogue.ChapterFileBean;
import com.gartenix.treasure.bean.course.ChapterChildBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A course shows its chapters; its video part opens the video player and its audio part the
 * audio player, each with the part's files.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

    @Test
    public void chaptersOpenTheirPlayers() throws Exception {
        ServerSession.login("zhangsan", "123456", ServerSession.ZHANGSAN_DEVICE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtra("id", "c1").putExtra("plan_id", "");
        final CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        // layout_chapters only turns up once the course reply has been handled, so finding it
        // marks the detail as ready.
        ServerSession.waitFor("the chapters", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.layout_chapters) != null;
            }
        });
        assertEquals("安全生产基础", ((TextView) activity.findViewById(R.id.tv_course_name)).getText().toString());

        // Part 1.1 is a video part, so the tap starts PlayActivity with the part and its file list
        // as serializable extras.
        row(activity, "1.1 法规概述").performClick();
        Intent video = ServerSession.waitForStart();
        assertEquals(PlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("c1s1p1", ((ChapterChildBean) video.getSerializableExtra("classCalatoData")).getId());
        ArrayList<ChapterFileBean> videoFiles = (ArrayList<ChapterFileBean>) video.getSerializableExtra("chapterInfo");
        // The file path ends with an fid query, so the check matches the seeded file id without
        // depending on the rest of the URL.
        assertTrue(videoFiles.get(0).getFilePath().endsWith("fid=file-video-1"));

        row(activity, "1.2 案例讲解").performClick();
        Intent audio = ServerSession.waitForStart();
        assertEquals(MediaActivity.class.getName(), audio.getComponent().getClassName());
        assertEquals("c1s1p2", ((ChapterChildBean) audio.getSerializableExtra("classCalatoData")).getId());
        // The audio player also receives the course's image id as a plain string extra.
        assertEquals("img-course-1", audio.getStringExtra("imgId"));
    }

    /**
     * Scans the children in order and returns the first whose part name matches exactly. Children
     * without tv_part_name are passed over by the null check. If no part matches, it throws an
     * AssertionError naming the part, so the failure shows which name was missing.
     */
    private static View row(CourseDetailActivity activity, String partName) {
        LinearLayout chapters = activity.findViewById(R.id.layout_chapters);
        for (int i = 0; i < chapters.getChildCount(); i++) {
            TextView name = chapters.getChildAt(i).findViewById(R.id.tv_part_name);
            if (name != null && partName.equals(name.getText().toString())) {
                return chapters.getChildAt(i);
            }
        }
        throw new AssertionError("no part " + partName);
    }
}
