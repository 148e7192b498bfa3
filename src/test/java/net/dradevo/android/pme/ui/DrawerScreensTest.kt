/*
 * Drives the drawer screens under Robolectric against StandInServer, with the city coded OERK set
 * as both current and selected before each test. Most tests build DrawerActivity through drawer(),
 * which waits for the home temperature, then click menu rows or action views. They follow each
 * started intent with open() and check shown texts, CityController favourites, shared images and
 * which objects stay registered as controller listeners. favourites() sets the favourite list
 * through the server before a screen is built, so those tests rely on the toggle requests
 * answering. After each test, requests are made to succeed again, because some tests switch
 * failures on.
 */
package net.dradevo.android.pme.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.weldenex.pme.AppRun
import com.weldenex.pme.AppRun.await
import com.weldenex.pme.AppRun.listeners
import com.weldenex.pme.AppRun.text
import net.dradevo.android.pme.R
import net.dradevo.android.pme.app.Config
import net.dradevo.android.pme.controllers.CityController
import net.dradevo.android.pme.controllers.DailyFeedsController
import net.dradevo.android.pme.controllers.MediaCenterController
import net.dradevo.android.pme.controllers.PmeController
import net.dradevo.android.pme.controllers.PollController
import net.dradevo.android.pme.controllers.PushNotificationSettingControl
import net.dradevo.android.pme.controllers.WeatherController
import net.dradevo.android.pme.data.models.CityModel
import net.dradevo.android.pme.data.models.responses.RadarModel
import net.dradevo.android.pme.data.models.responses.SataliteModel
import net.dradevo.android.pme.data.network.DataHelper
import net.dradevo.android.pme.data.network.RESTRequestExecutor
import net.dradevo.android.pme.data.sharedpreferences.PMEPreferences
import net.dradevo.android.pme.interfaces.listeners.BaseResultListener
import net.dradevo.android.pme.interfaces.listeners.OnSatelliteImgsReceivedListener
import net.dradevo.android.pme.ui.activities.DrawerActivity
import net.dradevo.android.pme.ui.activities.LoadingActivity
import net.dradevo.android.pme.ui.activities.MapRadarActivity
import net.dradevo.android.pme.ui.activities.NotificationFavSettings
import net.dradevo.android.pme.ui.activities.NotificationSettingActivity
import net.dradevo.android.pme.ui.activities.OneImageViewActivity
import net.dradevo.android.pme.ui.activities.OneVideoViewActivity
import net.dradevo.android.pme.ui.activities.PollsActivity
import net.dradevo.android.pme.ui.activities.SearchCitiesActivity
import net.dradevo.android.pme.ui.activities.WeatherActivity
import net.dradevo.android.pme.ui.activities.warning.WarningActivity
import net.dradevo.android.pme.ui.activities.warning.WarningController
import net.dradevo.android.pme.ui.fragments.CitiesFragment
import net.dradevo.android.pme.ui.fragments.KSAMapFragment
import net.dradevo.android.pme.ui.fragments.RadarFragment
import net.dradevo.android.pme.ui.fragments.drawer.home.HomeFragment
import net.dradevo.android.pme.ui.fragments.drawer.home.NextDaysForecastFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
 * The older generation's drawer and what its rows open, against the stand-in server; the user is
 * in Riyadh (as LoadingActivity leaves it) and the app speaks Arabic.
 */
@RunWith(RobolectricTestRunner::class)
class DrawerScreensTest {

    /**
     * The controller whose city list, current and selected city and favourites the setup, the
     * helpers and the assertions all read and change.
     */
    private val cities = CityController.getInstance()

    @Before
    fun userInRiyadh() {
        // The server must be up before performCitiesRequest, and the city list must be loaded
        // before getCityModelById can find OERK.
        StandInServer.ensureStarted()
        cities.performCitiesRequest()
        // The current city is set first because setCurrentCityAsSelected takes the selected city
        // from it.
        cities.setCurrentCity(cities.getCityModelById("OERK"))
        cities.setCurrentCityAsSelected()
        PMEPreferences.setFirstTimeUsingApp(false)
        // Storage is granted up front so the share buttons here can reach the chooser without
        // stopping at a permission prompt.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Runs even when a test fails, so a test that switched failing requests on cannot leave them
     * failing for the next one.
     */
    @After
    fun connectionBack() = AppRun.requestsFail(false)

    /** Makes exactly these cities the user's favourites, on the server too. */
    private fun favourites(vararg codes: String) = cities.cities.filter { it.isFavorite != it.code in codes }.forEach {
        // The filter keeps only the cities whose isFavorite differs from whether their code is
        // listed (in binds tighter than !=), so each toggle fixes one mismatch. For example, with
        // only OERK favourite, favourites("OEJN", "OEAB") toggles OERK off and the other two on,
        // and favourites() toggles every current favourite off.
        var done = false
        cities.toggleFavoriteCity(it, object : BaseResultListener {
            // Both callbacks end the wait, so a failed toggle does not hang the test; that city
            // then keeps its old state.
            override fun onSuccess(result: Any?) { done = true }
            override fun onError(result: Any?) { done = true }
        })
        await { done }
    }

    /**
     * setup() runs create, start and resume, and the wait on R.id.temp makes sure the current
     * city's weather has arrived. The default 38 is what OERK shows; a test that selects OEJN
     * first passes 31.
     */
    private fun drawer(temperature: String = "38"): Activity = Robolectric.buildActivity(DrawerActivity::class.java).setup().get()
        .also { d -> await { text(d, R.id.temp) == temperature } }

    private fun <T : Activity> open(from: Activity, type: Class<T>): ActivityController<T> {
        // nextStartedActivity removes the intent from the queue, so each call takes the next start
        // in order. Any earlier start that was not consumed makes the class check fail.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        // The target is built with the started intent, so it receives that intent's extras. The
        // controller is returned so the caller can pause, stop and destroy it.
        return Robolectric.buildActivity(type, intent).setup()
    }

    private fun assertShared(activity: Activity) {
        // Peeking leaves the intent queued until it is the chooser, because the share may be
        // started after a delay.
        await { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        // The chooser wraps the real share intent in EXTRA_INTENT, and only that inner intent
        // carries the image/png type.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/png", share.type)
    }

    @Test
    fun homeRowsShowTheCurrentCityAndTheFirstTwoFavourites() {
        // OEJN and OEAB are made favourites in that order and are expected in the first and second
        // favourite rows.
        favourites("OEJN", "OEAB")
        val drawer = drawer()
        assertEquals("الرياض", text(drawer, R.id.main_title))
        // Home comes last, so the switch back from the second favourite is checked. Clicking it
        // first would pass without any change.
        for ((row, city, temperature) in listOf(Triple(R.id.menu_fav_city_1, "جدة", "31"),
                Triple(R.id.menu_fav_city_2, "أبها", "23"), Triple(R.id.menu_home, "الرياض", "38"))) {
            drawer.findViewById<View>(row).performClick()
            // The temperature is awaited first because it marks the new city's data arriving; the
            // title is then asserted for the same city.
            await { text(drawer, R.id.temp) == temperature }
            assertEquals(city, text(drawer, R.id.main_title))
        }
    }

    @Test
    fun homeSharesTogglesTheFavouriteAndOpensTheMap() {
        // With no favourites, clicking the favourite action on the home page must leave exactly
        // the current city, OERK, in the list.
        favourites()
        val drawer = drawer()
        drawer.findViewById<View>(R.id.action_favorite).performClick()
        await { cities.favoriteCities.map { it.code } == listOf("OERK") }
        drawer.findViewById<View>(R.id.action_share_behind).performClick()
        assertShared(drawer)

        drawer.findViewById<View>(R.id.ksa_map).performClick()
        // Only the started class is checked here; the map screen itself is exercised in its own
        // test.
        assertEquals(MapRadarActivity::class.java.name, shadowOf(drawer).nextStartedActivity.component!!.className)
    }

    @Test
    fun nextDaysStopsRefreshingWhenTheRequestFails() {
        val home = (drawer() as FragmentActivity).supportFragmentManager.findFragmentById(R.id.main_content)!!
        // Failures are switched on only after the drawer has loaded its home page normally, so
        // only the refresh below fails.
        AppRun.requestsFail(true)
        // Moving the home pager to page 2 lets the next-days fragment be found among the home
        // fragment's children.
        home.requireView().findViewById<ViewPager>(R.id.home_pager).currentItem = 2
        val next = home.childFragmentManager.fragments.first { it is NextDaysForecastFragment } as NextDaysForecastFragment
        val swipe = next.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToLoadLayout)
        // Refreshing is set by hand first; otherwise the wait would hold at once without the
        // failed request ever turning it off.
        swipe.isRefreshing = true
        next.onRefresh()
        await { !swipe.isRefreshing }
    }

    @Test
    fun pagesLeftInTheDrawerNoLongerListen() {
        val drawer = drawer() as FragmentActivity
        val left = mutableListOf<Fragment>()
        for (row in listOf(R.id.menu_fav_locations, R.id.menu_daily_feeds, R.id.menu_helping_expressions)) {
            // Each page and its child fragments are recorded before its row is clicked, so the
            // home, favourite-locations and daily-feeds pages are collected. The
            // helping-expressions page is still showing at the end and is not collected.
            left += drawer.supportFragmentManager.findFragmentById(R.id.main_content)!!.let { listOf(it) + it.childFragmentManager.fragments }
            drawer.findViewById<View>(row).performClick()
            // Runs the page change now, so the next findFragmentById sees the new page.
            drawer.supportFragmentManager.executePendingTransactions()
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the last page fades out
        val held = listeners(WeatherController.getInstance()) + listeners(DailyFeedsController.getInstance())
        // No recorded page may still be registered with the weather or daily-feeds controller.
        assertEquals(listOf<Any>(), held.filter { it in left })
    }

    @Test
    fun favouriteLocationsListSwipeToDeleteWithUndoAddAndOpen() {
        // The list shows the two favourites, and findViewById returns the first row's views, so
        // OEJN is expected on top with 31.
        favourites("OEJN", "OEMA")
        val drawer = drawer()
        drawer.findViewById<View>(R.id.menu_fav_locations).performClick()
        await { drawer.findViewById<ListView>(R.id.favorites_list)?.childCount == 2 }
        val list = drawer.findViewById<ListView>(R.id.favorites_list)
        assertEquals("جدة", text(drawer, R.id.city_name))
        assertEquals("31", text(drawer, R.id.temp_max))

        fun swipeFirst() {
            // The touch is at the vertical middle of the top row. It goes down 5 px from the left
            // edge and up 5 px from the right edge 10 ms later, giving a fast swipe across the
            // row.
            val y = list.getChildAt(0).let { it.top + it.height / 2f }
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, y, 0))
            list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, list.width - 5f, y, 0))
            await { list.adapter.count == 1 }
        }
        swipeFirst()
        val undo = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).latestPopupWindow
        (undo.contentView as android.view.ViewGroup).getChildAt(1).performClick()
        await { list.adapter.count == 2 }
        swipeFirst()
        // Five seconds pass so the undo chance runs out and the removal reaches the server,
        // leaving only OEMA.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        await { cities.favoriteCities.map { it.code } == listOf("OEMA") }
        assertEquals(1, list.adapter.count)

        drawer.findViewById<View>(R.id.action_add).performClick()
        // The search screen opened by the add action is consumed here, so the next intent checked
        // is the weather screen opened from the list.
        open(drawer, SearchCitiesActivity::class.java)
        shadowOf(list).performItemClick(0)
        // Clicking the one remaining row, OEMA, opens WeatherActivity, which must show 36.
        open(drawer, WeatherActivity::class.java).get().let { w -> await { text(w, R.id.temp) == "36" } }
    }

    @Test
    fun ksaCitiesAreGroupedStarredOpenedAndSearched() {
        favourites()
        val drawer = drawer()
        drawer.findViewById<View>(R.id.menu_ksa_cities).performClick()
        await { drawer.findViewById<ExpandableListView>(R.id.categories_list)?.expandableListAdapter?.groupCount == 1 }
        val list = drawer.findViewById<ExpandableListView>(R.id.categories_list)
        assertEquals(drawer.getString(R.string.cities), text(drawer, R.id.category_title))
        // The single group holds 7 cities; its header is the list's first child view.
        assertEquals(7, list.expandableListAdapter.getChildrenCount(0))
        // Child view 2 is the group's second city row; starring it makes OEJN the only favourite.
        list.getChildAt(2).findViewById<View>(R.id.city_fav_layout).performClick()
        await { cities.favoriteCities.map { it.code } == listOf("OEJN") }
        // Flat position 2 counts the header at 0, so this opens the same city, whose weather shows
        // 31.
        list.performItemClick(null, 2, 0)
        open(drawer, WeatherActivity::class.java).get().let { w -> await { text(w, R.id.temp) == "31" } }

        for ((typed, matching) in listOf("ma" to listOf("مكة المكرمة", "المدينة المنورة", "الدمام"), "ri" to listOf("الرياض"))) {
            drawer.findViewById<View>(R.id.action_search).performClick()
            val search = open(drawer, SearchCitiesActivity::class.java)
            // The adapter is read right after setText with no wait, so the filtering must already
            // have been applied.
            search.get().findViewById<EditText>(R.id.search_edit_text).setText(typed)
            val found = search.get().findViewById<ExpandableListView>(R.id.categories_list).expandableListAdapter
            // The expected names are compared in order, so both the matches and their order are
            // checked.
            assertEquals(matching, (0 until found.getChildrenCount(0)).map { (found.getChild(0, it) as CityModel).nameAr })
            // Each search screen is destroyed before the next one is opened, so its listeners and
            // queued intents do not carry over.
            search.pause().stop().destroy()
        }
    }

    @Test
    fun mapRadarShowsTheCitiesWithTheirWarningPinsAndTheCityRadar() {
        val drawer = drawer()
        // the stored list still has Jeddah without its warning: the server's answer redraws the map
        cities.getCityModelById("OEJN").warningData = null
        drawer.findViewById<View>(R.id.ksa_map).performClick()
        val opened = open(drawer, MapRadarActivity::class.java)
        val map = opened.get()
        val fragment = map.supportFragmentManager.fragments.first { it is KSAMapFragment }
        var google: GoogleMap? = null
        // The Google map fragment is added as a child later, so the test waits for it before
        // asking for the map.
        await { fragment.childFragmentManager.findFragmentById(R.id.mapwhere) != null }
        (fragment.childFragmentManager.findFragmentById(R.id.mapwhere) as SupportMapFragment).getMapAsync { google = it }
        // A marker is matched to a city by equal latitude. Its icon is compared with a drawable by
        // the single pixel at (20, 34).
        val pin = { code: String, drawable: Int -> google!!.markers.first { it.position.latitude == cities.getCityModelById(code).latitude }
            .icon.bitmap.getPixel(20, 34) == BitmapFactory.decodeResource(map.resources, drawable).getPixel(20, 34) }
        // Seven markers, one per city, must be present, and OEJN's must already show the
        // advanced-alert pin.
        await { google?.markers?.size == 7 && pin("OEJN", R.drawable.warning_advanced_alert) }
        // The camera is centred within 0.1 degrees of latitude 24.7.
        assertEquals(24.7, google!!.cameraPosition.target.latitude, 0.1)
        assertTrue(pin("OERK", R.drawable.map_pin) && !pin("OEJN", R.drawable.map_pin))
        map.findViewById<View>(R.id.action_share).performClick()
        assertShared(map)

        // Page 1 of the pager is the radar, whose animated image must load before sharing.
        map.findViewById<ViewPager>(R.id.viewpager).currentItem = 1
        await { map.findViewById<ViewPager>(R.id.viewpager).findViewById<ImageView>(R.id.gifImageView)?.drawable != null }
        map.findViewById<View>(R.id.action_share).performClick()
        assertShared(map)

        // five frames on, an answer with a loop of three frames plays from its first
        repeat(5) { ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS) }
        // The radar answer is fetched directly from the server for OERK.
        val shorter = RESTRequestExecutor.get(Config.Methods.GET_RADAR_IMGS, hashMapOf<String, Any>("cityCode" to "OERK"), RadarModel::class.java)
        // subList(3, 10).clear() drops indexes 3 through 9, so a ten-frame answer keeps frames 0
        // to 2. It is handed to the fragment after the loop has already passed frame 2.
        shorter.radarImages.subList(3, 10).clear()
        (map.supportFragmentManager.fragments.first { it is RadarFragment } as RadarFragment).onSuccess(shorter)
        // No assertion follows, so these ticks only check that the loop carries on with the
        // shorter list without throwing.
        repeat(5) { ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS) }

        // closed, the map no longer listens for the cities
        opened.pause().stop().destroy()
        // The map fragment must have left CityController's listeners once its activity is
        // destroyed.
        assertFalse(fragment in listeners(cities))
    }

    @Test
    fun satelliteAndDailyFeedsShowTheServersPicturesAndReports() {
        val drawer = drawer()
        drawer.findViewById<View>(R.id.menu_satellite).performClick()
        // The satellite page shares only after its animated image has a drawable.
        await { drawer.findViewById<ImageView>(R.id.gifImageView)?.drawable != null }
        drawer.findViewById<View>(R.id.action_share).performClick()
        assertShared(drawer)
        // a later answer with fewer frames, then none, while the loop steps through the ten
        val satellite = (drawer as FragmentActivity).supportFragmentManager.findFragmentById(R.id.main_content) as OnSatelliteImgsReceivedListener
        // Three seconds pass before each answer, first with one frame and then with none. A final
        // three seconds let the loop run on the empty list.
        for (frames in listOf("""[{"date":0}]""", "[]")) {
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
            satellite.onSuccess(DataHelper.deserialize("""{"gif":{"gif":"","speed":50},"radarImages":$frames}""", SataliteModel::class.java))
        }
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)

        drawer.findViewById<View>(R.id.menu_daily_feeds).performClick()
        // The month is recorded only after the list has days.
        await { drawer.findViewById<ListView>(R.id.daily_feeds_list)?.adapter?.isEmpty == false }
        val month = text(drawer, R.id.year_and_month)
        drawer.findViewById<View>(R.id.prev).performClick()
        val days = drawer.findViewById<ListView>(R.id.daily_feeds_list)
        // The earlier month must load at least 28 days, the length of the shortest month, and lay
        // out more than one row.
        await { days.adapter.count >= 28 && days.childCount > 1 }
        assertTrue(text(drawer, R.id.year_and_month) != month)
        days.getChildAt(1).performClick()
        // Tapping a row must open its body in place.
        assertTrue(days.getChildAt(1).findViewById<View>(R.id.body).isShown)
        drawer.findViewById<View>(R.id.next).performClick()
        // next must bring back exactly the month recorded before prev was clicked.
        assertEquals(month, text(drawer, R.id.year_and_month))
    }

    @Test
    fun helpingExpressionsAndAbout() {
        val drawer = drawer()
        drawer.findViewById<View>(R.id.menu_helping_expressions).performClick()
        // The title is awaited because the page is swapped in after the click.
        await { text(drawer, R.id.main_title) == drawer.getString(R.string.helping_expressions) }
        drawer.findViewById<View>(R.id.menu_about_pme).performClick()
        await { text(drawer, R.id.static_page_details) == drawer.getString(R.string.about_pme_details) }
    }

    @Test
    fun warningScreenShowsTheModelAtOnceOrFetchesItById() {
        // Selecting OEJN makes the drawer show that city, so 31 is awaited in place of the
        // default.
        cities.setSelectedCity(cities.getCityModelById("OEJN"))
        val drawer = drawer("31")
        drawer.findViewById<View>(R.id.warning).performClick()
        val shown = open(drawer, WarningActivity::class.java).get()
        // This intent carries the warning itself, so the title is checked with no wait.
        assertEquals("تنبيه متقدم", text(shown, R.id.warning_title))

        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Here only the id 104 and a city name are given, so the screen has to fetch the warning
        // from the server.
        val fetched = Robolectric.buildActivity(WarningActivity::class.java, WarningActivity.getIntent(context, 104, "الدمام")).setup().get()
        await { text(fetched, R.id.warning_title) == "تنبيه" }
        assertEquals("الدمام", text(fetched, R.id.value_1))
        Robolectric.buildActivity(WarningActivity::class.java, WarningActivity.getIntent(context, 999, "")).setup()
        // An unknown id such as 999 must still close the progress dialog.
        await { !ShadowDialog.getLatestDialog().isShowing }
    }

    @Test
    fun weatherAndSearchShowTheirContentOnceAfterTheyAreRecreated() {
        // recreate() destroys the activity and builds it again from saved state. Exactly one
        // fragment means the restored one was not doubled by a fresh add.
        val weather = Robolectric.buildActivity(WeatherActivity::class.java).setup().recreate().get()
        assertEquals(1, weather.supportFragmentManager.fragments.count { it is HomeFragment })
        val search = Robolectric.buildActivity(SearchCitiesActivity::class.java).setup().recreate().get()
        assertEquals(1, search.supportFragmentManager.fragments.count { it is CitiesFragment })
    }

    /** The screens that listen to a controller leave it when closed; Loading listens again when it comes back. */
    @Test
    fun closedScreensLeaveTheirControllersAndLoadingListensAgainWhenBack() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val media = MediaCenterController.getInstance()
        // Each intent is paired with the controller its screen registers with; the media
        // controller appears twice, for the video and the image screen.
        for ((intent, controller) in listOf(NotificationSettingActivity.getActivityIntent(context) to PushNotificationSettingControl.getInstance(),
                NotificationFavSettings.getActivityIntent(context) to WeatherController.getInstance(),
                OneVideoViewActivity.getActivityIntent(context, "3") to media, OneImageViewActivity.getActivityIntent(context, "1") to media,
                PollsActivity.getActivityIntent(context) to PollController.getInstance(),
                WarningActivity.getIntent(context, 104, "الدمام") to WarningController.getInstance())) {
            @Suppress("UNCHECKED_CAST")
            val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
            assertTrue(screen.get() in listeners(controller))
            screen.pause().stop().destroy()
            assertFalse(screen.get() in listeners(controller))
        }
        // The Loading screen is stopped and brought back before the check, so it must register
        // again when it returns, not only when first created.
        val loading = Robolectric.buildActivity(LoadingActivity::class.java).setup().pause().stop().restart().resume()
        assertTrue(loading.get() in listeners(PmeController.getInstance()))
        // Destroyed at the end, so it does not stay registered for later tests.
        loading.pause().stop().destroy()
    }
}
