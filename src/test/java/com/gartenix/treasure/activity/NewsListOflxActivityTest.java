/*
 * Seeds eleven news rows for the board PAGED into the server's "fnews" table and opens the board
 * list through NewsListOflxActivity.start. The first page must hold ten rows, newest first.
 * Scrolling to the end must load the eleventh row. Tapping the top row must start the detail with
 * that row's id and file. The seeded rows are kept in a field so the @After method can take the
 * same rows out of the table again.
 */
package com.gartenix.treasure.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.ServerSession;
import com.gartenix.treasure.adapter.NewsListOfLxAdapter;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news of one board, page by page, newest first; a row opens the news detail.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsListOflxActivityTest {

    private static Activity host() {
        // The plain host activity only serves as the context that start() launches from.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The same row objects are seeded and then removed, so the cleanup targets exactly what this
     * test added.
     */
    private final List<JsonObject> rows = new ArrayList<>();

    @After
    public void removeRows() throws Exception {
        // This runs even when the test fails, so the PAGED rows are taken out of the table again.
        ListScreens.unseed("fnews", rows);
    }

    @Test
    public void boardNewsPagesOnLoadMoreAndRowOpensDetail() throws Exception {
        for (int i = 1; i <= 11; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("id", "paged" + i);
            row.addProperty("_boardId", "PAGED");
            row.addProperty("title", "分页新闻" + i);
            row.addProperty("file", "img-news-1");
            // The creation time grows with i, so row 11 is the newest and row 1 the oldest.
            row.addProperty("crtTime", String.format("2024-01-%02d 08:00:00", i));
            rows.add(row);
        }
        ListScreens.seed("fnews", rows);
        ServerSession.login();
        NewsListOflxActivity.start(host(), "PAGED");
        // The started intent is read from the application's shadow and not from the host's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NewsListOflxActivity activity = Robolectric.buildActivity(NewsListOflxActivity.class, started).setup().get();
        assertEquals("工会动态", ((TextView) activity.findViewById(R.id.txt_category_title)).getText().toString());
        final RecyclerView list = activity.findViewById(R.id.news_list_recycler);
        final NewsListOfLxAdapter adapter = (NewsListOfLxAdapter) list.getAdapter();
        // Index 9 present with index 10 empty means the first page holds exactly ten of the eleven
        // rows.
        ServerSession.waitFor("rows", () -> adapter.getItem(9) != null);
        // Newest first: paged11, the last one created, is at the top.
        assertEquals("分页新闻11", adapter.getItem(0).getTitle());
        assertNull(adapter.getItem(10));

        // Scrolling to the last item triggers the load of the next page.
        list.scrollToPosition(adapter.getItemCount() - 1);
        ServerSession.waitFor("rows", () -> adapter.getItem(10) != null);
        // The second page holds only the oldest row, paged1, appended at index 10.
        assertEquals("paged1", adapter.getItem(10).getId());

        // The list scrolls back so row 0 is laid out again before it is tapped.
        list.scrollToPosition(0);
        ServerSession.tapRow(list, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("paged11", detail.getStringExtra("id"));
        // The row's picture id travels to the detail under "file".
        assertEquals("img-news-1", detail.getStringExtra("file"));
    }
}
