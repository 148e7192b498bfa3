/*
 * Makes SettingsViewModel instances for Dagger from a provider of SettingsDataSource. get
 * delegates to provideInstance, which reads the provider and constructs a new view model on every
 * call. create wraps a provider, and newSettingsViewModel builds one from a data source already in
 * hand.
 */
package com.weldenex.pme.features.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<SettingsDataSource> settingsDataSourceProvider;

  public SettingsViewModel_Factory(Provider<SettingsDataSource> settingsDataSourceProvider) {
    this.settingsDataSourceProvider = settingsDataSourceProvider;
  }

  @Override
  public SettingsViewModel get() {
    return provideInstance(settingsDataSourceProvider);
  }

  public static SettingsViewModel provideInstance(
      Provider<SettingsDataSource> settingsDataSourceProvider) {
    return new SettingsViewModel(settingsDataSourceProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<SettingsDataSource> settingsDataSourceProvider) {
    return new SettingsViewModel_Factory(settingsDataSourceProvider);
  }

  public static SettingsViewModel newSettingsViewModel(SettingsDataSource settingsDataSource) {
    return new SettingsViewModel(settingsDataSource);
  }
}
