/*
 * Registers DailyReportFragment with Dagger Android injection. Its subcomponent builder is bound
 * into the fragment injector factory map, so injecting that fragment goes through its own
 * subcomponent.
 */
package com.weldenex.pme.di;

import androidx.fragment.app.Fragment;

import com.weldenex.pme.features.dailyreport.DailyReportFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeDailyReportFragment.DailyReportFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeDailyReportFragment {
  /**
   * The class only holds module declarations and is never instantiated.
   */
  private FragmentBuildersModule_ContributeDailyReportFragment() {}

  @Binds
  @IntoMap
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(DailyReportFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface DailyReportFragmentSubcomponent extends AndroidInjector<DailyReportFragment> {
    /**
     * Empty, because AndroidInjector.Builder already provides seeding and building.
     */
    abstract class Builder extends AndroidInjector.Builder<DailyReportFragment> {
    }
  }
}
