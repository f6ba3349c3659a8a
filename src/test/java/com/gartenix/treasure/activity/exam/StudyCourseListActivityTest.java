/*
 * Logs in on the registered device, asks StudyCourseListActivity.start for course id c2 from a
 * bare host activity, and builds the screen from the intent that call sent. Once the adapter has
 * filled, the list must hold exactly one course with the expected name.
 */
package com.gartenix.treasure.activity.exam;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.ServerSession;
import com.gartenix.treasure.bean.home.GardenBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The study list of a rush gate shows exactly the courses its ids name.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyCourseListActivityTest {

    @Test
    public void showsTheCoursesOfTheIds() throws Exception {
        ServerSession.login("zhangsan", "123456", ServerSession.ZHANGSAN_DEVICE);
        Activity exam = Robolectric.buildActivity(Activity.class).setup().get();
        // start only sends an intent from the host; the intent passed to buildActivity below comes
        // from ServerSession.waitForStart, so the screen is built from what start put in it.
        StudyCourseListActivity.start(exam, "c2");
        StudyCourseListActivity activity = Robolectric.buildActivity(StudyCourseListActivity.class,
                ServerSession.waitForStart()).setup().get();
        final BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.course_recycler)).getAdapter();
        ServerSession.waitFor("the course", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter.getItem(0) != null;
            }
        });
        assertEquals("质量管理入门", ((GardenBean.RowsBean) adapter.getItem(0)).getName());
        // BaseQuickAdapter.getItem returns null for a position past its data instead of throwing,
        // so a null at index 1 shows that only one course came back.
        assertNull(adapter.getItem(1));
    }
}
