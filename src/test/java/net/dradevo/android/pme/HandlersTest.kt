package net.dradevo.android.pme

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.iid.FirebaseInstanceId
import com.weldenex.pme.AppRun
import com.weldenex.pme.AndroidHost
import net.dradevo.android.pme.controllers.CityController
import net.dradevo.android.pme.gcm.MyFirebaseInstanceIDService
import net.dradevo.android.pme.gcm.MyFirebaseMessagingService
import net.dradevo.android.pme.gcm.PushNotificationUtil
import net.dradevo.android.pme.location.LocationService
import net.dradevo.android.pme.ui.activities.DrawerActivity
import net.dradevo.android.pme.ui.activities.OneImageViewActivity
import net.dradevo.android.pme.ui.activities.warning.WarningActivity
import net.dradevo.android.pme.widget.UpdateService
import net.dradevo.android.pme.widget.WeatherWidget
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import weatherapi.StandInServer

/**
 * The older generation's widget, push handler and background location, started as their hosts
 * start them, against the stand-in server. Its own sandbox (the host's shadows), so no screen
 * another test class left resumed counts as the app in front.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AndroidHost.Widgets::class, AndroidHost.ResourceNames::class])
class HandlersTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val cities = CityController.getInstance()

    @Before
    fun loadCities() {
        StandInServer.ensureStarted()
        cities.performCitiesRequest()
    }

    @Test
    fun widgetShowsTheCurrentCitysWeatherAndThenOpensTheDrawer() {
        cities.setCurrentCity(cities.getCityModelById("OEJN"))
        val host = shadowOf(AppWidgetManager.getInstance(app))
        val id = host.createWidget(WeatherWidget::class.java, R.layout.widget)
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(ComponentName(app, WeatherWidget::class.java)))
        AppRun.await { text(host.getViewFor(id), R.id.temp) == "31" }
        assertEquals("جدة", text(host.getViewFor(id), R.id.city_name))
        assertEquals(R.drawable.rain_1, shadowOf(host.getViewFor(id).findViewById<ImageView>(R.id.phenomina_img).drawable).createdFromResId)
        host.getViewFor(id).performClick()
        assertEquals(DrawerActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // UpdateService draws it too (English city name), and screen off/on starts it again
        cities.setCurrentCity(cities.getCityModelById("OERK"))
        val service = Robolectric.buildService(UpdateService::class.java, Intent()).create().startCommand(0, 1)
        AppRun.await { text(host.getViewFor(id), R.id.city_name) == "Riyadh" }
        assertEquals("38", text(host.getViewFor(id), R.id.temp))
        for (off in listOf(true, false)) {
            app.sendBroadcast(Intent(if (off) Intent.ACTION_SCREEN_OFF else Intent.ACTION_SCREEN_ON))
            ShadowLooper.idleMainLooper()
            assertEquals(off, shadowOf(app).nextStartedService.getBooleanExtra("screen_state", !off))
        }
        service.destroy()
    }

    @Test
    fun eachPushTypePostsItsNotificationWithItsTarget() {
        val forecast = push("message", "forcast", "cityCode", "OEJN", "minTemp", "27", "maxTemp", "34", "weatherCode_ar", "أمطار")
        assertEquals("جدة ↓27 ↑34 - أمطار", shadowOf(forecast).contentTitle.toString() + " " + shadowOf(forecast).contentText)
        assertTarget(forecast, DrawerActivity::class.java.name, "CITY_CODE", "OEJN")
        assertTarget(push("message", "ksaweather", "ksaweather", "Hot and dry"), DrawerActivity::class.java.name, "DAILY_FEEDS", true)
        assertTarget(push("message", "approval", "mediaId", "3", "approval", "Approved"), OneImageViewActivity::class.java.name, "IMAGE_ID", "3")
        val warning = push("message", "warning", "warningId", "2", "region", "مكة", "type", "مطر", "status", "أحمر", "statusDescription", "غزيرة")
        assertEquals("مكة | مطر | أحمر | غزيرة", shadowOf(warning).contentText)
        assertTarget(warning, WarningActivity::class.java.name, "warning_id", 2)

        // a token refresh, as the host delivers it, is the token the registration sends
        Robolectric.buildService(MyFirebaseInstanceIDService::class.java, Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1)
        assertEquals(FirebaseInstanceId.getInstance().token, PushNotificationUtil.getInstance().getRegistrationId(app))
    }

    @Test
    fun aNewLocationChangesTheCurrentCity() {
        cities.setCurrentCity(cities.getCityModelById("OERK"))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        Robolectric.buildService(LocationService::class.java, Intent()).create().startCommand(0, 1)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 21.5; longitude = 39.2; time = System.currentTimeMillis()
        })
        AppRun.await { cities.currentCity.code == "OEJN" }
    }

    /** Delivers a message as the host does; the notification it posts. */
    private fun push(vararg data: String): Notification {
        val manager = app.getSystemService(NotificationManager::class.java)
        manager.cancelAll()
        val intent = Intent("com.google.firebase.MESSAGING_EVENT")
        for (i in data.indices step 2) intent.putExtra(data[i], data[i + 1])
        Robolectric.buildService(MyFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
        return shadowOf(manager).allNotifications.single()
    }

    private fun assertTarget(notification: Notification, activity: String, key: String, value: Any) {
        val target = shadowOf(notification.contentIntent).savedIntent
        assertEquals(activity, target.component!!.className)
        assertEquals(value, target.extras!!.get(key))
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
}
