/*
 * Builds WarningDataSource objects in two steps. The constructor takes a PmeService, then
 * BaseDataSource_MembersInjector sets the LocalDataSource field. get() passes the stored providers
 * to the static provideInstance, so every call creates a new data source. newWarningDataSource
 * runs only the constructor step.
 */
package com.weldenex.pme.features.warning;

import com.weldenex.pme.base.BaseDataSource_MembersInjector;
import com.weldenex.pme.data.local.localdatasource.LocalDataSource;
import com.weldenex.pme.data.remote.api.PmeService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WarningDataSource_Factory implements Factory<WarningDataSource> {
  private final Provider<PmeService> pmeServiceProvider;

  private final Provider<LocalDataSource> localDataSourceProvider;

  public WarningDataSource_Factory(Provider<PmeService> pmeServiceProvider,
      Provider<LocalDataSource> localDataSourceProvider) {
    this.pmeServiceProvider = pmeServiceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public WarningDataSource get() {
    return provideInstance(pmeServiceProvider, localDataSourceProvider);
  }

  public static WarningDataSource provideInstance(Provider<PmeService> pmeServiceProvider,
      Provider<LocalDataSource> localDataSourceProvider) {
    // Each provider is queried once per build, starting with the service passed to the
    // constructor.
    WarningDataSource instance = new WarningDataSource(pmeServiceProvider.get());
    // This has to run after construction, because it writes into the object created above.
    BaseDataSource_MembersInjector.injectLocalDataSource(instance, localDataSourceProvider.get());
    return instance;
  }

  public static WarningDataSource_Factory create(Provider<PmeService> pmeServiceProvider,
      Provider<LocalDataSource> localDataSourceProvider) {
    return new WarningDataSource_Factory(pmeServiceProvider, localDataSourceProvider);
  }

  /**
   * The returned object has no local data source yet. WarningDataSource_MembersInjector can set
   * it.
   */
  public static WarningDataSource newWarningDataSource(PmeService pmeService) {
    return new WarningDataSource(pmeService);
  }
}
