/*
 * Logs in, starts SummaryActivity through its static start from a bare host, then reads the
 * advantages twice: as data through the adapter's getItem and as laid-out rows through the layout
 * manager. getItem returns null past the end, so the null at index 2 pins the list at exactly two
 * entries.
 */
package com.gartenix.treasure.activity.enter_company;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.ServerSession;
import com.gartenix.treasure.adapter.enter_company.EnterSummaryAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The standard summary lists the enterprise advantages, numbered.
 */
@RunWith(RobolectricTestRunner.class)
public class SummaryActivityTest {

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void listsTheAdvantagesNumbered() throws Exception {
        ServerSession.login();
        SummaryActivity.start(host());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SummaryActivity activity = Robolectric.buildActivity(SummaryActivity.class, started).setup().get();
        RecyclerView list = activity.findViewById(R.id.summary_recycler);
        final EnterSummaryAdapter adapter = (EnterSummaryAdapter) list.getAdapter();
        // Waiting until index 1 exists means the reply has filled the adapter before any value is
        // read.
        ServerSession.waitFor("advantages", () -> adapter.getItem(1) != null);
        assertEquals("资源共享", adapter.getItem(0).getValue());
        assertEquals("在线考试与闯关统一记录积分。", adapter.getItem(1).getMark());
        assertNull(adapter.getItem(2));
        // Rows are laid out after the data arrives, so the view at position 1 gets its own wait.
        ServerSession.waitFor("rows laid out", () -> list.getLayoutManager().findViewByPosition(1) != null);
        TextView second = list.getLayoutManager().findViewByPosition(1).findViewById(R.id.txt_num);
        // Numbering counts from 1, so position 1 shows "2".
        assertEquals("2", second.getText().toString());
    }
}
