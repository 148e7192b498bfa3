/*
 * Sets two fields on a HomeFragment, viewModelFactory and imageLoader, each from its own provider.
 * injectMembers calls the two static setters in that order, and either setter can also be used
 * alone to supply a value directly.
 */
package com.weldenex.pme.features.home;

import com.weldenex.pme.base.ViewModelFactory;
import com.weldenex.pme.utils.imageloader.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  public HomeFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    return new HomeFragment_MembersInjector(viewModelFactoryProvider, imageLoaderProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // The two assignments are independent; if this provider throws, imageLoader stays unset
    // because the next line never runs.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectViewModelFactory(HomeFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectImageLoader(HomeFragment instance, ImageLoader imageLoader) {
    // Like viewModelFactory, this field is written directly and so must be reachable from this
    // package.
    instance.imageLoader = imageLoader;
  }
}
