/*
 * Hosts the media center as two pager tabs: images at position 0 and videos at position 1. The
 * pager adapter creates the tab fragments through the child fragment manager, and a sliding tab
 * layout is bound to the pager. The activity's add icon is wired to open AddPhotoActivity. The
 * adapter keeps a map from position to the fragment that is currently alive, so other code can
 * reach a tab's fragment.
 */
package net.dradevo.android.pme.ui.fragments.drawer;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.ui.activities.AddPhotoActivity;
import net.dradevo.android.pme.ui.activities.BaseActivity;
import net.dradevo.android.pme.ui.views.tabs.PortalsSlidingTabLayout;

public class MediaCenterParentFrag extends DrawerActivityFragment {
    private ViewPager mViewPager;
    private TabsContentAdapter appSectionsPagerAdapter;
    private PortalsSlidingTabLayout mPortalsSlidingTabsLayout;

    public static  Fragment newInstance() {
        return new MediaCenterParentFrag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_media_center_parent, container, false);
        // The activity title is set each time this view is created.
        getActivity().setTitle(getString(R.string.media_center));

        mViewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // The child fragment manager nests the tab fragments inside this fragment.
        appSectionsPagerAdapter = new TabsContentAdapter(getChildFragmentManager());
        mViewPager.setAdapter(appSectionsPagerAdapter);

        mPortalsSlidingTabsLayout = (PortalsSlidingTabLayout) rootView.findViewById(R.id.sliding_tabs);
        // Two tabs, which matches the adapter's getCount and the two branches of getTabContent.
        mPortalsSlidingTabsLayout.setTabsNumber(2);
        mPortalsSlidingTabsLayout.setCustomTabView(R.layout.tab_view, R.id.tab_name);
        // Called after the pager has been given its adapter.
        mPortalsSlidingTabsLayout.setViewPager(mViewPager);
        ((BaseActivity)getActivity()).showAddActionIcon(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the activity's add icon opens AddPhotoActivity.
                startActivity(AddPhotoActivity.getActivityIntent(getActivity()));
            }
        });
        googleAnalytics("Media Center");
        return rootView;
    }

    /**
     * this function return the content of each tab relative to the passed
     * position
     */
    protected Fragment getTabContent(int position) {
        // Any position other than 0 yields the video fragment.
        return position == 0 ? MediaCenterImagesFragment.newInstance() : MediaCenterVideoFragment.newInstance();
    }

    /**
     * custom FragmentStatePagerAdapter that manages fragments in the pager
     */
    public class TabsContentAdapter extends FragmentStatePagerAdapter {

        /**
         * Maps each position to its live fragment. It is filled by instantiateItem and emptied by
         * destroyItem.
         */
        private HashMap<Integer, Fragment> registeredFragments;

        public TabsContentAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
            registeredFragments = new HashMap<>();
        }

        @Override
        public Fragment getItem(int i) {
            // Creates a new fragment on each call. FragmentStatePagerAdapter calls this only when
            // it holds no fragment for the position.
            return getTabContent(i);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 is titled from the images string resource; any other position uses the
            // videos string.
            return position == 0 ? getResources().getString(R.string.images) : getResources().getString(R.string.videos);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Records whatever fragment the superclass returns, which may be newly created or
            // restored.
            registeredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The map entry is removed before the superclass tears the fragment down, so the map
            // never holds a destroyed tab.
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        public Fragment getRegisteredFragment(int position)
        {
            // Returns null for a position that is not currently instantiated.
            return registeredFragments.get(position);

        }
    }


}
