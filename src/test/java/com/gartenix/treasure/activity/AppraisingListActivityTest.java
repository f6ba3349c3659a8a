/*
 * Builds the appraising list screen without login or server, checks its row count, then clicks the
 * toolbar's navigation button and expects the activity to finish.
 */
package com.gartenix.treasure.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.gartenix.treasure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The appraising list shows its seven rows and the toolbar's back arrow closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppraisingListActivityTest {

    @Test
    public void showsSevenRowsAndBackCloses() {
        AppraisingListActivity activity = Robolectric.buildActivity(AppraisingListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // The count is read right after setup with no waiting, so the rows must already be in
        // place when the activity is created.
        assertEquals(7, list.getAdapter().getItemCount());

        Toolbar toolbar = activity.findViewById(R.id.id_toolbar);
        // The back arrow is found by type among the toolbar's children rather than by id, and
        // every ImageButton there is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}
