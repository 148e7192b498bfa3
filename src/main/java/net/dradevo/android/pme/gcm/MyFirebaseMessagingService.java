/*
 * Receives Firebase Cloud Messaging messages and turns their data payload into either an in-app
 * broadcast or a system notification. onMessageReceived copies every data entry into a Bundle and
 * reads its "message" key. If the app is in the foreground, any non-null value goes to
 * showBreakingNewsAlert; otherwise the value picks one of four notification builders. Each builder
 * reads its own keys from the Bundle, builds a title, a body and a target activity Intent, and
 * hands them to LocalNotificationFactory. A message with no "message" key, or with an unmatched
 * value while in the background, produces nothing.
 */
package net.dradevo.android.pme.gcm;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.app.MyLifecycleHandler;
import net.dradevo.android.pme.controllers.CityController;
import net.dradevo.android.pme.data.models.CityModel;
import net.dradevo.android.pme.data.sharedpreferences.PMEPreferences;
import net.dradevo.android.pme.ui.activities.DrawerActivity;
import net.dradevo.android.pme.ui.activities.OneImageViewActivity;
import net.dradevo.android.pme.ui.activities.warning.WarningActivity;
import net.dradevo.android.pme.util.LocalNotificationFactory;
import net.dradevo.android.pme.util.LocaleUtils;
import net.dradevo.android.pme.util.UnitsUtil;

/**
 * Runs as the app's Firebase messaging service, so the platform calls onMessageReceived for each
 * incoming message.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            // Logs only the URL and Title entries, joined with no separator; an absent key prints
            // as null.
            Log.d(TAG, "Message data payload: " + remoteMessage.getData().get("URL") + remoteMessage.getData().get("Title"));

        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Only the data payload is copied, so notification-payload fields such as the body logged
        // above never reach the handlers below.
        Bundle mBundle = new Bundle();

        for (Map.Entry<String, String> item : remoteMessage.getData().entrySet()) {
            mBundle.putString(item.getKey(), item.getValue());
        }

        // The "message" key selects the branch below; when the data map is empty it is null and
        // nothing is shown.
        String messageType = mBundle.getString("message");

        if (messageType == null)
            ;
        else if (MyLifecycleHandler.isApplicationInForeground()) {
            showBreakingNewsAlert(mBundle);
        } else if (messageType.equals("forcast")) {
            showForecastNotification(mBundle);
        } else if (messageType.equals("ksaweather")) {
            showKSAWeatherNotification(mBundle);
        } else if (messageType.equals("approval")) {
            showPhotoApproveNotification(mBundle);
        } else if (messageType.equals("warning")) {
            showWarningNotification(mBundle);
        }

    }

    /**
     * Sends the whole payload as a broadcast within the app whose action is WarningActivity's
     * canonical class name, so only receivers registered for that string get it.
     */
    private void showBreakingNewsAlert(Bundle bundle) {
        Intent broadCastIntent = new Intent();
        broadCastIntent.putExtras(bundle);
        broadCastIntent.setAction(WarningActivity.class.getCanonicalName());
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(broadCastIntent);
    }

    private void showWarningNotification(Bundle extra) {

        // warningId must hold a decimal integer string; a missing or non-numeric value makes
        // Integer.valueOf throw NumberFormatException before any notification is built.
        int warningId = Integer.valueOf(extra.getString("warningId"));

        String title = extra.getString("message");

        String subTitle = "";
        String regionName = "";

        // The subtitle joins four fields with " | " in the device language: Arabic reads the plain
        // keys, any other language the _en keys. A missing key is concatenated as the text null,
        // e.g. region "X" with no type gives "X | null | ...".
        if (LocaleUtils.isArabic()) {
            subTitle += extra.getString("region") + " | " +
                    extra.getString("type") + " | " +
                    extra.getString("status") + " | " +
                    extra.getString("statusDescription");

            regionName = extra.getString("region");
        } else {
            subTitle += extra.getString("region_en") + " | " +
                    extra.getString("type_en") + " | " +
                    extra.getString("status_en") + " | " +
                    extra.getString("statusDescription_en");

            regionName = extra.getString("region_en");

        }


        // The notification title is always the app_name_notification string and the subtitle is
        // the body; tapping opens WarningActivity for warningId and the region name chosen above.
        LocalNotificationFactory.getInstance().sendNotification(getApplicationContext(), WarningActivity.getIntent(getBaseContext(), warningId, regionName), getString(R.string.app_name_notification), subTitle);

    }


    /**
     * Tapping opens OneImageViewActivity for mediaId. The approval text must be present because
     * replace is called on it directly, and every literal "null" substring is removed, so a body
     * of "null" alone becomes empty.
     */
    private void showPhotoApproveNotification(Bundle extras) {
        LocalNotificationFactory.getInstance().sendNotification(getApplicationContext(),
                OneImageViewActivity.getActivityIntent(getBaseContext(), extras.getString("mediaId")),
                getResources().getString(R.string.app_name),
                extras.getString("approval").replace("null", ""));
    }

    /**
     * Shows the ksaweather text under the ksa_notification_title string and opens the daily feeds
     * screen; literal "null" substrings are stripped as in the approval case.
     */
    private void showKSAWeatherNotification(Bundle extras) {
        LocalNotificationFactory.getInstance().sendNotification(getApplicationContext(), DrawerActivity.getDailyFeedsIntent(getApplicationContext()), getString(R.string.ksa_notification_title),
                extras.getString("ksaweather").replace("null", ""));
    }

    /**
     * Builds a per-city forecast line such as arrow_down + "20" + " " + arrow_up + "31" + " - " +
     * weather text, titled with the city name in the device language.
     */
    private void showForecastNotification(Bundle extras) {
        CityController controller = CityController.getInstance();
        // The city is looked up by cityCode after removing "null"; if no CityModel is found, the
        // method returns without any notification.
        CityModel cityModel = controller.getCityModelById(extras.getString("cityCode").replace("null", ""));
        if (cityModel != null) {
            String title = cityModel.getName();
            StringBuilder msg = new StringBuilder();
            if (LocaleUtils.isArabic()) {
                title = cityModel.getNameAr();

                // minTemp and maxTemp are Celsius strings; when the preference is not Celsius,
                // both pass through UnitsUtil's Fahrenheit conversion before being appended.
                if (PMEPreferences.isCelsius()) {
                    msg.append(getString(R.string.arrow_down) + extras.getString("minTemp").replace("null", ""));
                    msg.append(" ");
                    msg.append(getString(R.string.arrow_up) + extras.getString("maxTemp").replace("null", ""));
                } else {
                    msg.append(getString(R.string.arrow_down) + UnitsUtil.getFahernheitFromCelsius(extras.getString("minTemp")).replace("null", ""));
                    msg.append(" ");
                    msg.append(getString(R.string.arrow_up) + UnitsUtil.getFahernheitFromCelsius(extras.getString("maxTemp")).replace("null", ""));
                }


                msg.append(" - ");
                // A missing weatherCode_ar appends nothing, leaving the message ending in " - ".
                msg.append(extras.getString("weatherCode_ar") != null ? extras.getString("weatherCode_ar").replace("null", "") : "");
            } else {
                if (PMEPreferences.isCelsius()) {
                    msg.append(getString(R.string.arrow_down) + extras.getString("minTemp").replace("null", ""));
                    msg.append(" ");
                    msg.append(getString(R.string.arrow_up) + extras.getString("maxTemp").replace("null", ""));
                } else {
                    msg.append(getString(R.string.arrow_down) + UnitsUtil.getFahernheitFromCelsius(extras.getString("minTemp")).replace("null", ""));
                    msg.append(" ");
                    msg.append(getString(R.string.arrow_up) + UnitsUtil.getFahernheitFromCelsius(extras.getString("maxTemp").replace("null", "")));
                }
                msg.append(" - ");
                msg.append(extras.getString("weatherCode").replace("null", ""));
            }

            // Tapping the notification opens DrawerActivity for this city's code.
            LocalNotificationFactory.getInstance().sendNotification(getApplicationContext(), DrawerActivity.getActivityIntent(getApplicationContext(), cityModel.getCode()), title, msg.toString());
        }
    }
}
