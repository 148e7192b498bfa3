/*
 * Sets the LocalDataSource field on an existing SettingsDataSource by calling the shared
 * base-class routine. The object built by newSettingsDataSource has no other dependency, so this
 * one step completes it.
 */
package com.weldenex.pme.features.settings;

import com.weldenex.pme.base.BaseDataSource_MembersInjector;
import com.weldenex.pme.data.local.localdatasource.LocalDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsDataSource_MembersInjector implements MembersInjector<SettingsDataSource> {
  private final Provider<LocalDataSource> localDataSourceProvider;

  public SettingsDataSource_MembersInjector(Provider<LocalDataSource> localDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
  }

  public static MembersInjector<SettingsDataSource> create(
      Provider<LocalDataSource> localDataSourceProvider) {
    return new SettingsDataSource_MembersInjector(localDataSourceProvider);
  }

  @Override
  public void injectMembers(SettingsDataSource instance) {
    // Queries the provider each time, so every injected instance gets whatever value the provider
    // hands back at that moment.
    BaseDataSource_MembersInjector.injectLocalDataSource(instance, localDataSourceProvider.get());
  }
}
