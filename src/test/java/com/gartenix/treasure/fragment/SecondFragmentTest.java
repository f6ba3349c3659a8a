/*
 * Logs in, attaches SecondFragment to a bare FragmentActivity and reads the course names back out
 * of its GradenAdapter through the names helper. It waits for an expected row count after the
 * first load and again after a search, then checks the exact names. Last, it types a prefix of the
 * searched word and checks that the history list shows that word. The adapter is looked up once,
 * so both waits rely on the fragment refilling that same adapter rather than setting a new one.
 */
package com.gartenix.treasure.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.ServerSession;
import com.gartenix.treasure.adapter.home.GradenAdapter;
import com.gartenix.treasure.bean.home.GardenBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * The study tab lists the server's courses; a searched word narrows the list, is kept, and is
 * offered again while typing.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondFragmentTest {

    @Test
    public void listsCoursesAndOffersTheSearchedWordAgain() throws Exception {
        // Logging in before the fragment is attached means its first course request already
        // carries the session.
        ServerSession.login("zhangsan", "123456", ServerSession.ZHANGSAN_DEVICE);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SecondFragment fragment = new SecondFragment();
        // commitNow attaches the fragment synchronously, so getView() below is non-null; a plain
        // commit would leave it null until the main looper ran.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView recycler = fragment.getView().findViewById(R.id.course_recycler);
        final GradenAdapter adapter = (GradenAdapter) recycler.getAdapter();
        ServerSession.waitFor("the courses", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waiting on the count, not on the names, keeps the assertion from running against
                // a half-filled list; the names are compared once two rows are there.
                return names(adapter).size() == 2;
            }
        });
        assertEquals(Arrays.asList("安全生产基础", "质量管理入门"), names(adapter));

        EditText etSearch = fragment.getView().findViewById(R.id.et_search);
        etSearch.setText("质量");
        // The click on tv_search sends the text set just above.
        fragment.getView().findViewById(R.id.tv_search).performClick();
        ServerSession.waitFor("the search result", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return names(adapter).size() == 1;
            }
        });
        assertEquals(Arrays.asList("质量管理入门"), names(adapter));

        // "质" is a prefix of the earlier search, which is what should bring the history list up
        // with that search as its first entry.
        etSearch.setText("质");
        ListView lvHistory = fragment.getView().findViewById(R.id.lv_history);
        assertEquals(View.VISIBLE, lvHistory.getVisibility());
        assertEquals("质量", lvHistory.getAdapter().getItem(0));
    }

    /**
     * Walks positions from 0 until getItem returns null, so it depends on getItem answering null
     * past the end instead of throwing; with two rows it calls getItem at 0, 1 and 2 and returns
     * two names.
     */
    private static List<String> names(GradenAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; adapter.getItem(i) != null; i++) {
            names.add(((GardenBean.RowsBean) adapter.getItem(i)).getName());
        }
        return names;
    }
}
