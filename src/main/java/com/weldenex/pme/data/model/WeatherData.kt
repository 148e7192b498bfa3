/*
 * Holds the Gson-mapped weather readings for one city, which a warning feature can carry; readings
 * are kept as strings, and names and wind direction come in Arabic and English, defaulting to
 * empty strings.
 */
package com.weldenex.pme.data.model

import com.google.gson.annotations.SerializedName

data class WeatherData(
    @SerializedName("cityId")
    private val cityId: Int,
    @SerializedName("cityNameAr")
    val cityNameAr: String = "",
    @SerializedName("cityNameEn")
    val cityNameEn: String = "",
    @SerializedName("temperature")
    val temperature: String = "",
    @SerializedName("windSpeed")
    val windSpeed: String = "",
    @SerializedName("pressure")
    val pressure:String = "",
    @SerializedName("humidity")
    val humidity: String = "",
    @SerializedName("windDirectionAr")
    val windDirectionAr: String = "",
    @SerializedName("windDirectionEn")
    val windDirectionEn: String = "",
    )
