package com.weldenex.pme.features.home

import android.view.View
import com.weldenex.pme.data.model.WeatherModel

/**
 * Opens the region alert sheet for the warning of the city shown on Home.
 */
class CurrentCityClickListener(
    private val warningWeather: WeatherModel,
    private val fragment: HomeFragment,
    private val weather: WeatherModel
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.regionAlertViewModel.onWarningClick(
            warningWeather.warningFeatureProperties,
            weather.temperature,
            weather.windSpeed,
            weather.windDirection,
            weather.humidity,
            weather.pressure,
            weather.city.name
        )
    }
}
