package net.dradevo.android.pme.ui.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.util.DisplayMetrics;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.controllers.CityController;
import net.dradevo.android.pme.controllers.PmeController;
import net.dradevo.android.pme.data.exceptions.ApplicationException;
import net.dradevo.android.pme.data.sharedpreferences.PMEPreferences;
import net.dradevo.android.pme.interfaces.listeners.BaseResultListener;
import net.dradevo.android.pme.interfaces.listeners.FirstTimeAppListener;
import net.dradevo.android.pme.location.LocationService;
import net.dradevo.android.pme.location.LocationUtil;
import net.dradevo.android.pme.location.OnLocationResultListener;
import net.dradevo.android.pme.util.NetworkingUtils;
import net.dradevo.android.pme.util.UiUtils;

/**
 * Startup screen. It checks the network, asks for phone-state and then location permission, and
 * routes to DrawerActivity or to manual city selection.
 */
public class LoadingActivity extends ToolbarActivity implements FirstTimeAppListener {
    private static final int LOCATION_PERMISSION_REQUEST = 10;
    private static final int READ_PHONE_STATE_PERMISSION_REQUEST = 11;
    private Dialog mProgressDialog;

    private GoogleApiClient client;
    private int width;
    private int height;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        updateBackground();
        loadData();
        hideUpdateIcon();

        final DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;

        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Receives PmeController results through onSuccess and onError while shown, also after the
        // screen comes back. It is removed again in onStop.
        PmeController.getInstance().addListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PmeController.getInstance().removeListener(this);
        // Also drops the LocationUtil listener set in getUserLocation.
        LocationUtil.getInstance().clearListener();
    }

    /**
     * The progress dialog is shown first. When offline it is hidden and the offline view is shown.
     * Without READ_PHONE_STATE, handleOpenApp runs later from onRequestPermissionsResult with the
     * grant outcome.
     */
    private void loadData() {
        showProgressDialog();
        if (NetworkingUtils.isNetworkConnected()) {

            if (ContextCompat.checkSelfPermission(LoadingActivity.this,
                    Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        READ_PHONE_STATE_PERMISSION_REQUEST);
            } else {
                PmeController.getInstance().handleOpenApp(true);
            }
        } else {
            hideProgressDialog();
            showOfflineView();
        }
    }

    /**
     * Runs after handleOpenApp succeeds. The next step is location, behind a permission prompt if
     * it is not yet granted. The dialog is hidden here on both paths.
     */
    @Override
    public void onSuccess(Object result) {

        if (ContextCompat.checkSelfPermission(LoadingActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERMISSION_REQUEST);
        } else {
            getUserLocation(true);
        }
        hideProgressDialog();
    }

    /**
     * false means location was refused, so the user picks a city by hand. Every path here finishes
     * this screen, except when location services are off, which shows a settings prompt instead.
     */
    private void getUserLocation(boolean isGranted) {
        if (!isGranted) {
            openSelectCity();
            finish();
            return;
        }
        if (LocationUtil.isLocationEnabled(this)) {
            LocationUtil.getInstance().getLocation(this, new OnLocationResultListener() {
                @Override
                public void onLocationResultReceived(final Location location) {
                    // No fix was available, so this falls back to manual city selection.
                    if (location == null) {
                        hideProgressDialog();
                        openSelectCity();
                        finish();
                    } else {
                        CityController.getInstance().sendUserCoordinates(location, new BaseResultListener() {

                            // If the server call fails, the coordinates are still saved to
                            // preferences before falling back to city selection.
                            @Override
                            public void onError(Object result) {
                                PMEPreferences.setLatitude(location.getLatitude());
                                PMEPreferences.setLongitude(location.getLongitude());
                                hideProgressDialog();
                                openSelectCity();
                                finish();
                            }

                            @Override
                            public void onSuccess(Object result) {
                                hideProgressDialog();
                                CityController.getInstance().getCities();
                                PMEPreferences.setFirstTimeUsingApp(false);
                                startActivity(DrawerActivity.getActivityIntent(LoadingActivity.this));
                                finish();
                                updateWidget();
                                startService(new Intent(LoadingActivity.this, LocationService.class));
                            }
                        });
                    }
                }
            });

        } else {
            hideProgressDialog();
            buildAlertMessageNoGps();
        }
    }

    private void openSelectCity() {
        startActivity(SelectCityActivity.getActivityIntent(this));
    }

    @Override
    public void onError(Object result) {
        super.onError(result);
        if (result instanceof ApplicationException) {
            final ApplicationException exception = (ApplicationException) result;
            // A network error shows only the offline view, without a toast. Other ApplicationExceptions
            // show their message as a toast first.
            if (exception.getType() == ApplicationException.NETWORK_EXCEPTION) {
                showOfflineView();
                hideProgressDialog();
                return;
            } else {
                UiUtils.showToast(this, exception.getMessage());
            }
        }

        showOfflineView();

        hideProgressDialog();
    }


    @Override
    protected Dialog getProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = UiUtils.getProgressDialog(this, true, width, height);
        }

        return mProgressDialog;
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.app_title);
    }

    @Override
    protected void reload() {
        super.reload();
        loadData();
    }

    public static Intent getActivityIntent(final Context context) {

        return new Intent(context, LoadingActivity.class);
    }

    /**
     * setCancelable(true) lets back or an outside tap cancel, which goes to city selection. OK
     * opens system location settings with request code 0. Cancel calls dialog.cancel(), which also
     * fires the cancel listener, then finishes.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.open_location_settings)
                .setCancelable(true)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        openSelectCity();
                        finish();
                    }
                })
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the location-settings screen. Location is retried whatever resultCode
        // is. If it is still off, the prompt appears again.
        if (requestCode == 0) {
            showProgressDialog();
            getUserLocation(true);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // An empty grantResults, for example an interrupted request, counts as denied.
        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST: {
                getUserLocation(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED);
                return;
            }
            case READ_PHONE_STATE_PERMISSION_REQUEST: {
                // The app-open request goes ahead whether or not READ_PHONE_STATE was granted.
                // Only the flag differs.
                PmeController.getInstance().handleOpenApp(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED);
                return;
            }
        }
    }

}
