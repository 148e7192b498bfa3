/*
 * Holds one alert record that Gson maps from JSON keys, with each shown text kept in an Arabic
 * field and an English field. The three helpers share one pattern: they build an Arabic-preferring
 * choice and an English-preferring choice from a pair, then pass both, plus a default, to
 * getDataBasedOnLocal with the current default locale. Locale.getDefault() is read on each call,
 * so a locale change shows up on the next call.
 */
package com.weldenex.pme.data.model

import com.google.gson.annotations.SerializedName
import com.weldenex.pme.utils.getDataBasedOnLocal
import java.util.Locale

/**
 * Every field defaults to an empty string, so the class has a no-argument constructor. The helpers
 * treat an empty string as missing text.
 */
data class AlertData(
    @SerializedName("alertTypeAr")
    var alertTypeAr: String = "",
    @SerializedName("alertTypeEn")
    var alertTypeEn: String = "",
    @SerializedName("alertStatusAr")
    var alertStatusAr: String = "",
    @SerializedName("alertStatusEn")
    var alertStatusEn: String = "",
    @SerializedName("descriptionAr")
    var descriptionAr: String = "",
    @SerializedName("descriptionEn")
    var descriptionEn: String = "",
    @SerializedName("fromDate")
    var fromDate: String = "",
    @SerializedName("alertType")
    var alertType: String = "",
    @SerializedName("toDate")
    var toDate: String = "",
    @SerializedName("color")
    var color: String = "",
)

// Each text falls back to the other language when its own one is empty.
fun alertDataName(alertData: AlertData):String{
    /**
     * arabicFirst prefers Arabic and englishFirst prefers English; both are empty only when both
     * languages are empty.
     */
    val arabicFirst = if (alertData.alertTypeAr.isEmpty()) alertData.alertTypeEn else alertData.alertTypeAr
    val englishFirst = if (alertData.alertTypeEn.isEmpty()) alertData.alertTypeAr else alertData.alertTypeEn

    /**
     * default always equals englishFirst. Example: alertTypeAr "" and alertTypeEn "Storm" make all
     * three paths "Storm".
     */
    return getDataBasedOnLocal(
        locale = Locale.getDefault(),
        arabic = arabicFirst,
        english = englishFirst,
        default = if (alertData.alertTypeEn.isEmpty()) alertData.alertTypeAr else alertData.alertTypeEn,
    )
}
/**
 * This uses the same fallback as alertDataName, over the description pair. For example,
 * descriptionAr "Rain" with descriptionEn "" gives "Rain" for all three arguments.
 */
fun alertDataDescription(alertData: AlertData):String{
    val arabicFirst = if (alertData.descriptionAr.isEmpty()) alertData.descriptionEn else alertData.descriptionAr
    val englishFirst = if (alertData.descriptionEn.isEmpty()) alertData.descriptionAr else alertData.descriptionEn

    return getDataBasedOnLocal(
        locale = Locale.getDefault(),
        arabic = arabicFirst,
        english = englishFirst,
        default = if (alertData.descriptionEn.isEmpty()) alertData.descriptionAr else alertData.descriptionEn,
    )
}
/**
 * This is the same pattern over the status pair. All three passed values are empty only when both
 * status fields are empty.
 */
fun alertDataStatus(alertData: AlertData):String{
    val arabicFirst = if (alertData.alertStatusAr.isEmpty()) alertData.alertStatusEn else alertData.alertStatusAr
    val englishFirst = if (alertData.alertStatusEn.isEmpty()) alertData.alertStatusAr else alertData.alertStatusEn

    return getDataBasedOnLocal(
        locale = Locale.getDefault(),
        arabic = arabicFirst,
        english = englishFirst,
        default = if (alertData.alertStatusEn.isEmpty()) alertData.alertStatusAr else alertData.alertStatusEn,
    )
}
