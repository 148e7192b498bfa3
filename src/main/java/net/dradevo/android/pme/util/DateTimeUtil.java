package net.dradevo.android.pme.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.dradevo.android.pme.app.AppController;

public class DateTimeUtil {

    /**
     * Day is from 6:00 to 18:59 local time, as in PmeApp.isNight.
     */
    public static boolean isDay() {
        return !AppController.getInstance().isNight();
    }

    /**
     * @return e.g. "05 March 2025 04:30 PM" in the current language.
     */
    public static String getLastUpdatedDateFormatter(long millis) {
        return new SimpleDateFormat("dd MMMM yyyy hh:mm a", Locale.getDefault()).format(new Date(millis));
    }
}
