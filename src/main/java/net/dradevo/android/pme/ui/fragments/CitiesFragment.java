/*
 * Lists cities in an expandable list grouped by type, with every group expanded. The city list is
 * read from CityController when the view is created, and each onResume rebuilds the groups and a
 * fresh adapter from it. Instances created for search also register with the controller, so search
 * results replace the list and redraw it at once. Tapping a city stores it as the controller's
 * selected city, opens WeatherActivity and hides the soft keyboard.
 */
package net.dradevo.android.pme.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;

import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.controllers.CityController;
import net.dradevo.android.pme.data.models.CityModel;
import net.dradevo.android.pme.data.sharedpreferences.PMEPreferences;
import net.dradevo.android.pme.interfaces.listeners.OnSearchCitiesListener;
import net.dradevo.android.pme.ui.activities.WeatherActivity;
import net.dradevo.android.pme.ui.adapters.CitiesListAdapter;
import net.dradevo.android.pme.util.LocaleUtils;
import net.dradevo.android.pme.util.UiUtils;

/**
 * A fragment containing a list of cities either from main list or search results.
 */
public class CitiesFragment extends BaseFragment implements OnSearchCitiesListener {

    private FloatingGroupExpandableListView mListView;

    private View mEmptyView;

    /**
     * List currently shown; replaced by onSearchResults and regrouped on every resume.
     */
    private List<CityModel> cities;

    /**
     * Maps group title to its cities; the LinkedHashMap keeps insertion order, which sets the
     * order of the groups on screen.
     */
    private Map<String, List<CityModel>> citiesMap;

    private final static String IS_SEARCH = "IS_SEARCH";

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_city_categories, container, false);

        initView(rootView);
        // Only instances made with newInstance(true) receive search results; others keep the
        // controller's full list.
        if (getArguments() != null && getArguments().getBoolean(IS_SEARCH, false)) {
            CityController.getInstance().addSearchListener(this);
        }
        cities = CityController.getInstance().getCities();
        UiUtils.overrideFonts(getActivity(), rootView);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Regrouping on each resume re-reads the language and the mashaaer preference, so a change
        // made while paused appears here.
        populateView(cities);
    }

    private void populateView(List<CityModel> cities) {
        citiesMap = getFilteredCitiesList(cities);
        CitiesListAdapter adapter = new CitiesListAdapter(citiesMap);
        WrapperExpandableListAdapter wrapperAdapter = new WrapperExpandableListAdapter(
                adapter);
        mListView.setAdapter(wrapperAdapter);
        mListView.setEmptyView(mEmptyView);
        // Expands every group so all cities are visible without tapping a header; group count
        // comes from the adapter built from citiesMap.
        for (int i = 0; i < adapter.getGroupCount(); i++)
            mListView.expandGroup(i);
    }

    @Override
    public Dialog getProgressDialog() {
        return null;
    }

    private void initView(View rootView) {
        mListView = (FloatingGroupExpandableListView) rootView.findViewById(R.id.categories_list);
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {


                // The list's adapter is the wrapper set in populateView, so its group and child
                // positions match the click.
                CityModel cityModel = (CityModel) ((WrapperExpandableListAdapter) mListView.getExpandableListAdapter()).getChild(groupPosition, childPosition);
                CityController.getInstance().setSelectedCity(cityModel);
                startActivity(WeatherActivity.getActivityIntent(getActivity(), true));

                // Hide keyboard
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mListView.getWindowToken(), 0);

                // Returning false reports the click as not consumed.
                return false;
            }
        });

        mEmptyView = rootView.findViewById(R.id.empty_view);
    }

    /**
     * Splits cities by type: "1" goes to the cities group and any other type to the mashaaer
     * group. Null entries are skipped, empty groups are left out, and mashaaer appear only when
     * enabled. Types "1", "2", "1" with mashaaer enabled give {cities: [first, third], mashaaer:
     * [second]}, with mashaaer first under Arabic.
     */
    private Map<String, List<CityModel>> getFilteredCitiesList(List<CityModel> cities) {
        Map<String, List<CityModel>> mCitiesMap = new LinkedHashMap<>();
        List<CityModel> mCitiesList = new ArrayList<>();
        List<CityModel> mMashaerList = new ArrayList<>();

        for (CityModel cityModel : cities) {
            if (cityModel != null) {

                // Each non-null model needs a non-null type here, or equals throws.
                if (cityModel.getType().equals("1")) {
                    mCitiesList.add(cityModel);
                } else {
                    mMashaerList.add(cityModel);
                }
            }
        }
        // Group order depends on locale: Arabic lists mashaaer before cities, other languages
        // cities first.
        if (LocaleUtils.isArabic()) {
            if (PMEPreferences.isMashaarEnabled() && !mMashaerList.isEmpty()) {
                mCitiesMap.put(getString(R.string.mashaaer), mMashaerList);
            }

            if (!mCitiesList.isEmpty())
                mCitiesMap.put(getString(R.string.cities), mCitiesList);
        } else {
            if (!mCitiesList.isEmpty())
                mCitiesMap.put(getString(R.string.cities), mCitiesList);

            if (PMEPreferences.isMashaarEnabled() && !mMashaerList.isEmpty())
                mCitiesMap.put(getString(R.string.mashaaer), mMashaerList);
        }


        return mCitiesMap;
    }

    /**
     * The flag is stored in the arguments so onCreateView can read it when the fragment is
     * recreated.
     */
    public static Fragment newInstance(boolean isSearch) {
        Bundle args = new Bundle();
        args.putBoolean(IS_SEARCH, isSearch);
        Fragment fragment = new CitiesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSearchResults(List<CityModel> cities) {
        // Storing the results means the next onResume redraws the search results rather than the
        // earlier list.
        this.cities = cities;
        populateView(cities);
    }
}
