/*
 * Lazily created singleton that changes push notification settings locally and then posts them to
 * the server on a background thread. favPushNotificationSetting sets either the forecast or the
 * warning flag on the given CityModel, copies both flags into the held current city when the two
 * are equal, and refreshes CityController's cached model and favorites list. It then builds the
 * request with pushNotificationSettingParam and posts it. ksaWeatherNotification only posts a
 * single app-wide flag. In both methods the outcome reaches listeners through BaseController's
 * notifySuccess and notifyError, and the local changes stay in place even when the post throws.
 */
package net.dradevo.android.pme.controllers;

import java.util.Map;

import net.dradevo.android.pme.app.AppController;
import net.dradevo.android.pme.app.Config;
import net.dradevo.android.pme.data.exceptions.ApplicationException;
import net.dradevo.android.pme.data.models.CityModel;
import net.dradevo.android.pme.data.models.responses.PushNotificationSettingResponse;
import net.dradevo.android.pme.data.network.RESTRequestExecutor;
import net.dradevo.android.pme.data.sharedpreferences.StoragePreferences;
import net.dradevo.android.pme.interfaces.listeners.BaseListener;
import net.dradevo.android.pme.interfaces.listeners.PushNotificationSettingListener;

public class PushNotificationSettingControl extends BaseController {

    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static PushNotificationSettingControl instance;
    /**
     * Read once from storage when the singleton is built, and only kept in step afterwards by
     * favPushNotificationSetting.
     */
    private CityModel currentCity;

    private PushNotificationSettingControl() {
        currentCity = StoragePreferences.getCachedCurrentCity();
    }

    /**
     * @return the instance of the push notification setting controller.
     */
    public static PushNotificationSettingControl getInstance() {
        // The controller is only created the first time it is asked for, so the cached current
        // city is read at that moment.
        if (instance == null) {
            instance = new PushNotificationSettingControl();
        }
        return instance;
    }


    /**
     * forecastFlag is the new value for whichever flag isForecast selects, so calling it with
     * (city, true, false) turns warnings on and leaves the forecast flag unchanged.
     */
    public void favPushNotificationSetting(final CityModel cityModel, final boolean forecastFlag, final boolean isForecast) {
        AppController.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    // set model values
                    if (isForecast) {
                        cityModel.setForcastPushFlag(forecastFlag);
                    } else {
                        cityModel.setWarningPushFlag(forecastFlag);
                    }
                    // The edited model may be a different instance from the held current city, so
                    // both flags are copied across and persisted to keep the cached current
                    // location consistent.
                    if (cityModel.equals(currentCity)) {
                        currentCity.setForcastPushFlag(cityModel.getForcastPushFlag());
                        currentCity.setWarningPushFlag(cityModel.getWarningPushFlag());
                        StoragePreferences.cacheCurrentLocation(currentCity);
                    }

                    // Local caches are updated before the request so the new flag is visible at
                    // once, whatever the server later answers.
                    CityController.getInstance().updateCachedCityModel(cityModel);

                    CityController.getInstance().updateFavoriteList();
                    // Sending the setting to the server and notifying listeners by success
                    PushNotificationSettingResponse response = RESTRequestExecutor.post(Config.Methods.PUSH_NOTIFICATION_SETTING,
                            pushNotificationSettingParam(cityModel.getCode(), forecastFlag, isForecast), PushNotificationSettingResponse.class);
                    // Only the response code is passed to listeners as the success payload.
                    notifySuccess(response.getCode(), PushNotificationSettingListener.class);

                    // Handling ApplicationException
                } catch (ApplicationException e) {
                    e.printStackTrace();
                    // Failures go to every BaseListener, not only to push notification setting
                    // listeners.
                    notifyError(e, BaseListener.class);
                }

            }
        });
    }


    /**
     * Sends only the flag, and no cached city or preference is touched.
     */
    public void ksaWeatherNotification(final boolean ksaWeatherFlag) {
        AppController.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    PushNotificationSettingResponse response = RESTRequestExecutor.post(Config.Methods.KSA_WEATHER_NOTIFICATION_SETTING,
                            ksaWeatherNotificationParam(ksaWeatherFlag), PushNotificationSettingResponse.class);
                    notifySuccess(response.getCode(), PushNotificationSettingListener.class);

                    // Handling ApplicationException
                } catch (ApplicationException e) {
                    e.printStackTrace();
                    notifyError(e, BaseListener.class);
                }

            }
        });
    }

    /**
     * Prepares parameters to be sent to the server.
     *
     * @return map of parameters to be sent in the request.
     */
    private Map<String, Object> pushNotificationSettingParam(String cityCode, boolean forecastFlag, boolean isForecast) {
        // Starts from BaseController's common parameters and adds just one of the two flag keys,
        // matching the model flag changed in favPushNotificationSetting.
        Map<String, Object> params = getParams();
        params.put(Config.PARAMS.PUSH_NOTIFICATION_SETTING.CITY_CODE, cityCode);
        if (isForecast) {
            params.put(Config.PARAMS.PUSH_NOTIFICATION_SETTING.FORECAST_PUSH_FLAG, forecastFlag);
        } else {
            params.put(Config.PARAMS.PUSH_NOTIFICATION_SETTING.WARNING_PUSH_FLAG, forecastFlag);
        }

        return params;

    }



    /**
     * Prepares parameters to be sent to the server.
     *
     * @return map of parameters to be sent in the request.
     */
    private Map<String, Object> ksaWeatherNotificationParam(boolean ksaWeatherFlag) {
        Map<String, Object> params = getParams();
        params.put(Config.PARAMS.PUSH_NOTIFICATION_SETTING.KSA_WEATHER_FLAG, ksaWeatherFlag);
        return params;

    }


}
