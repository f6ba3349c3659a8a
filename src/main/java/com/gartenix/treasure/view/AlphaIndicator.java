/*
 * Builds a row of equal-width text tabs from a string array and keeps their selected state and
 * opacity in step with a ViewPager in both directions. A tap goes through setCurrentItemBg, which
 * marks the tab and then moves the pager. Swipes come back through the page listener into select.
 * Before setViewPager is called, only the tabs change.
 */
package com.gartenix.treasure.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartenix.treasure.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom tab bar of MainActivity: one tab per title of R.array.main_tab_titles, in page
 * order. The selected tab is drawn opaque, the others faded. Tapping a tab or calling
 * setCurrentItemBg switches the ViewPager to that page, and swiping the pager moves the selection.
 */
public class AlphaIndicator extends LinearLayout {

    /**
     * Filled in title order, so a list index is also a page index.
     */
    private final List<TextView> tabs = new ArrayList<>();
    /**
     * Stays null until setViewPager is called.
     */
    private ViewPager viewPager;

    public AlphaIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 12dp in pixels for the screen density, e.g. 36 px at density 3.0, used as the top and
        // bottom padding of each tab.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        String[] titles = getResources().getStringArray(R.array.main_tab_titles);
        for (int i = 0; i < titles.length; i++) {
            // A final copy of the loop variable, so that each click listener keeps its own tab's
            // index.
            final int index = i;
            TextView tab = new TextView(context);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            tab.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItemBg(index);
                }
            });
            // A width of 0 with weight 1 gives every tab an equal share of the bar's width.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabs.add(tab);
        }
        // Marks the first tab, because no pager is attached yet.
        select(0);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Syncs with the page the pager already shows, since the listener fires only on later
        // changes.
        select(viewPager.getCurrentItem());
    }

    public void setCurrentItemBg(int index) {
        select(index);
        if (viewPager != null) {
            // false switches pages without the scroll animation. When the page changes, the
            // pager's onPageSelected calls select again with the same index, which is harmless.
            viewPager.setCurrentItem(index, false);
        }
    }

    /**
     * An index outside the tabs, such as -1, leaves every tab unselected at 0.4 alpha.
     */
    private void select(int index) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == index);
            tabs.get(i).setAlpha(i == index ? 1f : 0.4f);
        }
    }
}
