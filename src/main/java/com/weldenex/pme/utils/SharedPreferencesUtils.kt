/*
 * Stores app settings in the context's default SharedPreferences: language, notification flag,
 * cached city weather, selected city and subscription topic. Writes go through apply, so later
 * reads see them at once while the disk write happens in the background. Setting a new language
 * also switches the default Locale and the injected context's resources configuration. The
 * property forms at the end call the same getters and setters.
 */
package com.weldenex.pme.utils

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.weldenex.pme.data.model.SerializedWeatherModel
import com.weldenex.pme.data.model.WeatherModel
import java.util.Locale
import javax.inject.Inject

class SharedPreferencesUtils
@Inject
constructor(private val context: Context) {
    private val preferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    private fun setString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    private fun getString(key: String, default: String?): String? {
        return preferences.getString(key, default)
    }

    private fun setBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    private fun getBoolean(key: String, default: Boolean): Boolean {
        return preferences.getBoolean(key, default)
    }

    private fun setInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    private fun getInt(key: String, default: Int): Int? {
        return preferences.getInt(key, default)
    }


    // Compares against the resolved language, fallbacks included: with nothing stored and an
    // Arabic device, setting "ar" writes nothing and changeLang does not run.
    fun setCurrentLanguage(@LocalLanguage value: String) {
        if (getCurrentLanguage() != value) {
            setString(SharedPreferencesKeys.LANGUAGE, value)
            changeLang()
        }
    }

    // Checks in this order: stored "ar", stored "en", then the device language (case-insensitive
    // "ar"), else English; any other stored value falls through to the device check.
    fun getCurrentLanguage(): String {
        return when {
            getString(SharedPreferencesKeys.LANGUAGE, null) == ARABIC -> ARABIC
            getString(SharedPreferencesKeys.LANGUAGE, null) == ENGLISH -> ENGLISH
            ARABIC.equals(Locale.getDefault().language, true) -> ARABIC
            else -> ENGLISH
        }
    }

    // Updates the injected context's resources so that later string lookups through it use the new
    // locale.
    private fun changeLang(): Context {
        val locale = Locale(getCurrentLanguage())
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale
        config.setLocale(locale)
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
        return context
    }


    fun setNotificationEnabled(value: Boolean) {
        setBoolean(SharedPreferencesKeys.NOTIFICATION_ENABLED, value)
    }

    fun getNotificationEnabled(): Boolean {
        return getBoolean(SharedPreferencesKeys.NOTIFICATION_ENABLED, true)
    }


    // Stored as JSON of SerializedWeatherModel; a null list is written as the JSON text null,
    // which reads back as null.
    fun setCashedCities(value: List<WeatherModel>?) {
        val gson = Gson()
        val serialized = value?.map { SerializedWeatherModel.fromWeatherModel(it) }
        setString(SharedPreferencesKeys.CASHED_CITIES, gson.toJson(serialized))
    }

    fun getCashedCities(): List<WeatherModel>? {
        val gson = Gson()
        // The TypeToken subclass keeps the generic element type so Gson builds
        // SerializedWeatherModel items; a missing key passes null to fromJson, which returns null.
        val type = object : TypeToken<List<SerializedWeatherModel>>() {}.type
        return gson.fromJson<List<SerializedWeatherModel>>(
            getString(SharedPreferencesKeys.CASHED_CITIES, null),
            type
        )?.map { SerializedWeatherModel.toWeatherModel(it) }
    }

    fun setSelectedCityId(value: Int?) {
        // A null value throws NullPointerException before anything is written.
        setInt(SharedPreferencesKeys.SELECTED_CITY_ID, value!!)
    }

    fun getSelectedCityId(): Int? {
        // Returns 0 when no city has been saved.
        return getInt(SharedPreferencesKeys.SELECTED_CITY_ID, 0)
    }

    // Passing null to putString removes the key, so the getter then returns null.
    fun setCurrentSubscriptionTopic(@LocalLanguage value: String?) {
        setString(SharedPreferencesKeys.SUBSCRIPTION_TOPIC, value)
    }

    fun getCurrentSubscriptionTopic(): String? {
        return getString(SharedPreferencesKeys.SUBSCRIPTION_TOPIC, null)
    }


    // Property forms of the accessors above, as the data sources and view models read them.
    var currentLanguage: String
        @JvmName("currentLanguage") get() = getCurrentLanguage()
        @JvmName("currentLanguage") set(value) = setCurrentLanguage(value)
    var notificationEnabled: Boolean
        @JvmName("notificationEnabled") get() = getNotificationEnabled()
        @JvmName("notificationEnabled") set(value) = setNotificationEnabled(value)
    val currentSubscriptionTopic: String?
        @JvmName("currentSubscriptionTopic") get() = getCurrentSubscriptionTopic()

    // Stored values are keyed by these strings; renaming one leaves earlier data unreadable under
    // the new key.
    private object SharedPreferencesKeys {
        const val LANGUAGE = "current-language"
        const val NOTIFICATION_ENABLED = "notification-enabled"
        const val SUBSCRIPTION_TOPIC = "subscription-topic"
        const val SELECTED_CITY_ID = "selected city id"
        const val CASHED_CITIES = "cashed cities"

    }
}
