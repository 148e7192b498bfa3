/*
 * Builds CitiesDataSource objects in two steps: the service goes through the constructor, then the
 * local data source is set through BaseDataSource_MembersInjector. get delegates to the static
 * provideInstance, create only wraps the two providers, and newCitiesDataSource constructs without
 * the second step.
 */
package com.weldenex.pme.features.cities;

import com.weldenex.pme.base.BaseDataSource_MembersInjector;
import com.weldenex.pme.data.local.localdatasource.LocalDataSource;
import com.weldenex.pme.data.remote.api.PmeService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CitiesDataSource_Factory implements Factory<CitiesDataSource> {
  private final Provider<PmeService> pmeServiceProvider;

  private final Provider<LocalDataSource> localDataSourceProvider;

  public CitiesDataSource_Factory(Provider<PmeService> pmeServiceProvider,
      Provider<LocalDataSource> localDataSourceProvider) {
    this.pmeServiceProvider = pmeServiceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public CitiesDataSource get() {
    return provideInstance(pmeServiceProvider, localDataSourceProvider);
  }

  public static CitiesDataSource provideInstance(Provider<PmeService> pmeServiceProvider,
      Provider<LocalDataSource> localDataSourceProvider) {
    // The constructor takes only the service, so the local data source is absent until the next
    // line assigns it.
    CitiesDataSource instance = new CitiesDataSource(pmeServiceProvider.get());
    BaseDataSource_MembersInjector.injectLocalDataSource(instance, localDataSourceProvider.get());
    return instance;
  }

  public static CitiesDataSource_Factory create(Provider<PmeService> pmeServiceProvider,
      Provider<LocalDataSource> localDataSourceProvider) {
    return new CitiesDataSource_Factory(pmeServiceProvider, localDataSourceProvider);
  }

  /**
   * The result skips the local data source step that provideInstance performs.
   */
  public static CitiesDataSource newCitiesDataSource(PmeService pmeService) {
    return new CitiesDataSource(pmeService);
  }
}
