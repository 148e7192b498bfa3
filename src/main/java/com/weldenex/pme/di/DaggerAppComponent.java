/*
 * Builds the app's object graph and injects it into the application, MainActivity and seven
 * fragment classes. A Builder takes an Application and a Context; initialize then wires the
 * providers so that the database, local data source, shared preferences, remote service,
 * view-model factory and GIF loader are created once per component, while data sources and view
 * models are built fresh on each request. The application gets an activity injector that maps only
 * MainActivity, and that activity's subcomponent holds its own injector mapping seven fragment
 * classes to per-fragment subcomponents. Every fragment subcomponent reads the outer component's
 * provider fields, so all screens share the same cached factory and loader.
 */
package com.weldenex.pme.di;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.weldenex.pme.application.PmeApp;
import com.weldenex.pme.application.PmeApp_MembersInjector;
import com.weldenex.pme.base.BaseActivity_MembersInjector;
import com.weldenex.pme.base.BaseDataSource_MembersInjector;
import com.weldenex.pme.base.ViewModelFactory;
import com.weldenex.pme.base.ViewModelFactory_Factory;
import com.weldenex.pme.data.local.db.PmeDb;
import com.weldenex.pme.data.local.localdatasource.LocalDataSource;
import com.weldenex.pme.data.remote.api.PmeService;
import com.weldenex.pme.features.MainActivity;
import com.weldenex.pme.features.cities.CitiesDataSource_Factory;
import com.weldenex.pme.features.cities.CitiesFragment;
import com.weldenex.pme.features.cities.CitiesFragment_MembersInjector;
import com.weldenex.pme.features.cities.CitiesViewModel;
import com.weldenex.pme.features.cities.CitiesViewModel_Factory;
import com.weldenex.pme.features.dailyreport.DailyReportFragment;
import com.weldenex.pme.features.dailyreport.DailyReportFragment_MembersInjector;
import com.weldenex.pme.features.dailyreport.DailyReportViewModel;
import com.weldenex.pme.features.dailyreport.DailyReportViewModel_Factory;
import com.weldenex.pme.features.home.HomeFragment;
import com.weldenex.pme.features.home.HomeFragment_MembersInjector;
import com.weldenex.pme.features.home.HomeViewModel;
import com.weldenex.pme.features.home.HomeViewModel_Factory;
import com.weldenex.pme.features.home.HomeWeatherDataSource_Factory;
import com.weldenex.pme.features.roadweather.RoadWeatherDataSource;
import com.weldenex.pme.features.roadweather.RoadWeatherDataSource_Factory;
import com.weldenex.pme.features.roadweather.RoadWeatherFragment;
import com.weldenex.pme.features.roadweather.RoadWeatherFragment_MembersInjector;
import com.weldenex.pme.features.roadweather.RoadWeatherViewModel;
import com.weldenex.pme.features.roadweather.RoadWeatherViewModel_Factory;
import com.weldenex.pme.features.settings.SettingsDataSource;
import com.weldenex.pme.features.settings.SettingsDataSource_Factory;
import com.weldenex.pme.features.settings.SettingsFragment;
import com.weldenex.pme.features.settings.SettingsFragment_MembersInjector;
import com.weldenex.pme.features.settings.SettingsViewModel;
import com.weldenex.pme.features.settings.SettingsViewModel_Factory;
import com.weldenex.pme.features.warning.WarningDataSource;
import com.weldenex.pme.features.warning.WarningDataSource_Factory;
import com.weldenex.pme.features.warning.WarningFragment;
import com.weldenex.pme.features.warning.WarningFragment_MembersInjector;
import com.weldenex.pme.features.warning.WarningViewModel;
import com.weldenex.pme.features.warning.WarningViewModel_Factory;
import com.weldenex.pme.features.warning.regionalert.RegionAlertDataSource_Factory;
import com.weldenex.pme.features.warning.regionalert.RegionAlertFragment;
import com.weldenex.pme.features.warning.regionalert.RegionAlertFragment_MembersInjector;
import com.weldenex.pme.features.warning.regionalert.RegionAlertViewModel;
import com.weldenex.pme.features.warning.regionalert.RegionAlertViewModel_Factory;
import com.weldenex.pme.utils.SharedPreferencesUtils;
import com.weldenex.pme.utils.httperror.RxErrorHandlingCallAdapterFactory;
import com.weldenex.pme.utils.imageloader.ImageLoader;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // Wraps the Context passed to the Builder; every get returns that same instance, which feeds the
  // local data source and the location provider.
  private Provider<Context> contextProvider;

  private Provider<Application> applicationProvider;

  // Cached through DoubleCheck, so one database instance is built from the Application on first
  // use and reused for the component's whole lifetime.
  private Provider<PmeDb> provideDbProvider;

  // Cached provider for the local data source; most data sources and the shared-preferences
  // provider depend on it, so they all share one instance.
  private Provider<LocalDataSource> provideLocalDataSourceProvider;

  private Provider<SharedPreferencesUtils> provideSharedPreferencesProvider;

  // Yields a new MainActivity subcomponent builder on every get, so each activity instance is
  // injected through its own builder.
  private Provider<MainActivityModule_ContributeMainActivity.MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;

  // Cached call-adapter factory; the remote service provider below depends on it, so it must be
  // assigned before that provider in initialize.
  private Provider<RxErrorHandlingCallAdapterFactory> provideRxErrorHandlingCallAdapterFactory$app_productionReleaseProvider;

  private Provider<PmeService> providePmeServiceProvider;

  // Unscoped factory shared by the home and daily-report view-model factories; each get builds a
  // new data source rather than reusing one.
  private HomeWeatherDataSource_Factory homeWeatherDataSourceProvider;

  // Unscoped, so each home view model built through the map gets a new location request from the
  // module.
  private AppModule_ProvideLocationRequestFactory provideLocationRequestProvider;

  private AppModule_ProvideRxLocationFactory provideRxLocationProvider;

  private HomeViewModel_Factory homeViewModelProvider;

  private CitiesDataSource_Factory citiesDataSourceProvider;

  private CitiesViewModel_Factory citiesViewModelProvider;

  private DailyReportViewModel_Factory dailyReportViewModelProvider;

  private SettingsDataSource_Factory settingsDataSourceProvider;

  private SettingsViewModel_Factory settingsViewModelProvider;

  private WarningDataSource_Factory warningDataSourceProvider;

  private WarningViewModel_Factory warningViewModelProvider;

  private RegionAlertDataSource_Factory regionAlertDataSourceProvider;

  private RegionAlertViewModel_Factory regionAlertViewModelProvider;

  private RoadWeatherDataSource_Factory roadWeatherDataSourceProvider;

  private RoadWeatherViewModel_Factory roadWeatherViewModelProvider;

  // Maps each of the seven view-model classes to its unscoped factory; ViewModelFactory looks up
  // the requested class here and calls get, producing a new view model each time.
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  // Cached, so MainActivity and every fragment receive the very same ViewModelFactory instance.
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  // Cached image loader handed to HomeFragment; one instance is shared for the component's
  // lifetime.
  private Provider<ImageLoader> provideGifLoaderProvider;

  // Private so instances come only through Builder.build, which has already checked the required
  // inputs before initialize reads them.
  private DaggerAppComponent(Builder builder) {
    initialize(builder);

  }

  // Entry point for callers; the returned Builder must be given an Application and a Context
  // before build, or build throws IllegalStateException.
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // Raw Provider cast bridges the subcomponent builder type to the wildcard factory type the
  // dispatching injector expects; the unchecked warning is suppressed for that reason.
  @SuppressWarnings("unchecked")
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>> getMapOfClassOfAndProviderOfFactoryOf() {
    // A single-entry map: MainActivity is the only activity class with a factory, so the
    // dispatching injector has nothing to dispatch to for any other activity class.
    return Collections
        .<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>singletonMap(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider);
  }

  // Creates a new dispatching injector on each call; it is only called while injecting PmeApp.
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  // Builds the data source with the cached remote service, then sets its LocalDataSource member
  // through injectRoadWeatherDataSource; both steps are needed because the constructor takes only
  // the service.
  private RoadWeatherDataSource getRoadWeatherDataSource() {
    return injectRoadWeatherDataSource(RoadWeatherDataSource_Factory.newRoadWeatherDataSource(providePmeServiceProvider.get()));
  }

  // Not cached: each call constructs a new view model with a new data source, so two
  // RoadWeatherFragment injections get two distinct view models.
  private RoadWeatherViewModel getRoadWeatherViewModel() {
    return new RoadWeatherViewModel(getRoadWeatherDataSource());
  }

  // Same two-step build as the road-weather source: constructor with the cached service, then
  // member injection of the shared local data source.
  private WarningDataSource getWarningDataSource() {
    return injectWarningDataSource(WarningDataSource_Factory.newWarningDataSource(providePmeServiceProvider.get()));
  }

  // Returns a new WarningViewModel on each call, used only by WarningFragment injection.
  private WarningViewModel getWarningViewModel() {
    return new WarningViewModel(getWarningDataSource());
  }

  // The constructor takes no arguments, so the local data source arrives only through the member
  // injection that follows.
  private SettingsDataSource getSettingsDataSource() {
    return injectSettingsDataSource(SettingsDataSource_Factory.newSettingsDataSource());
  }

  // Returns a new SettingsViewModel per call, built around a new settings data source.
  private SettingsViewModel getSettingsViewModel() {
    return new SettingsViewModel(getSettingsDataSource());
  }

  // Unchecked raw casts in the view-model map are why the warning is suppressed here.
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Order matters throughout this method: each factory captures the provider fields passed to
    // it, so a field must be assigned before any line that reads it, otherwise the factory would
    // hold null and fail on its first get.
    this.contextProvider = InstanceFactory.create(builder.context);
    this.applicationProvider = InstanceFactory.create(builder.application);
    // The database needs only the Application; wrapping in DoubleCheck means the module method
    // runs once, on the first get, not here.
    this.provideDbProvider = DoubleCheck.provider(AppModule_ProvideDbFactory.create(builder.appModule, applicationProvider));
    // Depends on both the context and the database provider, which is why those two are assigned
    // first.
    this.provideLocalDataSourceProvider = DoubleCheck.provider(AppModule_ProvideLocalDataSourceFactory.create(builder.appModule, contextProvider, provideDbProvider));
    // Exposed to callers through exposeSharedPreferences; building it forces the chain shared
    // preferences, local data source, database, application on first use.
    this.provideSharedPreferencesProvider = DoubleCheck.provider(AppModule_ProvideSharedPreferencesFactory.create(builder.appModule, provideLocalDataSourceProvider));
    // Anonymous provider whose get returns a new builder each time, so no state leaks between
    // activity injections.
    this.mainActivitySubcomponentBuilderProvider = new Provider<MainActivityModule_ContributeMainActivity.MainActivitySubcomponent.Builder>() {
      @Override
      public MainActivityModule_ContributeMainActivity.MainActivitySubcomponent.Builder get() {
        return new MainActivitySubcomponentBuilder();
      }
    };
    this.provideRxErrorHandlingCallAdapterFactory$app_productionReleaseProvider = DoubleCheck.provider(AppModule_ProvideRxErrorHandlingCallAdapterFactory$app_productionReleaseFactory.create(builder.appModule));
    // The remote service is built with the call-adapter factory from the line above and then
    // cached for all data sources.
    this.providePmeServiceProvider = DoubleCheck.provider(AppModule_ProvidePmeServiceFactory.create(builder.appModule, provideRxErrorHandlingCallAdapterFactory$app_productionReleaseProvider));
    // Both home and daily-report view models draw from this one factory, so they share its wiring
    // but not its instances.
    this.homeWeatherDataSourceProvider = HomeWeatherDataSource_Factory.create(providePmeServiceProvider, provideLocalDataSourceProvider);
    this.provideLocationRequestProvider = AppModule_ProvideLocationRequestFactory.create(builder.appModule);
    // Takes the context provider; like the location-request provider, it is unscoped and calls the
    // module on every get.
    this.provideRxLocationProvider = AppModule_ProvideRxLocationFactory.create(builder.appModule, contextProvider);
    // Combines the home data source with the two location providers; each get of this factory
    // produces a new HomeViewModel.
    this.homeViewModelProvider = HomeViewModel_Factory.create(homeWeatherDataSourceProvider, provideLocationRequestProvider, provideRxLocationProvider);
    this.citiesDataSourceProvider = CitiesDataSource_Factory.create(providePmeServiceProvider, provideLocalDataSourceProvider);
    this.citiesViewModelProvider = CitiesViewModel_Factory.create(citiesDataSourceProvider);
    // Reuses the home weather data-source factory instead of a separate one for daily reports.
    this.dailyReportViewModelProvider = DailyReportViewModel_Factory.create(homeWeatherDataSourceProvider);
    // Receives only the local data source; contrast with getSettingsDataSource, which builds the
    // same type by hand for fragment injection.
    this.settingsDataSourceProvider = SettingsDataSource_Factory.create(provideLocalDataSourceProvider);
    this.settingsViewModelProvider = SettingsViewModel_Factory.create(settingsDataSourceProvider);
    this.warningDataSourceProvider = WarningDataSource_Factory.create(providePmeServiceProvider, provideLocalDataSourceProvider);
    this.warningViewModelProvider = WarningViewModel_Factory.create(warningDataSourceProvider);
    // Region alerts take only the local data source, with no remote service.
    this.regionAlertDataSourceProvider = RegionAlertDataSource_Factory.create(provideLocalDataSourceProvider);
    this.regionAlertViewModelProvider = RegionAlertViewModel_Factory.create(regionAlertDataSourceProvider);
    // Receives the service and the local data source together, while getRoadWeatherDataSource
    // builds the same type by hand for direct fragment injection.
    this.roadWeatherDataSourceProvider = RoadWeatherDataSource_Factory.create(providePmeServiceProvider, provideLocalDataSourceProvider);
    this.roadWeatherViewModelProvider = RoadWeatherViewModel_Factory.create(roadWeatherDataSourceProvider);
    // Builder capacity 7 matches the seven puts; a class registered twice or missing here changes
    // which view models ViewModelFactory can create. The raw Provider casts let typed factories
    // sit under the ViewModel value type.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(7).put(HomeViewModel.class, (Provider) homeViewModelProvider).put(CitiesViewModel.class, (Provider) citiesViewModelProvider).put(DailyReportViewModel.class, (Provider) dailyReportViewModelProvider).put(SettingsViewModel.class, (Provider) settingsViewModelProvider).put(WarningViewModel.class, (Provider) warningViewModelProvider).put(RegionAlertViewModel.class, (Provider) regionAlertViewModelProvider).put(RoadWeatherViewModel.class, (Provider) roadWeatherViewModelProvider).build();
    // The factory depends on the map provider, so the map must be assigned first; DoubleCheck
    // keeps one factory for every activity and fragment.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    // Assigned last; fragment injection reads it later, long after initialize has finished.
    this.provideGifLoaderProvider = DoubleCheck.provider(AppModule_ProvideGifLoaderFactory.create(builder.appModule));
  }

  // Returns the cached instance; the first call triggers creation of the database and local data
  // source it depends on.
  @Override
  public SharedPreferencesUtils exposeSharedPreferences() {
    return provideSharedPreferencesProvider.get();
  }

  // Sets PmeApp's dispatching activity injector so MainActivity can later be injected through it.
  @Override
  public void inject(PmeApp app) {
    injectPmeApp(app);
  }

  // Returns the same instance it was given, after setting its only injected member.
  private PmeApp injectPmeApp(PmeApp instance) {
    PmeApp_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfActivity());
    return instance;
  }

  // Writes the shared LocalDataSource into the base data-source field; without this the source
  // would hold no local data source.
  private RoadWeatherDataSource injectRoadWeatherDataSource(RoadWeatherDataSource instance) {
    BaseDataSource_MembersInjector.injectLocalDataSource(instance, provideLocalDataSourceProvider.get());
    return instance;
  }

  // Same member injection as for the road-weather source, applied to warnings.
  private WarningDataSource injectWarningDataSource(WarningDataSource instance) {
    BaseDataSource_MembersInjector.injectLocalDataSource(instance, provideLocalDataSourceProvider.get());
    return instance;
  }

  // Supplies the local data source that the no-argument constructor could not.
  private SettingsDataSource injectSettingsDataSource(SettingsDataSource instance) {
    BaseDataSource_MembersInjector.injectLocalDataSource(instance, provideLocalDataSourceProvider.get());
    return instance;
  }

  // Collects the MainActivity instance before the subcomponent is built; dagger-android calls
  // seedInstance and then build.
  private final class MainActivitySubcomponentBuilder extends MainActivityModule_ContributeMainActivity.MainActivitySubcomponent.Builder {
    private MainActivity seedInstance;

    @Override
    public MainActivityModule_ContributeMainActivity.MainActivitySubcomponent build() {
      // Rejects a build without a seeded activity, since seedInstance is the only path that sets
      // this field.
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity instance) {
      // checkNotNull throws on a null activity, so a seeded builder never holds null.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Per-activity graph: holds providers for seven fragment subcomponent builders and injects
  // MainActivity with a fragment injector and the shared view-model factory.
  private final class MainActivitySubcomponentImpl implements MainActivityModule_ContributeMainActivity.MainActivitySubcomponent {
    private Provider<FragmentBuildersModule_ContributeHomeFragment.HomeFragmentSubcomponent.Builder> homeFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeCitiesFragment.CitiesFragmentSubcomponent.Builder> citiesFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeRoadWeatherFragment.RoadWeatherFragmentSubcomponent.Builder> roadWeatherFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeDailyReportFragment.DailyReportFragmentSubcomponent.Builder> dailyReportFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeWarningFragment.WarningFragmentSubcomponent.Builder> warningFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeRegionAlertFragment.RegionAlertFragmentSubcomponent.Builder> regionAlertFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeSettingsFragment.SettingsFragmentSubcomponent.Builder> settingsFragmentSubcomponentBuilderProvider;

    /**
     * initialize runs in the constructor so every builder provider is set before inject is called.
     */
    @SuppressWarnings("unchecked")
    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {
      initialize(builder);

    }

    @SuppressWarnings("unchecked")
    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // Seven entries, one per fragment class; a fragment class not listed here has no factory in
      // the dispatching injector. Raw casts adapt each typed builder provider to the wildcard
      // factory type.
      return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(7).put(HomeFragment.class, (Provider) homeFragmentSubcomponentBuilderProvider).put(CitiesFragment.class, (Provider) citiesFragmentSubcomponentBuilderProvider).put(RoadWeatherFragment.class, (Provider) roadWeatherFragmentSubcomponentBuilderProvider).put(DailyReportFragment.class, (Provider) dailyReportFragmentSubcomponentBuilderProvider).put(WarningFragment.class, (Provider) warningFragmentSubcomponentBuilderProvider).put(RegionAlertFragment.class, (Provider) regionAlertFragmentSubcomponentBuilderProvider).put(SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider).build();
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      // Creates a new fragment injector on each call; it is only called while injecting
      // MainActivity.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Assigns seven anonymous providers; each get returns a new fragment subcomponent builder, so
     * every fragment instance is seeded separately.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final MainActivitySubcomponentBuilder builder) {
      this.homeFragmentSubcomponentBuilderProvider = new Provider<FragmentBuildersModule_ContributeHomeFragment.HomeFragmentSubcomponent.Builder>() {
        @Override
        public FragmentBuildersModule_ContributeHomeFragment.HomeFragmentSubcomponent.Builder get() {
          return new HomeFragmentSubcomponentBuilder();
        }
      };
      this.citiesFragmentSubcomponentBuilderProvider = new Provider<FragmentBuildersModule_ContributeCitiesFragment.CitiesFragmentSubcomponent.Builder>() {
        @Override
        public FragmentBuildersModule_ContributeCitiesFragment.CitiesFragmentSubcomponent.Builder get() {
          return new CitiesFragmentSubcomponentBuilder();
        }
      };
      this.roadWeatherFragmentSubcomponentBuilderProvider = new Provider<FragmentBuildersModule_ContributeRoadWeatherFragment.RoadWeatherFragmentSubcomponent.Builder>() {
        @Override
        public FragmentBuildersModule_ContributeRoadWeatherFragment.RoadWeatherFragmentSubcomponent.Builder get() {
          return new RoadWeatherFragmentSubcomponentBuilder();
        }
      };
      this.dailyReportFragmentSubcomponentBuilderProvider = new Provider<FragmentBuildersModule_ContributeDailyReportFragment.DailyReportFragmentSubcomponent.Builder>() {
        @Override
        public FragmentBuildersModule_ContributeDailyReportFragment.DailyReportFragmentSubcomponent.Builder get() {
          return new DailyReportFragmentSubcomponentBuilder();
        }
      };
      this.warningFragmentSubcomponentBuilderProvider = new Provider<FragmentBuildersModule_ContributeWarningFragment.WarningFragmentSubcomponent.Builder>() {
        @Override
        public FragmentBuildersModule_ContributeWarningFragment.WarningFragmentSubcomponent.Builder get() {
          return new WarningFragmentSubcomponentBuilder();
        }
      };
      this.regionAlertFragmentSubcomponentBuilderProvider = new Provider<FragmentBuildersModule_ContributeRegionAlertFragment.RegionAlertFragmentSubcomponent.Builder>() {
        @Override
        public FragmentBuildersModule_ContributeRegionAlertFragment.RegionAlertFragmentSubcomponent.Builder get() {
          return new RegionAlertFragmentSubcomponentBuilder();
        }
      };
      this.settingsFragmentSubcomponentBuilderProvider = new Provider<FragmentBuildersModule_ContributeSettingsFragment.SettingsFragmentSubcomponent.Builder>() {
        @Override
        public FragmentBuildersModule_ContributeSettingsFragment.SettingsFragmentSubcomponent.Builder get() {
          return new SettingsFragmentSubcomponentBuilder();
        }
      };
    }

    /**
     * Delegates to injectMainActivity, which sets both injected members.
     */
    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      // The fragment injector must be in place before fragments attach, since fragments obtain
      // their subcomponents through it.
      BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfFragment());
      // Pulls the outer component's cached factory, the same instance the fragments receive.
      BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Holds the HomeFragment seed; build fails until seedInstance has stored a non-null fragment.
     */
    private final class HomeFragmentSubcomponentBuilder extends FragmentBuildersModule_ContributeHomeFragment.HomeFragmentSubcomponent.Builder {
      private HomeFragment seedInstance;

      @Override
      public FragmentBuildersModule_ContributeHomeFragment.HomeFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(HomeFragment.class.getCanonicalName() + " must be set");
        }
        return new HomeFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(HomeFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Keeps no state of its own; injection reads the outer component's cached providers.
     */
    private final class HomeFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeHomeFragment.HomeFragmentSubcomponent {
      private HomeFragmentSubcomponentImpl(HomeFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(HomeFragment fragment) {
        injectHomeFragment(fragment);
      }

      private HomeFragment injectHomeFragment(HomeFragment instance) {
        // View models for this fragment come through the shared factory and its map rather than
        // being injected directly.
        HomeFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        // The cached GIF loader, so every HomeFragment instance shares one loader.
        HomeFragment_MembersInjector.injectImageLoader(instance, provideGifLoaderProvider.get());
        return instance;
      }
    }

    /**
     * Same seeding rule as the other fragment builders: build throws IllegalStateException without
     * a prior seedInstance call.
     */
    private final class CitiesFragmentSubcomponentBuilder extends FragmentBuildersModule_ContributeCitiesFragment.CitiesFragmentSubcomponent.Builder {
      private CitiesFragment seedInstance;

      @Override
      public FragmentBuildersModule_ContributeCitiesFragment.CitiesFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(CitiesFragment.class.getCanonicalName() + " must be set");
        }
        return new CitiesFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(CitiesFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Stateless; injection draws only on the outer cached view-model factory.
     */
    private final class CitiesFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeCitiesFragment.CitiesFragmentSubcomponent {
      private CitiesFragmentSubcomponentImpl(CitiesFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(CitiesFragment fragment) {
        injectCitiesFragment(fragment);
      }

      /**
       * Only the view-model factory is set; the cities view model is obtained through the
       * factory's map.
       */
      private CitiesFragment injectCitiesFragment(CitiesFragment instance) {
        CitiesFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Builder for the road-weather subcomponent, rejecting build until a fragment has been seeded.
     */
    private final class RoadWeatherFragmentSubcomponentBuilder extends FragmentBuildersModule_ContributeRoadWeatherFragment.RoadWeatherFragmentSubcomponent.Builder {
      private RoadWeatherFragment seedInstance;

      @Override
      public FragmentBuildersModule_ContributeRoadWeatherFragment.RoadWeatherFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(RoadWeatherFragment.class.getCanonicalName() + " must be set");
        }
        return new RoadWeatherFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(RoadWeatherFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Injects a directly built view model in addition to the shared factory.
     */
    private final class RoadWeatherFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeRoadWeatherFragment.RoadWeatherFragmentSubcomponent {
      private RoadWeatherFragmentSubcomponentImpl(RoadWeatherFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(RoadWeatherFragment fragment) {
        injectRoadWeatherFragment(fragment);
      }

      private RoadWeatherFragment injectRoadWeatherFragment(RoadWeatherFragment instance) {
        // getRoadWeatherViewModel builds a new view model and data source on each injection, so
        // recreated fragments do not share this instance.
        RoadWeatherFragment_MembersInjector.injectViewModel(instance, getRoadWeatherViewModel());
        RoadWeatherFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Requires a seeded DailyReportFragment before build, like every other fragment builder here.
     */
    private final class DailyReportFragmentSubcomponentBuilder extends FragmentBuildersModule_ContributeDailyReportFragment.DailyReportFragmentSubcomponent.Builder {
      private DailyReportFragment seedInstance;

      @Override
      public FragmentBuildersModule_ContributeDailyReportFragment.DailyReportFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(DailyReportFragment.class.getCanonicalName() + " must be set");
        }
        return new DailyReportFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(DailyReportFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Stateless subcomponent whose single injection reads the cached view-model factory.
     */
    private final class DailyReportFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeDailyReportFragment.DailyReportFragmentSubcomponent {
      private DailyReportFragmentSubcomponentImpl(DailyReportFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(DailyReportFragment fragment) {
        injectDailyReportFragment(fragment);
      }

      private DailyReportFragment injectDailyReportFragment(DailyReportFragment instance) {
        // The daily-report view model comes from the factory map, backed by the shared home
        // weather data-source factory.
        DailyReportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Holds the WarningFragment seed; build throws IllegalStateException until it is set.
     */
    private final class WarningFragmentSubcomponentBuilder extends FragmentBuildersModule_ContributeWarningFragment.WarningFragmentSubcomponent.Builder {
      private WarningFragment seedInstance;

      @Override
      public FragmentBuildersModule_ContributeWarningFragment.WarningFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(WarningFragment.class.getCanonicalName() + " must be set");
        }
        return new WarningFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(WarningFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Injects both a directly built warning view model and the shared factory.
     */
    private final class WarningFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeWarningFragment.WarningFragmentSubcomponent {
      private WarningFragmentSubcomponentImpl(WarningFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(WarningFragment fragment) {
        injectWarningFragment(fragment);
      }

      private WarningFragment injectWarningFragment(WarningFragment instance) {
        // A new WarningViewModel and data source per injection, separate from any produced through
        // the factory map.
        WarningFragment_MembersInjector.injectWarningViewModel(instance, getWarningViewModel());
        WarningFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Seeding builder for region alerts; a missing seed fails at build time, not at injection.
     */
    private final class RegionAlertFragmentSubcomponentBuilder extends FragmentBuildersModule_ContributeRegionAlertFragment.RegionAlertFragmentSubcomponent.Builder {
      private RegionAlertFragment seedInstance;

      @Override
      public FragmentBuildersModule_ContributeRegionAlertFragment.RegionAlertFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(RegionAlertFragment.class.getCanonicalName() + " must be set");
        }
        return new RegionAlertFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(RegionAlertFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Stateless; only the cached view-model factory is injected.
     */
    private final class RegionAlertFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeRegionAlertFragment.RegionAlertFragmentSubcomponent {
      private RegionAlertFragmentSubcomponentImpl(RegionAlertFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(RegionAlertFragment fragment) {
        injectRegionAlertFragment(fragment);
      }

      /**
       * Region-alert view models are reached only through the factory map, which builds them from
       * the local data source.
       */
      private RegionAlertFragment injectRegionAlertFragment(RegionAlertFragment instance) {
        RegionAlertFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Final fragment builder; the same null-seed check applies.
     */
    private final class SettingsFragmentSubcomponentBuilder extends FragmentBuildersModule_ContributeSettingsFragment.SettingsFragmentSubcomponent.Builder {
      private SettingsFragment seedInstance;

      @Override
      public FragmentBuildersModule_ContributeSettingsFragment.SettingsFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(SettingsFragment.class.getCanonicalName() + " must be set");
        }
        return new SettingsFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SettingsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Injects a directly built settings view model plus the shared factory.
     */
    private final class SettingsFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeSettingsFragment.SettingsFragmentSubcomponent {
      private SettingsFragmentSubcomponentImpl(SettingsFragmentSubcomponentBuilder builder) {

      }

      @Override
      public void inject(SettingsFragment fragment) {
        injectSettingsFragment(fragment);
      }

      private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
        // Uses getSettingsViewModel, which member-injects the local data source into a new data
        // source on each call.
        SettingsFragment_MembersInjector.injectSettingsViewModel(instance, getSettingsViewModel());
        SettingsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  // Collects the two required inputs; build validates them and then hands the whole builder to the
  // component constructor.
  private static final class Builder implements AppComponent.Builder {
    private Context context;

    private Application application;

    /**
     * No setter assigns this field, so build always creates a new AppModule.
     */
    private AppModule appModule;

    @Override
    public Builder application(Application application) {
      // A null Application is rejected here, at the call, rather than later in build.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public Builder context(Context context) {
      // Fails fast on null, so build's null check only catches a context that was never set.
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public AppComponent build() {
      // Fills in the module first so initialize always receives a non-null module.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      // Each required input is checked in turn; a missing application is reported before a missing
      // context.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      if (context == null) {
        throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
      }
      // Construction runs initialize, so the returned component is fully wired but has built none
      // of its cached objects yet.
      return new DaggerAppComponent(this);
    }
  }
}
