/*
 * Background service that keeps a screen on, screen off and answer broadcast receiver registered
 * for its lifetime and refreshes the weather widget when started. Each start with a non-null
 * intent whose "screen_state" extra is absent or false triggers fillWidget, but only while the
 * network is connected. fillWidget fetches current conditions for the current city on a background
 * thread and downloads a day or night city image into the shared bitmap field. It then hands off
 * to the UI thread, where fillWidgetData builds the layout and pushes it to every WeatherWidget
 * instance.
 */
package net.dradevo.android.pme.widget;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.app.AppController;
import net.dradevo.android.pme.app.Config;
import net.dradevo.android.pme.controllers.CityController;
import net.dradevo.android.pme.data.exceptions.ApplicationException;
import net.dradevo.android.pme.data.models.CityModel;
import net.dradevo.android.pme.data.models.responses.RightNowResponse;
import net.dradevo.android.pme.data.network.RESTRequestExecutor;
import net.dradevo.android.pme.util.DateTimeUtil;
import net.dradevo.android.pme.util.LocaleUtils;
import net.dradevo.android.pme.util.NetworkingUtils;

public class UpdateService extends Service {
    /**
     * Registered in onCreate and unregistered in onDestroy; the two must stay paired, because
     * unregisterReceiver throws IllegalArgumentException for a receiver that was never registered.
     */
    ScreenOnBroadCast mReceiver;
    public static int countOn = 0;
    public static int countOff = 0;
    /**
     * Written on the background thread in fillWidget and read on the UI thread in fillWidgetData.
     * It is never cleared, so a skipped or failed download leaves the previous refresh's image in
     * place.
     */
    private Bitmap bitmap;

    public UpdateService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.i("UpdateService", "Started");

        // Screen on and off broadcasts reach only receivers registered at runtime, so the filter
        // is registered here rather than declared statically.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_ANSWER);
        mReceiver = new ScreenOnBroadCast();
        registerReceiver(mReceiver, filter);

    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mReceiver);
        Log.i("onDestroy Reciever", "Called");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // We want this service to continue running until it is explicitly
        // stopped, so return sticky.

        if (intent != null) {
            // Defaults to false, so an intent without the extra still refreshes the widget.
            boolean screenOn=false;
            if (intent.hasExtra("screen_state")) {
                screenOn = intent.getBooleanExtra("screen_state", false);
            }
            if (!screenOn) {
                Log.i("screenON", "Called");
                Log.i("viaService", "CountOn =" + countOn);


                // Without a connection nothing is fetched, and the widget keeps whatever it showed
                // before.
                if (NetworkingUtils.isNetworkConnected()) {
                    fillWidget();}
            } else {
                Log.i("screenOFF", "Called");
                Log.i("viaService", "CountOff =" + countOff);
            }
        }
        // With START_STICKY the system recreates a killed service and calls this method with a
        // null intent, which the check above skips, so a restart alone does not refresh the
        // widget.
        return START_STICKY;
    }


    @Override
    public IBinder onBind(Intent intent) {

        // Binding is not supported; returning null means no client can bind.
        return null;
    }
    /**
     * Runs the request and the image download off the main thread, then posts the widget update to
     * the UI thread. When the response has no right-now data or the request throws
     * ApplicationException, the widget is left unchanged.
     */
    private void fillWidget() {

        AppController.getInstance().runInBackground(new Runnable() {

            @Override
            public void run() {
                try {
                    // A null current city is sent as a fixed fallback code by
                    // getCityRightNowParams.
                    final RightNowResponse response = RESTRequestExecutor.get(Config.Methods.GET_CITY_RIGHT_NOW, getCityRightNowParams(CityController.getInstance().getCurrentCity(), false), RightNowResponse.class);
                    if (response.getRightNow() != null) {
                        try {
                            // The image URL is chosen by DateTimeUtil.isDay; a null or empty URL
                            // skips the download.
                            if (DateTimeUtil.isDay()) {

                                if (response.getCity().getCityImgUrl() != null && !response.getCity().getCityImgUrl().equals("")) {
                                    // Picasso's get() loads synchronously and may not run on the
                                    // main thread, which is why it runs inside this background
                                    // runnable.
                                    bitmap = Picasso.with(getApplicationContext()).load(response.getCity().getCityImgUrl()).get();
                                }

                            } else {
                                if (response.getCity().getCityImgNightUrl() != null && !response.getCity().getCityImgNightUrl().equals("")) {
                                    bitmap = Picasso.with(getApplicationContext()).load(response.getCity().getCityImgNightUrl()).get();
                                }
                            }
                        } catch (IOException e) {
                            // An image failure only skips the picture, and the text update below
                            // still runs.
                            e.printStackTrace();
                        }
                        AppController.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                fillWidgetData(response);
                            }
                        });

                    }
                } catch (ApplicationException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a complete RemoteViews and pushes it through the component name, so every
     * WeatherWidget instance receives the same content.
     */
    private void fillWidgetData(RightNowResponse response) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        RemoteViews remoteViews = new RemoteViews(this.getPackageName(), R.layout.widget);
        ComponentName thisWidget = new ComponentName(this, WeatherWidget.class);
        remoteViews.setTextViewText(R.id.temp, response.getRightNow().getTemperature());
        remoteViews.setTextViewText(R.id.phenomina_txt, response.getRightNow().getCloudCoverage());
        remoteViews.setTextViewText(R.id.temp_unit, "℃");


        // Uses a 24-hour pattern in the default locale, so 2:05 pm shows as "14:05".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        Calendar date = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so March yields 2 and indexes the months array directly;
        // the array needs 12 entries.
        remoteViews.setTextViewText(R.id.day_month, this.getResources().getStringArray(R.array.months)[date.get(Calendar.MONTH)] + " ");

        // DAY_OF_WEEK runs from 1 for Sunday to 7, so Tuesday gives 3 and index 2 into the
        // Sunday-first array.
        remoteViews.setTextViewText(R.id.day_name, this.getResources().getStringArray(R.array.days_sunday_first)[date.get(Calendar.DAY_OF_WEEK) - 1]);

        remoteViews.setTextViewText(R.id.day_number, " " + String.valueOf(date.get(Calendar.DATE)) + " ");
        remoteViews.setTextViewText(R.id.time, sdf.format(new Date()));
        remoteViews.setTextViewText(R.id.city_name, response.getCity().getName());
        // The drawable name is derived from the cloud coverage text; for example, "Partly
        // Cloudy-Day" becomes "partly_cloudy_day_1".
        String imageId = response.getRightNow().getCloudCoverage();
        imageId = imageId.replace("-", "_");
        imageId = imageId.replace(" ", "_");

        imageId = imageId.toLowerCase();
        String uri = "@drawable/" + imageId + "_1";


        // getIdentifier returns 0 when no drawable has that name, and the phenomenon image is then
        // left as it was.
        int imageResource = this.getResources().getIdentifier(uri, null, this.getPackageName());
        if (imageResource != 0) {
            remoteViews.setImageViewResource(R.id.phenomina_img, imageResource);
        }
        // Without a downloaded image, a bundled day or night background is chosen by the same
        // isDay test.
        if (bitmap != null) {
            remoteViews.setImageViewBitmap(R.id.city_image, bitmap);
        } else {
            if (DateTimeUtil.isDay()) {
                remoteViews.setImageViewResource(R.id.city_image, R.drawable.daybg);
            } else {
                remoteViews.setImageViewResource(R.id.city_image, R.drawable.nightbg);
            }
        }
        appWidgetManager.updateAppWidget(thisWidget, remoteViews);
    }

    /**
     * Builds the request parameters from the base language and type entries, then adds the city
     * code and the search flag.
     */
    public Map<String, Object> getCityRightNowParams(CityModel cityModel, boolean isSearchResult) {
        Map<String, Object> params = getBaseParams();
        params.put(Config.PARAMS.GET_CITY_RIGHT_NOW_PARAMS.CITY_CODE, (cityModel != null) ? cityModel.getCode() : "OERK");
        params.put(Config.PARAMS.GET_CITY_RIGHT_NOW_PARAMS.IS_SEARCH_RESULT, isSearchResult);
        return params;
    }

    /**
     * Each call returns a fresh mutable map, so callers can add entries without affecting other
     * requests.
     */
    protected HashMap<String, Object> getBaseParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put(Config.PARAMS.DEFAULT_PARAMS.LANGUAGE, LocaleUtils.getCurrentLang());
        params.put("type", "1");
        return params;
    }
}
