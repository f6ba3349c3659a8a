/*
 * Logs in, hosts ExamListFragment in an AppCompatActivity and waits until at least three rows are
 * laid out. It checks each row's texts for the exam name and the state string from resources, then
 * taps the first row and reads the name and remark from the ExamDetailDialog that opens.
 */
package unnamed;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.gartenix.treasure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static com.gartenix.treasure.ExamTestSupport.texts;
import static com.gartenix.treasure.ServerSession.login;
import static com.gartenix.treasure.ServerSession.tapRow;
import static com.gartenix.treasure.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The exam tab lists the user's exams with their states, and a row tap shows the exam's
 * detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ExamListFragmentTest {

    @Test
    public void listsTheExamsAndShowsTheDetail() throws Exception {
        login();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ExamListFragment()).commitNow();
        final RecyclerView list = host.findViewById(R.id.rl_exam_list);
        // getChildCount counts rows that are laid out, not adapter items; the tall w360dp-h1200dp
        // configuration is what lets three rows fit on screen at once.
        waitFor("the exams", () -> list.getChildCount() >= 3);
        assertRow(list, 0, "质量月度测验", host.getString(R.string.wait_exam_status));
        assertRow(list, 1, "安全知识考试", host.getString(R.string.start_exam_status));
        assertRow(list, 2, "去年年度考试", host.getString(R.string.finish_exam_status));

        // The dialog is read right after the tap, so the tap has to open it without waiting for
        // the looper or the network.
        tapRow(list, 0, 0);
        ExamDetailDialog detail = (ExamDetailDialog) ShadowDialog.getLatestDialog();
        assertTrue(detail.isShowing());
        assertEquals("质量月度测验", ((TextView) detail.findViewById(R.id.exam_detail_name)).getText().toString());
        assertEquals("尚未开始的考试。", ((TextView) detail.findViewById(R.id.exam_detail_mark)).getText().toString());
    }

    private static void assertRow(RecyclerView list, int position, String name, String state) {
        // findViewByPosition only returns rows that are laid out. containsAll ignores order and
        // any other texts in the row, and the row's texts become the failure message so a mismatch
        // shows what was there.
        List<String> row = texts(list.getLayoutManager().findViewByPosition(position));
        assertTrue(row.toString(), row.containsAll(Arrays.asList(name, state)));
    }
}
