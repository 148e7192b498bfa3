/*
 * Generates one injector subcomponent per fragment. MainActivityModule installs this module, so
 * these injectors are children of MainActivity's subcomponent and can use its bindings as well as
 * the app singletons.
 */
package com.weldenex.pme.di

import com.weldenex.pme.features.cities.CitiesFragment
import com.weldenex.pme.features.dailyreport.DailyReportFragment
import com.weldenex.pme.features.home.HomeFragment
import com.weldenex.pme.features.roadweather.RoadWeatherFragment
import com.weldenex.pme.features.settings.SettingsFragment
import com.weldenex.pme.features.warning.WarningFragment
import com.weldenex.pme.features.warning.regionalert.RegionAlertFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class FragmentBuildersModule {

    @ContributesAndroidInjector
    abstract fun contributeHomeFragment(): HomeFragment

    @ContributesAndroidInjector
    abstract fun contributeCitiesFragment(): CitiesFragment

    @ContributesAndroidInjector
    abstract fun contributeRoadWeatherFragment(): RoadWeatherFragment

    @ContributesAndroidInjector
    abstract fun contributeDailyReportFragment(): DailyReportFragment

    @ContributesAndroidInjector
    abstract fun contributeWarningFragment(): WarningFragment

    @ContributesAndroidInjector
    abstract fun contributeSettingsFragment(): SettingsFragment

    /**
     * Injecting a fragment that has no entry here fails at runtime, since dagger.android finds no
     * injector factory for its class.
     */
    @ContributesAndroidInjector
    abstract fun contributeRegionAlertFragment(): RegionAlertFragment

}
