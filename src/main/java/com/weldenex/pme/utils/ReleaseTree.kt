package com.weldenex.pme.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Sends every log message, with the message of its throwable, to Firebase Crashlytics.
 */
class ReleaseTree : Timber.Tree() {
    /**
     * Priority and tag are dropped. Crashlytics keeps these lines as breadcrumbs on the next crash
     * report. A null throwable appends "null".
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
        firebaseCrashlytics.log("release" + message + "error " + t?.message)
    }
}
