/*
 * Builds HomeWeatherDataSource objects in two steps: the service goes into the constructor, then
 * BaseDataSource_MembersInjector sets the local data source. get delegates to provideInstance and
 * create only wraps the providers. HomeViewModel_Factory and DailyReportViewModel_Factory both ask
 * their providers for this type.
 */
package com.weldenex.pme.features.home;

import com.weldenex.pme.base.BaseDataSource_MembersInjector;
import com.weldenex.pme.data.local.localdatasource.LocalDataSource;
import com.weldenex.pme.data.remote.api.PmeService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeWeatherDataSource_Factory implements Factory<HomeWeatherDataSource> {
  private final Provider<PmeService> pmeServiceProvider;

  private final Provider<LocalDataSource> localDataSourceProvider;

  public HomeWeatherDataSource_Factory(Provider<PmeService> pmeServiceProvider,
      Provider<LocalDataSource> localDataSourceProvider) {
    this.pmeServiceProvider = pmeServiceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public HomeWeatherDataSource get() {
    return provideInstance(pmeServiceProvider, localDataSourceProvider);
  }

  public static HomeWeatherDataSource provideInstance(Provider<PmeService> pmeServiceProvider,
      Provider<LocalDataSource> localDataSourceProvider) {
    HomeWeatherDataSource instance = new HomeWeatherDataSource(pmeServiceProvider.get());
    // Runs after construction, so code in the HomeWeatherDataSource constructor cannot yet see the
    // local data source.
    BaseDataSource_MembersInjector.injectLocalDataSource(instance, localDataSourceProvider.get());
    return instance;
  }

  public static HomeWeatherDataSource_Factory create(Provider<PmeService> pmeServiceProvider,
      Provider<LocalDataSource> localDataSourceProvider) {
    return new HomeWeatherDataSource_Factory(pmeServiceProvider, localDataSourceProvider);
  }

  /**
   * Skips the local data source step, leaving that field as the constructor left it.
   */
  public static HomeWeatherDataSource newHomeWeatherDataSource(PmeService pmeService) {
    return new HomeWeatherDataSource(pmeService);
  }
}
