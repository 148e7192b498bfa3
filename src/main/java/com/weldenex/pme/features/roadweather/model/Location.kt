/*
 * Holds a latitude and longitude pair; a missing key reads as 0.0, the same as a real zero.
 */
package com.weldenex.pme.features.roadweather.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Location (
    @SerializedName("lat") @Expose val lat: Double = 0.0,
    @SerializedName("lng") @Expose val lng: Double = 0.0
)
