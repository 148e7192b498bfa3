/*
 * Supplies the LocalDataSource interface binding by calling AppModule.provideLocalDataSource with
 * a Context and a PmeDb from two providers. Both providers are read on every get(), context first,
 * so the database binding is resolved whenever a data source is requested. The result is checked
 * for null before it is returned.
 */
package com.weldenex.pme.di;

import android.content.Context;

import com.weldenex.pme.data.local.db.PmeDb;
import com.weldenex.pme.data.local.localdatasource.LocalDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideLocalDataSourceFactory implements Factory<LocalDataSource> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PmeDb> pmeDbProvider;

  public AppModule_ProvideLocalDataSourceFactory(AppModule module,
      Provider<Context> contextProvider, Provider<PmeDb> pmeDbProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.pmeDbProvider = pmeDbProvider;
  }

  @Override
  public LocalDataSource get() {
    return provideInstance(module, contextProvider, pmeDbProvider);
  }

  public static LocalDataSource provideInstance(AppModule module,
      Provider<Context> contextProvider, Provider<PmeDb> pmeDbProvider) {
    return proxyProvideLocalDataSource(module, contextProvider.get(), pmeDbProvider.get());
  }

  public static AppModule_ProvideLocalDataSourceFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<PmeDb> pmeDbProvider) {
    return new AppModule_ProvideLocalDataSourceFactory(module, contextProvider, pmeDbProvider);
  }

  /**
   * Lets callers that already hold a Context and a PmeDb skip the providers. A null result throws
   * a NullPointerException with the message.
   */
  public static LocalDataSource proxyProvideLocalDataSource(AppModule instance, Context context,
      PmeDb pmeDb) {
    return Preconditions.checkNotNull(
        instance.provideLocalDataSource(context, pmeDb), "Cannot return null from a non-@Nullable @Provides method");
  }
}
