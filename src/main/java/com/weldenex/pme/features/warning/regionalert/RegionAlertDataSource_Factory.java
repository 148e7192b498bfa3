/*
 * Builds RegionAlertDataSource objects for Dagger in two steps. The object is created with its
 * no-argument constructor, then its LocalDataSource is set through BaseDataSource_MembersInjector.
 * get() hands off to provideInstance, so each call builds a new object and draws a LocalDataSource
 * from the provider again.
 */
package com.weldenex.pme.features.warning.regionalert;

import com.weldenex.pme.base.BaseDataSource_MembersInjector;
import com.weldenex.pme.data.local.localdatasource.LocalDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegionAlertDataSource_Factory implements Factory<RegionAlertDataSource> {
  private final Provider<LocalDataSource> localDataSourceProvider;

  public RegionAlertDataSource_Factory(Provider<LocalDataSource> localDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public RegionAlertDataSource get() {
    return provideInstance(localDataSourceProvider);
  }

  public static RegionAlertDataSource provideInstance(Provider<LocalDataSource> localDataSourceProvider) {
    RegionAlertDataSource instance = new RegionAlertDataSource();
    // The LocalDataSource is not a constructor argument, so it can only be set after the object
    // exists; skipping this step leaves the dependency unset.
    BaseDataSource_MembersInjector.injectLocalDataSource(instance, localDataSourceProvider.get());
    return instance;
  }

  public static RegionAlertDataSource_Factory create(
      Provider<LocalDataSource> localDataSourceProvider) {
    return new RegionAlertDataSource_Factory(localDataSourceProvider);
  }

  /**
   * The returned object has no LocalDataSource yet, and the caller must inject it separately, for
   * example with RegionAlertDataSource_MembersInjector.
   */
  public static RegionAlertDataSource newRegionAlertDataSource() {
    return new RegionAlertDataSource();
  }
}
