/*
 * Checks the launcher start under Robolectric, where the splash hands on to MainActivity, and its
 * bottom navigation. A store version set through a system property decides whether a force-update
 * dialog appears; the property is cleared after each test so the next one starts without it.
 */
package com.weldenex.pme

import android.content.Intent
import androidx.navigation.Navigation
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldenex.pme.features.MainActivity
import com.weldenex.pme.features.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @After
    fun clearStoreVersion() {
        System.clearProperty("remoteconfig.CURRENT_APP_STORE_VERSION_ANDROID")
    }

    private fun startFromLauncher(): MainActivity {
        // setup runs create, start and resume, so the splash has already asked for MainActivity
        // and finished by the time the assertions run.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)
        // Building MainActivity from the splash's own intent keeps any extras the splash put on
        // it; idling the looper then runs what the start posted to the main thread.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        ShadowLooper.idleMainLooper()
        return main
    }

    @Test
    fun launcherStartReachesMainActivityWithWiredNavigation() {
        val main = startFromLauncher()
        val nav = Navigation.findNavController(main, R.id.mainNavigationFragment)
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
        val bottom = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        assertEquals(4, bottom.menu.size())
        bottom.selectedItemId = R.id.settingsFragment
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.settingsFragment, nav.currentDestination?.id)
        // With no store version set, no dialog at all was shown, the force update included.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun newerStoreVersionShowsForceUpdateAndLeavesNavigationUnwired() {
        System.setProperty("remoteconfig.CURRENT_APP_STORE_VERSION_ANDROID", "4.3.0")
        val main = startFromLauncher()
        // The remote config answers on a background thread.
        AppRun.await { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(main.getString(R.string.app_force_update_dialog_btn), dialog.getButton(AlertDialog.BUTTON_POSITIVE).text)
        val bottom = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        bottom.selectedItemId = R.id.settingsFragment
        ShadowLooper.idleMainLooper()
        // Still on home: while the update dialog shows, choosing a tab does not move the
        // navigation controller.
        assertEquals(R.id.homeFragment, Navigation.findNavController(main, R.id.mainNavigationFragment).currentDestination?.id)
    }

    @Test
    fun storeVersionIsComparedPartByPart() {
        // ShadowDialog keeps every dialog shown during the test, so shown is the count expected
        // from earlier starts and each version must add one: both "5.0", with fewer parts, and
        // "4.2.10-beta", with a suffix, must count as newer.
        listOf("5.0", "4.2.10-beta").forEachIndexed { shown, version ->
            System.setProperty("remoteconfig.CURRENT_APP_STORE_VERSION_ANDROID", version)
            startFromLauncher()
            AppRun.await { ShadowDialog.getShownDialogs().size == shown + 1 }
        }
    }
}
