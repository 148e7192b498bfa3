/*
 * Creates HomeViewModel instances from three inputs: a HomeWeatherDataSource, a Google Play
 * Services LocationRequest and an RxLocation object. get forwards the stored providers to the
 * static provideInstance, which reads each one and calls the constructor; create wraps the
 * providers and newHomeViewModel takes ready objects.
 */
package com.weldenex.pme.features.home;

import com.google.android.gms.location.LocationRequest;
import com.patloew.rxlocation.RxLocation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<HomeWeatherDataSource> homeWeatherDataSourceProvider;

  /**
   * Supplies the LocationRequest given to each new view model; its settings come from whatever
   * binding feeds this provider.
   */
  private final Provider<LocationRequest> locationRequestProvider;

  private final Provider<RxLocation> rxLocationProvider;

  public HomeViewModel_Factory(Provider<HomeWeatherDataSource> homeWeatherDataSourceProvider,
      Provider<LocationRequest> locationRequestProvider, Provider<RxLocation> rxLocationProvider) {
    this.homeWeatherDataSourceProvider = homeWeatherDataSourceProvider;
    this.locationRequestProvider = locationRequestProvider;
    this.rxLocationProvider = rxLocationProvider;
  }

  @Override
  public HomeViewModel get() {
    return provideInstance(homeWeatherDataSourceProvider, locationRequestProvider, rxLocationProvider);
  }

  public static HomeViewModel provideInstance(
      Provider<HomeWeatherDataSource> homeWeatherDataSourceProvider,
      Provider<LocationRequest> locationRequestProvider, Provider<RxLocation> rxLocationProvider) {
    // Providers are read left to right (data source, location request, RxLocation), matching the
    // constructor's parameter order; if any get throws, no view model is built.
    return new HomeViewModel(homeWeatherDataSourceProvider.get(), locationRequestProvider.get(), rxLocationProvider.get());
  }

  public static HomeViewModel_Factory create(
      Provider<HomeWeatherDataSource> homeWeatherDataSourceProvider,
      Provider<LocationRequest> locationRequestProvider, Provider<RxLocation> rxLocationProvider) {
    return new HomeViewModel_Factory(homeWeatherDataSourceProvider, locationRequestProvider, rxLocationProvider);
  }

  public static HomeViewModel newHomeViewModel(HomeWeatherDataSource homeWeatherDataSource,
      LocationRequest locationRequest, RxLocation rxLocation) {
    return new HomeViewModel(homeWeatherDataSource, locationRequest, rxLocation);
  }
}
