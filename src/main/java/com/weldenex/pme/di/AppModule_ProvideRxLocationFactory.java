/*
 * Creates an RxLocation from a Context through AppModule.provideRxLocation, reading the Context
 * from its provider on each get().
 */
package com.weldenex.pme.di;

import android.content.Context;

import com.patloew.rxlocation.RxLocation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideRxLocationFactory implements Factory<RxLocation> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Stores the module and the provider only; nothing is resolved until get() runs.
   */
  public AppModule_ProvideRxLocationFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RxLocation get() {
    return provideInstance(module, contextProvider);
  }

  public static RxLocation provideInstance(AppModule module, Provider<Context> contextProvider) {
    return proxyProvideRxLocation(module, contextProvider.get());
  }

  public static AppModule_ProvideRxLocationFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideRxLocationFactory(module, contextProvider);
  }

  /**
   * If provideRxLocation returns null, checkNotNull throws a NullPointerException with the
   * message.
   */
  public static RxLocation proxyProvideRxLocation(AppModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideRxLocation(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
