/*
 * Runs the text-only news list twice from the same intent. Online, it waits for a row title view
 * to appear and checks the first title of the second category. After the connectivity shadow is
 * given no active network, a second instance must show its no-network view and hide its content
 * view.
 */
package com.gartenix.treasure.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.gartenix.treasure.R;
import com.gartenix.treasure.ServerSession;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The text-only news list: the category's rows, and the no-network state without a network.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsListNoPicActivityTest {

    private static Intent intent() {
        ArrayList<NewsTypeBean> types = new Gson().fromJson("[{\"type\":1,\"name\":\"公司要闻\"},{\"type\":2,\"name\":\"通知公告\"}]",
                new TypeToken<ArrayList<NewsTypeBean>>() {
                }.getType());
        return new Intent(RuntimeEnvironment.getApplication(), NewsListNoPicActivity.class)
                .putExtra("type", types).putExtra("position", 1);
    }

    @Test
    public void showsRowsOfCategoryOrNoNetworkState() throws Exception {
        ServerSession.login();
        final NewsListNoPicActivity activity = Robolectric.buildActivity(NewsListNoPicActivity.class, intent()).setup().get();
        // findViewById returns null until the first row is inflated into the list, so this wait
        // ends once a row is bound.
        ServerSession.waitFor("rows", () -> activity.findViewById(R.id.news_title) != null);
        assertEquals("关于五一假期安排的通知", ((android.widget.TextView) activity.findViewById(R.id.news_title)).getText().toString());

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the connectivity check of any activity built after this point
        // sees the device as offline; the first instance has already loaded.
        shadowOf(manager).setActiveNetworkInfo(null);
        NewsListNoPicActivity offline = Robolectric.buildActivity(NewsListNoPicActivity.class, intent()).setup().get();
        // Drains the work posted during setup, so the offline state has been applied before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // isShown also needs every ancestor to be visible, so it proves the view is really on
        // screen.
        assertTrue(offline.findViewById(R.id.no_network_view).isShown());
        assertEquals(View.GONE, offline.findViewById(R.id.content_view).getVisibility());
    }
}
