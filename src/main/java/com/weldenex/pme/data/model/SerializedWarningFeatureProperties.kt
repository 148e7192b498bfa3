/*
 * Converts warning feature properties to and from a flat form in which alertData and weatherData
 * are stored as JSON strings. The companion function turns the nested objects into JSON text with
 * Gson, and toWarningFeatureProperties parses them back. The SerializedName annotations tie fields
 * to JSON keys such as ADMIN_NA_1 and fill-opacity.
 */
package com.weldenex.pme.data.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class SerializedWarningFeatureProperties(
    @SerializedName("encoded")
    val encoded: String?,
    @SerializedName("ADMIN_NA_1")
    var adminEn: String? = "",
    @SerializedName("ADMIN_NAME")
    var adminAr: String? = "",
    @SerializedName("REGION_NAM")
    var regionAr: String? = "",
    @SerializedName("REGION_N_1")
    var regionEn: String? = "",
    @SerializedName("fill")
    val fill: String? = "#ffffff",
    @SerializedName("fill-opacity")
    val fillOpacity: Float? = 0.0f,
    @SerializedName("alertData")
    var alertData: String?,
    @SerializedName("weatherData")
    var weatherData: String? = null

) {
    /**
     * Null admin and region names become empty strings and a null opacity becomes 0.0f, while fill
     * is passed through unchanged, so a null fill stays null.
     */
    fun toWarningFeatureProperties(): WarningFeatureProperties {
        val gson = Gson()
        // Parse stringified fields back into objects
        val unserializedAlertData = gson.fromJson(alertData, AlertData::class.java)
        val unserializedWeatherData = gson.fromJson(weatherData, WeatherData::class.java)

        return WarningFeatureProperties(
            encoded =  encoded,
            adminEn = adminEn ?: "",
            adminAr = adminAr ?: "",
            regionAr = regionAr ?: "",
            regionEn = regionEn ?: "",
            fill = fill,
            fillOpacity = fillOpacity ?: 0.0f,
            alertData = unserializedAlertData,
            weatherData = unserializedWeatherData,
        )
    }

    companion object {

        // Transformation function to serialize WarningFeatureProperties into the serialized version
        fun fromWarningFeatureProperties(warningFeatureProperties: WarningFeatureProperties?): SerializedWarningFeatureProperties? {
            // A null input gives a null result, so callers must handle null.
            return if (warningFeatureProperties == null) {
                return null
            }
            else{
                // A null alertData or weatherData is written as the text "null", which
                // toWarningFeatureProperties reads back as null.
                SerializedWarningFeatureProperties(
                    encoded = warningFeatureProperties.encoded,
                    adminEn = warningFeatureProperties.adminEn,
                    adminAr = warningFeatureProperties.adminAr,
                    regionAr = warningFeatureProperties.regionAr,
                    regionEn = warningFeatureProperties.regionEn,
                    fill = warningFeatureProperties.fill,
                    fillOpacity = warningFeatureProperties.fillOpacity,
                    alertData = Gson().toJson(warningFeatureProperties.alertData),
                    weatherData = Gson().toJson(warningFeatureProperties.weatherData),

                )
            }

        }
    }
}
