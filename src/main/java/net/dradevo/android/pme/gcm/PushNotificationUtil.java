package net.dradevo.android.pme.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

import net.dradevo.android.pme.data.sharedpreferences.PMEPreferences;

/**
 * Single shared helper keeping the push token in PMEPreferences alongside the app version code it
 * was fetched under.
 */
public class PushNotificationUtil {

    private static PushNotificationUtil instance;
    /**
     * Request code handed to the Play Services error dialog.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;


    private GoogleCloudMessaging gcm;

    private PushNotificationUtil() {

    }

    public static PushNotificationUtil getInstance() {
        if (instance == null) {
            instance = new PushNotificationUtil();
        }
        return instance;
    }


    /**
     * Returns the saved token for this version, fetching and saving a new one when none matches.
     * Returns "" when Play Services is unavailable.
     */
    public String configPushNotificationService(Context ctx) throws IOException {
        String regid = "";
        // Check device for Play Services APK.
        if (checkPlayServices(ctx)) {
            gcm = GoogleCloudMessaging.getInstance(ctx);
            regid = getRegistrationId(ctx);
            if (regid.isEmpty()) {
                regid = registerInBackground(ctx);
                storeRegistrationId(regid);
            }
        }

        return regid;


    }


    /**
     * When the error is user-recoverable and ctx is an Activity, the dialog is shown. Any result
     * other than SUCCESS returns false.
     */
    private boolean checkPlayServices(Context ctx) {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(ctx);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode) && ctx instanceof Activity) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, ((Activity) ctx),
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();

            }
            return false;
        }
        return true;
    }

    /**
     * Gets the current registration ID for application on GCM service, if there is one.
     *
     * @return registration ID, or empty string if there is no existing
     * registration ID for the current app version.
     */
    public String getRegistrationId(Context ctx) {

        // A token saved under another version code counts as missing, so an app update forces a
        // new fetch.
        int registeredVersion = PMEPreferences.getAppVersion();
        int currentVersion = getAppVersion(ctx);
        if (registeredVersion != currentVersion) {
            return "";
        }
        return PMEPreferences.getRegistrationId();
    }

    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    private static int getAppVersion(Context context) {

        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Runs on the caller's thread. It saves the token and the current version together so
     * getRegistrationId accepts the token afterwards.
     */
    public String registerInBackground(Context ctx) throws IOException {
        String regid = FirebaseInstanceId.getInstance().getToken();
        storeRegistrationId(regid);
        PMEPreferences.setAppVersion(getAppVersion(ctx));
        return regid;
    }

    public void storeRegistrationId(String regId) {
        PMEPreferences.setRegistrationId(regId);
    }
}
