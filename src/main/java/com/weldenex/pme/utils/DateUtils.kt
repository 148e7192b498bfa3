/*
 * Takes a five-entry slice of the days string array keyed to today, builds dates and clock times
 * from the device clock, computes a clamped sun-position percentage, and reformats date strings
 * into the Umm al-Qura calendar. Day lists and upcoming timestamps are recomputed on each call, so
 * their results move with the current date.
 */
package com.weldenex.pme.utils

import android.content.Context
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar
import com.weldenex.pme.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {
    const val DAY_DAY_MONTH: String = "E d MMMM" // Day d Month name e.g. Sun 18 Aug

    const val MONTH_DAY_YEAR_PATTERN =
        "MM/dd/yyyy hh:mm:ss a"

    /**
     * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the start index is one past it: on
     * a Sunday the list begins at index 2 of the days array.
     */
    fun getCurrentDay(context: Context): MutableList<String> {
        val today = Calendar.getInstance()

        return daysList(
            context,
            today[Calendar.DAY_OF_WEEK] + 1
        )
    }

    /**
     * Returns five names starting at currentDay and wraps past the end once by subtracting the
     * array size; with seven names and currentDay 8, the indices used are 1 to 5.
     */
    private fun daysList(context: Context, currentDay: Int): MutableList<String> {
        val days: MutableList<String> = ArrayList()
        val daysCount =
            context.resources.getStringArray(R.array.days).size // make sure not to exceed the length of the days list.

        repeat(5) {
            if (currentDay + it >= daysCount)
                days.add(context.resources.getStringArray(R.array.days)[currentDay + it - daysCount])
            else
                days.add(context.resources.getStringArray(R.array.days)[currentDay + it])
        }
        return days
    }

    private fun getCurrentTimestamp(): MutableList<Long> {
        val timestampMillis = mutableListOf<Long>()
        val calendar: Calendar = Calendar.getInstance()

        // Adding a day before reading the time makes the first entry tomorrow at the current time
        // of day, so indices 0 to 4 cover the next five days.
        repeat(5) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            val currentDate: Date = calendar.time
            timestampMillis.add(currentDate.time)
        }
        return timestampMillis
    }

    /**
     * position must be 0 to 4, which picks one of the five days starting tomorrow.
     */
    fun getCurrentFormatDate(position: Int): String {
        val currentDate = Date(getCurrentTimestamp()[position])
        val simpleDateFormat = SimpleDateFormat("dd/MM", Locale.getDefault())
        return simpleDateFormat.format(currentDate)
    }

    fun getTimeFromTimestamp(timestamp: Long): String {
        val currentDate = Date(timestamp)
        val simpleDateFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
        return simpleDateFormat.format(currentDate)
    }

    fun getCurrentHour(): String {
        val currentDate = Calendar.getInstance().time
        return getTimeFromTimestamp(currentDate.time)

    }

    /**
     * sunrise and sunset are epoch seconds; with sunrise 1000, sunset 2000 and now 1500 the result
     * is 50, and times outside that span clamp to 0 or 100.
     */
    fun getSunLocationPercentage(sunrise: Double, sunset: Double): Double {
        var percentage =
            (((System.currentTimeMillis() / 1000) - sunrise) / (sunset - sunrise)) * 100
        percentage = when {
            percentage > 100 -> {
                100.0
            }
            percentage < 0 -> {
                0.0
            }
            else -> {
                percentage
            }
        }
        return percentage
    }

    /**
     * Parses time with pattern in the US locale, then formats the same instant in the Umm al-Qura
     * calendar with the device locale's month names; unparsable input makes parse throw
     * ParseException.
     */
    fun getDateLocalized(time: String, pattern: String = "dd/MM/yyyy hh:mm a"): String {
        val date: Date = SimpleDateFormat(pattern, Locale.US).parse(time)
        val calendar = UmmalquraCalendar()
        calendar.time = date
        val sdf = SimpleDateFormat("", Locale.getDefault())
        sdf.applyPattern("dd/MMMM/y hh:mm a")
        sdf.calendar = calendar
        return sdf.format(calendar.time)

    }

    fun getHomeDateLocalized(
        time: String,
        oldPattern: String = "dd/MM/yyyy hh:mm a",
        newPattern: String = DAY_DAY_MONTH
    ): String {
        val date: Date = SimpleDateFormat(oldPattern, Locale.US).parse(time)
        val calendar = UmmalquraCalendar()
        calendar.time = date
        val sdf = SimpleDateFormat(newPattern, Locale.getDefault())
        sdf.calendar = calendar
        return sdf.format(calendar.time)

    }


}
