/*
 * Holds a weather-details response read with Gson and turns it into the app's stored models.
 * toWeatherModel drives the conversion: it builds the stored city through City.toDbCity and, when
 * a warning is present, the warning properties through Warning.toWarningFeatureProperties, so one
 * call builds the whole result. City.fromDbCity goes the other way, for cities only. The
 * conversions turn most missing strings into empty ones and fail on a null city, or on a null
 * alertData inside a present warning.
 */
package com.weldenex.pme.features.warning.model

import com.google.gson.annotations.SerializedName
import com.weldenex.pme.data.model.AlertData
import com.weldenex.pme.data.model.ForcastDays
import com.weldenex.pme.data.model.WarningFeatureProperties
import com.weldenex.pme.data.model.WeatherModel

/**
 * Every field takes its JSON key from its annotation. Every field except forcastDays is declared
 * nullable, and the conversion methods below choose the default used for each missing value.
 */
data class WeatherDetailsModel(
    @SerializedName("city")
    val city: City?,

    @SerializedName("currentDate")
    val currentDate: String?,

    @SerializedName("dewPoint")
    val dewPoint: String?,

    @SerializedName("forcastDays")
    val forcastDays: List<ForcastDays>,

    @SerializedName("humidity")
    val humidity: String?,

    @SerializedName("icon")
    val icon: String?,

    @SerializedName("maxTemperature")
    val maxTemperature: String?,

    @SerializedName("minTemperature")
    val minTemperature: String?,

    @SerializedName("phenomena")
    val phenomena: String?,

    @SerializedName("phenomenaId")
    val phenomenaId: Int?,

    @SerializedName("pressure")
    val pressure: String?,

    @SerializedName("skyStatus")
    val skyStatus: String?,

    @SerializedName("sunrise")
    val sunrise: String?,

    @SerializedName("sunset")
    val sunset: String?,

    @SerializedName("temperature")
    val temperature: String?,

    @SerializedName("todayDate")
    val todayDate: String?,

    @SerializedName("visibility")
    val visibility: String?,

    @SerializedName("warning")
    val warning: Warning?,

    @SerializedName("windDirection")
    val windDirection: String?,

    @SerializedName("windSpeed")
    val windSpeed: String?
) {

    /**
     * The city as sent in the response, with nameAr and nameEn carried next to the plain name.
     */
    data class City(
        @SerializedName("color") val color: String?,
        @SerializedName("id") val id: Int?,
        @SerializedName("latitude") val latitude: String?,
        @SerializedName("longitude") val longitude: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("nameAr") val nameAr: String?,
        @SerializedName("nameEn") val nameEn: String?,
        @SerializedName("region") val region: String?
    ){

        /**
         * Missing id becomes 0 and missing strings become empty, but latitude and longitude stay
         * nullable. The stored city always starts as not a favourite.
         */
        fun toDbCity(): com.weldenex.pme.data.model.City {
            // The arguments before isFav are positional, so they rely on the stored City
            // constructor's parameter order. Because name, region, nameAr and nameEn are all
            // strings, a change in that order would swap their values without a compile error.
            val dbCity= com.weldenex.pme.data.model.City(id ?: 0, name ?: "",  region ?: "" ,
                latitude, longitude ,nameAr ?:"" , nameEn ?: "" , isFav = false)
            // color is not passed to the constructor, so it is assigned after the object is built,
            // and a null color stays null.
            dbCity.color=color
            return dbCity


        }

        companion object {
            /**
             * The city's favourite flag is not carried over, so converting back with toDbCity always
             * gives isFav = false.
             */
            fun fromDbCity(dbCity: com.weldenex.pme.data.model.City): City {
                // Named arguments match each stored field by name, so their order here does not
                // matter, and nullable values pass through unchanged.
                return City(
                    id = dbCity.id,
                    latitude = dbCity.latitude,
                    longitude = dbCity.longitude,
                    name = dbCity.name,
                    nameAr = dbCity.nameAr,
                    nameEn = dbCity.nameEn,
                    region = dbCity.region,
                    color = dbCity.color
                )
            }
        }

    }

    /**
     * Requires city to be non-null, because city!! throws NullPointerException otherwise. Most
     * missing strings become empty, while phenomenaId, dewPoint and icon stay nullable. The result
     * is always the current city.
     */
    fun toWeatherModel(): WeatherModel {


        // After city, the arguments are positional and must follow WeatherModel's constructor
        // order. temperature is passed twice, in the fourth slot and after skyStatus, so both of
        // those parameters get the same value: "31" gives "31" in both, and null gives "" in both.
        // toMutableList builds a new list, so later changes to the model's forecast list do not
        // touch this object's forcastDays.
        return WeatherModel(
            city = city!!.toDbCity(),
            phenomena ?: "",
            phenomenaId,
            temperature ?: "",
            minTemperature ?: "",
            maxTemperature ?: "",
            humidity ?: "",
            windSpeed ?: "",
            windDirection ?: "",
            visibility ?: "",
            dewPoint,
            todayDate ?: "",
            icon,
            skyStatus?: "",
            temperature ?: "",
            currentDate ?: "",
            forcastDays.toMutableList(),
            isCurrentCity = true,
            sunset = sunset ?: "",
            sunrise = sunrise ?: "",
            pressure = pressure?: "",
            warningFeatureProperties = warning?.toWarningFeatureProperties(),
        )
    }

    /**
     * The JSON keys follow the response's attribute names rather than the property names. For
     * example, ADMIN_NA_1 maps to adminEn and ADMIN_NAME maps to adminAr.
     */
    data class Warning(

        @SerializedName("ADMIN") val admin: String?,
        @SerializedName("ADMIN_NA_1") val adminEn: String?,
        @SerializedName("ADMIN_NAME") val adminAr: String?,
        @SerializedName("alertData") val alertData: AlertData?,
        @SerializedName("description") val description: String?,
        @SerializedName("FID") val fid: String?,
        @SerializedName("Field_1") val field1: String?,
        @SerializedName("Name") val name: String?,
        @SerializedName("REGION") val region: String?,
        @SerializedName("REGION_COD") val regionCode: String?,
        @SerializedName("REGION_ID") val regionId: String?,
        @SerializedName("REGION_N_1") val regionEn: String?,
        @SerializedName("REGION_NAM") val regionAr: String?,
        @SerializedName("Shape_Leng") val shapeLeng: String?,
        @SerializedName("\u0627\u0644\u062c\u0647\u0629") val الجهة: String?
    ) {
        /**
         * Requires alertData to be non-null, because alertData!! throws otherwise. The encoded, fill
         * and fillOpacity values are always fixed here and ignore this warning's fields. Only the
         * admin and region-name fields are copied, with null becoming empty.
         */
        fun toWarningFeatureProperties(): WarningFeatureProperties {
            // Named arguments keep the four name strings apart. A warning with regionEn = null and
            // regionAr set gives regionEn = "" and keeps regionAr as it is.
            return WarningFeatureProperties(
                encoded = "",
                adminEn = adminEn ?: "",
                adminAr = adminAr ?: "",
                regionAr = regionAr ?: "",
                regionEn = regionEn ?: "",
                fill = "#ffffff",
                fillOpacity = 0f,
                alertData = alertData!!
            )
        }
    }
}
