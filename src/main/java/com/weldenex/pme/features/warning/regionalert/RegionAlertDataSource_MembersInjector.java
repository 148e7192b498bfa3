/*
 * Sets the LocalDataSource on a RegionAlertDataSource that already exists. It does the same
 * injection step as RegionAlertDataSource_Factory.provideInstance but does not construct the
 * object.
 */
package com.weldenex.pme.features.warning.regionalert;

import com.weldenex.pme.base.BaseDataSource_MembersInjector;
import com.weldenex.pme.data.local.localdatasource.LocalDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegionAlertDataSource_MembersInjector implements MembersInjector<RegionAlertDataSource> {
  private final Provider<LocalDataSource> localDataSourceProvider;

  public RegionAlertDataSource_MembersInjector(Provider<LocalDataSource> localDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
  }

  public static MembersInjector<RegionAlertDataSource> create(
      Provider<LocalDataSource> localDataSourceProvider) {
    return new RegionAlertDataSource_MembersInjector(localDataSourceProvider);
  }

  @Override
  public void injectMembers(RegionAlertDataSource instance) {
    // Each call asks the provider again, so whether instances share one LocalDataSource depends on
    // how that provider is scoped.
    BaseDataSource_MembersInjector.injectLocalDataSource(instance, localDataSourceProvider.get());
  }
}
