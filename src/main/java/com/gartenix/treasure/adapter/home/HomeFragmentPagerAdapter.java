/*
 * Serves pages from a fragment list held by reference, so the page count follows that list's size;
 * each getItem call also switches Constants.enableLogging off before returning the fragment.
 */
package com.gartenix.treasure.adapter.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.gartenix.treasure.utils.Constants;

import java.util.List;

public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public HomeFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        Constants.enableLogging = false;
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
