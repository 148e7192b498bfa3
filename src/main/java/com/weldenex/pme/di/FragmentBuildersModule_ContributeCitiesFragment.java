/*
 * Registers CitiesFragment with Dagger Android injection. A subcomponent's builder is bound into
 * the map of fragment injector factories, so injecting a CitiesFragment goes through that
 * subcomponent.
 */
package com.weldenex.pme.di;

import androidx.fragment.app.Fragment;

import com.weldenex.pme.features.cities.CitiesFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeCitiesFragment.CitiesFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeCitiesFragment {
  /**
   * The class only holds module declarations and is never instantiated.
   */
  private FragmentBuildersModule_ContributeCitiesFragment() {}

  @Binds
  @IntoMap
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(CitiesFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface CitiesFragmentSubcomponent extends AndroidInjector<CitiesFragment> {
    /**
     * Left empty because AndroidInjector.Builder already supplies the seed and build steps.
     */
    abstract class Builder extends AndroidInjector.Builder<CitiesFragment> {
    }
  }
}
