package com.weldenex.pme.data.model

import com.google.gson.annotations.SerializedName

data class City(
    val id:Int,
    val name: String,
    val region: String?,
    val latitude: String?,
    val longitude: String?,
    val nameAr: String,
    val nameEn: String,
    var isFav : Boolean,
){
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it.
     */
    @SerializedName("color")
    var color: String? = ""
}
