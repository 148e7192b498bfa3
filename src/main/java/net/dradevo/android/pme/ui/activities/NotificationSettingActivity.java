/*
 * Shows three push-notification switches for the cached current city, plus a row that opens the
 * favourites notification screen. Each toggle is sent to the PushNotificationSettingControl
 * singleton. The activity registers as that control's listener in onCreate and unregisters in
 * onDestroy, so results of its requests arrive in onSuccess or onError. Every onResume rereads the
 * switch states from StoragePreferences and reattaches the click listeners. Each successful result
 * writes the daily-feeds switch state back to the cache.
 */
package net.dradevo.android.pme.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.controllers.PushNotificationSettingControl;
import net.dradevo.android.pme.data.models.CityModel;
import net.dradevo.android.pme.data.sharedpreferences.StoragePreferences;
import net.dradevo.android.pme.interfaces.listeners.PushNotificationSettingListener;
import net.dradevo.android.pme.util.NetworkingUtils;
import net.dradevo.android.pme.util.UiUtils;

/**
 * this class is used as the main notification activity
 */
public class NotificationSettingActivity extends ToolbarActivity implements PushNotificationSettingListener {
    /**
     * Row that opens the favourites notification screen. The three switches below hold the current
     * city's forecast flag, its warning flag and the daily-feeds flag.
     */
    RelativeLayout favoritesNotification;
    SwitchCompat currentForecast;
    SwitchCompat currentWarning;
    SwitchCompat dailyFeeds;
    /**
     * Reloaded from the cache on each populateView call. The forecast and warning listeners send
     * this instance to the control.
     */
    CityModel currentCity;

    @Override
    protected Dialog getProgressDialog() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);
        initViews();
        hideUpdateIcon();
        overrideFonts(findViewById(android.R.id.content).getRootView());

        showBackBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Pairs with removeListener in onDestroy. While registered, results of this screen's
        // requests arrive in onSuccess and onError.
        PushNotificationSettingControl.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PushNotificationSettingControl.getInstance().removeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, so the switches are reread from the
        // cache every time.
        populateView();
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.notification_setting);
    }

    public static Intent getActivityIntent(Context context) {
        return new Intent(context, NotificationSettingActivity.class);
    }

    public void initViews() {
        currentForecast = (SwitchCompat) findViewById(R.id.current_forecast);
        currentWarning = (SwitchCompat) findViewById(R.id.current_warning);
        dailyFeeds = (SwitchCompat) findViewById(R.id.daily_feeds);
        favoritesNotification = (RelativeLayout) findViewById(R.id.favoritesNotification);
    }

    private void populateView() {
        currentCity = StoragePreferences.getCachedCurrentCity();
        // A SwitchCompat flips its checked state before its click listener runs, so inside the
        // listeners below isChecked already holds the new value.
        currentForecast.setChecked(currentCity.getForcastPushFlag());
        currentWarning.setChecked(currentCity.getWarningPushFlag());
        dailyFeeds.setChecked(StoragePreferences.getCachedKsaFlag());

        currentForecast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When offline, the switch is flipped back to its state before the click and a
                // toast reports that there is no internet.
                if (!NetworkingUtils.isNetworkConnected()) {
                    UiUtils.showToast(NotificationSettingActivity.this, getString(R.string.no_internet));
                    currentForecast.setChecked(!currentForecast.isChecked());
                }


                // The checked state is sent as the enable flag. The last argument is true here and
                // false in the warning listener, and that is the only difference between the two
                // calls.
                if (currentForecast.isChecked()) {

                    PushNotificationSettingControl.getInstance().favPushNotificationSetting(currentCity, true, true);

                } else {
                    PushNotificationSettingControl.getInstance().favPushNotificationSetting(currentCity, false, true);

                }
            }
        });
        currentWarning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkingUtils.isNetworkConnected()) {
                    UiUtils.showToast(NotificationSettingActivity.this, getString(R.string.no_internet));
                    currentWarning.setChecked(!currentWarning.isChecked());
                }
                if (currentWarning.isChecked()) {
                    PushNotificationSettingControl.getInstance().favPushNotificationSetting(currentCity, true, false);
                } else {
                    PushNotificationSettingControl.getInstance().favPushNotificationSetting(currentCity, false, false);

                }
            }
        });

        dailyFeeds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkingUtils.isNetworkConnected()) {
                    UiUtils.showToast(NotificationSettingActivity.this, getString(R.string.no_internet));
                    dailyFeeds.setChecked(!dailyFeeds.isChecked());
                }
                // Unlike the two city switches, this one takes no city and goes through
                // ksaWeatherNotification.
                if (dailyFeeds.isChecked()) {
                    PushNotificationSettingControl.getInstance().ksaWeatherNotification(true);
                } else {
                    PushNotificationSettingControl.getInstance().ksaWeatherNotification(false);
                }
            }
        });
        favoritesNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(NotificationFavSettings.getActivityIntent(NotificationSettingActivity.this));
            }
        });

    }

    @Override
    public void onSuccess(Object result) {
        Log.v("isSuccess", result.toString());
        // Any success, including one for a forecast or warning request, caches the daily-feeds
        // switch's current state. The cached flag therefore follows the switch, not the content of
        // the result.
        if (dailyFeeds.isChecked()) {
            StoragePreferences.cacheKsaFlag(true);
        } else {
            StoragePreferences.cacheKsaFlag(false);
        }
    }

    @Override
    public void onError(Object result) {
        // Errors are only logged, and the switch keeps the state the user set.
        Log.v("isError", result.toString());

    }

}
