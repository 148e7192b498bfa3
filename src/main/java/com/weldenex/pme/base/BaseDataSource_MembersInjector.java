/*
 * Gives a BaseDataSource its LocalDataSource from a Dagger provider: create wraps the provider,
 * and each injectMembers call reads it once and writes the result into the field through the
 * static setter.
 */
package com.weldenex.pme.base;

import com.weldenex.pme.data.local.localdatasource.LocalDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDataSource_MembersInjector implements MembersInjector<BaseDataSource> {
  private final Provider<LocalDataSource> localDataSourceProvider;

  public BaseDataSource_MembersInjector(Provider<LocalDataSource> localDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
  }

  public static MembersInjector<BaseDataSource> create(
      Provider<LocalDataSource> localDataSourceProvider) {
    return new BaseDataSource_MembersInjector(localDataSourceProvider);
  }

  @Override
  public void injectMembers(BaseDataSource instance) {
    injectLocalDataSource(instance, localDataSourceProvider.get());
  }

  public static void injectLocalDataSource(BaseDataSource instance, LocalDataSource localDataSource) {
    // A plain field write, so calling it again replaces the earlier LocalDataSource.
    instance.localDataSource = localDataSource;
  }
}
