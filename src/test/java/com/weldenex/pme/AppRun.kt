package com.weldenex.pme

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.weldenex.pme.features.MainActivity
import net.dradevo.android.pme.controllers.BaseController
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import weatherapi.StandInServer
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

/** What the tests of the program's screens share: its start, the device, waiting for answers. */
object AppRun {
    fun grantLocation(lat: Double, lng: Double) {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; accuracy = 10f; time = System.currentTimeMillis()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)
    }

    fun startMain(intent: Intent? = null): ActivityController<MainActivity> {
        StandInServer.ensureStarted()
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /** Answers the pending permission prompt as the user would. */
    fun answerPermissions(activity: Activity, granted: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { result })
    }

    /** Idles the main looper until [done] holds, while the background calls answer. */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (true) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(50)
        }
    }

    fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id)?.text?.toString() ?: ""

    /** A text of a fragment's view, e.g. a bottom sheet's, which lives in its own window. */
    fun text(fragment: Fragment?, id: Int): String = fragment?.view?.findViewById<TextView>(id)?.text?.toString() ?: ""

    /** The listeners that a controller of the older generation holds, to see that a closed screen left them. */
    fun listeners(controller: BaseController): List<*> =
        BaseController::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(controller) as List<*>

    private val direct = ProxySelector.getDefault()

    /** Makes every request to the server fail as on a lost connection, or reach it again. */
    fun requestsFail(fail: Boolean) = ProxySelector.setDefault(if (!fail) direct else object : ProxySelector() {
        override fun select(uri: URI?) = listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", 9)))
        override fun connectFailed(uri: URI?, address: SocketAddress?, e: IOException?) {}
    })
}
