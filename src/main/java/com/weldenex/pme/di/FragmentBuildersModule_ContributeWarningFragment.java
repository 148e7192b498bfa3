/*
 * Registers WarningFragment with Dagger Android injection. A subcomponent builder is bound into
 * the fragment injector factory map, so injecting that fragment goes through its subcomponent.
 */
package com.weldenex.pme.di;

import androidx.fragment.app.Fragment;

import com.weldenex.pme.features.warning.WarningFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeWarningFragment.WarningFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeWarningFragment {
  /**
   * The class only holds module declarations and is never instantiated.
   */
  private FragmentBuildersModule_ContributeWarningFragment() {}

  @Binds
  @IntoMap
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(WarningFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface WarningFragmentSubcomponent extends AndroidInjector<WarningFragment> {
    /**
     * AndroidInjector.Builder already provides the seed and build steps.
     */
    abstract class Builder extends AndroidInjector.Builder<WarningFragment> {
    }
  }
}
