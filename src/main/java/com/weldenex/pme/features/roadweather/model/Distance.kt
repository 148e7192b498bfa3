/*
 * Holds a display text and a numeric value read by Gson; a missing value reads as 0.
 */
package com.weldenex.pme.features.roadweather.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Distance (
    @SerializedName("text") @Expose val text: String? = "",
    @SerializedName("value") @Expose val value: Long = 0
)
