/*
 * Sets two fields of an existing RoadWeatherFragment directly, so those fields must be reachable
 * from this package. injectMembers takes one value from each stored provider and passes it to a
 * static setter. Each setter can also be called on its own to set just that one field.
 */
package com.weldenex.pme.features.roadweather;

import com.weldenex.pme.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoadWeatherFragment_MembersInjector implements MembersInjector<RoadWeatherFragment> {
  private final Provider<RoadWeatherViewModel> viewModelProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public RoadWeatherFragment_MembersInjector(Provider<RoadWeatherViewModel> viewModelProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelProvider = viewModelProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<RoadWeatherFragment> create(
      Provider<RoadWeatherViewModel> viewModelProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new RoadWeatherFragment_MembersInjector(viewModelProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RoadWeatherFragment instance) {
    // The view model is set before the factory, but each setter writes only its own field, so
    // swapping the two lines changes nothing.
    injectViewModel(instance, viewModelProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * A plain assignment with no null check, so calling it again replaces the earlier view model.
   */
  public static void injectViewModel(RoadWeatherFragment instance,
      RoadWeatherViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  /**
   * Same pattern as injectViewModel, applied to the factory field.
   */
  public static void injectViewModelFactory(RoadWeatherFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
