/*
 * Hosts a HomeFragment inside a toolbar screen that has a back button and no update icon. Two
 * intent factories open it; one also adds a boolean extra under IS_SEARCH_RESULT.
 */
package net.dradevo.android.pme.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.ui.fragments.drawer.home.HomeFragment;

/**
 * create an instance of this activity to focus on weather details
 */
public class WeatherActivity extends ToolbarActivity {


    /**
     * Key for the boolean extra put by getActivityIntent(Context, boolean).
     */
    public static final String IS_SEARCH_RESULT = "IS_SEARCH_RESULT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        showBackBtn();
        // A recreated screen gets its HomeFragment back from the saved state.
        if (savedInstanceState == null) {
            inflateContent();
        }
        hideUpdateIcon();
    }

    /**
     * Uses add rather than replace, so running this again without the savedInstanceState guard
     * would stack a second HomeFragment over the restored one.
     */
    private void inflateContent() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.weather_fragment, HomeFragment.newInstance()).commit();
    }

    @Override
    protected Dialog getProgressDialog() {
        return null;
    }

    @Override
    public String getScreenTitle() {
        return null;
    }

    public static Intent getActivityIntent(Context context) {
        return new Intent(context, WeatherActivity.class);
    }

    /**
     * Builds on the plain factory, so both intents target the same activity and differ only by the
     * extra.
     */
    public static Intent getActivityIntent(Context context, boolean isSearchResult) {
        return getActivityIntent(context).putExtra(IS_SEARCH_RESULT, isSearchResult);
    }
}
