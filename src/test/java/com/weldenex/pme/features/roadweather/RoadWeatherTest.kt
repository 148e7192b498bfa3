/*
 * Opens the road weather tab, picks a destination city and checks what the Google map draws. The
 * map is taken from the tab fragment's SupportMapFragment through getMapAsync, and the test waits
 * until the callback has set it. Choosing spinner position 1 draws the route and its markers.
 * Clicking one marker shows an info window for its city; clicking another opens the region alert
 * sheet for a city whose region has a warning.
 */
package com.weldenex.pme.features.roadweather

import android.graphics.Color
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldenex.pme.AppRun
import com.weldenex.pme.AppRun.await
import com.weldenex.pme.AppRun.text
import com.weldenex.pme.R
import com.weldenex.pme.features.warning.regionalert.RegionAlertFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RoadWeatherTest {

    @Test
    fun roadBetweenTwoCitiesDrawsRouteAndMarkersThatOpenTheirDetails() {
        val main = AppRun.startMain().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.roadWeatherFragment
        // Seven entries in the destination spinner show the city list has loaded before the map is
        // used.
        await { main.findViewById<AppCompatSpinner>(R.id.sp_to_city)?.adapter?.count == 7 }
        val road = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments[0]
        var map: GoogleMap? = null
        (road.childFragmentManager.findFragmentById(R.id.map_road) as SupportMapFragment).getMapAsync { map = it }
        await { map != null }

        main.findViewById<AppCompatSpinner>(R.id.sp_to_city).setSelection(1) // Riyadh to Jeddah
        // The route is only checked once all six markers are on the map.
        await { map!!.markers.size == 6 }
        assertEquals(Color.RED, map!!.polylines.last().color)
        // The six markers have just two distinct titles, each the city name, then "&&", then an
        // int. For Makkah that int equals the parsed orange colour; for Riyadh it is -1.
        assertEquals(listOf("Riyadh&&-1", "Makkah&&" + Color.parseColor("#FF9800")), map!!.markers.map { it.title }.distinct())

        // Clicking the first marker, Riyadh, opens its info window with the city name and a
        // temperature of 38.
        map!!.clickMarker(map!!.markers[0])
        assertEquals(map!!.markers[0], map!!.infoWindowMarker)
        assertEquals("Riyadh", map!!.infoWindowView.findViewById<TextView>(R.id.tv_city_name).text)
        assertEquals("38", map!!.infoWindowView.findViewById<TextView>(R.id.tv_temperature).text)

        // The last marker is a Makkah one; in its region an alert is active, so clicking it opens
        // the alert sheet instead of an info window.
        map!!.clickMarker(map!!.markers[5])
        val sheet = { main.supportFragmentManager.findFragmentByTag("region-alert-fragment") as RegionAlertFragment? }
        await { text(sheet(), R.id.tv_alert_name) == "Heavy rain" }
        assertEquals("Makkah", text(sheet(), R.id.tv_alert_area))
        assertEquals("Makkah Region", text(sheet(), R.id.tv_alert_location))
        assertEquals("Makkah", text(sheet(), R.id.tv_city_name))
    }
}
