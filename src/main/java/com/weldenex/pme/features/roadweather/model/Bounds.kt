/*
 * Pairs two Location corners read by Gson from the northeast and southwest keys.
 */
package com.weldenex.pme.features.roadweather.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Bounds (
    @SerializedName("northeast") @Expose val northeast: Location,
    @SerializedName("southwest") @Expose val southwest: Location
)
