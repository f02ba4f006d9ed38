/*
 * Serves a fixed list of fragments to a ViewPager, where each position is an index into the list
 * and the page count is the list's size.
 */
package com.alteto.customer.ui.rongcloud.other;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the chat's "more" panel.
 */
public class OtherPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public OtherPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The caller's list is held rather than copied, so any change to it changes the pages.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
