/*
 * Sets the local data source on an existing HomeWeatherDataSource by handing the provider's value
 * to BaseDataSource_MembersInjector, the same step HomeWeatherDataSource_Factory.provideInstance
 * performs after construction.
 */
package com.weldenex.pme.features.home;

import com.weldenex.pme.base.BaseDataSource_MembersInjector;
import com.weldenex.pme.data.local.localdatasource.LocalDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeWeatherDataSource_MembersInjector implements MembersInjector<HomeWeatherDataSource> {
  private final Provider<LocalDataSource> localDataSourceProvider;

  public HomeWeatherDataSource_MembersInjector(
      Provider<LocalDataSource> localDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
  }

  public static MembersInjector<HomeWeatherDataSource> create(
      Provider<LocalDataSource> localDataSourceProvider) {
    return new HomeWeatherDataSource_MembersInjector(localDataSourceProvider);
  }

  @Override
  public void injectMembers(HomeWeatherDataSource instance) {
    // One provider lookup per call; repeating injection overwrites the field with the provider's
    // latest result.
    BaseDataSource_MembersInjector.injectLocalDataSource(instance, localDataSourceProvider.get());
  }
}
