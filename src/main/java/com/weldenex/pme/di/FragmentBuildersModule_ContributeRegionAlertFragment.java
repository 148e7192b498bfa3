/*
 * Registers RegionAlertFragment with Dagger Android injection. Its subcomponent builder goes into
 * the fragment injector factory map, so the subcomponent handles that fragment's injection.
 */
package com.weldenex.pme.di;

import androidx.fragment.app.Fragment;

import com.weldenex.pme.features.warning.regionalert.RegionAlertFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeRegionAlertFragment.RegionAlertFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeRegionAlertFragment {
  /**
   * The class only holds module declarations and is never instantiated.
   */
  private FragmentBuildersModule_ContributeRegionAlertFragment() {}

  @Binds
  @IntoMap
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(RegionAlertFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface RegionAlertFragmentSubcomponent extends AndroidInjector<RegionAlertFragment> {
    /**
     * Empty, because AndroidInjector.Builder already defines seeding and building for the
     * fragment.
     */
    abstract class Builder extends AndroidInjector.Builder<RegionAlertFragment> {
    }
  }
}
