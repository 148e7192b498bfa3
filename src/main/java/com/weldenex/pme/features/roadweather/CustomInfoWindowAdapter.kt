package com.weldenex.pme.features.roadweather

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.weldenex.pme.R
import timber.log.Timber

class CustomInfoWindowAdapter(val context: Activity) : GoogleMap.InfoWindowAdapter {

    /**
     * One view is inflated once and reused for every marker, so text not overwritten keeps the
     * previous marker's value.
     */
    private var contentsView = context.layoutInflater.inflate(
        R.layout.view_road_map_info_window,
        null
    )


    /**
     * Returning a view here replaces the whole info window, so getInfoContents is not consulted.
     */
    override fun getInfoWindow(marker: Marker?): View {
        // Title is "name&&color"; the color part is optional.
        var temp = marker?.title?.split("&&")
        if (temp?.isEmpty() == false) {
            val temp2 =
                contentsView.findViewById<TextView>(net.dradevo.android.pme.R.id.tv_city_name)
                    .apply {
                        text = temp[0]
                    }
            if (temp.size > 1) {
                temp2.apply {
                    try {
                        if (!temp[1].isBlank())
                            // The color is parsed as a decimal int; a parse failure is logged and
                            // the current color kept.
                            setTextColor(Integer.parseInt(temp[1]))
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            }

        }
        temp = marker?.snippet?.split("&&")
        // Snippet must hold at least three parts: wind speed, temperature, pressure.
        if ((temp?.size ?: -1) > 2) {
            contentsView.findViewById<TextView>(net.dradevo.android.pme.R.id.tv_wind_speed).apply {
                text = temp?.get(0)
            }
            contentsView.findViewById<TextView>(net.dradevo.android.pme.R.id.tv_temperature).apply {
                text = temp?.get(1)
            }
            contentsView.findViewById<TextView>(net.dradevo.android.pme.R.id.tv_pressure).apply {
                text = temp?.get(2)
            }
        }
        return contentsView
    }

    override fun getInfoContents(marker: Marker?): View? {
        return null
    }
}
