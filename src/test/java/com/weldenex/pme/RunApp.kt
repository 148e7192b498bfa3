package com.weldenex.pme

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import net.dradevo.android.pme.controllers.CityController
import net.dradevo.android.pme.gcm.MyFirebaseMessagingService
import net.dradevo.android.pme.widget.WeatherWidget
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import weatherapi.StandInServer
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/**
 * Starts the app the way Android does, under Robolectric, against the stand-in weather API server
 * (README). Settings, as -D system properties:
 *   run.activity  class to start (default: the launcher activity); run.extras  key=value,...
 *   run.location  lat,lng of the device (grants the location permission; unset: the user denies it)
 *   run.seconds  how long to let each screen work (6)
 *   run.screenshot  PNG of the screen (target/screen.png)
 * Prints the visible texts of the screen it ends on. Not part of the test suite. Instead of a screen:
 *   run.widget  the older generation's home-screen widget, added and updated as its host does
 *   run.push  a push message (its data, key=value,...) delivered to the older generation's handler
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [AndroidHost.Widgets::class, AndroidHost.ResourceNames::class])
class RunApp {

    @Test
    fun run() {
        StandInServer.ensureStarted()
        val app = ApplicationProvider.getApplicationContext<Application>()
        System.getProperty("run.location")?.split(",")?.let { (lat, lng) ->
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            val location = Location(LocationManager.GPS_PROVIDER).apply {
                latitude = lat.toDouble(); longitude = lng.toDouble(); accuracy = 10f; time = System.currentTimeMillis()
            }
            shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)
        }
        if (System.getProperty("run.widget") != null) return showWidget(app)
        System.getProperty("run.push")?.let { return push(app, it) }
        var intent = System.getProperty("run.activity")?.let { Intent().setComponent(ComponentName(app, it)) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        System.getProperty("run.extras")?.split(",")?.forEach {
            intent.putExtra(it.substringBefore("="), it.substringAfter("="))
        }
        // Follows the activities it starts, each given run.seconds to work: permission prompts are
        // answered "deny" (run.location grants the location beforehand), a walk-through's "next" is
        // pressed until it moves on.
        var activity = start(intent)
        var answered: Any? = null
        var end = System.currentTimeMillis() + System.getProperty("run.seconds", "6").toLong() * 1000
        while (System.currentTimeMillis() < end) {
            waitFor(100)
            shadowOf(activity).lastRequestedPermission?.takeIf { it !== answered }?.let {
                answered = it
                AppRun.answerPermissions(activity, granted = false)
            }
            activity.findViewById<View>(R.id.next_btn)?.takeIf { it.isShown }?.performClick()
            shadowOf(activity).nextStartedActivity?.takeIf { it.component != null }?.let {
                activity = start(it)
                answered = null
                end = System.currentTimeMillis() + System.getProperty("run.seconds", "6").toLong() * 1000
            }
        }
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        val root = dialog?.window?.decorView ?: activity.window.decorView
        println("== screen: ${activity.javaClass.name}${if (dialog != null) " with a dialog" else ""}")
        printTexts(activity.window.decorView)
        if (dialog != null) printTexts(dialog.window!!.decorView)
        val file = File(System.getProperty("run.screenshot", "target/screen.png"))
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: ${file.absolutePath}")
    }

    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Lets the app's clock run with the real one while the background work answers. */
    private fun waitFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }

    /** Updates the widget as its host does (APPWIDGET_UPDATE); prints what it shows and what a tap opens. */
    private fun showWidget(app: Application) {
        val host = shadowOf(AppWidgetManager.getInstance(app))
        val id = host.createWidget(WeatherWidget::class.java, R.layout.widget)
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(ComponentName(app, WeatherWidget::class.java)))
        AppRun.await { host.getViewFor(id).findViewById<TextView>(R.id.temp).text.isNotEmpty() }
        fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else listOfNotNull((v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() })
        println("== widget: " + texts(host.getViewFor(id)).joinToString(" | "))
        host.getViewFor(id).performClick()
        println("== a tap opens: ${shadowOf(app).nextStartedActivity}")
    }

    /** Delivers the message as its host does (MESSAGING_EVENT); prints the notifications posted. */
    private fun push(app: Application, data: String) {
        CityController.getInstance().performCitiesRequest() // the cities the app keeps; a forecast is for one of them
        val intent = Intent("com.google.firebase.MESSAGING_EVENT")
        data.split(",").forEach { intent.putExtra(it.substringBefore("="), it.substringAfter("=")) }
        Robolectric.buildService(MyFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
        for (n in shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications) {
            val target = shadowOf(n.contentIntent).savedIntent
            println("== notification: ${shadowOf(n).contentTitle} / ${shadowOf(n).contentText}; a tap opens: $target ${target.extras}")
        }
    }
}
