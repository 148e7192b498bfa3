/*
 * Builds SettingsDataSource with a no-argument constructor, then sets its LocalDataSource through
 * the shared BaseDataSource_MembersInjector routine. The local data source provider is its only
 * input. get() passes that provider to provideInstance, which makes a new object on every call.
 */
package com.weldenex.pme.features.settings;

import com.weldenex.pme.base.BaseDataSource_MembersInjector;
import com.weldenex.pme.data.local.localdatasource.LocalDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsDataSource_Factory implements Factory<SettingsDataSource> {
  private final Provider<LocalDataSource> localDataSourceProvider;

  public SettingsDataSource_Factory(Provider<LocalDataSource> localDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public SettingsDataSource get() {
    return provideInstance(localDataSourceProvider);
  }

  public static SettingsDataSource provideInstance(
      Provider<LocalDataSource> localDataSourceProvider) {
    // The constructor takes nothing, so the whole dependency arrives through the next line.
    SettingsDataSource instance = new SettingsDataSource();
    // Leaving this out would return an object whose local data source was never set.
    BaseDataSource_MembersInjector.injectLocalDataSource(instance, localDataSourceProvider.get());
    return instance;
  }

  public static SettingsDataSource_Factory create(
      Provider<LocalDataSource> localDataSourceProvider) {
    return new SettingsDataSource_Factory(localDataSourceProvider);
  }

  /**
   * Returns an object whose local data source is still unset. SettingsDataSource_MembersInjector
   * can fill it in.
   */
  public static SettingsDataSource newSettingsDataSource() {
    return new SettingsDataSource();
  }
}
