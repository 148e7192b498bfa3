package net.dradevo.android.pme.util;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates in the Umm al-Qura (Hijri) calendar, in Arabic.
 */
public class DateHigri {

    /**
     * @return e.g. the Arabic for "Sunday 5 Ramadan 1446"; the day name only when withDayName.
     */
    public static String writeIslamicDate(long millis, boolean withDayName) {
        Locale arabic = new Locale("ar");
        UmmalquraCalendar calendar = new UmmalquraCalendar(arabic);
        calendar.setTimeInMillis(millis);
        NumberFormat digits = NumberFormat.getIntegerInstance(arabic);
        digits.setGroupingUsed(false);
        String date = digits.format(calendar.get(Calendar.DAY_OF_MONTH)) + " "
                + calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, arabic) + " "
                + digits.format(calendar.get(Calendar.YEAR));
        return withDayName ? calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, arabic) + " " + date : date;
    }
}
