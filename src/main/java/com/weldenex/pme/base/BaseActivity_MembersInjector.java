/*
 * Fills two fields of any BaseActivity, whatever its view model type: the Fragment injector and
 * the ViewModelFactory, each from its own Dagger provider. create wraps the two providers. Each
 * injectMembers call reads both providers once and passes the values to the two static setters,
 * the fragment injector first, then the factory.
 */
package com.weldenex.pme.base;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector<MBaseViewModel extends BaseViewModel>
    implements MembersInjector<BaseActivity<MBaseViewModel>> {
  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public BaseActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Static and generic, so a graph can make an injector for a BaseActivity of any view model
   * subtype; the type argument only fixes which instance type injectMembers accepts.
   */
  public static <MBaseViewModel extends BaseViewModel>
      MembersInjector<BaseActivity<MBaseViewModel>> create(
          Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider,
          Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new BaseActivity_MembersInjector<MBaseViewModel>(
        dispatchingAndroidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseActivity<MBaseViewModel> instance) {
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    // The two writes are independent, so if the first provider throws, the factory field is left
    // unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static <MBaseViewModel extends BaseViewModel> void injectDispatchingAndroidInjector(
      BaseActivity<MBaseViewModel> instance,
      DispatchingAndroidInjector<Fragment> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static <MBaseViewModel extends BaseViewModel> void injectViewModelFactory(
      BaseActivity<MBaseViewModel> instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
