/*
 * Checks the warning tab: the regions drawn as map polygons, the list of warned cities, and the
 * region alert sheet opened from a polygon. The mapOf helper switches tab, waits for the tab
 * fragment's SupportMapFragment and returns its GoogleMap through getMapAsync. Another test asks
 * the view model for a city without an alert and checks no sheet appears. The last test runs the
 * alert-properties parser on JSON with escaped quotes in it.
 */
package com.weldenex.pme.features.warning

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldenex.pme.AppRun
import com.weldenex.pme.AppRun.await
import com.weldenex.pme.AppRun.text
import com.weldenex.pme.R
import com.weldenex.pme.features.MainActivity
import com.weldenex.pme.features.warning.regionalert.RegionAlertDataSource
import com.weldenex.pme.features.warning.regionalert.RegionAlertFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WarningTest {

    /**
     * Selects the tab, waits for its map fragment to exist, then waits for the getMapAsync
     * callback before returning the map.
     */
    private fun mapOf(main: MainActivity, tab: Int, mapId: Int): GoogleMap {
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = tab
        var map: GoogleMap? = null
        // The safe-call chain stays null until the navigation host, the tab fragment and the map
        // fragment all exist, so the await can poll it.
        await { main.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.firstOrNull()?.childFragmentManager?.findFragmentById(mapId) != null }
        val fragment = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments[0]
        (fragment.childFragmentManager.findFragmentById(mapId) as SupportMapFragment).getMapAsync { map = it }
        await { map != null }
        return map!!
    }

    @Test
    fun regionsAreDrawnListedAndOpenTheirAlert() {
        val main = AppRun.startMain().get()
        val map = mapOf(main, R.id.warningFragment, R.id.map)
        // Three polygons are drawn, tagged 102, 104 and 105 in that order, and the third has the
        // given translucent fill; the list shows the same three entries.
        await { map.polygons.size == 3 }
        assertEquals(listOf(102, 104, 105), map.polygons.map { it.tag })
        assertEquals(Color.argb(153, 0xE5, 0x39, 0x35), map.polygons[2].fillColor)
        assertEquals(3, main.findViewById<RecyclerView>(R.id.warning_cities_recyclerView).adapter!!.itemCount)

        // Clicking the third polygon opens the Thunderstorms alert for Abha in the Asir region.
        map.clickPolygon(map.polygons[2])
        val sheet = { main.supportFragmentManager.findFragmentByTag("region-alert-fragment") as RegionAlertFragment? }
        await { text(sheet(), R.id.tv_alert_name) == "Thunderstorms" }
        assertEquals("Abha", text(sheet(), R.id.tv_city_name))
        assertEquals("Asir Region", text(sheet(), R.id.tv_alert_location))
    }

    @Test
    fun detailsWithoutAWarningOpenNoSheet() {
        val main = AppRun.startMain().get()
        mapOf(main, R.id.warningFragment, R.id.map)
        val warning = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments[0] as WarningFragment
        warning.warningViewModel.getWeatherDetails(1) // Riyadh, whose region has no alert
        // Waiting for the details first means the absence check runs only after the view model has
        // had its chance to open a sheet.
        await { warning.warningViewModel.weatherDetails.value != null }
        assertNull(main.supportFragmentManager.findFragmentByTag("region-alert-fragment"))
    }

    @Test
    fun warningPropertiesWithAQuotedTextParse() {
        // The raw string holds JSON whose description has escaped quotes, which the parser must
        // turn into plain quotes.
        val alertData = """{"alertTypeEn":"Heavy rain","descriptionEn":"Rain, \"heavy\" at times"}"""
        // The properties come in as a map, with the region name under REGION_N_1 and the alert
        // JSON as a string under alertData.
        val parsed = RegionAlertDataSource().parseWarningFeatureProperties(hashMapOf("REGION_N_1" to "Makkah Region", "alertData" to alertData))
        assertEquals("Makkah Region", parsed.regionEn)
        assertEquals("Rain, \"heavy\" at times", parsed.alertData.descriptionEn)
    }
}
