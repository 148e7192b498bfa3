package net.dradevo.android.pme.ui.activities.walkthrough;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public  class WalkThroughPagerAdapter extends FragmentPagerAdapter {
    /**
     * Five pages, matching positions 0 to 4 that WalkThroughFragment handles.
     */
    private final int PAGES_NUM = 5;

    public WalkThroughPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return WalkThroughFragment.getInstance(position);
    }

    @Override
    public int getCount() {
        return PAGES_NUM;
    }
}
