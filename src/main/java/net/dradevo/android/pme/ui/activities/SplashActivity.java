/*
 * Shows a splash layout for 2000 ms while startup work runs: two services start, the saved
 * language is applied and CityController is asked for cities. After the delay it opens one next
 * screen and finishes. That screen is the walkthrough when it is enabled, otherwise
 * LoadingActivity on first use, otherwise DrawerActivity. The Handler is kept in a field so
 * onDestroy can cancel the pending route, and back presses do nothing.
 */
package net.dradevo.android.pme.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.controllers.CityController;
import net.dradevo.android.pme.data.sharedpreferences.PMEPreferences;
import net.dradevo.android.pme.gcm.MyFirebaseInstanceIDService;
import net.dradevo.android.pme.ui.activities.walkthrough.NewWalkThroughActivity;
import net.dradevo.android.pme.util.LocaleUtils;
import net.dradevo.android.pme.widget.UpdateService;

public class SplashActivity extends Activity {

    /**
     * Delay in milliseconds before the next screen is chosen.
     */
    private final int SPLASH_DISPLAY_LENGTH = 2000;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        startService(new Intent(this, MyFirebaseInstanceIDService.class));
        startService(new Intent(this, UpdateService.class));
        // The language is set here, before the delayed route starts the next screen.
        LocaleUtils.changeLang(SplashActivity.this, LocaleUtils.getCurrentLang());
        CityController.getInstance().requestCities();
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mainIntent;
                // The order matters: the walkthrough wins even on first use, and the first-use
                // check is reached only when the walkthrough is off.
                if (PMEPreferences.isWalkThroughEnabled()) {
                    mainIntent = NewWalkThroughActivity.getActivityIntent(SplashActivity.this);
                    startActivity(mainIntent);
                } else if (PMEPreferences.isFirstTimeUsingApp()) {
                    mainIntent = LoadingActivity.getActivityIntent(SplashActivity.this);
                    startActivity(mainIntent);
                } else {
                    mainIntent = DrawerActivity.getActivityIntent(SplashActivity.this);
                    startActivity(mainIntent);
                }
                // Finishing the splash means going back from the next screen does not return to
                // it.
                finish();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    /**
     * A splash that is gone, e.g. recreated on rotation, no longer leaves for the next screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
    }
}
