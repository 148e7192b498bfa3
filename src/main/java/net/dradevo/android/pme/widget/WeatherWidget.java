/*
 * App widget provider that turns every broadcast it receives into a refresh of all its instances.
 * onReceive looks up the current widget IDs and calls onUpdate, which, while the network is
 * connected, starts fillWidget and partially updates each instance with a click action that
 * re-broadcasts an update to this provider. fillWidget fetches current conditions, downloads a day
 * or night city image on a background thread and, on the UI thread, pushes a full layout with
 * localized text, the date, the time and a click that opens DrawerActivity. The context from the
 * latest fillWidget call and the downloaded bitmap live in fields that both runnables share.
 */
package net.dradevo.android.pme.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.RemoteViews;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.app.AppController;
import net.dradevo.android.pme.app.Config;
import net.dradevo.android.pme.controllers.CityController;
import net.dradevo.android.pme.data.exceptions.ApplicationException;
import net.dradevo.android.pme.data.models.CityModel;
import net.dradevo.android.pme.data.models.responses.RightNowResponse;
import net.dradevo.android.pme.data.network.RESTRequestExecutor;
import net.dradevo.android.pme.ui.activities.DrawerActivity;
import net.dradevo.android.pme.util.DateTimeUtil;
import net.dradevo.android.pme.util.LocaleUtils;
import net.dradevo.android.pme.util.NetworkingUtils;

/**
 * Implementation of App Widget functionality.
 */
public class WeatherWidget extends AppWidgetProvider {




    /**
     * Set on the background thread and read on the UI thread; it is never cleared, so it is null
     * only until a download first succeeds.
     */
    private Bitmap bitmap;
    /**
     * Holds the context from the latest fillWidget call so the background and UI runnables can
     * build views and load images after onReceive has returned.
     */
    private Context globalContext;
    private static final String MyOnClick = "myOnClickTag";

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {

        // fillWidget runs once per ID, so two widgets start two fetches, and each fetch updates
        // both instances.
        final int N = appWidgetIds.length;


        Log.d("arrived", "update widget");

        // Perform this loop procedure for each App Widget that belongs to this provider

        for (int i = 0; i < N; i++) {

            int appWidgetId = appWidgetIds[i];

            // Get the layout for the App Widget and attach an on-click listener
            final RemoteViews views = new RemoteViews(context.getPackageName(),
                    R.layout.widget);
            // With no connection, neither a fetch nor a partial update happens.
            if (NetworkingUtils.isNetworkConnected()) {
                fillWidget(context);

                // Targets this provider with the update action and every ID, so a tap leads back
                // through onReceive into onUpdate.
                Intent intent = new Intent(context, WeatherWidget.class);
                intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes
                // its extras on each call.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                        0, intent, PendingIntent.FLAG_UPDATE_CURRENT);


                views.setOnClickPendingIntent(R.id.widget_view, pendingIntent);

                // Tell the AppWidgetManager to perform an update on the current app widget; a partial
                // one, so the weather it shows stays until the fetch brings new.
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views);
            }
        }
    }
    /**
     * Builds the tap action for the full update: an activity PendingIntent for DrawerActivity with
     * request code 0.
     */
    private PendingIntent getPendingIntent(Context context) {
        Intent intent = DrawerActivity.getActivityIntent(context);
        return PendingIntent.getActivity(context, 0, intent, 0);
    }


    /**
     * Does not call super, so AppWidgetProvider's own action dispatch never runs. Every broadcast,
     * whatever its action, rebuilds from the provider's current ID list rather than from the IDs
     * carried in the intent.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("arrived", "update");
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        ComponentName widgetComponentName = new ComponentName(context.getPackageName(), WeatherWidget.class.getName());
        int[] widgetIds = widgetManager.getAppWidgetIds(widgetComponentName);
        onUpdate(context, widgetManager, widgetIds);
    }


    /**
     * Stores the context, then performs the network request and the image download off the main
     * thread before posting the view update.
     */
    private void fillWidget(Context context) {
          globalContext=context;
        Log.i("screen", "fill widget");
        AppController.getInstance().runInBackground(new Runnable() {

            @Override
            public void run() {
                try {
                    // Sends the same request as UpdateService; a null current city is sent as a
                    // fixed fallback code.
                    final RightNowResponse response = RESTRequestExecutor.get(Config.Methods.GET_CITY_RIGHT_NOW, getCityRightNowParams(CityController.getInstance().getCurrentCity(), false), RightNowResponse.class);
                    Log.i("screen", "fill widget 1");
                    // Without right-now data, nothing is posted and the widget keeps its current
                    // content.
                    if (response.getRightNow() != null) {
                        Log.i("screen", "fill widget 2");

                        Log.d("screen", response.getCity().getName());
                            // The URL is chosen by DateTimeUtil.isDay; a null or empty URL skips
                            // the download and keeps the earlier bitmap. Picasso's blocking get()
                            // must stay on this background thread.
                            if (DateTimeUtil.isDay()) {

                                if (response.getCity().getCityImgUrl() != null &&
                                        !response.getCity().getCityImgUrl().equals("")) {
                                    bitmap = Picasso.with(globalContext)
                                            .load(response.getCity().getCityImgUrl()).get();
                                }


                            } else {
                                if ( response.getCity().getCityImgNightUrl() != null &&
                                        !response.getCity().getCityImgNightUrl().equals("")) {
                                    bitmap = Picasso.with(globalContext)
                                            .load(response.getCity().getCityImgNightUrl()).get();

                                }
                            }


                        AppController.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(globalContext);
                                RemoteViews remoteViews = new RemoteViews(globalContext.getPackageName(), R.layout.widget);
                                ComponentName thisWidget = new ComponentName(globalContext, WeatherWidget.class);
                                remoteViews.setTextViewText(R.id.temp, response.getRightNow().getTemperature());
                                // Arabic locales use the Arabic phenomenon and city name fields;
                                // all other locales use the default fields.
                                if (LocaleUtils.isArabic())
                                {
                                    remoteViews.setTextViewText(R.id.phenomina_txt, response.getRightNow().getPhenomenaAr());
                                    remoteViews.setTextViewText(R.id.city_name, response.getCity().getNameAr());
                                } else {
                                    remoteViews.setTextViewText(R.id.phenomina_txt, response.getRightNow().getPhenomena());
                                    remoteViews.setTextViewText(R.id.city_name, response.getCity().getName());
                                }

                                  remoteViews.setTextViewText(R.id.temp_unit, "℃");
                                // updateAppWidget replaces the whole layout, so this activity
                                // intent replaces the update broadcast that onUpdate attached.
                                remoteViews.setOnClickPendingIntent(R.id.widget_view, getPendingIntent(globalContext));


                                SimpleDateFormat sdf=new SimpleDateFormat("HH:mm", Locale.getDefault());

                                Calendar date = Calendar.getInstance();
                                // MONTH is zero-based and indexes months directly, so March gives
                                // index 2.
                                remoteViews.setTextViewText(R.id.day_month, globalContext.getResources().getStringArray(R.array.months)[date.get(Calendar.MONTH)] + " ");

                                // DAY_OF_WEEK runs from 1 for Sunday, so Tuesday gives 3 and index
                                // 2 into the Sunday-first array.
                                remoteViews.setTextViewText(R.id.day_name, globalContext.getResources().getStringArray(R.array.days_sunday_first)[date.get(Calendar.DAY_OF_WEEK)-1] );

                                remoteViews.setTextViewText(R.id.day_number, " " + String.valueOf(date.get(Calendar.DATE)) + " ");
                                remoteViews.setTextViewText(R.id.time, sdf.format(new Date()));

                                // Without a downloaded image, a bundled day or night background is
                                // chosen by the same isDay test.
                                if (bitmap != null) {
                                    remoteViews.setImageViewBitmap(R.id.city_image, bitmap);
                                } else {
                                    if (DateTimeUtil.isDay()) {
                                        remoteViews.setImageViewResource(R.id.city_image, R.drawable.daybg);
                                    } else {
                                        remoteViews.setImageViewResource(R.id.city_image, R.drawable.nightbg);
                                    }
                                }
                                // Maps the cloud coverage text to a drawable name; for example,
                                // "Light Rain" becomes "light_rain_1".
                                String imageId = response.getRightNow().getCloudCoverage();
                                imageId = imageId.replace("-", "_");
                                imageId = imageId.replace(" ", "_");

                                imageId = imageId.toLowerCase();
                                String uri = "@drawable/" + imageId + "_1";
                                // getIdentifier returns 0 when no such drawable exists, and the
                                // phenomenon image is then left unchanged.
                                int imageResource = globalContext.getResources().getIdentifier(uri, null, globalContext.getPackageName());
                                if (imageResource != 0)
                                {
                                    remoteViews.setImageViewResource(R.id.phenomina_img, imageResource);
                                }
                                appWidgetManager.updateAppWidget(thisWidget, remoteViews);

                            }
                        });

                    }
                } catch (ApplicationException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    // Here an image IOException aborts the whole update, whereas UpdateService
                    // still fills the text.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adds the city code and the search flag to the base language and type parameters.
     */
    public Map<String, Object> getCityRightNowParams(CityModel cityModel, boolean isSearchResult) {
        Map<String, Object> params = getParams();
        params.put(Config.PARAMS.GET_CITY_RIGHT_NOW_PARAMS.CITY_CODE, (cityModel != null) ? cityModel.getCode() : "OERK");
        params.put(Config.PARAMS.GET_CITY_RIGHT_NOW_PARAMS.IS_SEARCH_RESULT, isSearchResult);
        return params;
    }

    /**
     * Returns a fresh map on each call, so the entries that getCityRightNowParams adds never leak
     * into other requests.
     */
    protected HashMap<String, Object> getParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put(Config.PARAMS.DEFAULT_PARAMS.LANGUAGE, LocaleUtils.getCurrentLang());
        params.put("type", "1");
        return params;
    }

}
