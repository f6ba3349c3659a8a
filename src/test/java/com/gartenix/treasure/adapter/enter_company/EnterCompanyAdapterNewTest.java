/*
 * Binds four parsed rows into a two-column grid: a header of type 1, two company cards of type 2,
 * and a row of type 3. The test checks each row's text or hidden header, then clicks the header's
 * links. The first link toggles the entry process dialog on the first tap and off on the second,
 * and the second link starts the summary screen.
 */
package com.gartenix.treasure.adapter.enter_company;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.enter_company.SummaryActivity;
import com.gartenix.treasure.bean.enter_company.EnterCompanyBeanNew;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The enterprise grid's promote header opens the entry process dialog (a second tap closes
 * it) and the standard summary; company cards show their names, the last one the invitation.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterCompanyAdapterNewTest {

    @Test
    public void headerOpensProcessAndSummary() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 2));
        // The second card has no name but has "last" set to true, and the type 3 row has no
        // fields.
        EnterCompanyBeanNew bean = new Gson().fromJson("{\"rows\":[{\"itemType\":1},{\"itemType\":2,\"compName\":\"甲公司\",\"imgUrl\":\"img-course-1\"},"
                + "{\"itemType\":2,\"last\":true},{\"itemType\":3}]}", EnterCompanyBeanNew.class);
        grid.setAdapter(new EnterCompanyAdapterNew(bean.getRows()));
        activity.setContentView(grid);
        // Draining the main looper lets the grid lay out, so findViewByPosition returns each row.
        shadowOf(Looper.getMainLooper()).idle();

        View header = grid.getLayoutManager().findViewByPosition(0);
        assertEquals("推荐企业", ((TextView) header.findViewById(R.id.txt_type)).getText().toString());
        assertEquals("甲公司", ((TextView) grid.getLayoutManager().findViewByPosition(1).findViewById(R.id.txt_company_name)).getText().toString());
        // The card marked last shows the invitation text in place of a company name.
        assertEquals("期待您的加入...", ((TextView) grid.getLayoutManager().findViewByPosition(2).findViewById(R.id.txt_company_name)).getText().toString());
        // The type 3 row's header is hidden.
        assertEquals(View.GONE, grid.getLayoutManager().findViewByPosition(3).findViewById(R.id.layout_header).getVisibility());

        // The same link both opens the dialog and, on a second tap, closes it.
        header.findViewById(R.id.txt_enter_process).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        header.findViewById(R.id.txt_enter_process).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        header.findViewById(R.id.txt_standard_summary).performClick();
        assertEquals(SummaryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
