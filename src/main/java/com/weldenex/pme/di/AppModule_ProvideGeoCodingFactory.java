/*
 * Gets a Geocoding object from AppModule.provideGeoCoding, passing it the RxLocation its provider
 * supplies. Control runs from get() to provideInstance to proxyProvideGeoCoding.
 */
package com.weldenex.pme.di;

import com.patloew.rxlocation.Geocoding;
import com.patloew.rxlocation.RxLocation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideGeoCodingFactory implements Factory<Geocoding> {
  private final AppModule module;

  /**
   * The RxLocation is fetched only when get() runs, not when the factory is built.
   */
  private final Provider<RxLocation> rxLocationProvider;

  public AppModule_ProvideGeoCodingFactory(AppModule module,
      Provider<RxLocation> rxLocationProvider) {
    this.module = module;
    this.rxLocationProvider = rxLocationProvider;
  }

  @Override
  public Geocoding get() {
    return provideInstance(module, rxLocationProvider);
  }

  public static Geocoding provideInstance(AppModule module,
      Provider<RxLocation> rxLocationProvider) {
    return proxyProvideGeoCoding(module, rxLocationProvider.get());
  }

  public static AppModule_ProvideGeoCodingFactory create(AppModule module,
      Provider<RxLocation> rxLocationProvider) {
    return new AppModule_ProvideGeoCodingFactory(module, rxLocationProvider);
  }

  /**
   * A null from provideGeoCoding makes checkNotNull throw a NullPointerException with this message
   * instead of reaching the caller.
   */
  public static Geocoding proxyProvideGeoCoding(AppModule instance, RxLocation rxLocation) {
    return Preconditions.checkNotNull(
        instance.provideGeoCoding(rxLocation), "Cannot return null from a non-@Nullable @Provides method");
  }
}
