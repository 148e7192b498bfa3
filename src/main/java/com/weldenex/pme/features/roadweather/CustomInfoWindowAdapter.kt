/*
 * Fills one reused info-window layout from marker fields separated by "&&". The title carries the
 * city name and an optional text color. The snippet carries wind speed, temperature and pressure.
 */
package com.weldenex.pme.features.roadweather

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.weldenex.pme.R
import timber.log.Timber

class CustomInfoWindowAdapter(val context: Activity) : GoogleMap.InfoWindowAdapter {

    private var contentsView = context.layoutInflater.inflate(
        R.layout.view_road_map_info_window,
        null
    )


    override fun getInfoWindow(marker: Marker?): View {
        var parts = marker?.title?.split("&&")
        if (parts?.isEmpty() == false) {
            val cityNameView =
                contentsView.findViewById<TextView>(net.dradevo.android.pme.R.id.tv_city_name)
                    .apply {
                        text = parts[0]
                    }
            // "A&&-65536" shows "A" in color -65536. A blank second field is skipped, and a field
            // that won't parse is logged.
            if (parts.size > 1) {
                cityNameView.apply {
                    try {
                        if (!parts[1].isBlank())
                            setTextColor(Integer.parseInt(parts[1]))
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            }

        }
        parts = marker?.snippet?.split("&&")
        // At least three parts are needed, so "10&&25&&1012" fills wind speed, temperature and
        // pressure in that order.
        if ((parts?.size ?: -1) > 2) {
            contentsView.findViewById<TextView>(net.dradevo.android.pme.R.id.tv_wind_speed).apply {
                text = parts?.get(0)
            }
            contentsView.findViewById<TextView>(net.dradevo.android.pme.R.id.tv_temperature).apply {
                text = parts?.get(1)
            }
            contentsView.findViewById<TextView>(net.dradevo.android.pme.R.id.tv_pressure).apply {
                text = parts?.get(2)
            }
        }
        return contentsView
    }

    /**
     * getInfoWindow always returns a view, so the Maps API never uses this null.
     */
    override fun getInfoContents(marker: Marker?): View? {
        return null
    }
}
