package com.weldenex.pme.di

import android.app.Application
import android.content.Context

import com.weldenex.pme.application.PmeApp
import com.weldenex.pme.utils.SharedPreferencesUtils

import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule

import javax.inject.Singleton

/**
 * Main Component that injects our application.
 *
 *
 * The AndroidInjectionModule is a built-in Dagger class that
 * generates the necessary sub-component for our [Application], [Activity]s, and
 * [Fragment]s. Dagger uses the information supplied to the Module to utilise
 * a supporting annotation processor to build components for us.
 */
@Singleton
@Component(
    modules = [AndroidInjectionModule::class, AppModule::class, MainActivityModule::class]
)
interface AppComponent {

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun application(application: android.app.Application): Builder

        @BindsInstance
        fun context(context: Context): Builder

        fun build(): AppComponent
    }

    fun inject(pmeApp: PmeApp)

    fun exposeSharedPreferences(): SharedPreferencesUtils
}
