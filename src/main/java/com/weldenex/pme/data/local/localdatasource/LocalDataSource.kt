/*
 * Contract for device-side data: the cached weather list and selected city id in preferences, the
 * Room database, Firebase topic subscriptions and a remote config version check.
 */
package com.weldenex.pme.data.local.localdatasource

import com.weldenex.pme.data.local.db.PmeDb
import com.weldenex.pme.data.model.City
import com.weldenex.pme.data.model.WeatherModel
import com.weldenex.pme.utils.SharedPreferencesUtils
import io.reactivex.Single

interface LocalDataSource {

    fun fetchRemoteConfig(currentDeviceVersion: String): Single<Boolean>
    fun getSharedPreferences(): SharedPreferencesUtils
    fun cashCities(cities: List<WeatherModel>)
    fun fetchCashedCities(): List<WeatherModel>
    fun cashSelectedCityId(id: Int)
    fun fetchCashedSelectedCityId(): Int
    /**
     * isFav defaults to false, and in that case the implementation records the topic as the
     * current subscription.
     */
    fun subscribeToFirebaseTopic(city: City, isFav: Boolean = false)
    fun getRoomDataBase(): PmeDb
    fun unSubscribeFromFirebaseTopic(city: City)
    fun subscribeToFirebaseTopic(topic: String)
    fun subscribeToGeneralTopic()
    fun unSubscribeFromGeneralTopic()
    fun unsubscribeFromCurrentFirebaseTopic(onSuccess: (String?) -> Unit)
    fun unSubscribeFromFavTopic(topic: String)

    companion object {
        const val CURRENT_APP_STORE_VERSION = "CURRENT_APP_STORE_VERSION_ANDROID"
        // One hour in seconds, 3600, used as the remote config minimum fetch interval.
        const val EXPIRATION_TIME = (60 * 60).toLong()
    }
}
