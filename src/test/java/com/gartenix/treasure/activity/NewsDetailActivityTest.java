/*
 * Opens the news detail the way a list does. NewsDetailActivity.start is called on a plain host
 * activity, and the intent it starts is taken from the host's shadow to build the detail screen.
 * The test then polls until the title is filled from the server before it checks the title, the
 * body and the picture.
 */
package com.gartenix.treasure.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.ServerSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news detail shows the news its id names, from the server, with its picture.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @Test
    public void showsTheNewsTheIdNames() throws Exception {
        ServerSession.login();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The second argument is the news id looked up on the server; the last argument is the
        // picture id.
        NewsDetailActivity.start(list, "f1", "", "img-news-1");
        final NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        final TextView title = detail.findViewById(R.id.txt_news_title);
        // The title stays empty until the server reply is bound, so a non-zero length marks the
        // loaded news.
        ServerSession.waitFor("the news", () -> title.getText().length() > 0);
        assertEquals("员工体检安排", title.getText().toString());
        assertEquals("年度员工体检将于5月中旬开始，请按部门顺序参加。",
                ((TextView) detail.findViewById(R.id.txt_news_content)).getText().toString());
        // A picture id was passed at start, so the image view must be visible.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img_news).getVisibility());
    }
}
