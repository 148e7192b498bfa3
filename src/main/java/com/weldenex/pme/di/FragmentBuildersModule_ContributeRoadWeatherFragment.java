/*
 * Registers RoadWeatherFragment with Dagger Android injection. A subcomponent builder is bound
 * into the fragment injector factory map, and that subcomponent injects the fragment when asked.
 */
package com.weldenex.pme.di;

import androidx.fragment.app.Fragment;

import com.weldenex.pme.features.roadweather.RoadWeatherFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeRoadWeatherFragment.RoadWeatherFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeRoadWeatherFragment {
  /**
   * The class only holds module declarations and is never instantiated.
   */
  private FragmentBuildersModule_ContributeRoadWeatherFragment() {}

  @Binds
  @IntoMap
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(RoadWeatherFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface RoadWeatherFragmentSubcomponent extends AndroidInjector<RoadWeatherFragment> {
    /**
     * AndroidInjector.Builder already provides the seed and build steps, so nothing is declared
     * here.
     */
    abstract class Builder extends AndroidInjector.Builder<RoadWeatherFragment> {
    }
  }
}
