/*
 * Calls the controllers the way their screens do, by adding a listener, making a request and
 * removing the listener. Each listener is a Screen subclass that records the result or error from
 * its callback and sets a told flag. Screen.await idles the main looper until that flag is set,
 * for up to about ten seconds. StandInServer is started once for the class. The tests cover
 * first-run registration and city loading, current and next-day weather for one city, adding up
 * news pages, the images next-page flag, and the error types for requests that fail.
 */
package net.dradevo.android.pme.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;

import net.dradevo.android.pme.data.exceptions.ApplicationException;
import net.dradevo.android.pme.data.models.CityModel;
import net.dradevo.android.pme.data.models.DayForecast;
import net.dradevo.android.pme.data.models.WeatherStatus;
import net.dradevo.android.pme.data.network.DataHelper;
import net.dradevo.android.pme.data.sharedpreferences.PMEPreferences;
import net.dradevo.android.pme.interfaces.listeners.BaseResultListener;
import net.dradevo.android.pme.interfaces.listeners.FirstTimeAppListener;
import net.dradevo.android.pme.interfaces.listeners.MediaCenterListener;
import net.dradevo.android.pme.interfaces.listeners.NewsListener;
import net.dradevo.android.pme.interfaces.listeners.NextDaysForecastResponseListener;
import net.dradevo.android.pme.interfaces.listeners.OnCitiesResponseListener;
import net.dradevo.android.pme.interfaces.listeners.RightNowResponseListener;
import net.dradevo.android.pme.interfaces.listeners.VotePollListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import weatherapi.StandInServer;

/**
 * The older generation's controllers as its screens call them, answered by the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class JavaCoreTest {

    @BeforeClass
    public static void startServer() {
        // Runs once before all tests, so every request in this class is answered by the same
        // server.
        StandInServer.ensureStarted();
    }

    /** A screen: what it was told, on the main thread. */
    static class Screen implements BaseResultListener {
        /**
         * volatile, because await reads it in its loop while a callback may set it from another
         * thread.
         */
        volatile boolean told;
        Object result;
        Object error;

        @Override
        public void onSuccess(Object result) {
            this.result = result;
            told = true;
        }

        @Override
        public void onError(Object error) {
            this.error = error;
            told = true;
        }

        /**
         * Up to 500 rounds of idling the main looper and sleeping 20 ms, about 10 seconds in all.
         * Callbacks posted to the main thread run during the idle, and the assertion fails if none
         * arrives.
         */
        void await() throws InterruptedException {
            for (int i = 0; i < 500 && !told; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue("the screen was told nothing", told);
        }
    }

    static class LoadingScreen extends Screen implements FirstTimeAppListener {
    }

    static class MapScreen extends Screen implements OnCitiesResponseListener {
    }

    static class RightNowScreen extends Screen implements RightNowResponseListener {
    }

    static class NextDaysScreen extends Screen implements NextDaysForecastResponseListener {
    }

    static class PollsScreen extends Screen implements VotePollListener {
    }

    static class NewsScreen extends Screen implements NewsListener {
    }

    /** Reads, when told of a page of images, whether another page follows. */
    static class ImagesScreen extends Screen implements MediaCenterListener {
        /**
         * Stays -1 until a page arrives, so the assertion can tell "no page" from a real flag.
         */
        int isNext = -1;

        @Override
        public void onSuccess(Object result) {
            // Read inside the callback, so the flag is the controller's value at the moment this
            // page arrived.
            isNext = MediaCenterController.getInstance().isNext();
            super.onSuccess(result);
        }
    }

    @Test
    public void firstRunRegistersTheUserThenLoadsTheCities() throws Exception {
        LoadingScreen screen = new LoadingScreen();
        // The listener is added before the request and removed after it, so later tests are not
        // called back.
        PmeController.getInstance().addListener(screen);
        PmeController.getInstance().handleOpenApp(false);
        screen.await();
        PmeController.getInstance().removeListener(screen);

        assertNull(screen.error);
        // An empty user id would mean registration had not stored anything.
        assertFalse(PMEPreferences.getUserId().isEmpty());
        assertEquals(7, CityController.getInstance().getCities().size());
        assertEquals("Riyadh", CityController.getInstance().getCityModelById("OERK").getName());
    }

    @Test
    public void cityWeatherRightNowAndForTheNextDays() throws Exception {
        MapScreen map = new MapScreen();
        CityController.getInstance().addListener(map);
        CityController.getInstance().requestCities();
        // Loads the cities so the Jeddah model can be found by its code below.
        map.await();
        CityController.getInstance().removeListener(map);
        CityModel jeddah = CityController.getInstance().getCityModelById("OEJN");

        RightNowScreen rightNow = new RightNowScreen();
        WeatherController.getInstance().addListener(rightNow);
        WeatherController.getInstance().getCityWeather(jeddah, true, false);
        rightNow.await();
        WeatherController.getInstance().removeListener(rightNow);
        WeatherStatus status = (WeatherStatus) rightNow.result;
        assertEquals("31", status.getTemperature());
        // 18 divided by 1.852 kilometres per knot is about 9.72, which the app shows as "10".
        assertEquals("10", status.getWindSpeed()); // 18 km/h in knots
        // The rightNow request also attaches warning data to the Jeddah model, seen here as Heavy
        // rain.
        assertEquals("Heavy rain", jeddah.getWarningData().getStatusEn());
        // This call returns a value straight away, and it must match the temperature just fetched.
        assertEquals("31", WeatherController.getInstance().getCityWeather(jeddah, false, false).getTemperature());

        NextDaysScreen nextDays = new NextDaysScreen();
        WeatherController.getInstance().addListener(nextDays);
        WeatherController.getInstance().getCityFutureWeather(jeddah);
        nextDays.await();
        WeatherController.getInstance().removeListener(nextDays);
        @SuppressWarnings("unchecked")
        List<DayForecast> days = (List<DayForecast>) nextDays.result;
        assertEquals(5, days.size());
        // The first day of the forecast is day "1", with Rain and a maximum of 33.
        assertEquals("1", days.get(0).getDay());
        assertEquals("Rain", days.get(0).getPhenomena());
        assertEquals("33", days.get(0).getMaxTemp());
    }

    @Test
    public void newsPagesAddUpAndAPageOfImagesTellsWhetherAnotherFollows() throws Exception {
        NewsController news = NewsController.getInstance();
        // The first pass refreshes and the second asks for the next page, each waiting for its own
        // listener.
        for (boolean refresh : new boolean[]{true, false}) {
            NewsScreen screen = new NewsScreen();
            news.addListener(screen);
            news.getNewsList(refresh);
            screen.await();
            news.removeListener(screen);
        }
        // 8 is the total of both pages, which only holds if the second call added to the first
        // rather than replacing it.
        assertEquals(8, news.getNewsList(false).size());

        ImagesScreen images = new ImagesScreen();
        MediaCenterController.getInstance().addListener(images);
        MediaCenterController.getInstance().getAllMedia("1", "image");
        // told as soon as the page is posted to the main thread, as a screen in front is
        for (long end = System.currentTimeMillis() + 10000; !images.told && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        MediaCenterController.getInstance().removeListener(images);
        // The first page of images must report that another page follows.
        assertEquals(1, images.isNext);
    }

    @Test
    public void failedRequestsReachOnErrorWithTheirMappedType() throws Exception {
        RightNowScreen rightNow = new RightNowScreen();
        WeatherController.getInstance().addListener(rightNow);
        // The city is built from JSON holding only the code "XXXX", and that request must fail
        // with NO_DATA_EXCEPTION.
        WeatherController.getInstance().requestCityWeatherRightNow(DataHelper.<CityModel>deserialize("{\"code\":\"XXXX\"}", CityModel.class), false);
        rightNow.await();
        WeatherController.getInstance().removeListener(rightNow);
        assertEquals(ApplicationException.NO_DATA_EXCEPTION, ((ApplicationException) rightNow.error).getType());

        PollsScreen polls = new PollsScreen();
        PollController.getInstance().addListener(polls);
        // Voting "99" on poll "1" must fail with WS_PARAM_EXCEPTION.
        PollController.getInstance().votePoll("1", "99");
        polls.await();
        PollController.getInstance().removeListener(polls);
        assertEquals(ApplicationException.WS_PARAM_EXCEPTION, ((ApplicationException) polls.error).getType());
    }
}
