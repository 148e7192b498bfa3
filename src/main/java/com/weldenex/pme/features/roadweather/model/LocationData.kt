package com.weldenex.pme.features.roadweather.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The weather at a step of the road.
 */
data class LocationData(
    @SerializedName("name") @Expose val name: String? = "",
    @SerializedName("temperature") @Expose val temperature: String? = "",
    @SerializedName("windSpeed") @Expose val windSpeed: String? = "",
    @SerializedName("pressure") @Expose val pressure: String? = "",
    @SerializedName("humidity") @Expose val humidity: String? = "",
    @SerializedName("windDirection") @Expose val windDirection: String? = "",
    @SerializedName("adminEn") @Expose val adminEn: String? = "",
    @SerializedName("adminAr") @Expose val adminAr: String? = "",
    @SerializedName("regionEn") @Expose val regionEn: String? = "",
    @SerializedName("regionAr") @Expose val regionAr: String? = "",
    @SerializedName("alert") @Expose val alert: Alert? = null
)
