package com.gartenix.treasure.activity;

import android.support.v7.widget.RecyclerView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.ServerSession;
import com.gartenix.treasure.adapter.BbsThemeAdapter;
import com.gartenix.treasure.utils.ApiUrls;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The community screen lists the server's themes in the order it gives them.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityListActivityTest {

    @Test
    public void listsTheThemes() throws Exception {
        ServerSession.login();
        // The same page and page size are asked for directly with the logged-in token, giving the
        // titles in server order.
        JsonArray themes = ServerSession.post(ApiUrls.bbsThemePageUrl, "page", "1", "pageSize", "10")
                .getAsJsonObject().getAsJsonArray("rows");
        assertTrue(themes.size() > 0);
        CommunityListActivity activity = Robolectric.buildActivity(CommunityListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.theme_recycler);
        final BbsThemeAdapter adapter = (BbsThemeAdapter) list.getAdapter();
        // The first row arriving is taken as the whole page being loaded.
        ServerSession.waitFor("rows", () -> adapter.getItem(0) != null);
        for (int i = 0; i < themes.size(); i++) {
            assertEquals(themes.get(i).getAsJsonObject().get("title").getAsString(), adapter.getItem(i).getTitle());
        }
        // The item one past the last theme is null, so the list holds no rows beyond those the
        // server gave.
        assertNull(adapter.getItem(themes.size()));
    }
}
