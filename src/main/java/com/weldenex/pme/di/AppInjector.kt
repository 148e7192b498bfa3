/*
 * Starts dependency injection for the app and keeps it running for each screen as it appears. init
 * builds the Dagger component with the application as both application and context, injects the
 * app, and then registers lifecycle callbacks, so only activities created after init are handled.
 * Each new activity is injected if it is a HasSupportFragmentInjector. If it is a
 * FragmentActivity, it also gets fragment callbacks that inject every Injectable fragment before
 * that fragment is created.
 */
package com.weldenex.pme.di

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.weldenex.pme.application.PmeApp
import dagger.android.AndroidInjection
import dagger.android.support.AndroidSupportInjection
import dagger.android.support.HasSupportFragmentInjector

/**
 * Builds the app component and injects activities and [Injectable] fragments as they are created.
 */
object AppInjector {
    fun init(pmeApp: PmeApp) {
        DaggerAppComponent.builder().application(pmeApp).context(pmeApp).build().inject(pmeApp)
        pmeApp.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                handleActivity(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    private fun handleActivity(activity: Activity) {
        // An activity that is not a HasSupportFragmentInjector is not injected here, even if it is
        // a FragmentActivity; its Injectable fragments still are.
        if (activity is HasSupportFragmentInjector) {
            AndroidInjection.inject(activity)
        }
        if (activity is FragmentActivity) {
            // The true flag registers the callbacks recursively, so fragments nested inside other
            // fragments are injected too.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                object : FragmentManager.FragmentLifecycleCallbacks() {
                    override fun onFragmentPreCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                        if (f is Injectable) {
                            AndroidSupportInjection.inject(f)
                        }
                    }
                }, true
            )
        }
    }
}
