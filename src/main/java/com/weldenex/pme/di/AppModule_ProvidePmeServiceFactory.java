/*
 * Builds the PmeService by passing AppModule.providePmeService the
 * RxErrorHandlingCallAdapterFactory that a provider supplies. The adapter factory is resolved on
 * each get(), and the module's result is then checked for null. This ties the service binding to
 * the adapter factory binding, so a change to either one's type must be matched here.
 */
package com.weldenex.pme.di;

import com.weldenex.pme.data.remote.api.PmeService;
import com.weldenex.pme.utils.httperror.RxErrorHandlingCallAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePmeServiceFactory implements Factory<PmeService> {
  private final AppModule module;

  /**
   * Read lazily, with one get() for each service request.
   */
  private final Provider<RxErrorHandlingCallAdapterFactory> adapterFactoryProvider;

  public AppModule_ProvidePmeServiceFactory(AppModule module,
      Provider<RxErrorHandlingCallAdapterFactory> adapterFactoryProvider) {
    this.module = module;
    this.adapterFactoryProvider = adapterFactoryProvider;
  }

  @Override
  public PmeService get() {
    return provideInstance(module, adapterFactoryProvider);
  }

  public static PmeService provideInstance(AppModule module,
      Provider<RxErrorHandlingCallAdapterFactory> adapterFactoryProvider) {
    return proxyProvidePmeService(module, adapterFactoryProvider.get());
  }

  public static AppModule_ProvidePmeServiceFactory create(AppModule module,
      Provider<RxErrorHandlingCallAdapterFactory> adapterFactoryProvider) {
    return new AppModule_ProvidePmeServiceFactory(module, adapterFactoryProvider);
  }

  /**
   * If the module returns null for the service, checkNotNull throws a NullPointerException with
   * the message.
   */
  public static PmeService proxyProvidePmeService(AppModule instance,
      RxErrorHandlingCallAdapterFactory adapterFactory) {
    return Preconditions.checkNotNull(
        instance.providePmeService(adapterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
