/*
 * Lists the user's favourite cities: a tap opens the weather screen for that city, and a swipe
 * removes it with an undo window. Favourites are read from CityController on each resume, dropping
 * cities of type "2" while the Mashaar preference is off; results delivered through the
 * WeatherController listener replace the list. A swipe only removes the row from the adapter; the
 * favourite is toggled in CityController when the undo is discarded, either after the delay or in
 * onStop, and a failed toggle puts the row back.
 */
package net.dradevo.android.pme.ui.fragments.drawer;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import de.timroes.swipetodismiss.SwipeDismissList;

import java.util.ArrayList;
import java.util.List;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.controllers.CityController;
import net.dradevo.android.pme.controllers.WeatherController;
import net.dradevo.android.pme.data.models.CityModel;
import net.dradevo.android.pme.data.sharedpreferences.PMEPreferences;
import net.dradevo.android.pme.interfaces.listeners.FavoriteCitiesWeatherListener;
import net.dradevo.android.pme.ui.activities.BaseActivity;
import net.dradevo.android.pme.ui.activities.SearchCitiesActivity;
import net.dradevo.android.pme.ui.activities.WeatherActivity;
import net.dradevo.android.pme.ui.adapters.FavoriteLocationsListAdapter;
import net.dradevo.android.pme.util.UiUtils;

public class FavoriteLocationsFragment extends DrawerActivityFragment implements FavoriteCitiesWeatherListener, SwipeDismissList.OnDismissCallback {

    private ListView mFavoritesList;
    private View mEmptyView;
    private SwipeDismissList mSwipeDismissList;
    /**
     * Backs position lookups for taps and swipes; replaced in onResume and onSuccess.
     */
    private List<CityModel> cityWeathers;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_favorite_locations, container, false);
        // Pairs with removeListener in onDestroyView.
        WeatherController.getInstance().addListener(this);
        getActivity().setTitle(getString(R.string.fav_locations));
        UiUtils.overrideFonts(getActivity(), rootView);
        initView(rootView);
        ((BaseActivity) getActivity()).showAddActionIcon(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(SearchCitiesActivity.getActivityIntent(getActivity()));
            }
        });
        googleAnalytics("Favorite Cities");
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up favourites changed while another screen was in front.
        cityWeathers = prepareCities(CityController.getInstance().getFavoriteCities());
        if (cityWeathers != null) {
            mFavoritesList.setAdapter(
                    new FavoriteLocationsListAdapter(cityWeathers)

            );
        }
    }

    private List<CityModel> prepareCities(List<CityModel> favoriteCities) {
        // Iterates the original list while removing from a copy, which avoids a
        // ConcurrentModificationException; e.g. [A type "1", B type "2"] gives [A] while the
        // preference is off.
        List<CityModel> mCities = new ArrayList<>(favoriteCities);
        for (CityModel cityModel : favoriteCities) {
            if (!PMEPreferences.isMashaarEnabled() && cityModel.getType().equals("2")) {
                mCities.remove(cityModel);
            }
        }
        return mCities;
    }

    private void initView(View rootView) {
                mFavoritesList = (ListView) rootView.findViewById(R.id.favorites_list);
        mFavoritesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The city is fetched from the controller by code rather than reusing the list
                // item.
                CityController.getInstance().setSelectedCity(
                        CityController.getInstance().getCityModelById(cityWeathers.get(i).getCode()));
                startActivity(WeatherActivity.getActivityIntent(getActivity()));
            }
        });
        // An empty adapter gives the list something to show before onResume; with setEmptyView,
        // mEmptyView shows whenever the adapter has no rows.
        mFavoritesList.setAdapter(new FavoriteLocationsListAdapter(new ArrayList()));
        mEmptyView = rootView
                .findViewById(R.id.empty_view);
        mFavoritesList.setEmptyView(mEmptyView);
        // Only one removal can be undone at a time, a swipe needs no prior touch, and the undo
        // prompt hides after 5000 ms.
        mSwipeDismissList = new SwipeDismissList(mFavoritesList, this, SwipeDismissList.UndoMode.SINGLE_UNDO);
        mSwipeDismissList.setRequireTouchBeforeDismiss(false);
        mSwipeDismissList.setAutoHideDelay(5000);
    }

    public static Fragment newInstance() {
        return new FavoriteLocationsFragment();
    }

    @Override
    public void onSuccess(Object result) {
        hideProgressDialog();
        cityWeathers = new ArrayList<>((List) result);
        populateView(cityWeathers);
    }

    private void populateView(List<CityModel> result) {
        mFavoritesList.setAdapter(new FavoriteLocationsListAdapter(result));
        mFavoritesList.setEmptyView(mEmptyView);
    }

    @Override
    public void onError(Object result) {
        hideProgressDialog();
    }

    @Override
    public SwipeDismissList.Undoable onDismiss(final AbsListView listView, final int position) {
        // The model is captured before the row is removed so undo can reinsert it at the same
        // position.
        final CityModel tmpModel = cityWeathers.get(position);
        ((FavoriteLocationsListAdapter) listView.getAdapter()).removeItem(position);
        return new SwipeDismissList.Undoable() {
            @Override
            public void undo() {
                ((FavoriteLocationsListAdapter) listView.getAdapter()).insert(position, tmpModel);
            }

            @Override
            public void discard() {
                // Discarding the undo commits the removal by toggling the favourite; on error the
                // row is reinserted.
                super.discard();
                CityController.getInstance().toggleFavoriteCity(CityController.getInstance().getCityModelById(tmpModel.getCode()),
                        new FavoriteCitiesWeatherListener() {
                            @Override
                            public void onSuccess(Object result) {
                            }

                            @Override
                            public void onError(Object result) {
                                ((FavoriteLocationsListAdapter) listView.getAdapter()).insert(position, tmpModel);
                            }
                        });
            }

            @Override
            public String getTitle() {
                return super.getTitle();
            }
        };
    }

    @Override
    public void onStop() {
        super.onStop();
        // Commits any pending removal before the fragment stops, so a swipe is not lost when
        // leaving the screen.
        mSwipeDismissList.discardUndo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        WeatherController.getInstance().removeListener(this);
    }
}
