package com.weldenex.pme.application

import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.weldenex.pme.di.AppInjector
import com.weldenex.pme.utils.LocaleHelper
import com.weldenex.pme.utils.ReleaseTree
import com.squareup.leakcanary.RefWatcher
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import java.util.Calendar
import javax.inject.Inject
import timber.log.Timber

/**
 * [PmeApp].
 *
 * This is a Pme Application class, We will init all dependencies here
 * like @Dagger , @Timber etc.
 */
open class PmeApp : Application(), HasActivityInjector {
    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Activity>

    private var refWatcher: RefWatcher? = null

    /**
     * @return true if it's night time (from 7pm to 6am)
     */
    fun isNight(): Boolean =
        Calendar.getInstance().get(Calendar.HOUR_OF_DAY).let {
            // Uses device-local hours, inclusive at both ends. For example 5:59 is night, while
            // 6:00 and 18:59 are not.
            it in 0..5 || it in 19..23
        }

    override fun onCreate() {
        super.onCreate()

        AppInjector.init(this)

        FirebaseCrashlytics.getInstance().didCrashOnPreviousExecution()
        // ReleaseTree is planted in every build type.
        Timber.plant(ReleaseTree())

        Fresco.initialize(this)
    }

    /**
     * A configuration change can reset the locale, so the stored locale is applied again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // update locale on configuration changed
        LocaleHelper.onAttach(this)
    }

    override fun activityInjector(): DispatchingAndroidInjector<Activity> = dispatchingAndroidInjector
}
