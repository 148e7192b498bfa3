/*
 * Registers MainActivity with Dagger Android injection through a subcomponent whose builder is
 * bound into the activity injector factory map. That subcomponent installs FragmentBuildersModule,
 * so fragment subcomponents are children of the activity's subcomponent and can use its bindings.
 */
package com.weldenex.pme.di;

import android.app.Activity;

import com.weldenex.pme.features.MainActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainActivityModule_ContributeMainActivity.MainActivitySubcomponent.class)
public abstract class MainActivityModule_ContributeMainActivity {
  /**
   * The class only holds module declarations and is never instantiated.
   */
  private MainActivityModule_ContributeMainActivity() {}

  @Binds
  @IntoMap
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(MainActivitySubcomponent.Builder builder);

  /**
   * Including FragmentBuildersModule here, rather than higher up, makes fragment injection depend
   * on the activity subcomponent.
   */
  @Subcomponent(
      modules = {
          FragmentBuildersModule.class
      }
  )
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    // Empty, because AndroidInjector.Builder supplies the seed and build steps.
    abstract class Builder extends AndroidInjector.Builder<MainActivity> {
    }
  }
}
