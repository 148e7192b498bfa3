/*
 * Chooses text by locale language, and gives TextView setters that print the integer part of a
 * number beside a symbol, with Java-callable wrappers.
 */
package com.weldenex.pme.utils

import android.widget.TextView
import java.util.Locale

fun Locale.getDataBasedOnLocal(arabic: String, english: String, default: String): String {
    return if (this.language == Locale("ar").language) {
        arabic
    } else if (this.language == Locale("en").language) {
        english
    } else
        default
}

/**
 * Keeps the part before the first dot, so "23.7" with "°" shows "23°"; %d uses the default
 * locale's digits, and a part that is not an integer is shown as it is.
 */
fun TextView.useArabicNumbersPostFix(number: String, symbol: String) {
    if (number.substringBefore(".").toIntOrNull() != null) {
        val latinNumberFormatted = String.format("%d", number.substringBefore(".").toInt())
        text = "$latinNumberFormatted$symbol"
    } else {
        text = "${number.substringBefore(".")}$symbol"

    }

}

/**
 * A null number leaves the text unchanged; a part before the dot that is not an integer makes
 * toInt throw.
 */
fun TextView.useArabicNumbersPreFix(number: String?, symbol: String) {
    number?.apply {
        val latinNumberFormatted = String.format("%d", this.substringBefore(".").toInt())
        text = "$symbol ${latinNumberFormatted}"
    }


}

@JvmName("getDataBasedOnLocale")
fun getDataBasedOnLocal(locale: Locale, arabic: String, english: String, default: String) =
    locale.getDataBasedOnLocal(arabic, english, default)

@JvmName("useArabicNumbersPreFixIn")
fun useArabicNumbersPreFix(view: TextView, number: String?, symbol: String) = view.useArabicNumbersPreFix(number, symbol)
