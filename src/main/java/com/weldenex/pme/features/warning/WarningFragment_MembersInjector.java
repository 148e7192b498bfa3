/*
 * Writes a WarningViewModel and a ViewModelFactory straight into the fields of an existing
 * WarningFragment. injectMembers takes one value from each provider and passes it to the static
 * setter for that field. Each setter can also be used on its own.
 */
package com.weldenex.pme.features.warning;

import com.weldenex.pme.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WarningFragment_MembersInjector implements MembersInjector<WarningFragment> {
  private final Provider<WarningViewModel> warningViewModelProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public WarningFragment_MembersInjector(Provider<WarningViewModel> warningViewModelProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.warningViewModelProvider = warningViewModelProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<WarningFragment> create(
      Provider<WarningViewModel> warningViewModelProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new WarningFragment_MembersInjector(warningViewModelProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(WarningFragment instance) {
    // The two setters do not depend on each other, so their order has no effect.
    injectWarningViewModel(instance, warningViewModelProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * No null check is made, and a later call overwrites the field.
   */
  public static void injectWarningViewModel(WarningFragment instance,
      WarningViewModel warningViewModel) {
    instance.warningViewModel = warningViewModel;
  }

  /**
   * Follows the same pattern as injectWarningViewModel, applied to the factory field.
   */
  public static void injectViewModelFactory(WarningFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
