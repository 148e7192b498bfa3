/*
 * Top-level collection read by Gson: a type string plus its feature list.
 */
package com.weldenex.pme.features.warning.model

import com.google.gson.annotations.SerializedName

data class AlertRegions(
    @SerializedName("type") val type: String,
    @SerializedName("features") val features: List<Features>
)
