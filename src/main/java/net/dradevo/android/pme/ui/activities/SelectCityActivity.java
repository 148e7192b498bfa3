/*
 * Lets the user pick a current city from CityController's cached list and send it. A tap only
 * changes the adapter's selection and refreshes the widget, while the toolbar's accept action
 * shows a progress dialog and sends the adapter's selected city. The screen joins CityController's
 * listeners in onCreate and leaves them in onDestroy. A success result marks the first run done,
 * opens DrawerActivity, starts LocationService, refreshes the widget and closes this screen. On
 * failure the dialog is hidden, and a network error also shows a no-internet toast.
 */
package net.dradevo.android.pme.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.controllers.CityController;
import net.dradevo.android.pme.data.exceptions.ApplicationException;
import net.dradevo.android.pme.data.sharedpreferences.PMEPreferences;
import net.dradevo.android.pme.interfaces.listeners.BaseResultListener;
import net.dradevo.android.pme.location.LocationService;
import net.dradevo.android.pme.ui.adapters.SelectCityListAdapter;
import net.dradevo.android.pme.util.UiUtils;

/**
 * The act shows the list of available cities.
 */
public class SelectCityActivity extends ToolbarActivity implements AdapterView.OnItemClickListener, BaseResultListener {

    private ListView mCities;
    private Dialog mProgressDialog;
    private int height;
    private int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        // Registered before any request can be sent here, so the result of sendCurrentCity can
        // reach onSuccess or onError.
        CityController.getInstance().addListener(this);
        hideUpdateIcon();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
        // The click reads mCities, which is assigned a few lines below; clicks only arrive after
        // onCreate returns, so the adapter is set by then.
        setActionText(getString(R.string.accept), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectCityActivity.this.showProgressDialog();
                CityController.getInstance().sendCurrentCity(
                        ((SelectCityListAdapter) mCities.getAdapter()).getSelectedCity());
            }
        });
        mCities = (ListView) findViewById(R.id.select_city_list);
        mCities.setAdapter(new SelectCityListAdapter(CityController.getInstance().getCities()));
        mCities.setOnItemClickListener(this);
    }


    @Override
    public String getScreenTitle() {
        return getString(R.string.select_city);
    }

    @Override
    protected Dialog getProgressDialog() {
        if (mProgressDialog == null) {
            // Created on first show and reused, sized from the metrics read in onCreate.
            mProgressDialog = UiUtils.getProgressDialog(this, false, width, height);
        }

        return mProgressDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ((SelectCityListAdapter) mCities.getAdapter()).selectCity(position);
        updateWidget();
    }

    /**
     * returns the intent to navigate to the SelectCityActivity
     *
     * @param context The current application context.
     * @return the ready intent to navigate to this activity.
     */
    public static Intent getActivityIntent(Context context) {
        // The flag tells Android to treat the launching screen as the top one, on the expectation
        // that it will finish soon.
        return new Intent(context, SelectCityActivity.class).addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
    }

    @Override
    public void onSuccess(Object result) {
        hideProgressDialog();
        // Clearing this flag makes SplashActivity route to DrawerActivity next time, unless the
        // walkthrough is enabled.
        PMEPreferences.setFirstTimeUsingApp(false);
        startActivity(DrawerActivity.getActivityIntent(this));
        startService(new Intent(this, LocationService.class));
        updateWidget();
        // Finishing removes this screen, so going back from the drawer does not return here.
        finish();
    }

    @Override
    public void onError(Object result) {
        // Only NETWORK_EXCEPTION gets the extra toast; other errors get only the base class
        // handling.
        hideProgressDialog();
        super.onError(result);
        if (result instanceof ApplicationException) {
            ApplicationException ex = (ApplicationException) result;
            if (ex.getType() == ApplicationException.NETWORK_EXCEPTION) {
                UiUtils.showToast(this, getString(R.string.no_internet));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CityController.getInstance().removeListener(this);
    }
}
