/*
 * Fills the LocalDataSource field of a RoadWeatherDataSource that already exists. It does this by
 * passing the work to the base-class routine instead of writing the field itself. It pairs with
 * newRoadWeatherDataSource, which builds the object without that field.
 */
package com.weldenex.pme.features.roadweather;

import com.weldenex.pme.base.BaseDataSource_MembersInjector;
import com.weldenex.pme.data.local.localdatasource.LocalDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoadWeatherDataSource_MembersInjector implements MembersInjector<RoadWeatherDataSource> {
  private final Provider<LocalDataSource> localDataSourceProvider;

  public RoadWeatherDataSource_MembersInjector(Provider<LocalDataSource> localDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
  }

  public static MembersInjector<RoadWeatherDataSource> create(
      Provider<LocalDataSource> localDataSourceProvider) {
    return new RoadWeatherDataSource_MembersInjector(localDataSourceProvider);
  }

  @Override
  public void injectMembers(RoadWeatherDataSource instance) {
    // The provider is queried on every call, so separate instances get separate values unless the
    // provider hands back the same object.
    BaseDataSource_MembersInjector.injectLocalDataSource(instance, localDataSourceProvider.get());
  }
}
