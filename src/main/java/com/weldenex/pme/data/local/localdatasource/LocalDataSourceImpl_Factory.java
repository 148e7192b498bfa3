/*
 * Builds a new LocalDataSourceImpl from a Context and a PmeDb each time it is asked. It takes both
 * from providers when get() runs, not when the factory is built.
 */
package com.weldenex.pme.data.local.localdatasource;

import android.content.Context;

import com.weldenex.pme.data.local.db.PmeDb;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalDataSourceImpl_Factory implements Factory<LocalDataSourceImpl> {
  /**
   * Read only when get() runs, so it is asked again on every call.
   */
  private final Provider<Context> contextProvider;

  private final Provider<PmeDb> pmeDbProvider;

  public LocalDataSourceImpl_Factory(Provider<Context> contextProvider,
      Provider<PmeDb> pmeDbProvider) {
    this.contextProvider = contextProvider;
    this.pmeDbProvider = pmeDbProvider;
  }

  @Override
  public LocalDataSourceImpl get() {
    return provideInstance(contextProvider, pmeDbProvider);
  }

  /**
   * Resolves the context provider first and the database provider second, then passes both to the
   * constructor. Nothing is cached, so two get() calls yield two separate instances.
   */
  public static LocalDataSourceImpl provideInstance(Provider<Context> contextProvider,
      Provider<PmeDb> pmeDbProvider) {
    return new LocalDataSourceImpl(contextProvider.get(), pmeDbProvider.get());
  }

  public static LocalDataSourceImpl_Factory create(Provider<Context> contextProvider,
      Provider<PmeDb> pmeDbProvider) {
    return new LocalDataSourceImpl_Factory(contextProvider, pmeDbProvider);
  }

  /**
   * Lets callers that already hold both values skip the providers.
   */
  public static LocalDataSourceImpl newLocalDataSourceImpl(Context context, PmeDb pmeDb) {
    return new LocalDataSourceImpl(context, pmeDb);
  }
}
