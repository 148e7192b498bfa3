/*
 * Converts a WeatherModel to and from a flat form whose nested parts are held as JSON text.
 * fromWeatherModel encodes the city, the forecast days and the warning with Gson, each through its
 * own intermediate type, and copies the plain fields across. toWeatherModel reverses this through
 * the same intermediate types, so the two must change together for stored values to read back. On
 * the way back, null text fields become empty strings and a null isCurrentCity becomes false.
 */
package com.weldenex.pme.data.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.weldenex.pme.features.warning.model.WeatherDetailsModel

/**
 * Every field is nullable so Gson can fill it from stored JSON that lacks a key. The
 * SerializedName keys fix the stored names, so changing a key stops values stored under the old
 * key from being read.
 */
data class SerializedWeatherModel(
        @SerializedName("city") val city: String?,
        @SerializedName("phenomena") val phenomena: String?,
        @SerializedName("phenomenaId") val phenomenaId: Int?,
        @SerializedName("temperature") val temperature: String?,
        @SerializedName("minTemperature") val minTemperature: String?,
        @SerializedName("maxTemperature") val maxTemperature: String?,
        @SerializedName("humidity") val humidity: String?,
        @SerializedName("windSpeed") val windSpeed: String?,
        @SerializedName("windDirection") val windDirection: String?,
        @SerializedName("visibility") val visibility: String?,
        @SerializedName("dewPoint") val dewPoint: String?,
        @SerializedName("todayDate") val todayDate: String?,
        @SerializedName("icon") val icon: String?,
        @SerializedName("skyStatus") val skyStatus: String?,
        @SerializedName("currentTemperature") val currentTemperature: String?,
        @SerializedName("currentDate") val currentDate: String?,
        @SerializedName("forcastDays") val forecastDays: String?,
        @SerializedName("isCurrentCity") var isCurrentCity: Boolean?,
        @SerializedName("sunset") val sunset: String?,
        @SerializedName("sunrise") val sunrise: String?,
        @SerializedName("pressure") val pressure: String?,
        @SerializedName("warning") val warningFeatureProperties: String?
) {
    companion object {
        /**
         * The arguments are positional, so their order must follow the constructor exactly.
         * Swapping two String fields would still compile but store each value under the other's
         * key.
         */
        fun fromWeatherModel(weatherModel: WeatherModel) = weatherModel.run {
            SerializedWeatherModel(
                    Gson().toJson(WeatherDetailsModel.City.fromDbCity(city)),
                    phenomena,
                    phenomenaId,
                    temperature,
                    minTemperature,
                    maxTemperature,
                    humidity,
                    windSpeed,
                    windDirection,
                    visibility,
                    dewPoint,
                    todayDate,
                    icon,
                    skyStatus,
                    currentTemperature,
                    currentDate,
                    Gson().toJson(weatherModel.forecastDays),
                    isCurrentCity,
                    sunset,
                    sunrise,
                    pressure,
                    Gson().toJson(SerializedWarningFeatureProperties.fromWarningFeatureProperties(weatherModel.warningFeatureProperties))
            )
        }

        /**
         * phenomenaId and icon pass through as they are, possibly null, while every other text
         * field falls back to an empty string.
         */
        fun toWeatherModel(serializedWeatherModel: SerializedWeatherModel) = serializedWeatherModel.run {
            WeatherModel(
                    Gson().fromJson(city, WeatherDetailsModel.City::class.java).toDbCity(),
                    phenomena ?: "",
                    phenomenaId,
                    temperature ?: "",
                    minTemperature ?: "",
                    maxTemperature ?: "",
                    humidity ?: "",
                    windSpeed ?: "",
                    windDirection ?: "",
                    visibility ?: "",
                    dewPoint ?: "",
                    todayDate ?: "",
                    icon,
                    skyStatus ?: "",
                    currentTemperature ?: "",
                    currentDate ?: "",
                    Gson().fromJson(forecastDays, object : TypeToken<List<ForcastDays>>() {}.type),
                    isCurrentCity ?: false,
                    sunset ?: "",
                    sunrise ?: "",
                    pressure ?: "",
                    // A missing warning is stored by Gson as the literal text "null"
                    if (warningFeatureProperties.isNullOrEmpty() || this.warningFeatureProperties == "null") {
                        // Both an empty value and the text "null" lead here, so a stored warning
                        // that held nothing gives no warning instead of being handed to Gson to
                        // parse.
                        null
                    } else {
                        // Gson first rebuilds the intermediate warning object, and the safe call
                        // after the branch then turns it into the model's warning type, or leaves
                        // null when the branch above chose null.
                        Gson().fromJson(this.warningFeatureProperties, SerializedWarningFeatureProperties::class.java)
                    }?.toWarningFeatureProperties()
            )
        }
    }
}
