/*
 * Runs app start-up, registers a user id together with a push token, loads cities, and requests
 * satellite and radar images and the language setting, each in a background task. Results go to
 * listeners through notifySuccess and notifyError inherited from BaseController. When no user id
 * is stored, handleOpenApp registers one before loading cities: it first asks the server for an id
 * and, if that fails, queues itself again to use the device IMEI. The user id lives in a field
 * backed by PMEPreferences, and the image getters return cached lists while the fresh reply
 * reaches listeners.
 */
package net.dradevo.android.pme.controllers;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dradevo.android.pme.app.AppController;
import net.dradevo.android.pme.app.Config;
import net.dradevo.android.pme.data.exceptions.ApplicationException;
import net.dradevo.android.pme.data.models.CityModel;
import net.dradevo.android.pme.data.models.SatelliteModel;
import net.dradevo.android.pme.data.models.responses.BaseResponse;
import net.dradevo.android.pme.data.models.responses.RadarModel;
import net.dradevo.android.pme.data.models.responses.SataliteModel;
import net.dradevo.android.pme.data.models.responses.UserIdResponse;
import net.dradevo.android.pme.data.network.RESTRequestExecutor;
import net.dradevo.android.pme.data.sharedpreferences.PMEPreferences;
import net.dradevo.android.pme.data.sharedpreferences.StoragePreferences;
import net.dradevo.android.pme.gcm.PushNotificationUtil;
import net.dradevo.android.pme.interfaces.listeners.BaseListener;
import net.dradevo.android.pme.interfaces.listeners.FirstTimeAppListener;
import net.dradevo.android.pme.interfaces.listeners.OnRadarImgsReceivedListener;
import net.dradevo.android.pme.interfaces.listeners.OnSatelliteImgsReceivedListener;
import net.dradevo.android.pme.util.LocaleUtils;
import net.dradevo.android.pme.util.Util;

public class PmeController extends BaseController {

    /**
     * Loaded lazily from PMEPreferences by getCurrentUserId and written by registerUser; it is
     * saved to preferences only after a successful registration.
     */
    private String userId;
    private static PmeController instance;

    public static PmeController getInstance() {
        if (instance == null) {
            instance = new PmeController();
        }
        return instance;
    }

    /**
     * permissionGranted selects where a new user id comes from: false asks the server, true reads
     * the device IMEI. A stored id skips registration entirely. The cities request runs after
     * registration in every case except a network ApplicationException, which is reported to
     * BaseListener and ends the run.
     */
    public void handleOpenApp(final boolean permissionGranted) {
        AppController.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                try {

                    if (getCurrentUserId() == null || getCurrentUserId().equals("")) {
                        // A refused registration queues another run with permissionGranted true,
                        // which takes the IMEI path, once. This run still goes on to the cities
                        // request.
                        if (!registerUser(permissionGranted) && !permissionGranted) {
                            handleOpenApp(true);
                        }
                    }
                } catch (ApplicationException e) {
                    e.printStackTrace();
                    // Network errors are reported and stop this run. Any other type queues a retry
                    // with permissionGranted true, unless this run is that path already, and
                    // also falls through to load cities.
                    if (e.getType() == ApplicationException.NETWORK_EXCEPTION) {
                        notifyError(e, BaseListener.class);
                        return;
                    } else if (!permissionGranted) {
                        handleOpenApp(true);
                    }
                }

                // performCitiesRequest runs inside this task and its boolean result picks the
                // listener: FirstTimeAppListener on success, BaseListener with the string "error"
                // otherwise.
                if (CityController.getInstance().performCitiesRequest()) {
                    notifySuccess(null, FirstTimeAppListener.class);
                } else {
                    notifyError("error", BaseListener.class);
                }

            }

            // In the server path a null or empty id in the reply leaves userId as it was, and
            // registration is still attempted with that value. An ApplicationException from either
            // request propagates to run().
            private boolean registerUser(boolean permissionGranted) throws ApplicationException {
                if (permissionGranted) {
                    userId = Util.getIMEI(AppController.getInstance().getApplicationContext());
                } else {

                    UserIdResponse response = RESTRequestExecutor.get(Config.Methods.GET_USER_ID, getParams(), UserIdResponse.class);
                    if (response.getUserId() != null && !response.getUserId().equals("")) {
                        userId = response.getUserId();
                    }
                }

                // Only a successful registration is persisted, so a failed run leaves no stored id
                // and the next handleOpenApp tries registration again.
                if (performRegisterUserRequest(userId)) {
                    PMEPreferences.saveUserId(userId);
                    return true;
                }

                return false;
            }

            // Uses the stored push registration id, asking PushNotificationUtil to configure one
            // when it is null or empty, then posts it with the user id. The KSA weather flag from
            // the reply is cached whether or not the reply type is "success". An IOException is
            // printed and yields false; an ApplicationException is not caught here.
            public boolean performRegisterUserRequest(String userId) throws ApplicationException {
                boolean isSuccess = false;
                try {
                    String regId = PushNotificationUtil.getInstance().getRegistrationId(AppController.getInstance().getApplicationContext());
                    if (regId == null || regId.equals("")) {
                        regId = PushNotificationUtil.getInstance().configPushNotificationService(AppController.getInstance().getApplicationContext());
                    }

                    BaseResponse response = RESTRequestExecutor.post(Config.Methods.REGISTER_USER, getRegisterUserParams(userId, regId), BaseResponse.class);
                    StoragePreferences.cacheKsaFlag(response.getKsaWeatherFlag());
                    isSuccess = response.getType().equals("success") ? true : false;

                } catch (IOException e) {
                    e.printStackTrace();
                }

                return isSuccess;
            }

            private Map<String, Object> getRegisterUserParams(String userId, String pushNotificationId) {
                HashMap<String, Object> params = getParams();
                params.put("userid", userId);
                params.put("type", 1);
                params.put("firebaseToken", pushNotificationId);
                return params;
            }

            public boolean getCities() {
                if (!CityController.getInstance().performCitiesRequest()) {
                    getCities();
                }
                return true;
            }
        });


    }

    public String getLanguageParam() {
        return LocaleUtils.getCurrentLang();
    }

    /**
     * Reads PMEPreferences only while the field is null or empty, so once an id is found later
     * calls return the field; the result can still be null or empty when nothing is stored.
     */
    public String getCurrentUserId() {

        if (userId == null || userId.equals("")) {
            userId = PMEPreferences.getUserId();
        }
        return userId;
    }


    private PmeController() {
    }

    /**
     * Returns the cache as it stood before this call's request, which is only queued; the new
     * reply goes to OnSatelliteImgsReceivedListener and is not written to the cache here.
     */
    public List<SatelliteModel> getSatelliteImgs() {
        requestSatelliteImgs();
        return getCachedSatelliteImgs();
    }

    /**
     * A failed request is only printed, so listeners hear nothing on error, unlike the radar
     * request.
     */
    public void requestSatelliteImgs() {
        AppController.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    SataliteModel satelliteResponse = RESTRequestExecutor.get(Config.Methods.GET_SATELLITE_IMGS,
                            getParams(), SataliteModel.class);

                    if (satelliteResponse != null) {
                        notifySuccess(satelliteResponse, OnSatelliteImgsReceivedListener.class);
                    }
                } catch (ApplicationException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void cacheSatelliteImgs(List<SatelliteModel> satelliteModels) {
        StoragePreferences.cacheSatelliteImgs(satelliteModels);
    }

    private List<SatelliteModel> getCachedSatelliteImgs() {
        return StoragePreferences.getCachedSatelliteImgs();
    }

    /**
     * Same pattern as getSatelliteImgs, with the cache kept per city.
     */
    public List<SatelliteModel> getRadarImgs(CityModel cityModel) {
        requestRadarImgs(cityModel);
        return getCachedRadarImgs(cityModel);
    }

    public void requestRadarImgs(final CityModel cityModel) {
        AppController.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    RadarModel radarResponse = RESTRequestExecutor.get(Config.Methods.GET_RADAR_IMGS,
                            getRadarParams(cityModel), RadarModel.class);

                    // A null or empty image list notifies nobody. Otherwise the list is reversed
                    // in place, so listeners get the images in the opposite order to the server's.
                    if (radarResponse.getRadarImages() != null && !radarResponse.getRadarImages().isEmpty()) {
                        Collections.reverse(radarResponse.getRadarImages());
                        notifySuccess(radarResponse, OnRadarImgsReceivedListener.class);
                    }
                } catch (ApplicationException e) {
                    e.printStackTrace();
                    notifyError(e, BaseListener.class);
                }
            }

            // cityModel must be non-null; its code is the only parameter added to the base set.
            private Map<String, Object> getRadarParams(CityModel cityModel) {
                Map<String, Object> params = getParams();
                params.put(Config.PARAMS.CITY_CODE, cityModel.getCode());
                return params;
            }

        });
    }

    private void cacheRadarImgs(CityModel cityModel, List<SatelliteModel> satelliteModels) {
        StoragePreferences.cacheRadarImgs(cityModel, satelliteModels);
    }

    private List<SatelliteModel> getCachedRadarImgs(CityModel cityModel) {
        return StoragePreferences.getCachedRadarImgs(cityModel);
    }

    /**
     * Sends only the base parameters from getParams; the reply is discarded and failures are only
     * printed.
     */
    public void setAppLanguage() {
        AppController.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    RESTRequestExecutor.post(Config.Methods.SET_APP_LANG, getParams(), BaseResponse.class);
                } catch (ApplicationException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
