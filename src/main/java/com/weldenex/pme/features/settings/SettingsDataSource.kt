/*
 * Gives the settings screen data access through the database, preference and local data source
 * handles it inherits. It reads favourite cities and subscribes or unsubscribes their notification
 * topics.
 */
package com.weldenex.pme.features.settings

import com.weldenex.pme.base.BaseDataSource
import com.weldenex.pme.data.model.City
import io.reactivex.Single
import javax.inject.Inject

class SettingsDataSource @Inject constructor() : BaseDataSource() {


    fun getFavCitiesFromDatabase(): Single<List<City>> {
        return Single.fromCallable<List<City>> {
            // A null result from the DAO becomes an empty list, so subscribers never receive null.
            roomDataBase.favCitiesDao().getFavCitiesList() ?: listOf()
        }
    }

    fun subscribeToFavNotification(city: City) {
        // Subscribing happens only while notifications are enabled in preferences; otherwise the
        // call does nothing.
        if (sharedPreferences.getNotificationEnabled())
            localDataSource.subscribeToFirebaseTopic(city, true)
    }

    fun unSubscribeFromFavCityNotification(topic: String) {
        localDataSource.unSubscribeFromFavTopic(topic)
    }
}
