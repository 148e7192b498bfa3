/*
 * Checks the settings screen and push messages against FirebaseMessaging topic subscriptions and
 * posted notifications. Before each test every subscribed topic is removed, so the exact topic
 * sets asserted later are not polluted by earlier tests. openSettingsAtRiyadh waits until home has
 * shown Riyadh and subscribed its topics, then switches to the settings tab. One test changes the
 * language and the other turns off notifications. The two push tests deliver messages straight to
 * PmeFirebaseMessagingService, once with notification fields and once with data fields. They check
 * each posted notification's text and the cityId its tap intent carries.
 */
package com.weldenex.pme.features.settings

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.SwitchCompat
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.FirebaseMessaging
import com.weldenex.pme.AppRun
import com.weldenex.pme.AppRun.await
import com.weldenex.pme.AppRun.text
import com.weldenex.pme.PmeFirebaseMessagingService
import com.weldenex.pme.R
import com.weldenex.pme.features.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * A getter, so every read fetches the current subscriptions rather than a set taken once.
     */
    private val topics get() = FirebaseMessaging.getInstance().subscribedTopics

    @Before
    fun noTopics() {
        // Each topic left from an earlier test is unsubscribed so the exact set comparisons below
        // start from nothing.
        topics.forEach { FirebaseMessaging.getInstance().unsubscribeFromTopic(it) }
    }

    private fun openSettingsAtRiyadh(): ActivityController<MainActivity> {
        AppRun.grantLocation(24.7, 46.7)
        val controller = AppRun.startMain()
        val main = controller.get()
        // Riyadh is city 1 and the app starts in English, so the subscriptions must be exactly
        // city_1_en and general_en.
        await { text(main, R.id.home_current_city) == "Riyadh" && topics == sortedSetOf("city_1_en", "general_en") }
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.settingsFragment
        await { main.findViewById<SwitchCompat>(R.id.settings_sw_notification) != null }
        // The controller is returned rather than the activity because a language change replaces
        // the activity it holds.
        return controller
    }

    @Test
    fun languageChangeRecreatesInArabicWithArabicTopics() {
        val controller = openSettingsAtRiyadh()
        val main = controller.get()
        main.findViewById<AppCompatSpinner>(R.id.settings_language_spinner).setSelection(1)
        // Picking Arabic recreates the activity, which shows up as the controller holding a
        // different instance.
        await { controller.get() !== main }
        val arabic = controller.get()
        arabic.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.homeFragment
        // After recreation, home shows the Arabic city name and both topics have moved to the _ar
        // suffix.
        await { text(arabic, R.id.home_current_city) == "الرياض" && topics == sortedSetOf("city_1_ar", "general_ar") }
        assertEquals("ar", arabic.resources.configuration.locales[0].language)
    }

    @Test
    fun notificationsSwitchOffLeavesNoTopic() {
        val main = openSettingsAtRiyadh().get()
        // Setting isChecked in code fires the switch's listener just as a tap would, so every
        // topic must be dropped.
        main.findViewById<SwitchCompat>(R.id.settings_sw_notification).isChecked = false
        await { topics.isEmpty() }
    }

    @Test
    fun pushMessageShowsNotificationThatOpensItsCity() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The gcm.notification keys put the title and body in the message's notification part,
        // while cityId travels as data.
        val message = Intent("com.google.firebase.MESSAGING_EVENT")
            .putExtra("cityId", "5").putExtra("gcm.notification.title", "Dust").putExtra("gcm.notification.body", "Dust in Dammam")
        // create then startCommand is how the service receives the messaging intent, as the host
        // would deliver it.
        Robolectric.buildService(PmeFirebaseMessagingService::class.java, message).create().startCommand(0, 1)

        // single fails unless exactly one notification was posted.
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Dust", shadowOf(posted).contentTitle)
        assertEquals("Dust in Dammam", shadowOf(posted).contentText)
        val opened = shadowOf(posted.contentIntent).savedIntents.last()
        assertEquals(MainActivity::class.java.name, opened.component?.className)
        assertEquals("5", opened.getStringExtra("cityId"))
    }

    @Test
    fun dataMessagesShowTheirBodyAndOpenTheirOwnCity() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Two data messages for cities 5 and 6 are delivered one after the other.
        for (city in listOf("5", "6")) {
            val message = Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("cityId", city).putExtra("title", "Dust").putExtra("body", "Dust in city $city")
            Robolectric.buildService(PmeFirebaseMessagingService::class.java, message).create().startCommand(0, 1)
        }
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        // Both notifications must still be posted, each with its own text and its own cityId. A
        // second message that replaced the first or reused its intent extra would fail this;
        // comparing sets ignores their order.
        assertEquals(setOf("Dust in city 5" to "5", "Dust in city 6" to "6"), posted.map {
            shadowOf(it).contentText.toString() to shadowOf(it.contentIntent).savedIntents.last().getStringExtra("cityId")
        }.toSet())
    }
}
