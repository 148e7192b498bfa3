/*
 * Gson model of a route's overview line; points keeps the server's string as it arrives.
 */
package com.weldenex.pme.features.roadweather.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Polyline(
    @SerializedName("points") @Expose val points: String? = ""
)
