/*
 * Fetches the road-weather city list and the weather along a route between two city ids from
 * PmeService. Each request sends the current language, and both return unsubscribed Singles.
 */
package com.weldenex.pme.features.roadweather

import com.weldenex.pme.base.BaseDataSource
import com.weldenex.pme.data.remote.api.PmeService
import com.weldenex.pme.features.roadweather.model.RoadWeatherData
import io.reactivex.Single
import javax.inject.Inject

class RoadWeatherDataSource @Inject constructor(private val pmeService: PmeService) :
    BaseDataSource() {
    fun getCities(): Single<List<RoadWeatherCity>> {
        return pmeService.getCities(
            sharedPreferences.currentLanguage
        )
    }

    fun getRoadWeather(fromCityId: Int, toCityId: Int): Single<RoadWeatherData> {
        return pmeService.getRoadWeather(
            sharedPreferences.currentLanguage,
            fromCityId, toCityId
        )
    }

}
