/*
 * Assigns a ViewModelFactory to a CitiesFragment's viewModelFactory field; injectMembers takes one
 * from the stored provider, while the static injectViewModelFactory lets a caller supply the
 * factory directly.
 */
package com.weldenex.pme.features.cities;

import com.weldenex.pme.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CitiesFragment_MembersInjector implements MembersInjector<CitiesFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public CitiesFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CitiesFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new CitiesFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CitiesFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CitiesFragment instance,
      ViewModelFactory viewModelFactory) {
    // Written as a plain field assignment, so the field must be reachable from this package and
    // stays unset until injection runs.
    instance.viewModelFactory = viewModelFactory;
  }
}
