/*
 * Loads the city list once when the model is created and posts it to allCities. getPaths requests
 * weather for a city pair and posts it to road. postValue allows results to arrive off the main
 * thread.
 */
package com.weldenex.pme.features.roadweather

import androidx.lifecycle.MutableLiveData
import com.weldenex.pme.base.BaseViewModel
import com.weldenex.pme.features.roadweather.model.RoadWeatherData
import timber.log.Timber
import javax.inject.Inject

class RoadWeatherViewModel @Inject constructor(private val dataSource: RoadWeatherDataSource) :
    BaseViewModel() {
    val allCities = MutableLiveData<List<RoadWeatherCity>>()
    val road = MutableLiveData<RoadWeatherData>()

    init {
        // retry() with no count resubscribes after every error, so the list request repeats until
        // it succeeds.
        subscribe(dataSource.getCities().retry(), {
            allCities.postValue(it)
        }, {
            Timber.e(it)
        })
    }

    fun getPaths(fromCity:RoadWeatherCity,toCity:RoadWeatherCity){
        subscribe(dataSource.getRoadWeather(fromCity.id,toCity.id),{
            road.postValue(it)
        },{
            Timber.e(it)
        })
    }
}
