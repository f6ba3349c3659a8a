package com.gartenix.treasure;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.Constants;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the exam screens' tests share: a login against the server stand-in, waiting for replies on
 * the main looper, taps on list rows, and reading what a view tree shows.
 */
public final class ExamTestSupport {

    private ExamTestSupport() {
    }

    /**
     * Logs in the way the login screen does and keeps the token as OkGo's common header.
     */
    public static String login(String userName, String password) throws Exception {
        TestApp.server();
        Request request = new Request.Builder().url(ApiUrls.loginUrl)
                .post(new FormBody.Builder().add("userName", userName).add("password", password).build()).build();
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
            String token = response.header(Constants.authTokenKey);
            assertNotNull("login of " + userName, token);
            HttpHeaders headers = new HttpHeaders();
            headers.put(Constants.authTokenKey, token);
            OkGo.getInstance().addCommonHeaders(headers);
            return token;
        }
    }

    /**
     * Runs the main looper (replies arrive on it from OkHttp's threads) until the condition holds.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("waited for " + what, condition.getAsBoolean());
    }

    /**
     * A finger tap on a row of the list, as the item-touch listeners see it.
     */
    public static void tapRow(RecyclerView list, int position, int childId) {
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position, row);
        View target = childId == 0 ? row : row.findViewById(childId);
        int[] listXY = new int[2];
        int[] targetXY = new int[2];
        list.getLocationInWindow(listXY);
        target.getLocationInWindow(targetXY);
        float x = targetXY[0] - listXY[0] + target.getWidth() / 2f;
        float y = targetXY[1] - listXY[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the page is the pager's current one and scrolled to. Nothing draws under
     * Robolectric, so the pager's scroll animation is stepped here.
     */
    public static void waitForPage(final ViewPager pager, final int index) {
        waitFor("page " + (index + 1), () -> {
            pager.computeScroll();
            return pager.getCurrentItem() == index && !pager.isLayoutRequested() && shownPage(pager) != null;
        });
    }

    /**
     * The page the pager shows now.
     */
    public static View currentPage(ViewPager pager) {
        View page = shownPage(pager);
        if (page == null) {
            throw new AssertionError("no page at " + pager.getCurrentItem());
        }
        return page;
    }

    /**
     * Page offsets are relative (they restart when the pages are rebuilt), so the page shown is
     * the one the pager is scrolled to.
     */
    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
