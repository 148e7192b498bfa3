package net.dradevo.android.pme.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.controllers.CityController;
import net.dradevo.android.pme.controllers.WeatherController;
import net.dradevo.android.pme.data.models.CityModel;
import net.dradevo.android.pme.ui.adapters.FavoriteNotificationSettingAdapter;

/**
 * Lists favourite cities so notification settings can be changed for each one.
 */
public class NotificationFavSettings extends ToolbarActivity {
    private ListView mFavoritesList;

    private List<CityModel> cityWeathers;

    private View mEmptyView;

    @Override
    protected Dialog getProgressDialog() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_fav_settings);
        WeatherController.getInstance().addListener(this);
        hideUpdateIcon();
        // The toolbar back button goes through onBackPressed, so it behaves like the system back
        // key.
        showBackBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        overrideFonts(findViewById(android.R.id.content).getRootView());
        initView();
        cityWeathers = CityController.getInstance().getFavoriteCities();
        // With no favourites list, the empty adapter from initView stays and the empty view is
        // shown.
        if (cityWeathers != null) {
            populateView(cityWeathers);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WeatherController.getInstance().removeListener(this);
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.fav_notificatio_title);
    }

    private void initView() {
        mFavoritesList = (ListView) findViewById(R.id.favorites_list);
        // An empty adapter goes in first so the empty view can show before any data arrives.
        mFavoritesList.setAdapter(new FavoriteNotificationSettingAdapter(new ArrayList<CityModel>()));
        mEmptyView = findViewById(R.id.empty_view);
        mFavoritesList.setEmptyView(mEmptyView);
    }


    public static Intent getActivityIntent(final Context context) {
        return new Intent(context, NotificationFavSettings.class);
    }


    /**
     * Replaces the adapter rather than updating it, and attaches the empty view again to the list.
     */
    private void populateView(List<CityModel> result) {
        mFavoritesList.setAdapter(new FavoriteNotificationSettingAdapter(result));
        mFavoritesList.setEmptyView(mEmptyView);
    }


}
