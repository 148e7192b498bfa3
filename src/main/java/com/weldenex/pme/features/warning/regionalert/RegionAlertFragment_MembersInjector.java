/*
 * Puts a ViewModelFactory into an existing RegionAlertFragment by writing its viewModelFactory
 * field directly, so that field has to be reachable from this package. injectMembers reads the
 * provider once per call and passes the value to injectViewModelFactory. That static method can
 * also be called with a factory obtained some other way.
 */
package com.weldenex.pme.features.warning.regionalert;

import com.weldenex.pme.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegionAlertFragment_MembersInjector implements MembersInjector<RegionAlertFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public RegionAlertFragment_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<RegionAlertFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new RegionAlertFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RegionAlertFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(RegionAlertFragment instance,
      ViewModelFactory viewModelFactory) {
    // Any earlier value is overwritten, and the argument is stored as given without a null check.
    instance.viewModelFactory = viewModelFactory;
  }
}
