/*
 * Supplies the ViewPager with one PreviewFragment for each path in its own list. As a
 * FragmentStatePagerAdapter, it keeps only nearby fragments alive and saves the state of the
 * others.
 */
package com.alteto.customer.preview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Preview adapter
 */
public class PreviewAdapter extends FragmentStatePagerAdapter {
    private ArrayList<String> mItems = new ArrayList<>();

    public PreviewAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment from the path each time the pager asks; position must be between 0
        // and getCount() minus 1.
        return PreviewFragment.newInstance(mItems.get(position));
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    /**
     * Replaces the current list; the pager is not notified.
     */
    public void addAll(List<String> items) {
        // Clearing first makes repeated calls replace rather than append; the elements are copied
        // into mItems, so later changes to the passed list do not reach the adapter.
        mItems.clear();
        mItems.addAll(items);
    }
}
