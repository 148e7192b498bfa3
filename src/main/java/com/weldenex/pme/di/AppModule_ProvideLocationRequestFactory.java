/*
 * Returns the LocationRequest built by AppModule.provideLocationRequest, which needs no inputs.
 * The factory only wraps that call and rejects null.
 */
package com.weldenex.pme.di;

import com.google.android.gms.location.LocationRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideLocationRequestFactory implements Factory<LocationRequest> {
  private final AppModule module;

  public AppModule_ProvideLocationRequestFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LocationRequest get() {
    return provideInstance(module);
  }

  public static LocationRequest provideInstance(AppModule module) {
    return proxyProvideLocationRequest(module);
  }

  public static AppModule_ProvideLocationRequestFactory create(AppModule module) {
    return new AppModule_ProvideLocationRequestFactory(module);
  }

  /**
   * Each call invokes provideLocationRequest again. On a null result, checkNotNull throws a
   * NullPointerException with the message.
   */
  public static LocationRequest proxyProvideLocationRequest(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLocationRequest(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
