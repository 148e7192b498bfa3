/*
 * Registers SettingsFragment with Dagger Android injection. The subcomponent's builder is bound
 * into the fragment injector factory map, so that subcomponent injects the fragment.
 */
package com.weldenex.pme.di;

import androidx.fragment.app.Fragment;

import com.weldenex.pme.features.settings.SettingsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeSettingsFragment.SettingsFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeSettingsFragment {
  /**
   * The class only holds module declarations and is never instantiated.
   */
  private FragmentBuildersModule_ContributeSettingsFragment() {}

  @Binds
  @IntoMap
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(SettingsFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
    /**
     * Left empty because AndroidInjector.Builder already supplies seeding and building.
     */
    abstract class Builder extends AndroidInjector.Builder<SettingsFragment> {
    }
  }
}
