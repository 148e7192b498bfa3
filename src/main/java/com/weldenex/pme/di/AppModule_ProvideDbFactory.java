/*
 * Supplies the PmeDb by calling AppModule.provideDb with the Application taken from the provider,
 * and rejects a null result.
 */
package com.weldenex.pme.di;

import android.app.Application;

import com.weldenex.pme.data.local.db.PmeDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDbFactory implements Factory<PmeDb> {
  private final AppModule module;

  private final Provider<Application> appProvider;

  public AppModule_ProvideDbFactory(AppModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public PmeDb get() {
    return provideInstance(module, appProvider);
  }

  /**
   * Nothing is cached here: every get() fetches the Application again and calls provideDb again.
   */
  public static PmeDb provideInstance(AppModule module, Provider<Application> appProvider) {
    return proxyProvideDb(module, appProvider.get());
  }

  public static AppModule_ProvideDbFactory create(AppModule module,
      Provider<Application> appProvider) {
    return new AppModule_ProvideDbFactory(module, appProvider);
  }

  /**
   * If provideDb returns null, checkNotNull throws a NullPointerException with this message, so a
   * missing database fails here and not at first use.
   */
  public static PmeDb proxyProvideDb(AppModule instance, Application app) {
    return Preconditions.checkNotNull(
        instance.provideDb(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
