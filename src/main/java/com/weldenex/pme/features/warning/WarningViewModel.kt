/*
 * Exposes the injected data source's alert regions and weather details to observers as LiveData.
 * Each request method hands a data-source call to the base class's subscribe, posting the result
 * on success and only logging the error with Timber on failure, which leaves the previous value in
 * place.
 */
package com.weldenex.pme.features.warning

import androidx.lifecycle.MutableLiveData
import com.weldenex.pme.base.BaseViewModel
import com.weldenex.pme.features.warning.model.AlertRegion
import com.weldenex.pme.features.warning.model.WeatherDetailsModel
import timber.log.Timber
import javax.inject.Inject

class WarningViewModel @Inject constructor(private val warningDataSource: WarningDataSource) :
    BaseViewModel() {

    val warningData = MutableLiveData<List<AlertRegion>>()
    val weatherDetails = MutableLiveData<WeatherDetailsModel>()

    fun showWarningData() {
        subscribe(warningDataSource.getAlertRegions(), {
            warningData.postValue(it)
        }, { Timber.e(it) })
    }

    /**
     * Every call starts a new request, and each posted result replaces the LiveData's previous
     * value.
     */
    fun getWeatherDetails(regionId: Int) {
        subscribe(warningDataSource.getWeatherDetails(regionId), {
            weatherDetails.postValue(it)
        }, { Timber.e(it) })
    }
}
