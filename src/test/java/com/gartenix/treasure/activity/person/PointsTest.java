/*
 * Three tests of the points screens, each logging in on the registered device. The first checks
 * the points total and history, the points archive, and both ranking tabs, switching tabs by
 * tapping a label. The other two add rows to the pointsRecords list of ListScreens before logging
 * in and remove the same rows in finally. One seeded record has an empty integral value and must
 * still show its date. Twenty further records must all reach the archive through paging.
 */
package com.gartenix.treasure.activity.person;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.ListScreens;
import com.gartenix.treasure.activity.IntegralActivity;
import com.gartenix.treasure.adapter.integral.IntegralAdapter;
import com.gartenix.treasure.adapter.integral.IntegralUserAdapter;
import com.gartenix.treasure.bean.integral.IntegralArchiveListBean;
import com.gartenix.treasure.utils.Constants;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.gartenix.treasure.ServerSession.ZHANGSAN_DEVICE;
import static com.gartenix.treasure.ServerSession.login;
import static com.gartenix.treasure.ServerSession.waitFor;
import static com.gartenix.treasure.ServerSession.waitForStart;
import static com.gartenix.treasure.activity.person.PersonTestSupport.awaitRows;
import static com.gartenix.treasure.activity.person.PersonTestSupport.click;
import static com.gartenix.treasure.activity.person.PersonTestSupport.find;
import static com.gartenix.treasure.activity.person.PersonTestSupport.launch;
import static com.gartenix.treasure.activity.person.PersonTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * My points show the total and the seeded history; the points archive lists the records; the
 * ranking lists the users in both tabs; the archive loads its further pages at the end of the list
 * and shows the date of a record without points.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    @Test
    public void totalsArchiveAndRanking() throws Exception {
        login("zhangsan", "123456", ZHANGSAN_DEVICE);
        IntegralActivity points = launch(IntegralActivity.class);
        RecyclerView history = points.findViewById(R.id.integral_recycler);
        // Both the history count and a non-empty total are awaited, because the parseInt below
        // throws on an empty string.
        waitFor("the points", () -> history.getAdapter().getItemCount() >= 3 && !text(points, R.id.tv_score).isEmpty());
        // The total is checked against a floor of 17, not an exact value.
        assertTrue(Integer.parseInt(text(points, R.id.tv_score)) >= 17);

        awaitRows(launch(IntegralArchiveActivity.class), 3);

        // start is called with the points screen as host, and launch then builds the ranking from
        // the intent that waitForStart returns.
        IntegralRankActivity.start(points, 0);
        IntegralRankActivity rank = launch(IntegralRankActivity.class, waitForStart());
        RecyclerView list = awaitRows(rank, 3);
        // The user tab's first row must be the seeded top user, read through getX1.
        assertEquals("李四", ((IntegralUserAdapter) list.getAdapter()).getItem(0).getX1());
        click(rank.getWindow().getDecorView(), "综合排行");
        // Tapping 综合排行 must swap in an IntegralAdapter, so the wait checks the adapter's type as
        // well as its count.
        waitFor("the rank list", () -> list.getAdapter() instanceof IntegralAdapter && list.getAdapter().getItemCount() >= 3);
    }

    @Test
    public void archiveShowsTheDateOfARecordWithoutPoints() throws Exception {
        JsonObject row = new JsonObject();
        row.addProperty("id", "no-points");
        row.addProperty("_userId", "u3");
        row.addProperty("userType", "1");
        row.addProperty("integralType", "补录");
        // integral is empty: the record has no points but must still show its type and crtTime.
        row.addProperty("integral", "");
        row.addProperty("crtTime", "2099-01-01 08:00:00");
        List<JsonObject> rows = Collections.singletonList(row);
        // seed adds the rows to the pointsRecords list; the finally block removes the same rows,
        // so later tests see the list as it was.
        ListScreens.seed("pointsRecords", rows);
        try {
            // The seeded rows carry _userId u3, the account logged in here.
            login("wangwu", "abc123", ZHANGSAN_DEVICE);
            RecyclerView list = awaitRows(launch(IntegralArchiveActivity.class), 1);
            waitFor("the record", () -> find(list, "补录") != null);
            assertNotNull(find(list, "2099-01-01 08:00:00"));
        } finally {
            ListScreens.unseed("pointsRecords", rows);
        }
    }

    @Test
    public void archiveShowsTheRecordsAfterTheFirstPageAtItsEnd() throws Exception {
        // wangwu's one seeded record and 20 more make three pages
        List<JsonObject> rows = new ArrayList<>();
        // Twenty rows dated 2023-01-01 to 2023-01-20, so 签到1 carries the oldest of these dates.
        for (int i = 1; i <= 20; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("id", "paged" + i);
            row.addProperty("_userId", "u3");
            row.addProperty("userType", "1");
            row.addProperty("integralType", "签到" + i);
            row.addProperty("integral", "1");
            // %02d pads the day: 5 gives 2023-01-05.
            row.addProperty("crtTime", String.format("2023-01-%02d 08:00:00", i));
            rows.add(row);
        }
        ListScreens.seed("pointsRecords", rows);
        try {
            login("wangwu", "abc123", ZHANGSAN_DEVICE);
            // A first full page of Constants.listPageSize rows is awaited before any paging
            // starts.
            RecyclerView list = awaitRows(launch(IntegralArchiveActivity.class), Constants.listPageSize);
            BaseQuickAdapter<?, ?> archive = (BaseQuickAdapter<?, ?>) list.getAdapter();
            // the oldest record comes last, after the footer row has asked for each further page
            waitFor("the oldest record", () -> {
                // Scrolling to the last position brings the footer into view, which asks for the
                // next page; the wait repeats this until the oldest record is in.
                list.scrollToPosition(archive.getItemCount() - 1);
                // The last position holds the footer row, so the last record sits at itemCount -
                // 2.
                Object last = archive.getItem(archive.getItemCount() - 2);
                return last != null && "签到1".equals(((IntegralArchiveListBean.RowsBean) last).getIntegralType());
            });
            // Index 20 is the 21st record, the one seeded earlier for this user plus the twenty
            // added, so every record must have arrived through paging.
            assertNotNull(archive.getItem(20));
        } finally {
            ListScreens.unseed("pointsRecords", rows);
        }
    }
}
