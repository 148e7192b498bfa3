package net.dradevo.android.pme.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.HashMap;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.controllers.CityController;
import net.dradevo.android.pme.ui.fragments.KSAMapFragment;
import net.dradevo.android.pme.ui.fragments.RadarFragment;
import net.dradevo.android.pme.ui.views.tabs.PortalsSlidingTabLayout;
import net.dradevo.android.pme.util.LocaleUtils;
import net.dradevo.android.pme.util.UiUtils;
import net.dradevo.android.pme.util.events.ShowShare;

import org.greenrobot.eventbus.EventBus;

/**
 * Two tabs: the map at position 0 and the radar at position 1.
 */
public class MapRadarActivity extends ToolbarActivity {

    Bitmap bitmap;

    private ViewPager mViewPager;
    private PortalsSlidingTabLayout mPortalsSlidingTabsLayout;
    private TabsContentAdapter appSectionsPagerAdapter;
    private ImageView mShareBtn;

    /**
     * Builds a new dialog on every call. width and height come from the superclass.
     */
    @Override
    public Dialog getProgressDialog() {
        return UiUtils.getProgressDialog(this, false, width, height);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_map_radar);

        hideUpdateIcon();
        showBackBtn();

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        appSectionsPagerAdapter =
                new TabsContentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(appSectionsPagerAdapter);

        mPortalsSlidingTabsLayout = (PortalsSlidingTabLayout) findViewById(R.id.sliding_tabs);
        // Must match getCount(), which is 2.
        mPortalsSlidingTabsLayout.setTabsNumber(2);
        mPortalsSlidingTabsLayout.setCustomTabView(R.layout.tab_view, R.id.tab_name);
        mPortalsSlidingTabsLayout.setViewPager(mViewPager);
        mPortalsSlidingTabsLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Share is shown only on the radar tab. The choice is broadcast as a ShowShare event.
            @Override
            public void onPageSelected(int position) {
                ShowShare showShare = new ShowShare();
                if (position == 0) {
                    showShare.setShow(false);
                } else {
                    showShare.setShow(true);
                }
                EventBus.getDefault().post(showShare);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public String getScreenTitle() {
        // Uses the Arabic city name when the locale is Arabic. A selected city is required.
        return LocaleUtils.isArabic() ? CityController.getInstance().getSelectedCity().getNameAr() :
                CityController.getInstance().getSelectedCity().getName();
    }

    public static Intent getActivityIntent(final Context context) {

        return new Intent(context, MapRadarActivity.class);
    }


    /**
     * Any index other than 0 gives the radar fragment.
     */
    protected Fragment getTabContent(int tabNumber) {
        if (tabNumber == 0)
            return KSAMapFragment.newInstance();
        else
            return RadarFragment.newInstance();

    }


    public class TabsContentAdapter extends FragmentStatePagerAdapter {
        /**
         * Live fragments keyed by page position, filled in instantiateItem and emptied in
         * destroyItem.
         */
        private HashMap<Integer, Fragment> registeredFragments = new HashMap<>();
        /**
         * This is the page instantiated last, not necessarily the visible one, because ViewPager
         * also creates the neighbouring page.
         */
        private int position;


        public TabsContentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            return getTabContent(i);
        }

        @Override
        public int getCount() {
            return 2;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return (position == 0) ? getResources().getString(R.string.title_activity_ksamap) :
                    getResources().getString(R.string.radar);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            this.position = position;
            // super returns the fragment already held for this position, or calls getItem to
            // create one.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        /**
         * Returns null if the fragment at that position has since been destroyed.
         */
        public Fragment getRegisteredFragment() {
            return registeredFragments.get(position);
        }

        @Override
        public void notifyDataSetChanged() {

            super.notifyDataSetChanged();
        }
    }


}
