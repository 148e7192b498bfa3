/*
 * Holds one step of a route as parsed from JSON by Gson, with each property tied to its snake_case
 * JSON key through @SerializedName.
 */
package com.weldenex.pme.features.roadweather.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only the two location properties have no default, so building a Step in Kotlin needs both
 * points, while every other property is nullable; the locationData key is camelCase, unlike the
 * others.
 */
data class Step(

    @Expose

    @SerializedName("distance")

    val distance: Distance? = null,

    @Expose

    @SerializedName("duration")

    val duration: Duration? = null,

    @Expose

    @SerializedName("end_location")

    val endLocation: Location,

    @Expose

    @SerializedName("html_instructions")

    val htmlInstructions: String? = "",

    @Expose

    @SerializedName("polyline")

    val polyline: Polyline? = null,

    @Expose

    @SerializedName("start_location")

    val startLocation: Location,

    @Expose

    @SerializedName("travel_mode")

    val travelMode: String? = "",

    @Expose

    @SerializedName("maneuver")

    val maneuver: String? = "",

    @Expose

    @SerializedName("locationData")

    val locationData: LocationData? = null


)
