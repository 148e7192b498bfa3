/*
 * Produces RoadWeatherViewModel objects by passing a RoadWeatherDataSource from its provider into
 * the constructor. No fields are set afterwards. get() and provideInstance build a new view model
 * on every call, while newRoadWeatherViewModel wraps a data source the caller already has.
 */
package com.weldenex.pme.features.roadweather;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoadWeatherViewModel_Factory implements Factory<RoadWeatherViewModel> {
  private final Provider<RoadWeatherDataSource> dataSourceProvider;

  public RoadWeatherViewModel_Factory(Provider<RoadWeatherDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public RoadWeatherViewModel get() {
    return provideInstance(dataSourceProvider);
  }

  public static RoadWeatherViewModel provideInstance(
      Provider<RoadWeatherDataSource> dataSourceProvider) {
    // The data source provider is queried once for each view model built.
    return new RoadWeatherViewModel(dataSourceProvider.get());
  }

  public static RoadWeatherViewModel_Factory create(
      Provider<RoadWeatherDataSource> dataSourceProvider) {
    return new RoadWeatherViewModel_Factory(dataSourceProvider);
  }

  public static RoadWeatherViewModel newRoadWeatherViewModel(RoadWeatherDataSource dataSource) {
    return new RoadWeatherViewModel(dataSource);
  }
}
