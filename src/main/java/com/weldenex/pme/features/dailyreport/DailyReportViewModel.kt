package com.weldenex.pme.features.dailyreport

import androidx.lifecycle.MutableLiveData
import com.weldenex.pme.base.BaseViewModel
import com.weldenex.pme.data.model.DailyReportModel
import com.weldenex.pme.features.home.HomeWeatherDataSource
import io.reactivex.functions.Consumer
import javax.inject.Inject
import timber.log.Timber

class DailyReportViewModel @Inject constructor
    (
    private val homeWeatherDataSource: HomeWeatherDataSource
) : BaseViewModel() {

    val dailyReportModel = MutableLiveData<DailyReportModel>()

    // Runs once per view model instance. On error nothing is set here; the error reaches observers
    // of error.
    init {
        getDailyReport()
    }

    private fun getDailyReport() {
        subscribe(
            homeWeatherDataSource.getDailyReport(),
            Consumer {
                dailyReportModel.value = it
            },
            Consumer {
                Timber.e(it)
            })
    }
}
