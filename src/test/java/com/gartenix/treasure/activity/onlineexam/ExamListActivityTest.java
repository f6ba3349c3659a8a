/*
 * Drives the exam filter screen as one logged-in user through three checks in a fixed order. The
 * first load must list two exams, newest first, with their state and action labels. An end date
 * before the start date must be refused with the filter prompt toast. Enter in the search box must
 * narrow the list to the one matching exam. Loading is asynchronous, so each step waits on the
 * adapter before asserting.
 */
package com.gartenix.treasure.activity.onlineexam;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.adapter.onlineexam.ExamListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.gartenix.treasure.ExamTestSupport.texts;
import static com.gartenix.treasure.ServerSession.login;
import static com.gartenix.treasure.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The filter screen lists the user's exams with their states, refuses an end date before the
 * start date, and searches by name.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamListActivityTest {

    @Test
    public void listsFiltersAndSearches() throws Exception {
        login("lisi", "123456");
        ExamListActivity activity = Robolectric.buildActivity(ExamListActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.rl_exam_list);
        final ExamListAdapter adapter = (ExamListAdapter) list.getAdapter();
        // Data in the adapter is not enough: texts reads the rendered rows, so at least one
        // laid-out child is awaited too.
        waitFor("the exams", () -> adapter.getItem(0) != null && list.getChildCount() > 0);

        // Newest first: the waiting exam, then the finished one with a subjective question (marking).
        assertEquals("质量月度测验", adapter.getItem(0).getName());
        assertEquals("安全知识考试", adapter.getItem(1).getName());
        assertEquals(null, adapter.getItem(2));
        // The labels are read from the rendered row views, so both rows must be bound; 待考 and 参加考试
        // go with the waiting exam, 阅卷中 and 查看排名 with the finished one.
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("待考", "参加考试", "阅卷中", "查看排名")));

        ((TextView) activity.findViewById(R.id.txt_start_time)).setText("2024-05-02");
        ((TextView) activity.findViewById(R.id.txt_end_time)).setText("2024-05-01");
        activity.findViewById(R.id.txt_submit).performClick();
        // The end date 2024-05-01 falls before the start 2024-05-02, so submit must stop at the
        // prompt toast.
        assertEquals(activity.getString(R.string.exam_filter_prompt), ShadowToast.getTextOfLatestToast());

        EditText search = activity.findViewById(R.id.edit_search);
        search.setText("安全");
        // Only an ACTION_DOWN Enter is sent, so the search must start on the key press alone.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Waiting for the second slot to empty shows the search result has replaced the first
        // list, so row 0 is not read from the earlier load.
        waitFor("the search", () -> adapter.getItem(1) == null);
        assertEquals("安全知识考试", adapter.getItem(0).getName());
    }
}
