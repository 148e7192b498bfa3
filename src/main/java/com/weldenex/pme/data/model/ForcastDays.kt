/*
 * Holds one forecast day's icon, temperatures, weather description and date.
 */
package com.weldenex.pme.data.model

data class ForcastDays(
    val icon: String?,
    val maxTemperature: String,
    val minTemperature: String,
    val weatherPhenomena: String,
    val date :String
)
