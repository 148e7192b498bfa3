/*
 * Sets the Activity injector of a PmeApp from a Dagger provider. create wraps the provider, and
 * each injectMembers call reads it once and passes the value to the static setter, which can also
 * be called with a value already in hand.
 */
package com.weldenex.pme.application;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class PmeApp_MembersInjector implements MembersInjector<PmeApp> {
  private final Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider;

  public PmeApp_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<PmeApp> create(
      Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider) {
    return new PmeApp_MembersInjector(dispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(PmeApp instance) {
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
  }

  public static void injectDispatchingAndroidInjector(
      PmeApp instance, DispatchingAndroidInjector<Activity> dispatchingAndroidInjector) {
    // Writes the field directly, so the field must stay non-private in PmeApp for this class to
    // reach it.
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }
}
