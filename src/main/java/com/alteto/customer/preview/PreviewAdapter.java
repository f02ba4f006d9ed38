package com.alteto.customer.preview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Preview adapter
 */
public class PreviewAdapter extends FragmentPagerAdapter {
    private ArrayList<String> mItems = new ArrayList<>();

    public PreviewAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Each page is a new fragment built from its path.
        return PreviewFragment.newInstance(mItems.get(position));
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    /**
     * Appends to the current list; existing entries are kept and the pager is not notified.
     */
    public void addAll(List<String> items) {
        mItems.addAll(items);
    }
}
