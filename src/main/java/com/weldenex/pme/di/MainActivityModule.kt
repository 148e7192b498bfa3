/*
 * Generates MainActivity's injector subcomponent and installs FragmentBuildersModule inside it,
 * making the fragment injectors its children.
 */
package com.weldenex.pme.di

import com.weldenex.pme.features.MainActivity

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class MainActivityModule {

    @ContributesAndroidInjector(modules = [FragmentBuildersModule::class])
    abstract fun contributeMainActivity(): MainActivity
}
