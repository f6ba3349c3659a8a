/*
 * Builds the news list with two categories, passed as a serialized list under "type" and the index
 * 0 under "position". It waits for the adapter to hold the first category's two rows. Then it
 * opens the category picker, picks its second entry and waits for the adapter to hold only that
 * category's single row. Last, tapping the top list row must start NewsDetailActivity with that
 * row's id.
 */
package com.gartenix.treasure.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.ServerSession;
import com.gartenix.treasure.adapter.home.view_holder.HomeGuideNewsAdapter;
import com.gartenix.treasure.bean.news.NewsTypeBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news list of the category given by "type"/"position"; the picker switches the
 * category and a row opens the news detail.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsListActivityTest {

    @Test
    public void pickerSwitchesCategoryAndRowOpensDetail() throws Exception {
        ServerSession.login();
        // Category type 1 is at index 0 and type 2 at index 1; position 0 selects the first.
        ArrayList<NewsTypeBean> types = new Gson().fromJson("[{\"type\":1,\"name\":\"公司要闻\"},{\"type\":2,\"name\":\"通知公告\"}]",
                new TypeToken<ArrayList<NewsTypeBean>>() {
                }.getType());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class)
                .putExtra("type", types).putExtra("position", 0);
        NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.news_list_recycler);
        final HomeGuideNewsAdapter adapter = (HomeGuideNewsAdapter) list.getAdapter();
        // getItem returns null past the end instead of throwing, so a non-null item at index 1
        // means both rows have arrived.
        ServerSession.waitFor("rows", () -> adapter.getItem(1) != null);
        assertEquals("新厂区一期工程顺利竣工", adapter.getItem(0).getName());
        assertEquals("公司召开年度安全生产大会", adapter.getItem(1).getName());

        // Opens the picker, whose entries are shown in recycler_first.
        activity.findViewById(R.id.layout_category).performClick();
        ServerSession.tapRow(activity.findViewById(R.id.recycler_first), 1, 0);
        // The poll ends only when the first row is n3, which shows the old rows were replaced and
        // not just appended.
        ServerSession.waitFor("rows", () -> "n3".equals(adapter.getItem(0).getId()));
        // The second category has a single row, so index 1 is empty after the switch.
        assertEquals(null, adapter.getItem(1));
        // The title follows the picked category and no longer shows the one given by "position".
        assertEquals("通知公告", ((TextView) activity.findViewById(R.id.txt_category_title)).getText().toString());

        ServerSession.tapRow(list, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row's id travels to the detail under the "id" extra.
        assertEquals("n3", detail.getStringExtra("id"));
    }
}
