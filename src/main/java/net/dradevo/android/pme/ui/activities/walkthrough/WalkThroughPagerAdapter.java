/*
 * Feeds a pager five walkthrough pages. getItem builds a WalkThroughFragment for each position
 * from 0 to 4, so page 0 shows slide_1. getCount fixes the total at PAGES_NUM.
 */
package net.dradevo.android.pme.ui.activities.walkthrough;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public  class WalkThroughPagerAdapter extends FragmentPagerAdapter {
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
