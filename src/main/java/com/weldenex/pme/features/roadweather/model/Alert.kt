/*
 * Holds one alert record read by Gson, keeping every value, dates and color included, as a
 * nullable string that nothing here parses.
 */
package com.weldenex.pme.features.roadweather.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so a no-argument constructor exists: missing keys become empty
 * strings, while an explicit JSON null stays null. As a plain class, alerts compare by identity.
 */
class Alert (
    @SerializedName("alertType")
    @Expose
    val alertType: String? = "",
    @SerializedName("alertTypeId")
    @Expose
    val alertTypeId: String? = "",
    @SerializedName("color")
    @Expose
    val color: String? = "",
    @SerializedName("fromDate")
    @Expose
    val fromDate: String? = "",
    @SerializedName("toDate")
    @Expose
    val toDate: String? = "",
    @SerializedName("alertStatus")
    @Expose
    val alertStatus: String? = "",
    @SerializedName("description")
    @Expose
    val description: String? = "",
    @SerializedName("alertStatusAr")
    @Expose
    val alertStatusAr: String? = "",
    @SerializedName("alertStatusEn")
    @Expose
    val alertStatusEn: String? = "",
    @SerializedName("descriptionAr")
    @Expose
    val descriptionAr: String? = "",
    @SerializedName("descriptionEn")
    @Expose
    val descriptionEn: String? = "",
    @SerializedName("alertTypeAr")
    @Expose
    val alertTypeAr: String? = "",
    @SerializedName("alertTypeEn")
    @Expose
    val alertTypeEn: String? = ""
)
