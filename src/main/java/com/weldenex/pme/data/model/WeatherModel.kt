/*
 * Holds one city's weather report as parsed by Gson, with each property filled from the JSON key
 * named in its SerializedName annotation rather than from the property name. Measurements such as
 * temperatures, humidity, wind and pressure arrive as strings, and only the phenomena id, dew
 * point, icon and warning may be null.
 */
package com.weldenex.pme.data.model

import com.google.gson.annotations.SerializedName

/**
 * The forecast list is read from the key spelled "forcastDays". isCurrentCity is the only var, so
 * it can be changed after parsing.
 */
data class WeatherModel(
    @SerializedName("city")
    val city: City,
    @SerializedName("phenomena")
    val phenomena: String,
    @SerializedName("phenomenaId")
    val phenomenaId: Int?,
    @SerializedName("temperature")
    val temperature: String,
    @SerializedName("minTemperature")
    val minTemperature: String,
    @SerializedName("maxTemperature")
    val maxTemperature: String,
    @SerializedName("humidity")
    val humidity: String,
    @SerializedName("windSpeed")
    val windSpeed: String,
    @SerializedName("windDirection")
    val windDirection: String,
    @SerializedName("visibility")
    val visibility: String,
    @SerializedName("dewPoint")
    val dewPoint: String?,
    @SerializedName("todayDate")
    val todayDate: String,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("skyStatus")
    val skyStatus: String,
    @SerializedName("currentTemperature")
    val currentTemperature: String,
    @SerializedName("currentDate")
    val currentDate: String,
    @SerializedName("forcastDays")
    val forecastDays: MutableList<ForcastDays>,
    @SerializedName("isCurrentCity")
    var isCurrentCity: Boolean,
    @SerializedName("sunset")
    val sunset: String,
    @SerializedName("sunrise")
    val sunrise: String,
    @SerializedName("pressure")
    val pressure: String,
    @SerializedName("warning")
    val warningFeatureProperties: WarningFeatureProperties?,
)
