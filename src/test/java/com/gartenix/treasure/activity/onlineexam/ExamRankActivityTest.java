/*
 * Opens the ranking of exam e1 through its examId extra and walks every row the adapter holds. The
 * ranks must run 1, 2, 3 in order and the scores must never rise down the list. The seeded score
 * of 60 must be among the rows, and its name, 培训中心 and 60 must be drawn on screen.
 */
package com.gartenix.treasure.activity.onlineexam;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.adapter.onlineexam.ExamRankListAdapter;
import com.gartenix.treasure.bean.onlineexam.ExamRankListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.gartenix.treasure.ExamTestSupport.texts;
import static com.gartenix.treasure.ServerSession.login;
import static com.gartenix.treasure.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The ranking of an exam lists the handed-in scores, highest first, with their ranks.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamRankActivityTest {

    @Test
    public void listsTheScoresInOrder() throws Exception {
        login("lisi", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamRankActivity.class).putExtra("examId", "e1");
        ExamRankActivity activity = Robolectric.buildActivity(ExamRankActivity.class, intent).setup().get();
        final RecyclerView list = activity.findViewById(R.id.rl_exam_rank);
        final ExamRankListAdapter adapter = (ExamRankListAdapter) list.getAdapter();
        waitFor("the ranking", () -> adapter.getItem(0) != null && list.getChildCount() > 0);

        boolean seeded = false;
        // The loop ends at the first null from getItem, one past the last row, so it covers as
        // many scores as the server returns.
        for (int i = 0; adapter.getItem(i) != null; i++) {
            ExamRankListBean.RowsBean row = adapter.getItem(i);
            // Ranks are one-based, so the row at index i must carry rank i + 1.
            assertEquals(i + 1, row.getRank());
            if (i > 0) {
                // Scores come as strings and are compared as integers, so 100 ranks above 60,
                // which string order would reverse.
                assertTrue(Integer.parseInt(adapter.getItem(i - 1).getScore()) >= Integer.parseInt(row.getScore()));
            }
            seeded |= row.getRealName().equals("李四") && row.getScore().equals("60");
        }
        // The flag is set inside the loop, so a seeded row missing from the list fails here with
        // this message.
        assertTrue("the seeded score", seeded);
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("李四", "培训中心", "60")));
    }
}
