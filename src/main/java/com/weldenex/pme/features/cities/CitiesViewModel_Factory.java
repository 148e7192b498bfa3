/*
 * Creates CitiesViewModel instances by passing a CitiesDataSource taken from a provider to the
 * constructor. get delegates to provideInstance, create wraps a provider, and newCitiesViewModel
 * takes an already-built data source.
 */
package com.weldenex.pme.features.cities;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CitiesViewModel_Factory implements Factory<CitiesViewModel> {
  private final Provider<CitiesDataSource> citiesDataSourceProvider;

  public CitiesViewModel_Factory(Provider<CitiesDataSource> citiesDataSourceProvider) {
    this.citiesDataSourceProvider = citiesDataSourceProvider;
  }

  @Override
  public CitiesViewModel get() {
    return provideInstance(citiesDataSourceProvider);
  }

  public static CitiesViewModel provideInstance(Provider<CitiesDataSource> citiesDataSourceProvider) {
    // Each get builds a new view model; whether several view models share one data source depends
    // on the provider supplied.
    return new CitiesViewModel(citiesDataSourceProvider.get());
  }

  public static CitiesViewModel_Factory create(
      Provider<CitiesDataSource> citiesDataSourceProvider) {
    return new CitiesViewModel_Factory(citiesDataSourceProvider);
  }

  public static CitiesViewModel newCitiesViewModel(CitiesDataSource citiesDataSource) {
    return new CitiesViewModel(citiesDataSource);
  }
}
