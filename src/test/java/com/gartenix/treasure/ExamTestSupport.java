package com.gartenix.treasure;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import static com.gartenix.treasure.ServerSession.waitFor;

/**
 * What the exam screens' tests share beside ServerSession: the page a ViewPager shows, and reading
 * what a view tree shows.
 */
public final class ExamTestSupport {

    private ExamTestSupport() {
    }

    /**
     * Waits until the page is the pager's current one and scrolled to. Nothing draws under
     * Robolectric, so the pager's scroll animation is stepped here.
     */
    public static void waitForPage(final ViewPager pager, final int index) throws Exception {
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
