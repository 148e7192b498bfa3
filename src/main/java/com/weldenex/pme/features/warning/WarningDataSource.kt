/*
 * Fetches alert regions, and the weather details for one region, from PmeService. Each call sends
 * the language currently stored in sharedPreferences.
 */
package com.weldenex.pme.features.warning

import com.weldenex.pme.base.BaseDataSource
import com.weldenex.pme.data.remote.api.PmeService
import com.weldenex.pme.features.warning.model.AlertRegion
import com.weldenex.pme.features.warning.model.WeatherDetailsModel
import io.reactivex.Single
import javax.inject.Inject

class WarningDataSource @Inject constructor(private val pmeService: PmeService): BaseDataSource() {

    fun getAlertRegions(): Single<List<AlertRegion>> =
        pmeService.getAlertRegions(sharedPreferences.currentLanguage)

    /**
     * regionId is passed through unchanged.
     */
    fun getWeatherDetails(regionId: Int): Single<WeatherDetailsModel> =
        pmeService.getWeatherDetails(sharedPreferences.currentLanguage, regionId)

}
