/*
 * Registers HomeFragment with Dagger Android injection. A subcomponent builder is bound into the
 * fragment injector factory map, and that subcomponent then performs the fragment's injection.
 */
package com.weldenex.pme.di;

import androidx.fragment.app.Fragment;

import com.weldenex.pme.features.home.HomeFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeHomeFragment.HomeFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeHomeFragment {
  /**
   * The class only holds module declarations and is never instantiated.
   */
  private FragmentBuildersModule_ContributeHomeFragment() {}

  @Binds
  @IntoMap
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(HomeFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment> {
    /**
     * AndroidInjector.Builder already supplies the seed and build steps, so nothing is added here.
     */
    abstract class Builder extends AndroidInjector.Builder<HomeFragment> {
    }
  }
}
