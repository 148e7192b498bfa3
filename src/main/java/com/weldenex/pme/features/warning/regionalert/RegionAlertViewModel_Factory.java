/*
 * Supplies RegionAlertViewModel objects through constructor injection. Each get() goes through
 * provideInstance, which draws a RegionAlertDataSource from the provider and passes it to the
 * constructor. create wraps a provider for the graph, and newRegionAlertViewModel builds from a
 * data source the caller already has.
 */
package com.weldenex.pme.features.warning.regionalert;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegionAlertViewModel_Factory implements Factory<RegionAlertViewModel> {
  private final Provider<RegionAlertDataSource> regionAlertDataSourceProvider;

  public RegionAlertViewModel_Factory(
      Provider<RegionAlertDataSource> regionAlertDataSourceProvider) {
    this.regionAlertDataSourceProvider = regionAlertDataSourceProvider;
  }

  @Override
  public RegionAlertViewModel get() {
    return provideInstance(regionAlertDataSourceProvider);
  }

  public static RegionAlertViewModel provideInstance(
      Provider<RegionAlertDataSource> regionAlertDataSourceProvider) {
    // The data source is requested before the view model is built, so if the provider fails, no
    // view model is created.
    return new RegionAlertViewModel(regionAlertDataSourceProvider.get());
  }

  public static RegionAlertViewModel_Factory create(
      Provider<RegionAlertDataSource> regionAlertDataSourceProvider) {
    return new RegionAlertViewModel_Factory(regionAlertDataSourceProvider);
  }

  public static RegionAlertViewModel newRegionAlertViewModel(
      RegionAlertDataSource regionAlertDataSource) {
    // The provider is bypassed and the given data source is used as it is.
    return new RegionAlertViewModel(regionAlertDataSource);
  }
}
