/*
 * Maps snake_case geocoder keys to camelCase fields; types stays null, not an empty list, when its
 * key is absent.
 */
package com.weldenex.pme.features.roadweather.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GeocodedWaypoint (
    @SerializedName("geocoder_status") @Expose val geocoderStatus: String? = "",
    @SerializedName("place_id") @Expose val placeId: String? = "",
    @SerializedName("types") @Expose val types: List<String>? = null
)
