package net.dradevo.android.pme.ui.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ListView
import androidx.test.core.app.ApplicationProvider
import com.weldenex.pme.AppRun
import net.dradevo.android.pme.R
import net.dradevo.android.pme.data.exceptions.ApplicationException
import net.dradevo.android.pme.data.sharedpreferences.PMEPreferences
import net.dradevo.android.pme.ui.activities.walkthrough.NewWalkThroughActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import weatherapi.StandInServer
import java.util.concurrent.TimeUnit

/**
 * The older generation's start as Android starts its SplashActivity by intent, against the
 * stand-in server: the walk-through, then the current city from the device's location or the
 * user's choice, then Home in the drawer; later starts go straight to the drawer.
 */
@RunWith(RobolectricTestRunner::class)
class JavaStartTest {

    private var shown: ActivityController<Activity>? = null

    @Before
    fun startServer() = StandInServer.ensureStarted()

    /** The last screen leaves the front too, or it would count as the app in front for later tests. */
    @After
    fun close() {
        shown?.pause()?.stop()?.destroy()
    }

    @Test
    fun firstStartLocatesTheUserAndShowsTheirCityThenLaterStartsGoStraightToTheDrawer() {
        AppRun.grantLocation(24.7, 46.7)
        val loading = walkThrough(next(splash()))
        val drawer = next(loading)
        assertEquals(DrawerActivity::class.java, drawer.javaClass)
        assertHome(drawer, "الرياض", "38")

        assertEquals(DrawerActivity::class.java, next(splash()).javaClass)
    }

    @Test
    fun withLocationDeniedTheUserPicksTheCity() {
        val select = next(walkThrough(next(splash())))
        assertEquals(SelectCityActivity::class.java, select.javaClass)
        val list = select.findViewById<ListView>(R.id.select_city_list)
        shadowOf(list).performItemClick(1)
        select.findViewById<View>(R.id.action_text).performClick()
        assertHome(next(select), "جدة", "31")
    }

    @Test
    fun aNetworkErrorWhileOpeningHidesTheProgress() {
        val loading = start(Intent(ApplicationProvider.getApplicationContext(), LoadingActivity::class.java)) as LoadingActivity
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        loading.onError(ApplicationException(ApplicationException.NETWORK_EXCEPTION)) // as PmeController tells it
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    private fun splash() = start(Intent(ApplicationProvider.getApplicationContext(), SplashActivity::class.java))

    /** Presses "next" through the five slides; the walk-through is not shown again. */
    private fun walkThrough(walk: Activity): Activity {
        assertEquals(NewWalkThroughActivity::class.java, walk.javaClass)
        repeat(5) { walk.findViewById<View>(R.id.next_btn).performClick() }
        assertFalse(PMEPreferences.isWalkThroughEnabled())
        return next(walk)
    }

    private fun assertHome(drawer: Activity, city: String, temperature: String) {
        AppRun.await { AppRun.text(drawer, R.id.temp) == temperature }
        assertEquals(city, AppRun.text(drawer, R.id.main_title))
    }

    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        shown?.pause()?.stop()?.destroy()
        shown = Robolectric.buildActivity(type, intent).setup()
        return shown!!.get()
    }

    /** The activity [activity] goes on to, the user answering its prompts with "deny". */
    private fun next(activity: Activity): Activity {
        var answered: Any? = null
        var started: Intent? = null
        AppRun.await {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            shadowOf(activity).lastRequestedPermission?.takeIf { it !== answered }?.let {
                answered = it
                AppRun.answerPermissions(activity, granted = false)
            }
            // (a permission prompt is a started intent without a component)
            started = shadowOf(activity).nextStartedActivity?.takeIf { it.component != null } ?: started
            started != null
        }
        return start(started!!)
    }
}
