/*
 * Singleton that serves the weather of cities from a cache and refreshes it from the server on
 * background threads. Getters return the cached value at once, looking first in the in-memory map
 * and then in StoragePreferences, and may start a request. When the request succeeds, the result
 * is stored through cacheCityWeather or StoragePreferences, the CityController's current city and
 * warning data are updated, and listeners are notified. Callers therefore get possibly stale or
 * null data synchronously and fresh data later through RightNowResponseListener or
 * NextDaysForecastResponseListener. The time of the last current-weather update is kept in memory
 * and in storage and is returned in the Asia/Riyadh time zone.
 */
package net.dradevo.android.pme.controllers;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import net.dradevo.android.pme.app.AppController;
import net.dradevo.android.pme.app.Config;
import net.dradevo.android.pme.data.exceptions.ApplicationException;
import net.dradevo.android.pme.data.models.CityModel;
import net.dradevo.android.pme.data.models.DayForecast;
import net.dradevo.android.pme.data.models.WeatherStatus;
import net.dradevo.android.pme.data.models.responses.NextDaysResponse;
import net.dradevo.android.pme.data.models.responses.RightNowResponse;
import net.dradevo.android.pme.data.network.RESTRequestExecutor;
import net.dradevo.android.pme.data.sharedpreferences.PMEPreferences;
import net.dradevo.android.pme.data.sharedpreferences.StoragePreferences;
import net.dradevo.android.pme.interfaces.listeners.BaseListener;
import net.dradevo.android.pme.interfaces.listeners.NextDaysForecastResponseListener;
import net.dradevo.android.pme.interfaces.listeners.RightNowResponseListener;

/**
 * This class controls requesting and caching the weather of cities.
 */
public class WeatherController extends BaseController {

    private static WeatherController instance;
    /**
     * Synchronized because background runnables write to it while callers read it, and lookups
     * depend on CityModel's equals and hashCode.
     */
    private Map<CityModel, WeatherStatus> citiesWeatherMap = Collections.synchronizedMap(new HashMap<CityModel, WeatherStatus>());
    /**
     * Null until the first successful current-weather response in this process, and the getter
     * then falls back to the stored milliseconds.
     */
    private Calendar lastUpdatedTime;

    public static WeatherController getInstance() {
        if (instance == null) {
            instance = new WeatherController();
        }
        return instance;
    }

    private WeatherController() {
    }

    /**
     * The returned value is whatever is already cached, which is null for an unknown city, and
     * fresh data from the request arrives only through the listener.
     */
    public WeatherStatus getCityWeather(CityModel cityModel, boolean request, boolean isSearchResult) {
        WeatherStatus weatherStatus = getCachedCityWeather(cityModel);
        if (request) {
            requestCityWeatherRightNow(cityModel, isSearchResult);
        }
        return weatherStatus;
    }

    /**
     * A null city gives null, and a memory miss falls back to storage by city code without adding
     * the stored value to the map, so every miss reads storage again.
     */
    private WeatherStatus getCachedCityWeather(CityModel cityModel) {
        WeatherStatus weatherStatus;
        if (cityModel == null) {
            weatherStatus = null;
        } else {
            weatherStatus = citiesWeatherMap.get(cityModel);
            if (weatherStatus == null) {
                weatherStatus = StoragePreferences.getCachedCityWeather(cityModel.getCode());
            }
        }
        return weatherStatus;
    }


    public void requestCityWeatherRightNow(final CityModel cityModel, final boolean isSearchResult) {
        AppController.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    RightNowResponse response = RESTRequestExecutor.get(Config.Methods.GET_CITY_RIGHT_NOW,
                            getCityRightNowParams(cityModel, isSearchResult), RightNowResponse.class);
                    // A response with no current weather is reported as a server error and nothing
                    // is cached.
                    if (response.getRightNow() != null) {
                        // The result is cached under the city returned by the server, which may
                        // differ from the requested model.
                        cacheCityWeather(response.getCity(), response.getRightNow());
                        // When the request was made for the current location, the current city
                        // becomes the CityController model whose code matches the city the server
                        // resolved.
                        if (cityModel.isCurrent()) {
                            CityController.getInstance().setCurrentCity(
                                    CityController.getInstance().getCityModelById(response.getCity().getCode()));
                        }

                        // This expects CityController to already know the returned city, and it
                        // attaches the warning data to that model.
                        CityController.getInstance().getCityModelById(response.getCity().getCode()).setWarningData(response.getWarningData());
                        PMEPreferences.setMashaarEnabled(response.isMashaarEnabled());

                        // The timestamp only moves on a successful response, so errors leave the
                        // last update time unchanged.
                        setLastUpdatedTime(Calendar.getInstance());
                        notifySuccess(response.getRightNow(), RightNowResponseListener.class);
                    } else {
                        notifyError(new ApplicationException(ApplicationException.WS_SERVER_EXCEPTION), BaseListener.class);
                    }


                } catch (ApplicationException e) {
                    e.printStackTrace();
                    notifyError(e, BaseListener.class);
                }

            }

            // The isSearchResult flag is sent together with the city code.
            public Map<String, Object> getCityRightNowParams(CityModel cityModel, boolean isSearchResult) {
                Map<String, Object> params = getParams();
                params.put(Config.PARAMS.GET_CITY_RIGHT_NOW_PARAMS.CITY_CODE, cityModel.getCode());
                params.put(Config.PARAMS.GET_CITY_RIGHT_NOW_PARAMS.IS_SEARCH_RESULT, isSearchResult);
                return params;

            }

        });
    }

    /**
     * Kept both in storage and in memory so the getter works after a restart as well as within a
     * session.
     */
    private void setLastUpdatedTime(Calendar calendar) {
        StoragePreferences.setLastUpdatedDate(calendar.getTimeInMillis());
        lastUpdatedTime = calendar;
    }

    /**
     * Get the last time the weather values were updated.
     */
    public Calendar getLastUpdatedTime() {
        Calendar calendar;
        if (lastUpdatedTime != null) {
            // Changing the time zone alters how the calendar's fields read but not the instant it
            // holds, and this mutates the stored instance itself.
            lastUpdatedTime.setTimeZone(TimeZone.getTimeZone("Asia/Riyadh"));
            calendar = lastUpdatedTime;
        } else {
            // Without an in-memory value, a fresh calendar is built and set to the persisted
            // milliseconds.
            calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone("Asia/Riyadh"));
            calendar.setTimeInMillis(StoragePreferences.getLastUpdatedDate());
        }
        return calendar;
    }


    /**
     * Caches the weather of a city in memory and in storage.
     */
    public void cacheCityWeather(CityModel cityModel, WeatherStatus rightNow) {
        // put on an existing key would replace only the value and keep the old key object, so
        // removing it first makes the new CityModel instance the key.
        if (this.citiesWeatherMap.get(cityModel) != null) {
            this.citiesWeatherMap.remove(cityModel);
        }
        this.citiesWeatherMap.put(cityModel, rightNow);
        StoragePreferences.cacheCityWeather(cityModel.getCode(),rightNow);
    }


    /**
     * A request is always started, and the returned list comes only from storage, so it is null or
     * old until a response has been cached.
     */
    public List<DayForecast> getCityFutureWeather(CityModel cityModel) {
        List<DayForecast> next5DaysData = getCachedCityFutureWeather(cityModel);
        requestCityFutureWeather(cityModel);
        return next5DaysData;
    }

    private List<DayForecast> getCachedCityFutureWeather(CityModel cityModel) {
        return StoragePreferences.getCachedCityFutureWeather(cityModel.getCode());
    }


    public void requestCityFutureWeather(final CityModel cityModel) {
        AppController.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    NextDaysResponse response = RESTRequestExecutor.get(Config.Methods.GET_CITY_NEXT_DAYS,
                            getCityFutureParams(cityModel), NextDaysResponse.class);
                    if (response.getNext5DaysData() != null) {
                        // Unlike the current-weather path, the forecast is cached under the
                        // requested city's code, not the code the server returned.
                        StoragePreferences.cacheCityFutureWeather(cityModel.getCode(), response.getNext5DaysData());

                        // As in the current-weather request, a current-location request switches
                        // the current city to the model matching the server's city code.
                        if (cityModel.isCurrent()) {
                            CityController.getInstance().setCurrentCity(
                                    CityController.getInstance().getCityModelById(response.getCity().getCode()));
                        }
                        notifySuccess(response.getNext5DaysData(), NextDaysForecastResponseListener.class);
                    } else {
                        notifyError(new ApplicationException(ApplicationException.WS_SERVER_EXCEPTION), BaseListener.class);
                    }

                } catch (ApplicationException e) {
                    e.printStackTrace();
                    notifyError(e, BaseListener.class);
                }

            }

            private Map<String, Object> getCityFutureParams(CityModel cityModel) {
                Map<String, Object> params = getParams();
                params.put(Config.PARAMS.GET_CITY_NEXT_DAYS_PARAMS.CITY_CODE, cityModel.getCode());
                return params;

            }

        });
    }



}
