/*
 * Implements the local data source on SharedPreferencesUtils, Room, Firebase Cloud Messaging
 * topics and Firebase Remote Config. Preferences hold the cached weather list, the selected city
 * id and the current subscription topic, which the topic methods write and read so a later
 * unsubscribe knows what to drop. City topics are named from the city id and the current language.
 * fetchRemoteConfig wraps a config fetch in a Single telling whether the store version is newer
 * than the installed one.
 */
package com.weldenex.pme.data.local.localdatasource

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.weldenex.pme.data.local.db.PmeDb
import com.weldenex.pme.data.local.localdatasource.LocalDataSource.Companion.CURRENT_APP_STORE_VERSION
import com.weldenex.pme.data.local.localdatasource.LocalDataSource.Companion.EXPIRATION_TIME
import com.weldenex.pme.data.model.City
import com.weldenex.pme.data.model.WeatherModel
import com.weldenex.pme.utils.SharedPreferencesUtils
import io.reactivex.Observable
import io.reactivex.Single
import timber.log.Timber
import javax.inject.Inject

class LocalDataSourceImpl @Inject constructor(
    val context: Context,
    val pmeDb: PmeDb
) : LocalDataSource {


    /**
     * A new SharedPreferencesUtils is built from the context on every call.
     */
    override fun getSharedPreferences() = SharedPreferencesUtils(context)
    override fun getRoomDataBase() = pmeDb
    override fun unsubscribeFromCurrentFirebaseTopic(onSuccess: (String?) -> Unit) {
        // onSuccess gets the stored topic only after Firebase reports a successful unsubscribe,
        // and gets null at once when no topic is stored; a failed task calls nothing.
        getSharedPreferences()?.getCurrentSubscriptionTopic()?.let { topic ->
            FirebaseMessaging.getInstance()
                .unsubscribeFromTopic(
                    topic
                ).addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        onSuccess(topic)
                        Timber.e("unsubscribeFromCurrentFirebaseTopic: $topic")
                    }
                }
        } ?: onSuccess(null)
    }

    override fun subscribeToGeneralTopic() {
        val language = getSharedPreferences()?.getCurrentLanguage()
        // Language "en" gives general_en to join and general_ar to leave; any other value, null
        // included, gives the reverse.
        val topics = when (language) {
            "en" -> Pair(GENERAL_EN, GENERAL_AR)
            else -> Pair(GENERAL_AR, GENERAL_EN)
        }
        // The subscribe runs in the completion listener, so it follows the unsubscribe whether or
        // not that succeeded.
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topics.second).addOnCompleteListener {
            FirebaseMessaging.getInstance().subscribeToTopic(topics.first)
        }
    }

    override fun unSubscribeFromGeneralTopic() {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(GENERAL_EN).addOnCompleteListener {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(GENERAL_AR)
        }
    }

    override fun fetchRemoteConfig(currentDeviceVersion: String): Single<Boolean> {
        val remoteConfig = Observable.create<Boolean> { subscriber ->
            val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            // With this default the store version equals the device version when no remote value
            // is active, so the check then reports no update.
            val defaultValue: MutableMap<String?, Any?> = HashMap()
            defaultValue[CURRENT_APP_STORE_VERSION] = currentDeviceVersion
            firebaseRemoteConfig.setDefaultsAsync(defaultValue)
            val configSettings = FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(EXPIRATION_TIME)
                .build()
            firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
            // The status is computed on any completion, failed fetches included; the Observable
            // then emits once and completes, which singleOrError turns into a one-value Single.
            firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener { task ->
                val status = checkVersionUpdateStatus(currentDeviceVersion)
                subscriber.onNext(status)
                subscriber.onComplete()
            }
        }
        return remoteConfig.singleOrError()
    }

    override fun cashCities(cities: List<WeatherModel>) {
        getSharedPreferences()?.setCashedCities(cities)
    }

    override fun fetchCashedCities(): List<WeatherModel> {
        return getSharedPreferences()?.getCashedCities() ?: emptyList()
    }

    override fun cashSelectedCityId(id: Int) {
        getSharedPreferences()?.setSelectedCityId(id)
    }

    override fun fetchCashedSelectedCityId(): Int {
        return getSharedPreferences()?.getSelectedCityId() ?: 0
    }

    // True when the store version from remote config is newer than the installed one.
    private fun checkVersionUpdateStatus(
        currentDeviceVersion: String
    ): Boolean {
        // Example: device "2.0" against store "2" gives [2, 0] and [2]; every part compares equal,
        // so the result is false.
        val currentDeviceVersionNumber = currentDeviceVersion.versionNumber()
        val currentAppStoreVersion = FirebaseRemoteConfig.getInstance().getString(CURRENT_APP_STORE_VERSION)
            .versionNumber()
        // Compared part by part, a missing part counting as 0, so 4.2.8 < 4.3 < 4.10.
        return ((0 until maxOf(currentDeviceVersionNumber.size, currentAppStoreVersion.size))
            .map { currentAppStoreVersion.getOrElse(it) { 0 }.compareTo(currentDeviceVersionNumber.getOrElse(it) { 0 }) }
            .firstOrNull { it != 0 } ?: 0) > 0
    }

    /**
     * The dot-separated parts, each read from its leading digits, e.g. "1.10.3-beta" becomes
     * [1, 10, 3]; a part without leading digits counts as 0.
     */
    private fun String.versionNumber(): List<Int> {
        // An empty string splits to one empty part, so it reads as [0].
        return this.split(".").map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
    }

    override fun subscribeToFirebaseTopic(city: City, isFav: Boolean) {
        getSharedPreferences()?.apply {
            // A city with id 5 under language "en" gives the topic "city_5_en".
            val topic = "city_${city.id}_${this.getCurrentLanguage()}"
             // Favourite topics are only subscribed, not stored; the other branch records the
             // topic as current before asking for the subscription.
             if (isFav)
                subscribeToFavCity(topic)
             else
            {
                setCurrentSubscriptionTopic(topic)
                subscribeToFirebaseTopic(topic)
            }

        }
    }

    private fun subscribeToFavCity(topic: String) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic)

    }

    override fun subscribeToFirebaseTopic(topic: String) {
        getSharedPreferences()?.let { theSharedPrefs ->
            FirebaseMessaging.getInstance()
                .subscribeToTopic(topic)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // The topic is stored only on success, so a failed subscribe leaves the
                        // earlier stored topic in place.
                        theSharedPrefs.setCurrentSubscriptionTopic(topic)
                        Timber.e("subscribeToFirebaseTopic: $topic")
                    }
                }
        }
    }

    override fun unSubscribeFromFirebaseTopic(city: City) {
        getSharedPreferences()?.apply {
            // The name uses the language at call time, so it matches a subscription only if the
            // language has not changed since.
            val topic = "city_${city.id}_${this.getCurrentLanguage()}"
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)

        }

    }

    override fun unSubscribeFromFavTopic(topic: String) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
    }

    companion object {

        /**
         * Names of the two general topics that subscribeToGeneralTopic chooses between by
         * language.
         */
        const val GENERAL_EN = "general_en"
        const val GENERAL_AR = "general_ar"
    }

}
