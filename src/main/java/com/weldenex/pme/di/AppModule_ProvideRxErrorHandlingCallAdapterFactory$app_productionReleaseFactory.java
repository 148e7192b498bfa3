/*
 * Supplies the RxErrorHandlingCallAdapterFactory from AppModule through the module method whose
 * name ends in $app_productionRelease. The factory takes no other inputs.
 */
package com.weldenex.pme.di;

import com.weldenex.pme.utils.httperror.RxErrorHandlingCallAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideRxErrorHandlingCallAdapterFactory$app_productionReleaseFactory implements Factory<RxErrorHandlingCallAdapterFactory> {
  private final AppModule module;

  public AppModule_ProvideRxErrorHandlingCallAdapterFactory$app_productionReleaseFactory(
      AppModule module) {
    this.module = module;
  }

  @Override
  public RxErrorHandlingCallAdapterFactory get() {
    return provideInstance(module);
  }

  public static RxErrorHandlingCallAdapterFactory provideInstance(AppModule module) {
    return proxyProvideRxErrorHandlingCallAdapterFactory$app_productionRelease(module);
  }

  /**
   * create only stores the module; no adapter factory is built until get() runs.
   */
  public static AppModule_ProvideRxErrorHandlingCallAdapterFactory$app_productionReleaseFactory create(
      AppModule module) {
    return new AppModule_ProvideRxErrorHandlingCallAdapterFactory$app_productionReleaseFactory(module);
  }

  /**
   * Calls the module method by its full suffixed name, so renaming either side means updating this
   * call. A null return throws a NullPointerException with the message.
   */
  public static RxErrorHandlingCallAdapterFactory proxyProvideRxErrorHandlingCallAdapterFactory$app_productionRelease(
      AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRxErrorHandlingCallAdapterFactory$app_productionRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
