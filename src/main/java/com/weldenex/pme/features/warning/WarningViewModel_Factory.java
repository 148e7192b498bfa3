/*
 * Creates WarningViewModel objects by giving the constructor a WarningDataSource taken from the
 * stored provider. No fields are set after construction. get() and provideInstance build a new
 * view model each time, while newWarningViewModel wraps a data source the caller provides.
 */
package com.weldenex.pme.features.warning;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WarningViewModel_Factory implements Factory<WarningViewModel> {
  private final Provider<WarningDataSource> warningDataSourceProvider;

  public WarningViewModel_Factory(Provider<WarningDataSource> warningDataSourceProvider) {
    this.warningDataSourceProvider = warningDataSourceProvider;
  }

  @Override
  public WarningViewModel get() {
    return provideInstance(warningDataSourceProvider);
  }

  public static WarningViewModel provideInstance(
      Provider<WarningDataSource> warningDataSourceProvider) {
    // The data source provider is queried once for each view model created.
    return new WarningViewModel(warningDataSourceProvider.get());
  }

  public static WarningViewModel_Factory create(
      Provider<WarningDataSource> warningDataSourceProvider) {
    return new WarningViewModel_Factory(warningDataSourceProvider);
  }

  /**
   * The caller's data source goes straight into the constructor, and no provider is involved.
   */
  public static WarningViewModel newWarningViewModel(WarningDataSource warningDataSource) {
    return new WarningViewModel(warningDataSource);
  }
}
