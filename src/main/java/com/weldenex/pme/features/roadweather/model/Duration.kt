/*
 * Mirrors Distance: text defaults to an empty string and value to 0 when Gson finds no key.
 */
package com.weldenex.pme.features.roadweather.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Duration (
    @SerializedName("text") @Expose val text: String? = "",
    @SerializedName("value") @Expose val value: Long = 0
)
