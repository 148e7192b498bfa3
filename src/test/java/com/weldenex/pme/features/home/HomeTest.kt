/*
 * Runs the home screen inside the main activity and checks what it shows. Before starting, a test
 * may grant a fixed location, or afterwards refuse permission; these set which city home picks,
 * the nearest one or Riyadh. Sheets are found by fragment tag: the region alert is in the
 * activity's fragment manager, the daily report in the home fragment's child manager. Other tests
 * cover the favourite star across a new activity, a missing network, and how many observers home
 * has after navigating away and back. Two more open a city from an intent extra and check the
 * share chooser.
 */
package com.weldenex.pme.features.home

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.arch.core.internal.SafeIterableMap
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldenex.pme.AppRun
import com.weldenex.pme.AppRun.await
import com.weldenex.pme.AppRun.text
import com.weldenex.pme.R
import com.weldenex.pme.features.MainActivity
import com.weldenex.pme.features.warning.regionalert.RegionAlertFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import weatherapi.StandInServer

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * Compares the resource id the star image was created from, so it tells the selected and
     * unselected star apart without looking at pixels.
     */
    private fun starShows(activity: MainActivity, drawable: Int) =
        shadowOf(activity.findViewById<ImageView>(R.id.home_add_to_fav).drawable).createdFromResId == drawable

    @Test
    fun showsNearestCityForTheDeviceLocationAndOpensItsAlert() {
        // These coordinates must resolve to Jeddah as the nearest city, as the next await expects.
        AppRun.grantLocation(21.5, 39.2)
        val main = AppRun.startMain().get()
        await { text(main, R.id.home_current_city) == "Jeddah" }
        assertEquals("31°", text(main, R.id.weather_now))
        assertEquals("Moderate rain", text(main, R.id.weather_status))
        // The five-day list is read through its adapter's item count, not through laid-out rows.
        assertEquals(5, main.findViewById<RecyclerView>(R.id.home_five_days_recycler).adapter!!.itemCount)

        // Jeddah lies in a region with an alert: tapping the city opens its sheet.
        main.findViewById<View>(R.id.home_current_city).performClick()
        // A lambda, so each poll looks the sheet up again; the fragment is only added some time
        // after the click.
        val sheet = { main.supportFragmentManager.findFragmentByTag("region-alert-fragment") as RegionAlertFragment? }
        await { text(sheet(), R.id.tv_alert_name) == "Heavy rain" }
        assertEquals("Jeddah", text(sheet(), R.id.tv_city_name))
    }

    @Test
    fun deniedLocationFallsBackToTheDefaultCity() {
        val main = AppRun.startMain().get()
        AppRun.answerPermissions(main, granted = false)
        await { text(main, R.id.home_current_city) == "Riyadh" }
    }

    @Test
    fun favouriteStaysAfterTheScreenStartsAgain() {
        AppRun.grantLocation(24.7, 46.7)
        // The controller is kept, not just the activity, so the first screen can be taken through
        // pause, stop and destroy below.
        val first = AppRun.startMain()
        val main = first.get()
        await { text(main, R.id.home_current_city) == "Riyadh" && starShows(main, R.drawable.star_not_selected) }
        main.findViewById<View>(R.id.home_add_to_fav).performClick()
        await { starShows(main, R.drawable.star_selected) }
        // The first activity is fully destroyed before the second starts, so the selected star on
        // the new screen must come from state that outlives an activity.
        first.pause().stop().destroy()

        val again = AppRun.startMain().get()
        await { text(again, R.id.home_current_city) == "Riyadh" && starShows(again, R.drawable.star_selected) }
        again.findViewById<View>(R.id.home_add_to_fav).performClick()
        // A second click clears the favourite, so the star goes back to unselected.
        await { starShows(again, R.drawable.star_not_selected) }
    }

    @Test
    fun dailyReportSheetShowsTheReport() {
        val main = AppRun.startMain().get()
        main.findViewById<View>(R.id.home_daily_report).performClick()
        // The first child of the navigation host is taken to be the home fragment; the daily
        // report sheet lives in its child manager, not the activity's.
        val home = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments[0]
        val sheet = { home.childFragmentManager.findFragmentByTag("daily-report-fragment") }
        await { text(sheet(), R.id.daily_report_description).startsWith("Hot to very hot weather") }
        // The expected title uses today's English weekday, formatted the same way the assertion
        // needs it.
        val weekday = java.text.SimpleDateFormat("EEEE", java.util.Locale.US).format(java.util.Date())
        assertEquals("Weather report for $weekday", text(sheet(), R.id.daily_report_address))
    }

    @Test
    fun dailyReportSheetHidesItsLoaderWithoutNetwork() {
        val main = AppRun.startMain().get()
        // Stopping the server makes the report request fail; the finally block starts it again so
        // later tests still get answers.
        StandInServer.stop()
        try {
            main.findViewById<View>(R.id.home_daily_report).performClick()
            val home = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments[0]
            val sheet = { home.childFragmentManager.findFragmentByTag("daily-report-fragment") }
            // Passes only once the sheet exists and its loader is GONE, so the failed request must
            // still hide the loader.
            await { sheet()?.view?.findViewById<View>(R.id.loading)?.visibility == View.GONE }
        } finally {
            StandInServer.ensureStarted()
        }
    }

    @Test
    fun homeObservesOnceAfterItsViewComesBack() {
        val main = AppRun.startMain().get()
        AppRun.answerPermissions(main, granted = false)
        await { text(main, R.id.home_current_city) == "Riyadh" }
        // Switching tabs removes home's view; the next await waits until home_current_city is
        // gone, and back then rebuilds it.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.warningFragment
        await { main.findViewById<View>(R.id.home_current_city) == null }
        main.onBackPressed()
        await { text(main, R.id.home_current_city) == "Riyadh" }
        // Reads LiveData's private observer map by reflection. A count of exactly 1 means
        // rebuilding home's view did not leave a second observer on homeWeatherModel.
        val observers = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }
            .get(main.viewModel.homeWeatherModel) as SafeIterableMap<*, *>
        assertEquals(1, observers.size())
    }

    @Test
    fun notificationCityIdOpensThatCity() {
        // The cityId extra "6" must open Abha rather than the default or located city.
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java).putExtra("cityId", "6")
        val main = AppRun.startMain(intent).get()
        await { text(main, R.id.home_current_city) == "Abha" }
    }

    @Test
    fun shareSendsTheScreenToTheGalleryAndAShareSheet() {
        AppRun.grantLocation(24.7, 46.7)
        val main = AppRun.startMain().get()
        await { text(main, R.id.home_current_city) == "Riyadh" }
        // Granting storage write first lets the share button go on to save the image and start the
        // chooser.
        shadowOf(main.application).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        main.findViewById<View>(R.id.home_share).performClick()
        await { shadowOf(main).peekNextStartedActivity() != null }
        // The started activity is a chooser, so the real share intent is read from its
        // EXTRA_INTENT.
        val share = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("image/*", share.type)
    }
}
