/*
 * Keeps a map from month number to the kingdom's daily weather reports. The map is loaded from
 * storage when the single instance is created and written back after each fetch. updateCalendar
 * must run before the month, year and month-list getters return anything but zero or null.
 * getDailyFeed answers at once from the map and refreshes that month in the background.
 * DailyFeedsListener listeners get the fresh list through notifySuccess and failures through
 * notifyError.
 */
package net.dradevo.android.pme.controllers;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.dradevo.android.pme.app.AppController;
import net.dradevo.android.pme.app.Config;
import net.dradevo.android.pme.data.exceptions.ApplicationException;
import net.dradevo.android.pme.data.models.KingdomWeather;
import net.dradevo.android.pme.data.models.responses.DailyFeedsResponse;
import net.dradevo.android.pme.data.network.RESTRequestExecutor;
import net.dradevo.android.pme.data.sharedpreferences.StoragePreferences;
import net.dradevo.android.pme.interfaces.listeners.DailyFeedsListener;

/**
 * The kingdom's daily weather reports of the last twelve months, cached by month number.
 */
public class DailyFeedsController extends BaseController {

    /**
     * Created lazily by getInstance, so the stored map is read on first use.
     */
    private static DailyFeedsController instance;
    /**
     * Keyed by the month string given to getDailyFeed. The numbers built by updateCalendar have no
     * leading zero, so "3" and "03" would be separate keys.
     */
    private Map<String, List<KingdomWeather>> dailyFeeds;
    /**
     * Zero until updateCalendar has run.
     */
    private int currentYear;
    private int currentMonth;
    /**
     * Parallel to prevTwelveMonthsNumbers: the same index names the same month.
     */
    private ArrayList<String> prevTwelveMonthsNames;
    private ArrayList<String> prevTwelveMonthsNumbers;

    public static DailyFeedsController getInstance() {
        if (instance == null) {
            instance = new DailyFeedsController();
        }
        return instance;
    }

    private DailyFeedsController() {
        dailyFeeds = StoragePreferences.getDailyFeeds();
    }

    /**
     * Sets this month and the twelve months up to it (this one first), named in the locale.
     */
    public void updateCalendar(Locale locale) {
        // A calendar set to now in the default time zone; the loop below steps it back month by
        // month.
        Calendar calendar = Calendar.getInstance(locale);
        currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        // Indexed by the zero-based Calendar.MONTH, unlike the one-based numbers stored beside the
        // names.
        String[] monthNames = new DateFormatSymbols(locale).getMonths();
        prevTwelveMonthsNames = new ArrayList<>();
        prevTwelveMonthsNumbers = new ArrayList<>();
        // In March, for example, the numbers come out as "3", "2", "1", "12", "11" and so on down
        // to "4".
        for (int i = 0; i < 12; i++) {
            prevTwelveMonthsNames.add(monthNames[calendar.get(Calendar.MONTH)]);
            prevTwelveMonthsNumbers.add(String.valueOf(calendar.get(Calendar.MONTH) + 1));
            // Stepping back from January rolls the calendar into December of the year before.
            calendar.add(Calendar.MONTH, -1);
        }
    }

    public int getCurrentYear() {
        return currentYear;
    }

    public int getCurrentMonth() {
        return currentMonth;
    }

    public ArrayList<String> getPrevTwelveMonthsNames() {
        return prevTwelveMonthsNames;
    }

    public ArrayList<String> getPrevTwelveMonthsNumbers() {
        return prevTwelveMonthsNumbers;
    }

    /**
     * True once any fetch has stored that month, whatever year it was fetched for.
     */
    public boolean ifMapContainKey(String monthNumber) {
        return dailyFeeds.containsKey(monthNumber);
    }

    /**
     * Returns the cached reports of the month (null when none) and asks the server for them;
     * DailyFeedsListener listeners get the fresh list.
     */
    public List<KingdomWeather> getDailyFeed(final String month, final String year) {
        // Runs off the calling thread, so the map is written there while the return below reads it
        // on the caller's thread.
        AppController.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> params = getParams();
                    params.put(Config.PARAMS.DAILY_FEEDS_PARAMS.MONTH, month);
                    params.put(Config.PARAMS.DAILY_FEEDS_PARAMS.YEAR, year);
                    // Throws on any failure, so the cached entry below is left as it was.
                    DailyFeedsResponse response = RESTRequestExecutor.get(Config.Methods.GET_DAILY_FEEDS, params, DailyFeedsResponse.class);
                    // Replaces the month's entry; the year is not part of the key.
                    dailyFeeds.put(month, response.getKingdomWeather());
                    StoragePreferences.cacheDailyFeeds(dailyFeeds);
                    // Listeners get a copy, so changing it leaves the cached list untouched.
                    notifySuccess(new ArrayList<>(response.getKingdomWeather()), DailyFeedsListener.class);
                } catch (ApplicationException e) {
                    e.printStackTrace();
                    notifyError(e, DailyFeedsListener.class);
                }
            }
        });
        // Usually runs before the background request ends, so it returns what was cached before
        // this call, or null the first time the month is asked for.
        return dailyFeeds.get(month);
    }
}
