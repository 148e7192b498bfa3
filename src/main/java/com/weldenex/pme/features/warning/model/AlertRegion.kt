/*
 * Alert region record read by Gson; every field is nullable, so a key missing from the JSON leaves
 * null.
 */
package com.weldenex.pme.features.warning.model

import com.google.gson.annotations.SerializedName

data class AlertRegion(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("encoded")
    val encoded: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("color")
    val color: String?
)
