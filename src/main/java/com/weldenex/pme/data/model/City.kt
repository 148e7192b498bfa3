/*
 * A Room row of table cities keyed by id, holding the names in both languages and a mutable
 * favourite flag.
 */
package com.weldenex.pme.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "cities")
data class City(
    @PrimaryKey val id:Int,
    val name: String,
    val region: String?,
    val latitude: String?,
    val longitude: String?,
    val nameAr: String,
    val nameEn: String,
    var isFav : Boolean,
){
    /**
     * Because color is declared outside the constructor, equals, hashCode and copy ignore it.
     */
    @SerializedName("color")
    var color: String? = ""
}
