/*
 * Fetches the user's themes straight from the same endpoint the screen uses, then starts the posts
 * screen from a fragment, as the Mine tab does. The test checks that each row shows the matching
 * title and in the same order, and that there are no extra rows.
 */
package com.gartenix.treasure.activity.person.post;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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
import static org.robolectric.Shadows.shadowOf;

/**
 * Started from a fragment (the Mine tab), my posts lists the user's own themes.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPostsActivityTest {

    @Test
    public void listsOwnThemes() throws Exception {
        ServerSession.login();
        // These rows are the expected values; the test needs at least one so the comparison means
        // something.
        JsonArray themes = ServerSession.post(ApiUrls.myBbsThemeUrl).getAsJsonObject().getAsJsonArray("rows");
        assertTrue(themes.size() > 0);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        // A view-less fragment is added by tag, so start() has an attached fragment to launch
        // from.
        host.getSupportFragmentManager().beginTransaction().add(fragment, "mine").commitNow();
        MyPostsActivity.start(fragment);
        // A fragment's launch goes through its host, so the intent is read from the host activity.
        Intent started = shadowOf(host).getNextStartedActivity();
        MyPostsActivity activity = Robolectric.buildActivity(MyPostsActivity.class, started).setup().get();
        RecyclerView list = activity.findViewById(R.id.posts_recycler);
        final BbsThemeAdapter adapter = (BbsThemeAdapter) list.getAdapter();
        ServerSession.waitFor("rows", () -> adapter.getItem(0) != null);
        for (int i = 0; i < themes.size(); i++) {
            assertEquals(themes.get(i).getAsJsonObject().get("title").getAsString(), adapter.getItem(i).getTitle());
        }
        // The item one past the last expected theme must be null, so the list has no extra rows.
        assertNull(adapter.getItem(themes.size()));
    }
}
