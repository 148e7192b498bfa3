/*
 * Sends each Timber log call to the Logger library and to the Crashlytics log; the DebugTree
 * output itself is not called.
 */
package com.weldenex.pme.application

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.orhanobut.logger.Logger
import timber.log.Timber

class DebugLoggerTree : Timber.DebugTree() {

    /**
     * extend timber to include logger and crash analytics
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        Logger.log(priority, tag, message, t)
        val crashlytics = FirebaseCrashlytics.getInstance()

        // With no throwable, t?.message is null, so the text ends in "error: null".
        crashlytics.log("Debug:" + message + "error: " + t?.message)
    }
}
