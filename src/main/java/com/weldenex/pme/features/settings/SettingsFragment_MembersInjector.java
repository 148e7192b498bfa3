/*
 * Fills two fields of an existing SettingsFragment, its settingsViewModel and its
 * viewModelFactory, by writing them directly. injectMembers takes one value from each stored
 * provider and passes it to the matching static setter. The setters can also be called on their
 * own when only one field needs replacing.
 */
package com.weldenex.pme.features.settings;

import com.weldenex.pme.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<SettingsViewModel> settingsViewModelProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public SettingsFragment_MembersInjector(Provider<SettingsViewModel> settingsViewModelProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.settingsViewModelProvider = settingsViewModelProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<SettingsViewModel> settingsViewModelProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new SettingsFragment_MembersInjector(settingsViewModelProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // Each setter touches only its own field, so this order does not matter.
    injectSettingsViewModel(instance, settingsViewModelProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * A plain assignment without a null check, so a second call replaces the earlier value.
   */
  public static void injectSettingsViewModel(SettingsFragment instance,
      SettingsViewModel settingsViewModel) {
    instance.settingsViewModel = settingsViewModel;
  }

  /**
   * Assigns the factory field in the same way the view model setter assigns its field.
   */
  public static void injectViewModelFactory(SettingsFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
