/*
 * Holds the settings screen's language and notification switches as LiveData seeded from stored
 * preferences, and keeps push topic subscriptions in step with them. On construction, if a
 * subscription topic is stored, it drops the current topic and subscribes again under the stored
 * language. changeLanguage saves the new language before any resubscribing.
 * changeNotificationEnable saves the flag, then subscribes or unsubscribes to match.
 */
package com.weldenex.pme.features.settings

import androidx.lifecycle.MutableLiveData
import com.weldenex.pme.base.BaseViewModel
import javax.inject.Inject

class SettingsViewModel @Inject constructor(private val settingsDataSource: SettingsDataSource) : BaseViewModel() {

    val notificationEnabled = MutableLiveData<Boolean>().apply {
        value = settingsDataSource.sharedPreferences.notificationEnabled
    }
    val currentLanguage = MutableLiveData<String>().apply {
        value = settingsDataSource.sharedPreferences.currentLanguage
    }

    init {
        val localDataSource = settingsDataSource.localDataSource
        val sharedPreferences = settingsDataSource.sharedPreferences
        if (sharedPreferences.currentSubscriptionTopic != null) {
            // Re-subscribe to the current topic in the current language
            localDataSource.unsubscribeFromCurrentFirebaseTopic {
                if (it != null) {
                    // Every "ar" and then every "en" in the topic becomes the current language;
                    // for example "city_5_ar" with language "en" becomes "city_5_en".
                    val topic = it.replace("ar", sharedPreferences.currentLanguage)
                        .replace("en", sharedPreferences.currentLanguage)
                    localDataSource.subscribeToFirebaseTopic(topic)
                }
            }
        }
    }

    fun changeLanguage(language: String) {
        val localDataSource = settingsDataSource.localDataSource
        val sharedPreferences = settingsDataSource.sharedPreferences
        // Saved first, so the subscription calls below run after the new language is stored.
        sharedPreferences.currentLanguage = language
        if (sharedPreferences.notificationEnabled) {
            localDataSource.subscribeToGeneralTopic()
            // Favourite-city topics are only touched when notifications are on, and a failed load
            // is ignored.
            subscribe(settingsDataSource.getFavCitiesFromDatabase(), {
                it?.forEach { city ->
                    settingsDataSource.unSubscribeFromFavCityNotification("city_${city.id}_${if (language == "en")"ar" else "en"}")
                    settingsDataSource.subscribeToFavNotification(city)
                }
            }, {

            })
        }
        currentLanguage.value = language
    }

    fun changeNotificationEnable(enabled: Boolean) {
        val localDataSource = settingsDataSource.localDataSource
        localDataSource.getSharedPreferences().notificationEnabled = enabled
        notificationEnabled.value = enabled
        if (enabled) {
            // Enabling subscribes again to the topic handed back by the unsubscribe callback, if
            // any, plus the general topic.
            localDataSource.unsubscribeFromCurrentFirebaseTopic({
                if (it != null) {
                    localDataSource.subscribeToFirebaseTopic(it)
                }
                localDataSource.subscribeToGeneralTopic()
            })
        } else {
            // Disabling leaves both the current topic and the general topic.
            localDataSource.unsubscribeFromCurrentFirebaseTopic({
                localDataSource.unSubscribeFromGeneralTopic()
            })
        }
    }

}
