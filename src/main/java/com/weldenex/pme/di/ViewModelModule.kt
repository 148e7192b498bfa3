/*
 * Collects every bound ViewModel into one Dagger map keyed by its class through @IntoMap and
 * ViewModelKey, and exposes ViewModelFactory as the framework's ViewModelProvider.Factory. Dagger
 * offers that map with plain values or with Provider values, and the Provider form creates a
 * ViewModel only when asked.
 */
package com.weldenex.pme.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.weldenex.pme.base.ViewModelFactory
import com.weldenex.pme.features.cities.CitiesViewModel
import com.weldenex.pme.features.dailyreport.DailyReportViewModel
import com.weldenex.pme.features.home.HomeViewModel
import com.weldenex.pme.features.roadweather.RoadWeatherViewModel
import com.weldenex.pme.features.settings.SettingsViewModel
import com.weldenex.pme.features.warning.WarningViewModel
import com.weldenex.pme.features.warning.regionalert.RegionAlertViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ViewModelModule {

    @Binds
    abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

    @Binds
    @IntoMap
    @ViewModelKey(HomeViewModel::class)
    abstract fun bindHomeViewModel(homeViewModel: HomeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CitiesViewModel::class)
    abstract fun bindCitiesViewModel(citiesViewModel: CitiesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RoadWeatherViewModel::class)
    abstract fun bindRoadWeatherViewModel(roadWeatherViewModel: RoadWeatherViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DailyReportViewModel::class)
    abstract fun bindDailyReportViewModel(dailyReportViewModel: DailyReportViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(WarningViewModel::class)
    abstract fun bindWarningViewModel(warningViewModel: WarningViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SettingsViewModel::class)
    abstract fun bindSettingsViewModel(settingsViewModel: SettingsViewModel): ViewModel

    /**
     * A new ViewModel needs an entry like these, and two entries with the same key fail the Dagger
     * build.
     */
    @Binds
    @IntoMap
    @ViewModelKey(RegionAlertViewModel::class)
    abstract fun bindRegionAlertViewModel(regionAlertViewModel: RegionAlertViewModel): ViewModel

}
