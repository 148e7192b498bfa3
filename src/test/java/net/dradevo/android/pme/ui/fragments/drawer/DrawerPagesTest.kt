/*
 * Opens DrawerActivity on a chosen menu row, after registering the user through PmeController and
 * setting OERK as the current city. It then checks the media centre, news, polls and settings
 * pages and the screens they start, against StandInServer. Every activity built goes into shown,
 * next() builds whatever an activity started, and close() destroys all of them in reverse order
 * and makes requests succeed again. The local await idles the main looper for 50 ms inside each
 * check, so posted work and animations move forward while a condition is polled. Failing requests,
 * a removed network and storage prompts are switched on within single tests.
 */
package net.dradevo.android.pme.ui.fragments.drawer

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.malinskiy.superrecyclerview.SuperRecyclerView
import com.weldenex.pme.AndroidHost
import com.weldenex.pme.AppRun
import net.dradevo.android.pme.R
import net.dradevo.android.pme.app.Config
import net.dradevo.android.pme.controllers.CityController
import net.dradevo.android.pme.controllers.MediaCenterController
import net.dradevo.android.pme.controllers.PmeController
import net.dradevo.android.pme.data.models.responses.RightNowResponse
import net.dradevo.android.pme.data.network.RESTRequestExecutor
import net.dradevo.android.pme.data.sharedpreferences.PMEPreferences
import net.dradevo.android.pme.interfaces.listeners.FirstTimeAppListener
import net.dradevo.android.pme.ui.activities.DrawerActivity
import net.dradevo.android.pme.ui.activities.PollsActivity
import net.dradevo.android.pme.ui.activities.YoutubeVideoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import weatherapi.StandInServer
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The drawer's media centre, news and settings pages and the screens they open, against the
 * stand-in server, for a user whom LoadingActivity registered with Riyadh as the current city.
 */
@RunWith(RobolectricTestRunner::class)
class DrawerPagesTest {

    /**
     * Activities in the order they were built, so close() can tear them down newest first and the
     * drawer last.
     */
    private val shown = mutableListOf<ActivityController<out Activity>>()
    /**
     * Assigned only by open(), so pages(), grid(), tap() and next(drawer) need open() to have run
     * first.
     */
    private lateinit var drawer: FragmentActivity

    @After
    fun close() {
        // Reset before teardown, and even when a test fails, so failing requests never reach the
        // next test.
        AppRun.requestsFail(false)
        shown.reversed().forEach { it.pause().stop().destroy() }
    }

    @Test
    fun mediaCentrePagesLoadMoreOpenTheirItemsAndAnUploadedPhotoShowsFirst() {
        open(R.id.menu_media_center)
        val images = grid<MediaCenterImagesFragment>()
        val videos = grid<MediaCenterVideoFragment>()
        // 5 on the first page, then the last 2 that the grid asks for when its end comes into view
        await { images.adapter!!.itemCount == 7 && videos.adapter!!.itemCount == 2 }
        assertEquals("ضباب على مرتفعات أبها", tap(images, R.id.image_details))
        tap(videos, R.id.image_details)
        shown.last().get().findViewById<View>(R.id.one_image).performClick()
        // The video screen starts YoutubeVideoActivity when its image is clicked.
        assertEquals(YoutubeVideoActivity::class.java.name, shadowOf(shown.last().get()).nextStartedActivity.component!!.className)

        drawer.findViewById<View>(R.id.action_add).performClick()
        val add = next(drawer)
        add.findViewById<View>(R.id.add_photo_image).performClick()
        // A 40 by 30 blue PNG is written to a temporary file to stand as the picked photo.
        val photo = File.createTempFile("photo", ".png")
        photo.outputStream().use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // The picker's request intent is consumed and answered with RESULT_OK and the file's Uri,
        // as a gallery would answer.
        shadowOf(add).receiveResult(shadowOf(add).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        add.findViewById<EditText>(R.id.add_photo_description).setText("Rain at noon")
        add.findViewById<View>(R.id.action_done).performClick()
        // Sending ends by finishing the add screen, and a toast then confirms the photo was sent.
        await { add.isFinishing }
        assertEquals(add.getString(R.string.photo_sent), ShadowToast.getTextOfLatestToast())

        (pages().first { it is MediaCenterImagesFragment } as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // A refresh must bring the upload in as an eighth item at the top of the grid.
        await { images.adapter!!.itemCount == 8 }
        assertEquals("Rain at noon", tap(images, R.id.image_details))
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [AndroidHost.RecycledBitmaps::class])
    fun oneImageAndDailyFeedsShareOnTheFirstTapThatTheStoragePromptAllows() {
        open(R.id.menu_media_center)
        val images = grid<MediaCenterImagesFragment>()
        await { images.adapter!!.itemCount > 0 }
        tap(images, R.id.image_details)
        shareAfterAllowing(shown.last().get())
        drawer.findViewById<View>(R.id.menu_daily_feeds).performClick()
        await { drawer.findViewById<ListView>(R.id.daily_feeds_list)?.adapter?.isEmpty == false }
        shareAfterAllowing(drawer)
    }

    /** Taps share on [screen] while storage is not granted, allows the prompt, and expects an image shared. */
    private fun shareAfterAllowing(screen: Activity) {
        // Storage is denied first, so the share tap must ask for it.
        shadowOf(screen.application).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        screen.findViewById<View>(R.id.action_share).performClick()
        val asked = shadowOf(screen).lastRequestedPermission
        // The last request supplies the permissions and request code; they are granted and then
        // reported back with one GRANTED result, which assumes a single permission was asked.
        shadowOf(screen.application).grantPermissions(*asked.requestedPermissions)
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val share = shadowOf(screen).nextStartedActivity?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        // The image must be shared from that one tap, with no second click after the prompt.
        assertTrue(share?.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) != null)
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h220dp") // the image grid shows its first row only
    fun mediaCentreGetsOverAFailedRefreshAndLoadMore() {
        open(R.id.menu_media_center)
        val images = grid<MediaCenterImagesFragment>()
        // With the screen only 220dp high, the grid's end never comes into view, so it stays at
        // the first page of 5.
        await { images.adapter!!.itemCount == 5 }
        val tab = pages().first { it is MediaCenterImagesFragment }
        val grid = tab.requireView() as SuperRecyclerView
        AppRun.requestsFail(true)
        // Refreshing is set by hand so the wait below checks that the failed refresh turns it off.
        grid.setRefreshing(true)
        (tab as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        await { !grid.swipeToRefresh.isRefreshing }
        // the grid keeps its images: the offline footer says it, not the grid's own offline view
        assertEquals(View.VISIBLE, drawer.findViewById<View>(R.id.offline_footer_view).visibility)
        assertEquals(View.GONE, grid.emptyView.findViewWithTag<View>("offline_view").visibility)
        images.scrollBy(0, 10000)
        // Scrolling to the end starts a load-more that fails; the wait holds until it stops
        // loading.
        await { !grid.isLoadingMore }
        AppRun.requestsFail(false)
        // Scrolling up and back down brings the end into view again, so the grid asks for more,
        // now with requests succeeding.
        images.scrollBy(0, -10000)
        images.scrollBy(0, 10000)
        await { images.adapter!!.itemCount > 5 }
    }

    @Test
    fun mediaCentreAndNewsOpenedOfflineShowWhatTheyCachedWithNoDialogLeft() {
        open(R.id.menu_media_center)
        val videos = grid<MediaCenterVideoFragment>()
        // Both tabs load before leaving; more than 5 images means the second page also arrived.
        await { videos.adapter!!.itemCount == 2 && grid<MediaCenterImagesFragment>().adapter!!.itemCount > 5 }
        val tabs = pages().filter { it is MediaCenterImagesFragment || it is MediaCenterVideoFragment }
        drawer.findViewById<View>(R.id.menu_news).performClick()
        await { drawer.findViewById<SuperRecyclerView>(R.id.news_list)?.adapter?.itemCount == 5 }
        // After moving to news, neither media tab may still be registered with
        // MediaCenterController.
        assertTrue(AppRun.listeners(MediaCenterController.getInstance()).none { it in tabs })

        // Removing the active network, together with failing requests, makes both pages open
        // offline.
        shadowOf(drawer.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        AppRun.requestsFail(true)
        for ((row, shown) in listOf(R.id.menu_media_center to { grid<MediaCenterVideoFragment>().adapter!!.itemCount == 2 },
                R.id.menu_news to { drawer.findViewById<SuperRecyclerView>(R.id.news_list)?.adapter?.itemCount == 5 })) {
            drawer.findViewById<View>(row).performClick()
            drawer.supportFragmentManager.executePendingTransactions()
            // Each page must show its 2 videos or 5 news items while no dialog is left showing.
            await { shown() && ShadowDialog.getShownDialogs().none { it.isShowing } }
        }
    }

    @Test
    fun newsLoadPageByPageAndOpenTheirDetails() {
        open(R.id.menu_news)
        val list = drawer.findViewById<SuperRecyclerView>(R.id.news_list).recyclerView
        // The first page holds 5 items and no progress dialog may remain.
        await { list.adapter!!.itemCount == 5 }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        list.scrollBy(0, 10000)
        // Scrolling to the end loads a second page, for 8 in all; the second scroll brings the
        // last row into view.
        await { list.adapter!!.itemCount == 8 }
        list.scrollBy(0, 10000)
        val row = list.getChildAt(list.childCount - 1)
        // each row as wide as the list, as its layout says
        assertTrue((0 until list.childCount).all { list.getChildAt(it).width == list.width })
        assertEquals("ارتفاع الرطوبة على سواحل الخليج العربي", row.findViewById<TextView>(R.id.news_title_txt).text.toString())
        row.findViewById<View>(R.id.news_body).performClick()
        // The detail screen started from the last row shows the same title.
        assertEquals("ارتفاع الرطوبة على سواحل الخليج العربي", AppRun.text(next(drawer), R.id.news_title_txt))
    }

    @Test
    fun aVoteIsSentAndThePollShowsItVoted() {
        val polls = open(R.id.menu_settings, R.id.settings_polls)
        // The questions arrive from the server, so the first one's text is awaited.
        await { AppRun.text(polls, R.id.questionNumOne).isNotEmpty() }
        polls.findViewById<View>(R.id.answerTwoForQuestionOne).performClick()
        polls.findViewById<View>(R.id.answerThreeForQuestionTwo).performClick()
        polls.findViewById<View>(R.id.sharePollBtn).performClick()
        await { AppRun.text(polls, R.id.snackbar_text) == polls.getString(R.string.thanks_for_your_answer) }
        assertEquals(View.GONE, polls.findViewById<View>(R.id.sharePollBtn).visibility)

        // opened again, the poll shows the answers the server keeps
        val again = start(PollsActivity::class.java)
        await { again.findViewById<CompoundButton>(R.id.answerTwoForQuestionOne).isChecked }
        assertTrue(again.findViewById<CompoundButton>(R.id.answerThreeForQuestionTwo).isChecked)
        assertFalse(again.findViewById<View>(R.id.answerOneForQuestionOne).isEnabled)
        assertEquals(View.GONE, again.findViewById<View>(R.id.sharePollBtn).visibility)
    }

    @Test
    fun fahrenheitChosenInUnitsShowsOnRightNow() {
        open(R.id.menu_settings, R.id.settings_unit_conv).findViewById<View>(R.id.settings_fahrenheit).performClick()
        drawer.findViewById<View>(R.id.menu_home).performClick()
        // 38 ℃ is 38 × 9 / 5 + 32 = 100.4 ℉, shown as 100.
        await { AppRun.text(drawer, R.id.temp) == "100" } // 38 ℃
        assertEquals("℉", AppRun.text(drawer, R.id.temp_unit))
    }

    @Test
    fun aNotificationSwitchReachesTheServer() {
        val forecast = open(R.id.menu_settings, R.id.settins_notifications).findViewById<CompoundButton>(R.id.current_forecast)
        // The current-forecast switch starts on for this user, so the click turns it off.
        assertTrue(forecast.isChecked)
        forecast.performClick()
        val params = hashMapOf<String, Any>("userid" to PmeController.getInstance().currentUserId, "cityCode" to "OERK")
        // The city's right-now data is fetched from the server again on each check until its
        // forecast push flag reads false.
        await { !RESTRequestExecutor.get(Config.Methods.GET_CITY_RIGHT_NOW, params, RightNowResponse::class.java).city.forcastPushFlag }
    }

    @Test
    fun choosingArabicShowsArabicTexts() {
        // English is set first, so choosing Arabic is an actual change.
        PMEPreferences.setCurrentLanguage("en")
        open(R.id.menu_settings, R.id.settings_change_langauge).findViewById<View>(R.id.settings_arabic).performClick()
        // Expected texts are taken from a context with an Arabic locale, so they match the Arabic
        // resources whatever the test's own locale.
        val arabic = drawer.createConfigurationContext(Configuration().apply { setLocale(Locale("ar")) })
        await { AppRun.text(shown.last().get(), R.id.main_title) == arabic.getString(R.string.language_settings) }
        shown.last().get().findViewById<View>(R.id.back_btn).performClick()
        // Going back starts a screen whose title must be the settings title in Arabic.
        assertEquals(arabic.getString(R.string.settings), AppRun.text(next(shown.last().get()), R.id.main_title))
    }

    /** The drawer with [row] picked in its menu, then what [then] on that page opens. */
    private fun open(row: Int, then: Int? = null): Activity {
        StandInServer.ensureStarted()
        var registered = false
        val loading = object : FirstTimeAppListener {
            override fun onSuccess(result: Any?) { registered = true }
            override fun onError(result: Any?) {}
        }
        // The listener is added before handleOpenApp, so a fast success is not missed. It is
        // removed right after, so it does not stay on the controller.
        PmeController.getInstance().addListener(loading)
        PmeController.getInstance().handleOpenApp(false)
        await { registered }
        PmeController.getInstance().removeListener(loading)
        // The current city is set to OERK only after registration has completed.
        CityController.getInstance().run { currentCity = getCityModelById("OERK") }
        PMEPreferences.setFirstTimeUsingApp(false)
        drawer = start(DrawerActivity::class.java)
        drawer.findViewById<View>(row).performClick()
        // Runs the page change now, so then's view can be found on the new page.
        drawer.supportFragmentManager.executePendingTransactions()
        // When then is given, its view is clicked and the activity it starts is returned in place
        // of the drawer.
        return then?.let { drawer.findViewById<View>(it).performClick(); next(drawer) } ?: drawer
    }

    /**
     * A null intent is accepted for screens opened directly; every controller built is kept in
     * shown for teardown.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().also { shown += it }.get()

    /** Opens the activity [from] started. */
    private fun next(from: Activity): Activity {
        // Consumes the next started intent, whose component must name an activity class.
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return start(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /** The pages the drawer shows, with the tabs of each. */
    private fun pages() = drawer.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }

    private inline fun <reified T> grid(): RecyclerView {
        // The fragment may exist before its view is created, so the wait is for a view as well.
        await { pages().any { it is T && it.view != null } }
        return pages().first { it is T }.requireView()
            .findViewById<SuperRecyclerView>(R.id.images_grid).recyclerView
    }

    /** Taps the grid's first item and gives the text [id] of the screen it opens. */
    private fun tap(grid: RecyclerView, id: Int): String {
        // Clicks the first visible item; the screen it opens is read from the drawer's started
        // intents, since the grid's fragments belong to the drawer.
        grid.getChildAt(0).findViewById<View>(R.id.item).performClick()
        return AppRun.text(next(drawer), id)
    }

    /**
     * The looper is idled inside the condition, so it runs again before every check.
     */
    private fun await(done: () -> Boolean) = AppRun.await { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); done() }
}
