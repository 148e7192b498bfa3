/*
 * Describes one leg read by Gson from snake_case keys, nesting Distance, Duration, Location and
 * Step objects; every field is nullable and defaults to null or an empty string.
 */
package com.weldenex.pme.features.roadweather.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * trafficSpeedEntry and viaWaypoint are List<Any>, so Gson fills them with its generic maps,
 * lists, strings, booleans and Double numbers.
 */
data class Leg (
    @SerializedName("distance") @Expose val distance: Distance? = null,
    @SerializedName("duration") @Expose val duration: Duration? = null,
    @SerializedName("end_address") @Expose val endAddress: String? = "",
    @SerializedName("end_location") @Expose val endLocation: Location? = null,
    @SerializedName("start_address") @Expose val startAddress: String? = "",
    @SerializedName("start_location") @Expose val startLocation: Location? = null,
    @SerializedName("steps") @Expose val steps: List<Step>? = null,
    @SerializedName("traffic_speed_entry") @Expose val trafficSpeedEntry: List<Any>? = null,
    @SerializedName("via_waypoint") @Expose val viaWaypoint: List<Any>? = null
)
