/*
 * Holds the Gson-mapped properties of one warning map feature: administrative and region names in
 * Arabic and English, fill styling, alert data and optional weather data. Two top-level functions
 * choose a display name from these by the device's default locale language, preferring that
 * language and falling back to the other when it is empty.
 */
package com.weldenex.pme.data.model

import com.google.gson.annotations.SerializedName
import java.util.Locale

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

// Localized admin name, falling back to the other language when empty
fun area(warningFeatureProperties: WarningFeatureProperties): String {
    val locale = Locale.getDefault()
    /**
     * Only the language code is compared, so a default locale such as ar-SA matches "ar"; if
     * adminAr is empty and adminEn is "X", the result is "X", and if both are empty it is an empty
     * string.
     */
    return if (locale.language == Locale("ar").language) {
        warningFeatureProperties.adminAr.ifEmpty { warningFeatureProperties.adminEn }
    } else if (locale.language == Locale("en").language) {
        warningFeatureProperties.adminEn.ifEmpty { warningFeatureProperties.adminAr }
    } else warningFeatureProperties.adminEn.ifEmpty { warningFeatureProperties.adminAr }
}

// Localized region name, falling back to the other language when empty
fun location(warningFeatureProperties: WarningFeatureProperties): String {
    // Follows the same selection as area, applied to the region fields.
    val locale = Locale.getDefault()
    return if (locale.language == Locale("ar").language) {
        warningFeatureProperties.regionAr.ifEmpty { warningFeatureProperties.regionEn }
    } else if (locale.language == Locale("en").language) {
        warningFeatureProperties.regionEn.ifEmpty { warningFeatureProperties.regionAr }
    } else warningFeatureProperties.regionEn.ifEmpty { warningFeatureProperties.regionAr }
}
