/*
 * One feature read by Gson with its type and properties; points is mutable so it can be assigned
 * after parsing, and its empty default applies when built from Kotlin.
 */
package com.weldenex.pme.features.warning.model

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.weldenex.pme.data.model.WarningFeatureProperties

data class Features(
    @SerializedName("type") val type: String,
    @SerializedName("properties") val properties: WarningFeatureProperties,
    @SerializedName("points") var points: List<LatLng> = emptyList()
)
