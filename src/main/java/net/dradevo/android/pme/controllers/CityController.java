package net.dradevo.android.pme.controllers;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.dradevo.android.pme.app.AppController;
import net.dradevo.android.pme.app.Config;
import net.dradevo.android.pme.data.exceptions.ApplicationException;
import net.dradevo.android.pme.data.models.CityModel;
import net.dradevo.android.pme.data.models.responses.BaseResponse;
import net.dradevo.android.pme.data.models.responses.CitiesResponse;
import net.dradevo.android.pme.data.models.responses.SetUserCityResponse;
import net.dradevo.android.pme.data.network.RESTRequestExecutor;
import net.dradevo.android.pme.data.sharedpreferences.PMEPreferences;
import net.dradevo.android.pme.data.sharedpreferences.RequestPreferences;
import net.dradevo.android.pme.data.sharedpreferences.StoragePreferences;
import net.dradevo.android.pme.interfaces.listeners.BaseListener;
import net.dradevo.android.pme.interfaces.listeners.BaseResultListener;
import net.dradevo.android.pme.interfaces.listeners.OnCitiesResponseListener;
import net.dradevo.android.pme.interfaces.listeners.OnSearchCitiesListener;

/**
 * The kingdom's cities, the user's current city (where the user is), the selected city (the one on
 * screen) and the favourites, cached in storage between runs.
 */
public class CityController extends BaseController {

    private static CityController instance;
    private List<CityModel> cities;
    private CityModel currentCity;
    private CityModel selectedCity;
    private OnSearchCitiesListener searchListener;

    public static CityController getInstance() {
        if (instance == null) {
            instance = new CityController();
        }
        return instance;
    }

    private CityController() {
        cities = StoragePreferences.getCachedCities();
        if (cities == null) {
            cities = new ArrayList<>();
        }
        CityModel cachedCurrentCity = StoragePreferences.getCachedCurrentCity();
        if (cachedCurrentCity != null) {
            currentCity = cachedModel(cachedCurrentCity);
            currentCity.setCurrent(true);
        }
    }

    /**
     * Loads the cities on the calling thread.
     *
     * @return whether the list was loaded.
     */
    public boolean performCitiesRequest() {
        try {
            loadCities();
            return true;
        } catch (ApplicationException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Loads the cities in the background; OnCitiesResponseListener gets the list.
     */
    public void requestCities() {
        AppController.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    loadCities();
                    notifySuccess(getCities(), OnCitiesResponseListener.class);
                } catch (ApplicationException e) {
                    e.printStackTrace();
                    notifyError(e, BaseListener.class);
                }
            }
        });
    }

    private void loadCities() throws ApplicationException {
        CitiesResponse response = RESTRequestExecutor.get(Config.Methods.GET_CITIES, getParams(), CitiesResponse.class);
        PMEPreferences.setMashaarEnabled(response.isMashaarEnabled());
        List<CityModel> newCities = response.getProcessedCities();
        // The current and selected cities move to the new list's models of the same codes.
        for (CityModel cityModel : newCities) {
            if (cityModel.equals(currentCity)) {
                cityModel.setCurrent(true);
                currentCity = cityModel;
            }
            if (cityModel.equals(selectedCity)) {
                selectedCity = cityModel;
            }
        }
        cities = newCities;
        StoragePreferences.cacheCities(cities);
        updateFavoriteList();
    }

    /**
     * The cached list; empty before the first load.
     */
    public List<CityModel> getCities() {
        return cities;
    }

    /**
     * @return the city with this code, or null when the list has none.
     */
    public CityModel getCityModelById(String code) {
        for (CityModel cityModel : cities) {
            if (cityModel.getCode().equals(code)) {
                return cityModel;
            }
        }
        return null;
    }

    public CityModel getCurrentCity() {
        return currentCity;
    }

    /**
     * A null city leaves the current city as it is.
     */
    public void setCurrentCity(CityModel cityModel) {
        if (cityModel == null) {
            return;
        }
        if (currentCity != null) {
            currentCity.setCurrent(false);
        }
        cityModel.setCurrent(true);
        currentCity = cityModel;
        StoragePreferences.cacheCurrentLocation(cityModel);
    }

    /**
     * The current city until another one is selected.
     */
    public CityModel getSelectedCity() {
        return selectedCity != null ? selectedCity : currentCity;
    }

    public void setSelectedCity(CityModel cityModel) {
        selectedCity = cityModel;
    }

    public void setCurrentCityAsSelected() {
        selectedCity = currentCity;
    }

    public List<CityModel> getFavoriteCities() {
        List<CityModel> favoriteCities = RequestPreferences.getFavoriteCitiesList();
        return favoriteCities != null ? favoriteCities : new ArrayList<CityModel>();
    }

    /**
     * Stores the favourites of the cached list, with their current flags.
     */
    public void updateFavoriteList() {
        List<CityModel> favoriteCities = new ArrayList<>();
        for (CityModel cityModel : cities) {
            if (cityModel.isFavorite()) {
                favoriteCities.add(cityModel);
            }
        }
        RequestPreferences.setFavoriteCitiesList(favoriteCities);
    }

    /**
     * Puts the model in the place of the cached city with the same code.
     */
    public void updateCachedCityModel(CityModel cityModel) {
        int index = cities.indexOf(cityModel);
        if (index >= 0) {
            cities.set(index, cityModel);
            StoragePreferences.cacheCities(cities);
        }
    }

    /**
     * Adds the city to the user's favourites on the server, or removes it; once the server agrees
     * the model's flag flips. The listener is told on the UI thread.
     */
    public void toggleFavoriteCity(final CityModel cityModel, final BaseResultListener listener) {
        AppController.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> params = getParams();
                    params.put(Config.PARAMS.CITY_CODE, cityModel.getCode());
                    final BaseResponse response = RESTRequestExecutor.post(cityModel.isFavorite()
                            ? Config.Methods.REMOVE_FAVORITE_CITY : Config.Methods.ADD_FAVORITE_CITY, params, BaseResponse.class);
                    cityModel.setFavorite(!cityModel.isFavorite());
                    updateCachedCityModel(cityModel);
                    updateFavoriteList();
                    tell(listener, response, true);
                } catch (ApplicationException e) {
                    e.printStackTrace();
                    tell(listener, e, false);
                }
            }
        });
    }

    /**
     * Sends where the user is; the server answers with the nearest city, which becomes the current
     * city, and its weather, which the listener gets on the UI thread.
     */
    public void sendUserCoordinates(final Location location, final BaseResultListener listener) {
        AppController.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> params = getParams();
                    params.put(Config.PARAMS.USER_LOCATION_PARAMS.LATITUDE, location.getLatitude());
                    params.put(Config.PARAMS.USER_LOCATION_PARAMS.LONGITUDE, location.getLongitude());
                    SetUserCityResponse response = RESTRequestExecutor.post(Config.Methods.SET_USER_LOCATION, params, SetUserCityResponse.class);
                    PMEPreferences.setLatitude(location.getLatitude());
                    PMEPreferences.setLongitude(location.getLongitude());
                    setCurrentCity(cachedModel(response.getCity()));
                    tell(listener, response.getRightNow(), true);
                } catch (ApplicationException e) {
                    e.printStackTrace();
                    tell(listener, e, false);
                }
            }
        });
    }

    /**
     * Sends the city the user picked by hand; it becomes the current city and BaseResultListener
     * listeners get its weather.
     */
    public void sendCurrentCity(final CityModel cityModel) {
        AppController.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> params = getParams();
                    params.put(Config.PARAMS.CITY_CODE, cityModel.getCode());
                    SetUserCityResponse response = RESTRequestExecutor.post(Config.Methods.SET_USER_CITY, params, SetUserCityResponse.class);
                    setCurrentCity(cachedModel(response.getCity()));
                    notifySuccess(response.getRightNow(), BaseResultListener.class);
                } catch (ApplicationException e) {
                    e.printStackTrace();
                    notifyError(e, BaseListener.class);
                }
            }
        });
    }

    /**
     * @return the cached model of the city's code, or the city itself when the list has none.
     */
    private CityModel cachedModel(CityModel cityModel) {
        CityModel cached = getCityModelById(cityModel.getCode());
        return cached != null ? cached : cityModel;
    }

    /**
     * The search screen that subscribed last gets the results: CitiesFragment never unsubscribes,
     * and a closed search screen's fragment, no longer attached, cannot show them.
     */
    public void addSearchListener(OnSearchCitiesListener listener) {
        searchListener = listener;
    }

    /**
     * Looks for the text in the cached cities' English and Arabic names.
     */
    public void searchCities(String query) {
        String text = query.toLowerCase(Locale.ROOT);
        List<CityModel> result = new ArrayList<>();
        for (CityModel cityModel : cities) {
            if (cityModel.getName().toLowerCase(Locale.ROOT).contains(text) || cityModel.getNameAr().contains(query)) {
                result.add(cityModel);
            }
        }
        if (searchListener != null) {
            searchListener.onSearchResults(result);
        }
    }

    private void tell(final BaseResultListener listener, final Object result, final boolean success) {
        AppController.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onSuccess(result);
                } else {
                    listener.onError(result);
                }
            }
        });
    }
}
