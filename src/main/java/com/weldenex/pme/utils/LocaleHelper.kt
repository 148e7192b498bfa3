/*
 * Switches a context to the language kept in shared preferences and returns a context built for
 * that language.
 */
package com.weldenex.pme.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Applies the stored language to a context's resources.
 */
object LocaleHelper {
    fun onAttach(context: Context): Context {
        val locale = Locale(SharedPreferencesUtils(context).getCurrentLanguage())
        // setDefault changes the locale for the whole process, not only for this context.
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
        return context.createConfigurationContext(config)
    }
}
