/*
 * Hands out the ImageLoader made by AppModule.provideGifLoader. That method takes no dependencies,
 * so the factory holds nothing but the module.
 */
package com.weldenex.pme.di;

import com.weldenex.pme.utils.imageloader.ImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideGifLoaderFactory implements Factory<ImageLoader> {
  private final AppModule module;

  public AppModule_ProvideGifLoaderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ImageLoader get() {
    return provideInstance(module);
  }

  public static ImageLoader provideInstance(AppModule module) {
    return proxyProvideGifLoader(module);
  }

  public static AppModule_ProvideGifLoaderFactory create(AppModule module) {
    return new AppModule_ProvideGifLoaderFactory(module);
  }

  /**
   * Each call reaches provideGifLoader again. A null loader makes checkNotNull throw a
   * NullPointerException with this message.
   */
  public static ImageLoader proxyProvideGifLoader(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideGifLoader(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
