/*
 * Sets the local data source on a CitiesDataSource that already exists, delegating the assignment
 * to BaseDataSource_MembersInjector; it is the same second step
 * CitiesDataSource_Factory.provideInstance applies after construction.
 */
package com.weldenex.pme.features.cities;

import com.weldenex.pme.base.BaseDataSource_MembersInjector;
import com.weldenex.pme.data.local.localdatasource.LocalDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CitiesDataSource_MembersInjector implements MembersInjector<CitiesDataSource> {
  private final Provider<LocalDataSource> localDataSourceProvider;

  public CitiesDataSource_MembersInjector(Provider<LocalDataSource> localDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
  }

  public static MembersInjector<CitiesDataSource> create(
      Provider<LocalDataSource> localDataSourceProvider) {
    return new CitiesDataSource_MembersInjector(localDataSourceProvider);
  }

  @Override
  public void injectMembers(CitiesDataSource instance) {
    // The provider is queried on every call, so injecting twice replaces the field with whatever
    // the provider returns the second time.
    BaseDataSource_MembersInjector.injectLocalDataSource(instance, localDataSourceProvider.get());
  }
}
