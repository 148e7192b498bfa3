package com.weldenex.pme.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson maps each JSON key to a field: ADMIN_NA_1 and REGION_N_1 fill the English fields,
 * ADMIN_NAME and REGION_NAM the Arabic ones.
 */
data class WarningFeatureProperties(
    @SerializedName("encoded")
    val encoded: String?,
    @SerializedName("ADMIN_NA_1")
    var adminEn: String = "",
    @SerializedName("ADMIN_NAME")
    var adminAr: String = "",
    @SerializedName("REGION_NAM")
    var regionAr: String = "",
    @SerializedName("REGION_N_1")
    var regionEn: String = "",
    @SerializedName("fill")
    val fill: String? = "#ffffff",
    @SerializedName("fill-opacity")
    val fillOpacity: Float = 0f,
    @SerializedName("alertData")
    var alertData: AlertData,
    @SerializedName("weatherData")
    var weatherData: WeatherData? = null
)
