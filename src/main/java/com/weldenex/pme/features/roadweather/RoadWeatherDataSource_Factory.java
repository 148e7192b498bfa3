/*
 * Builds RoadWeatherDataSource objects in two steps. The constructor takes a PmeService, and then
 * the inherited LocalDataSource field is set through BaseDataSource_MembersInjector. get() hands
 * its two stored providers to the static provideInstance, so each call constructs a new instance.
 * The static create and newRoadWeatherDataSource methods let callers skip holding a factory
 * instance.
 */
package com.weldenex.pme.features.roadweather;

import com.weldenex.pme.base.BaseDataSource_MembersInjector;
import com.weldenex.pme.data.local.localdatasource.LocalDataSource;
import com.weldenex.pme.data.remote.api.PmeService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoadWeatherDataSource_Factory implements Factory<RoadWeatherDataSource> {
  private final Provider<PmeService> pmeServiceProvider;

  private final Provider<LocalDataSource> localDataSourceProvider;

  public RoadWeatherDataSource_Factory(Provider<PmeService> pmeServiceProvider,
      Provider<LocalDataSource> localDataSourceProvider) {
    this.pmeServiceProvider = pmeServiceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public RoadWeatherDataSource get() {
    return provideInstance(pmeServiceProvider, localDataSourceProvider);
  }

  public static RoadWeatherDataSource provideInstance(Provider<PmeService> pmeServiceProvider,
      Provider<LocalDataSource> localDataSourceProvider) {
    // The object must exist before its field can be filled, so construction comes first, and the
    // service provider is queried once per call.
    RoadWeatherDataSource instance = new RoadWeatherDataSource(pmeServiceProvider.get());
    // Without this step the inherited local data source would stay unset.
    BaseDataSource_MembersInjector.injectLocalDataSource(instance, localDataSourceProvider.get());
    return instance;
  }

  public static RoadWeatherDataSource_Factory create(Provider<PmeService> pmeServiceProvider,
      Provider<LocalDataSource> localDataSourceProvider) {
    return new RoadWeatherDataSource_Factory(pmeServiceProvider, localDataSourceProvider);
  }

  /**
   * Only runs the constructor, so the LocalDataSource field is left unset.
   * RoadWeatherDataSource_MembersInjector can fill it afterwards.
   */
  public static RoadWeatherDataSource newRoadWeatherDataSource(PmeService pmeService) {
    return new RoadWeatherDataSource(pmeService);
  }
}
