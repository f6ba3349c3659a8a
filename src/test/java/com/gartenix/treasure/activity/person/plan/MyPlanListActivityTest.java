/*
 * Starts the plan list from a plain activity using the list's own start method and waits for the
 * user's single plan. Tapping the plan opens a dialog of its courses, and picking the second
 * course starts the course detail with both the course and the plan ids attached.
 */
package com.gartenix.treasure.activity.person.plan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.ServerSession;
import com.gartenix.treasure.activity.course.CourseDetailActivity;
import com.gartenix.treasure.bean.plan.PlanListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plan list shows the user's plans; a plan lists its courses, and the one picked opens in the
 * course detail within that plan.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPlanListActivityTest {

    @Test
    public void listsPlansAndOpensAPlanCourse() throws Exception {
        ServerSession.login("zhangsan", "123456", ServerSession.ZHANGSAN_DEVICE);
        // A bare activity gives start() a context to launch from.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MyPlanListActivity.start(home);
        // The plan list is built from the exact intent that start() sent.
        final MyPlanListActivity activity = Robolectric.buildActivity(MyPlanListActivity.class,
                ServerSession.waitForStart()).setup().get();
        final RecyclerView recycler = activity.findViewById(R.id.plan_recycler);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) recycler.getAdapter();
        ServerSession.waitFor("the plans", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The test waits for both the adapter data and a bound row, since the row is
                // clicked next.
                return adapter.getItem(0) != null && recycler.getChildCount() > 0;
            }
        });
        assertEquals("新员工入职培训计划", ((PlanListBean.RowsBean) adapter.getItem(0)).getPlanName());
        // A null second item shows that the list holds exactly one plan.
        assertNull(adapter.getItem(1));

        recycler.getChildAt(0).performClick();
        ServerSession.waitFor("the plan's courses", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A row tap shows an alert dialog listing the plan's courses, which appears after
                // a load.
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Index 1 is the course that gets picked next.
        assertEquals("质量管理入门", dialog.getListView().getAdapter().getItem(1).toString());
        shadowOf(dialog).clickOnItem(1);
        Intent detail = ServerSession.waitForStart();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the picked course's id under "id" and its plan under
        // "plan_id".
        assertEquals("c2", detail.getStringExtra("id"));
        assertEquals("p1", detail.getStringExtra("plan_id"));
    }
}
