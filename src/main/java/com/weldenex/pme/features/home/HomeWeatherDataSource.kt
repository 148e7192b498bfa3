/*
 * Provides home-screen data as RxJava Singles. Weather, the daily report and region details come
 * from PmeService, each request sending the current language from sharedPreferences. Favorite
 * cities are read and written through the Room favCitiesDao. Weather fetched by location also
 * caches the returned city id, which fetchSelectedCityId reads back. The notification methods hand
 * Firebase topic changes to localDataSource, and all of them except the favorite unsubscribe first
 * check the notificationEnabled preference.
 */
package com.weldenex.pme.features.home

import com.weldenex.pme.base.BaseDataSource
import com.weldenex.pme.data.model.City
import com.weldenex.pme.data.model.DailyReportModel
import com.weldenex.pme.data.model.WeatherModel
import com.weldenex.pme.data.remote.api.PmeService
import com.weldenex.pme.features.warning.model.WeatherDetailsModel
import io.reactivex.Single
import javax.inject.Inject

class HomeWeatherDataSource @Inject constructor(
        private val pmeService: PmeService
) : BaseDataSource() {

    fun getWeatherByLocation(lat: Double, lng: Double, locationAllowed: Int): Single<WeatherModel> {
        // The city id is cached only on success and before the value reaches the subscriber, so an
        // error leaves the earlier cached id in place.
        return pmeService.getWeatherByLatLong(lat, lng, sharedPreferences.currentLanguage, locationAllowed)
                .doOnSuccess { cashSelectedCityId(it.city.id) }
    }

    private fun cashSelectedCityId(id: Int) {
        localDataSource.cashSelectedCityId(id)
    }

    fun fetchSelectedCityId(): Int {
        return localDataSource.fetchCashedSelectedCityId()
    }

    fun getDailyReport(): Single<DailyReportModel> {
        return pmeService.getDailyReport(sharedPreferences.currentLanguage)
    }

    fun addCityToFav(city: City): Single<Unit> {
        // fromCallable defers the DAO call until subscription, so it runs on the caller's chosen
        // scheduler and any thrown exception becomes the Single's error.
        return Single.fromCallable {
            roomDataBase.favCitiesDao().insertCityToFav(city)
        }
    }

    fun removeFromFav(city: City): Single<Unit> {
        return Single.fromCallable {
            roomDataBase.favCitiesDao().deleteByCityId(city.id)
        }
    }

    fun getCityById(cityId: Int): Single<City> {
        return Single.fromCallable {
            roomDataBase.favCitiesDao().getCityById(cityId)
        }
    }

    fun handleNotification(city: City) {
        if (sharedPreferences.notificationEnabled) {
            // The new city and general subscriptions run in the callback, after the current topic
            // is dropped.
            localDataSource.unsubscribeFromCurrentFirebaseTopic {
                localDataSource.subscribeToFirebaseTopic(city)
                localDataSource.subscribeToGeneralTopic()

            }
        }
    }

    fun subscribeToFavNotification(city: City) {
        if (sharedPreferences.notificationEnabled) {
            localDataSource.subscribeToFirebaseTopic(city, true)
        }
    }

    fun unSubscribeFromFavCityNotification(city: City) {
        localDataSource.unSubscribeFromFirebaseTopic(city)
    }

    fun getWeatherDetails(regionId: Int): Single<WeatherDetailsModel> {
        return pmeService.getWeatherDetails(sharedPreferences.currentLanguage, regionId)
    }
}
