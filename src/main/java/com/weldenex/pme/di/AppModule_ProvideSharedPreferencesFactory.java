/*
 * Supplies SharedPreferencesUtils from AppModule.provideSharedPreferences, which takes a
 * LocalDataSource rather than a Context. Requesting this binding therefore resolves the
 * LocalDataSource binding first. A null result is rejected.
 */
package com.weldenex.pme.di;

import com.weldenex.pme.data.local.localdatasource.LocalDataSource;
import com.weldenex.pme.utils.SharedPreferencesUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferencesUtils> {
  private final AppModule module;

  private final Provider<LocalDataSource> localDataSourceProvider;

  public AppModule_ProvideSharedPreferencesFactory(AppModule module,
      Provider<LocalDataSource> localDataSourceProvider) {
    this.module = module;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public SharedPreferencesUtils get() {
    return provideInstance(module, localDataSourceProvider);
  }

  public static SharedPreferencesUtils provideInstance(AppModule module,
      Provider<LocalDataSource> localDataSourceProvider) {
    // The LocalDataSource is fetched on every get(), before provideSharedPreferences runs.
    return proxyProvideSharedPreferences(module, localDataSourceProvider.get());
  }

  public static AppModule_ProvideSharedPreferencesFactory create(AppModule module,
      Provider<LocalDataSource> localDataSourceProvider) {
    return new AppModule_ProvideSharedPreferencesFactory(module, localDataSourceProvider);
  }

  /**
   * checkNotNull throws a NullPointerException with the message if the module returns null.
   */
  public static SharedPreferencesUtils proxyProvideSharedPreferences(AppModule instance,
      LocalDataSource localDataSource) {
    return Preconditions.checkNotNull(
        instance.provideSharedPreferences(localDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
