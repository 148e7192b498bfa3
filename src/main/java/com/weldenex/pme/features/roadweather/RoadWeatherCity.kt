/*
 * Holds a road-weather city, and toString returns only its name for display.
 */
package com.weldenex.pme.features.roadweather

data class RoadWeatherCity(
        val id: Int,
        val name: String,
        val lat: Double,
        val lng: Double
) {
    override fun toString(): String {
        return name
    }
}
