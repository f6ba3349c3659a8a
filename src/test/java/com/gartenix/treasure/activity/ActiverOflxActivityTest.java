package com.gartenix.treasure.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.ServerSession;
import com.gartenix.treasure.adapter.ActiviterListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The activities of one type (home shortcut, type ""); a row opens its detail; a type
 * without activities shows the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiverOflxActivityTest {

    /**
     * start takes an Activity to launch from, so a plain activity is set up just for that.
     */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static ActiverOflxActivity open(String typeId) {
        ActiverOflxActivity.start(host(), "文化活动", typeId, "");
        // The intent that start made the host send is taken from the application's record of
        // started activities, and the screen is built from it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ActiverOflxActivity.class, started).setup().get();
    }

    @Test
    public void activitiesOfTypeOpenDetailAndEmptyTypeShowsEmptyState() throws Exception {
        ServerSession.login();
        ActiverOflxActivity activity = open("1");
        RecyclerView list = activity.findViewById(R.id.content_view);
        final ActiviterListAdapter adapter = (ActiviterListAdapter) list.getAdapter();
        // The rows arrive asynchronously, so the test waits for the second one before reading
        // either.
        ServerSession.waitFor("rows", () -> adapter.getItem(1) != null);
        assertEquals("摄影作品展", adapter.getItem(0).getActName());
        assertEquals("职工读书月", adapter.getItem(1).getActName());

        // childId 0 taps the middle of the whole row, as the list's touch listener sees it.
        ServerSession.tapRow(list, 1, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("a1", detail.getStringExtra("id"));
        assertEquals("1", detail.getStringExtra("type"));
        assertEquals("img-act-1", detail.getStringExtra("file"));

        final ActiverOflxActivity empty = open("9");
        // empty_view is checked for null before isShown inside the wait.
        ServerSession.waitFor("rows", () -> empty.findViewById(R.id.empty_view) != null && empty.findViewById(R.id.empty_view).isShown());
        assertTrue(empty.findViewById(R.id.empty_view).isShown());
    }
}
