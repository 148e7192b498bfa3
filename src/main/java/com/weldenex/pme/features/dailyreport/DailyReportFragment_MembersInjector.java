/*
 * Assigns a ViewModelFactory to a DailyReportFragment's viewModelFactory field, either from the
 * stored provider through injectMembers or from a caller-supplied value through the static
 * injectViewModelFactory.
 */
package com.weldenex.pme.features.dailyreport;

import com.weldenex.pme.base.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DailyReportFragment_MembersInjector implements MembersInjector<DailyReportFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public DailyReportFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DailyReportFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new DailyReportFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DailyReportFragment instance) {
    // The provider's get runs on every injection, so a fragment injected again receives whatever
    // the provider returns at that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(DailyReportFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
