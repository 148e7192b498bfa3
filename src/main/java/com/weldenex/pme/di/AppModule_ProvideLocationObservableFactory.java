/*
 * Produces an Observable of Location by passing an RxLocation and a LocationRequest to
 * AppModule.provideLocationObservable. Both inputs come from their providers at the moment get()
 * runs, RxLocation first and the request second. The module method receives both already resolved,
 * and its result is checked for null before it reaches the caller. What the stream emits, and
 * when, is decided inside provideLocationObservable.
 */
package com.weldenex.pme.di;

import android.location.Location;

import com.google.android.gms.location.LocationRequest;
import com.patloew.rxlocation.RxLocation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class AppModule_ProvideLocationObservableFactory implements Factory<Observable<Location>> {
  private final AppModule module;

  private final Provider<RxLocation> rxLocationProvider;

  /**
   * Supplies the request that goes along with the RxLocation. The two are separate bindings, each
   * read on every get().
   */
  private final Provider<LocationRequest> locationRequestProvider;

  public AppModule_ProvideLocationObservableFactory(AppModule module,
      Provider<RxLocation> rxLocationProvider, Provider<LocationRequest> locationRequestProvider) {
    this.module = module;
    this.rxLocationProvider = rxLocationProvider;
    this.locationRequestProvider = locationRequestProvider;
  }

  @Override
  public Observable<Location> get() {
    return provideInstance(module, rxLocationProvider, locationRequestProvider);
  }

  public static Observable<Location> provideInstance(AppModule module,
      Provider<RxLocation> rxLocationProvider, Provider<LocationRequest> locationRequestProvider) {
    return proxyProvideLocationObservable(module, rxLocationProvider.get(), locationRequestProvider.get());
  }

  public static AppModule_ProvideLocationObservableFactory create(AppModule module,
      Provider<RxLocation> rxLocationProvider, Provider<LocationRequest> locationRequestProvider) {
    return new AppModule_ProvideLocationObservableFactory(module, rxLocationProvider, locationRequestProvider);
  }

  /**
   * Throws a NullPointerException with the message when the module returns null instead of an
   * observable.
   */
  public static Observable<Location> proxyProvideLocationObservable(AppModule instance,
      RxLocation rxLocation, LocationRequest locationRequest) {
    return Preconditions.checkNotNull(
        instance.provideLocationObservable(rxLocation, locationRequest), "Cannot return null from a non-@Nullable @Provides method");
  }
}
