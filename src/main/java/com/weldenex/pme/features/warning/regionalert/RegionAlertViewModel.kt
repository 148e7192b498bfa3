/*
 * Carries one warning selection to the region alert sheet. onWarningClick stores the warning model
 * and its weather strings in LiveData and posts true to openAlertView, and dataLoadedSuccessfully
 * posts false once the sheet's view exists.
 */
package com.weldenex.pme.features.warning.regionalert

import androidx.lifecycle.MutableLiveData
import com.weldenex.pme.base.BaseViewModel
import com.weldenex.pme.data.model.WarningFeatureProperties
import javax.inject.Inject

class RegionAlertViewModel @Inject constructor(
    private val regionAlertDataSource: RegionAlertDataSource
) : BaseViewModel() {

    //============== Send Data via live data to region alert dialog ============
    val alertDataModel = MutableLiveData<WarningFeatureProperties>()
    val temperature = MutableLiveData<String>()
    val windSpeed = MutableLiveData<String>()
    val windDirection = MutableLiveData<String>()
    val humidity = MutableLiveData<String>()
    val pressure = MutableLiveData<String>()
    val cityName = MutableLiveData<String>()
    /**
     * Starts false, so observers first see the sheet as not requested.
     */
    val openAlertView = MutableLiveData<Boolean>().apply {
        value = false
    }

    //================== get Data to region alert dialog ========================
    fun onWarningClick(
        warningModel: WarningFeatureProperties?,
        temperature: String,
        windSpeed: String,
        windDirection: String,
        humidity: String,
        pressure: String,
        cityName: String
    ) {
        // A null warning model is ignored: no field changes and the flag is not raised.
        warningModel?.let {
            // setValue must run on the main thread and notifies active observers at once, before
            // the weather strings below are updated.
            alertDataModel.value = it
            this.temperature.value = temperature
            this.windSpeed.value = windSpeed
            this.windDirection.value = windDirection
            this.humidity.value = humidity
            this.pressure.value = pressure
            this.cityName.value = cityName
            // postValue defers the change to the main loop, so the flag turns true only after all
            // the values above are set.
            openAlertView.postValue(true)
        }
    }

    fun dataLoadedSuccessfully() {
        openAlertView.postValue(false)
    }
}
