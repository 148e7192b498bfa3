/*
 * Gson model of a road weather reply. Every field has a default, so a field absent from the JSON
 * keeps its default.
 */
package com.weldenex.pme.features.roadweather.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RoadWeatherData(
    @SerializedName("geocoded_waypoints") @Expose val geocodedWaypoints: List<GeocodedWaypoint>? = null,
    @SerializedName("routes") @Expose val routes: List<Route>? = null,
    @SerializedName("status") @Expose val status: String? = ""
)
