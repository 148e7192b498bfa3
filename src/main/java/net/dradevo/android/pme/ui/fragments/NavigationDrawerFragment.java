/*
 * Builds the side menu whose rows each swap the host DrawerActivity's main content for another
 * screen fragment, plus up to two rows for the first favourite cities from CityController.
 * onCreateView inflates the layout, initView wires every row to onClick and picks the first screen
 * from launch intent extras, and populateView fills the favourite rows, running again each time
 * the drawer opens. The host calls setup once the views exist; setup anchors the drawer, builds
 * the ActionBarDrawerToggle and returns it. The host must implement NavigationDrawerCallbacks and
 * is cast to BaseActivity and DrawerActivity. The selected position survives recreation through
 * the saved-state bundle.
 */
package net.dradevo.android.pme.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import java.util.List;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.controllers.CityController;
import net.dradevo.android.pme.data.models.CityModel;
import net.dradevo.android.pme.ui.activities.BaseActivity;
import net.dradevo.android.pme.ui.activities.DrawerActivity;
import net.dradevo.android.pme.ui.fragments.drawer.DailyFeedsFragment;
import net.dradevo.android.pme.ui.fragments.drawer.FavoriteLocationsFragment;
import net.dradevo.android.pme.ui.fragments.drawer.HelpingExpressionFragment;
import net.dradevo.android.pme.ui.fragments.drawer.KSACitiesFragment;
import net.dradevo.android.pme.ui.fragments.drawer.MediaCenterParentFrag;
import net.dradevo.android.pme.ui.fragments.drawer.NewsFragment;
import net.dradevo.android.pme.ui.fragments.drawer.PMEDetailsFragment;
import net.dradevo.android.pme.ui.fragments.drawer.SatelliteFragment;
import net.dradevo.android.pme.ui.fragments.drawer.SettingsFragment;
import net.dradevo.android.pme.ui.fragments.drawer.home.HomeFragment;
import net.dradevo.android.pme.ui.views.MenuRowWithText;
import net.dradevo.android.pme.util.LocaleUtils;

/**
 * Fragment used for managing interactions for and presentation of a navigation
 * drawer.
 */
public class NavigationDrawerFragment extends Fragment implements
        View.OnClickListener {

    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * Preference key tracking whether the user has opened the drawer before.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";
    /**
     * A reference to the view that is used as an anchor to the drawer.
     */
    private View mFragmentContainerView;
    /**
     * A reference to the actual drawer view.
     */
    private View mDrawerListView;
    /**
     * A reference to the drawer layout object.
     */
    private DrawerLayout mDrawerLayout;
    /**
     * A reference to the actionBar drawer object.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Callbacks of the host activity.
     */
    private NavigationDrawerCallbacks mCallbacks;
    /**
     * Whether the user has opened the drawer before.
     */
    private boolean mUserLearnedDrawer;
    /**
     * A reference to a flag that determines if the drawer is coming from a
     * saved instance.
     */
    private boolean mFromSavedInstanceState;

    /**
     * Position handed to the host callback in selectItem; 0 unless restored from the saved bundle,
     * and written back in onSaveInstanceState.
     */
    private int mCurrentSelectedPosition = 0;

    /**
     * Filled by populateView and indexed at 0 and 1 by the two favourite-city cases in onClick, so
     * the rows act on the same list whose names they show.
     */
    private List<CityModel> favoriteCities;

    /**
     * onAttach runs before this, so mCallbacks is already set when selectItem notifies the host;
     * if setup has not yet run, mDrawerLayout is null and no drawer is closed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in the flag indicating whether or not the user has learned
        // the drawer before.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        mUserLearnedDrawer = sp.getBoolean(PREF_USER_LEARNED_DRAWER, false);

        // The bundle is non-null only when the fragment is recreated, so a fresh start keeps
        // position 0.
        if (savedInstanceState != null) {
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            mFromSavedInstanceState = true;
        }

        // Select either the default item (0) or the last selected item.
        selectItem(mCurrentSelectedPosition);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Indicate that this fragment would like to influence the set of
        // actionbar items.
        setHasOptionsMenu(true);
    }

    /**
     * initView must run before populateView because populateView uses the row fields that initView
     * assigns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mDrawerListView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        ((BaseActivity) getActivity()).overrideFonts(mDrawerListView);
        initView(mDrawerListView);
        populateView();
        return mDrawerListView;
    }

    /**
     * The first favourite row is shown when the list has at least one city and the second row's
     * layout when it has two or more, each labelled with the Arabic or default name according to
     * LocaleUtils. For example, one favourite gives row 1 visible and layout 2 gone, and an empty
     * list hides both.
     */
    public void populateView() {
        favoriteCities = CityController.getInstance().getFavoriteCities();
        if (favoriteCities.size() > 0) {
            mFavoriteCity1Row.setVisibility(View.VISIBLE);
            if (LocaleUtils.isArabic())
                mFavoriteCity1Row.setData(0, favoriteCities.get(0).getNameAr());
            else
                mFavoriteCity1Row.setData(0, favoriteCities.get(0).getName());
        } else {
            mFavoriteCity1Row.setVisibility(View.GONE);
            mFavoriteCity2Layout.setVisibility(View.GONE);
        }
        // The second city is shown and hidden through its wrapping layout, not the row itself.
        if (favoriteCities.size() >= 2) {
            mFavoriteCity2Layout.setVisibility(View.VISIBLE);
            if (LocaleUtils.isArabic())
                mFavoriteCity2Row.setData(0, favoriteCities.get(1).getNameAr());
            else
                mFavoriteCity2Row.setData(0, favoriteCities.get(1).getName());
        } else {
            mFavoriteCity2Layout.setVisibility(View.GONE);
        }
    }

    /**
     * Every row gets this fragment as click listener, so onClick dispatches on the view id. The
     * tail chooses the screen first shown from the activity's intent.
     */
    private void initView(View rootView) {
        mHomeRow = (MenuRowWithText) rootView.findViewById(R.id.menu_home);
        mHomeRow.setOnClickListener(this);

        mSatelliteRow = (MenuRowWithText) rootView.findViewById(R.id.menu_satellite);
        mSatelliteRow.setOnClickListener(this);

        mFavoriteLocationsRow = (MenuRowWithText) rootView.findViewById(R.id.menu_fav_locations);
        mFavoriteLocationsRow.setOnClickListener(this);

        mKSACitiesRow = (MenuRowWithText) rootView.findViewById(R.id.menu_ksa_cities);
        mKSACitiesRow.setOnClickListener(this);
        mDailyFeedsRow = (MenuRowWithText) rootView.findViewById(R.id.menu_daily_feeds);
        mDailyFeedsRow.setOnClickListener(this);

        mMediaCenterRow = (MenuRowWithText) rootView.findViewById(R.id.menu_media_center);
        mMediaCenterRow.setOnClickListener(this);

        mNewsRow = (MenuRowWithText) rootView.findViewById(R.id.menu_news);
        mNewsRow.setOnClickListener(this);

        mSettingsRow = (MenuRowWithText) rootView.findViewById(R.id.menu_settings);
        mSettingsRow.setOnClickListener(this);

        mAboutRow = (MenuRowWithText) rootView.findViewById(R.id.menu_about_pme);
        mAboutRow.setOnClickListener(this);

        mExpressionsRow = (MenuRowWithText) rootView.findViewById(R.id.menu_helping_expressions);
        mExpressionsRow.setOnClickListener(this);

        mFavoriteCity1Row = (MenuRowWithText) rootView.findViewById(R.id.menu_fav_city_1);
        mFavoriteCity1Row.setOnClickListener(this);

        mFavoriteCity2Row = (MenuRowWithText) rootView.findViewById(R.id.menu_fav_city_2);
        mFavoriteCity2Row.setOnClickListener(this);

        // Container of the second favourite row; populateView toggles its visibility instead of
        // the row's.
        mFavoriteCity2Layout = rootView.findViewById(R.id.menu_fav_city_2_layout);


        // IS_SETTINGS is checked first, so it wins when both extras are present. A DAILY_FEEDS
        // extra of any value shows daily feeds without highlighting a row, leaving mSelectedRow
        // null.
        if (getActivity().getIntent().getBooleanExtra("IS_SETTINGS", false)) {
            mSelectedRow = mSettingsRow;
            mSelectedRow.selectRow();
            ((DrawerActivity) getActivity()).switchContent(SettingsFragment.newInstance());
        } else if (getActivity().getIntent().hasExtra("DAILY_FEEDS")) {
            ((DrawerActivity) getActivity()).switchContent(DailyFeedsFragment.newInstance());
        } else {
            mSelectedRow = mHomeRow;
            mSelectedRow.selectRow();
            // The city from CITY_CODE is made the selected city before HomeFragment is created, so
            // the new home screen opens on that city.
            if (getActivity().getIntent().getStringExtra("CITY_CODE") != null) {
                CityController.getInstance().setSelectedCity(CityController.getInstance().getCityModelById(getActivity().getIntent().getStringExtra("CITY_CODE")));
            }
            ((DrawerActivity) getActivity()).switchContent(HomeFragment.newInstance());
        }
    }

    /**
     * Before setup there is no layout, so this reports false.
     */
    public boolean isDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    /**
     * Users of this fragment must call this method to set up the navigation
     * drawer interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's
     *                     layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     * @param toolbar      The Toolbar of the activity.
     */
    public ActionBarDrawerToggle setup(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        // When the fragment's view sits inside a FrameLayout, that parent becomes the view the
        // drawer opens, closes and checks.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        if (mFragmentContainerView.getParent() instanceof FrameLayout) {
            mFragmentContainerView = (View) mFragmentContainerView.getParent();
        }
        mDrawerLayout = drawerLayout;

        mDrawerLayout.setStatusBarBackgroundColor(getResources().getColor(android.R.color.holo_blue_bright));
        // ActionBarDrawerToggle ties together the the proper interactions
        // between the navigation drawer and the action bar app icon.
        mDrawerToggle = new ActionBarDrawerToggle(
                getActivity(), /* host Activity */
                mDrawerLayout, /* DrawerLayout object */
                toolbar, /* toolbar */
                0, /* "open drawer" description for accessibility */
                0 /* "close drawer" description for accessibility */
        ) {
            // isAdded is checked because getActivity returns null once the fragment is detached,
            // and the menu call would then throw.
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (!isAdded()) {
                    return;
                }

                getActivity().invalidateOptionsMenu(); // calls
                // onPrepareOptionsMenu()
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // A soft keyboard still open from the content screen is dismissed so it does not
                // cover the opened drawer.
                InputMethodManager imm = (InputMethodManager) drawerView.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isAcceptingText())
                    imm.hideSoftInputFromWindow(
                            drawerView.getWindowToken(), 0);

                super.onDrawerOpened(drawerView);

                // Refreshing on every open lets the favourite rows reflect favourites changed on
                // other screens since the last open.
                populateView();
                if (!isAdded()) {
                    return;
                }

                if (!mUserLearnedDrawer) {
                    // The user manually opened the drawer.
                    mUserLearnedDrawer = true;

                }

                getActivity().invalidateOptionsMenu(); // calls
                // onPrepareOptionsMenu()
            }
        };

        // Defer code dependent on restoration of previous instance state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                if (mDrawerToggle != null)
                    mDrawerToggle.syncState();
            }
        });

        // Registering the toggle makes drawer slides drive its icon and the overridden open and
        // close callbacks; the host gets the toggle back for its own use.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        return mDrawerToggle;
    }

    /**
     * Records the position, closes the drawer if setup has run and informs the host if attached;
     * onCreate is its only caller.
     */
    private void selectItem(int position) {
        mCurrentSelectedPosition = position;
        if (mDrawerListView != null) {

        }
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(position);
        }
    }

    /**
     * A host that does not implement the callbacks fails here with a clearer message than the bare
     * cast would give.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    /**
     * Dropping the reference keeps selectItem from calling into an activity the fragment no longer
     * belongs to.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    /**
     * The stored position is what onCreate reads back when the fragment is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    /**
     * Needs setup to have run, since mDrawerToggle is used without a null check.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Each known row is highlighted and the matching screen shown; ids of other views fall through
     * to default and do nothing. Home and the two favourite rows all show HomeFragment and differ
     * only in which city they select first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_home:
                selectRow((MenuRowWithText) v);
                // Home resets the selected city before HomeFragment is created, replacing any
                // choice made through a favourite row.
                CityController.getInstance().setCurrentCityAsSelected();
                ((DrawerActivity) getActivity()).switchContent(HomeFragment.newInstance());
                break;
            case R.id.menu_fav_locations:
                selectRow((MenuRowWithText) v);
                ((DrawerActivity) getActivity()).switchContent(FavoriteLocationsFragment.newInstance());
                break;
            case R.id.menu_fav_city_1:
                selectRow((MenuRowWithText) v);
                // Index 0 exists whenever this row can be tapped, since populateView hides it for
                // an empty list.
                CityController.getInstance().setSelectedCity(favoriteCities.get(0));
                ((DrawerActivity) getActivity()).switchContent(HomeFragment.newInstance());
                break;
            case R.id.menu_fav_city_2:
                selectRow((MenuRowWithText) v);
                // Index 1 exists whenever this row can be tapped, since its layout is shown only
                // for two or more favourites.
                CityController.getInstance().setSelectedCity(favoriteCities.get(1));
                ((DrawerActivity) getActivity()).switchContent(HomeFragment.newInstance());
                break;
            case R.id.menu_ksa_cities:
                selectRow((MenuRowWithText) v);
                ((DrawerActivity) getActivity()).switchContent(KSACitiesFragment.newInstance());
                break;
            case R.id.menu_daily_feeds:// Daily Feeds
                selectRow((MenuRowWithText) v);
                ((DrawerActivity) getActivity()).switchContent(DailyFeedsFragment.newInstance());
                break;
            case R.id.menu_satellite:// Satellite
                selectRow((MenuRowWithText) v);
                ((DrawerActivity) getActivity()).switchContent(SatelliteFragment.newInstance());
                break;
            case R.id.menu_media_center:// Media Center
                selectRow((MenuRowWithText) v);
                ((DrawerActivity) getActivity()).switchContent(MediaCenterParentFrag.newInstance());
                break;
            case R.id.menu_news:// News
                selectRow((MenuRowWithText) v);
                ((DrawerActivity) getActivity()).switchContent(NewsFragment.newInstance());
                break;
            case R.id.menu_settings:// Settings
                selectRow((MenuRowWithText) v);
                ((DrawerActivity) getActivity()).switchContent(SettingsFragment.newInstance());
                break;
            case R.id.menu_about_pme:
                selectRow((MenuRowWithText) v);
                ((DrawerActivity) getActivity()).switchContent(PMEDetailsFragment.newInstance());
                break;
            case R.id.menu_helping_expressions:
                selectRow((MenuRowWithText) v);
                ((DrawerActivity) getActivity()).switchContent(HelpingExpressionFragment.newInstance());
                break;
            default:
                break;
        }
    }

    /**
     * Keeps exactly one row highlighted: the previous row, if any, is cleared before the new one
     * is marked, which also covers the daily-feeds launch where none was set.
     */
    private void selectRow(MenuRowWithText v) {
        if (mSelectedRow != null) {
            mSelectedRow.unselectedRow();
        }
        mSelectedRow = v;
        mSelectedRow.selectRow();
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW; with no such app, startActivity throws
     * ActivityNotFoundException.
     */
    public void openLink(String rateAppUrl) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(rateAppUrl));
        startActivity(browserIntent);
    }

    /**
     * Callbacks interface that all activities using this fragment must
     * implement.
     */
    public interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavigationDrawerItemSelected(int position);
    }


    /**
     * Row views assigned in initView and used by onClick, selectRow and populateView.
     */
    private MenuRowWithText mHomeRow;
    private MenuRowWithText mSatelliteRow;
    private MenuRowWithText mFavoriteLocationsRow;
    private MenuRowWithText mKSACitiesRow;
    private MenuRowWithText mDailyFeedsRow;
    private MenuRowWithText mMediaCenterRow;
    private MenuRowWithText mNewsRow;
    private MenuRowWithText mAboutRow;
    private MenuRowWithText mSettingsRow;
    private MenuRowWithText mExpressionsRow;
    /**
     * The row currently highlighted; selectRow swaps it.
     */
    private MenuRowWithText mSelectedRow;
    private MenuRowWithText mFavoriteCity1Row;
    private MenuRowWithText mFavoriteCity2Row;
    private View mFavoriteCity2Layout;
}
