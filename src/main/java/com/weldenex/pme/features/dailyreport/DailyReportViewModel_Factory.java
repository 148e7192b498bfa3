/*
 * Builds DailyReportViewModel instances from a HomeWeatherDataSource, the same data-source type
 * HomeViewModel is built with, taken from a provider. get defers to provideInstance, create wraps
 * the provider, and newDailyReportViewModel accepts a ready data source.
 */
package com.weldenex.pme.features.dailyreport;

import com.weldenex.pme.features.home.HomeWeatherDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DailyReportViewModel_Factory implements Factory<DailyReportViewModel> {
  private final Provider<HomeWeatherDataSource> homeWeatherDataSourceProvider;

  public DailyReportViewModel_Factory(
      Provider<HomeWeatherDataSource> homeWeatherDataSourceProvider) {
    this.homeWeatherDataSourceProvider = homeWeatherDataSourceProvider;
  }

  @Override
  public DailyReportViewModel get() {
    return provideInstance(homeWeatherDataSourceProvider);
  }

  public static DailyReportViewModel provideInstance(
      Provider<HomeWeatherDataSource> homeWeatherDataSourceProvider) {
    // A new view model on each call; whether it shares its data source with HomeViewModel depends
    // only on the provider passed to create.
    return new DailyReportViewModel(homeWeatherDataSourceProvider.get());
  }

  public static DailyReportViewModel_Factory create(
      Provider<HomeWeatherDataSource> homeWeatherDataSourceProvider) {
    return new DailyReportViewModel_Factory(homeWeatherDataSourceProvider);
  }

  public static DailyReportViewModel newDailyReportViewModel(
      HomeWeatherDataSource homeWeatherDataSource) {
    return new DailyReportViewModel(homeWeatherDataSource);
  }
}
