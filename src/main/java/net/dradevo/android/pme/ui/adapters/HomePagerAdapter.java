/*
 * Supplies the three home screen pages to a ViewPager in a fixed order: right now, forecast, then
 * next days. FragmentPagerAdapter calls getItem only when it holds no fragment for a position, so
 * each page is created through its newInstance factory when it is first needed.
 */
package net.dradevo.android.pme.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import net.dradevo.android.pme.ui.fragments.BaseFragment;
import net.dradevo.android.pme.ui.fragments.drawer.home.ForecastFragment;
import net.dradevo.android.pme.ui.fragments.drawer.home.NextDaysForecastFragment;
import net.dradevo.android.pme.ui.fragments.drawer.home.RightNowFragment;

public class HomePagerAdapter extends FragmentPagerAdapter {

    private final int PAGES_NUM = 3;

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public Fragment getItem(int position) {

        BaseFragment fragment = null;

        // Positions outside 0..2 match no case and return null; getCount keeps the pager at three
        // pages, so those positions are not requested.
        switch (position) {

            case 0:

                 fragment = RightNowFragment.newInstance();
                 break;

            case 1:

                fragment = ForecastFragment.newInstance();
                break;

            case 2:

                fragment = NextDaysForecastFragment.newInstance();
                break;


        }

        return fragment;
    }


    @Override
    public int getCount() {

        return PAGES_NUM;
    }
}
