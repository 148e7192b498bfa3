/*
 * Gson model of one route. bounds has no default, so Gson builds it without the constructor and
 * absent fields stay null.
 */
package com.weldenex.pme.features.roadweather.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Route(
    @SerializedName("bounds") @Expose val bounds: Bounds,
    @SerializedName("overview_polyline") @Expose val overviewPolyline: Polyline? = null,
    @SerializedName("legs") @Expose val legs: List<Leg>? = null
)
