/*
 * Wires the app's object graph by hand-built providers: a Builder collects the modules, initialize
 * chains factories so that each provider is handed the providers it depends on, and the accessor
 * methods hand out the results. App-wide objects such as the context, schedulers, caches and
 * repositories are wrapped in DoubleCheck.provider, so each is built once on first use and then
 * shared. Calling plus with an ActivityModule creates a nested component that reuses those shared
 * providers. It adds per-activity objects (messenger, interactors, mappers, presenters) and fills
 * the fields of activities and views through its inject methods.
 */
package de.meldalio.android.heatmap.di.components;

import static dagger.internal.DoubleCheck.provider;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import de.meldalio.android.heatmap.WifiHeatMapInitializer;
import de.meldalio.android.heatmap.base.BaseIntroActivity;
import de.meldalio.android.heatmap.base.BaseIntroActivity_MembersInjector;
import de.meldalio.android.heatmap.common.utils.AnimUtils;
import de.meldalio.android.heatmap.common.utils.AnimUtils_Factory;
import de.meldalio.android.heatmap.common.utils.FileUtils;
import de.meldalio.android.heatmap.common.utils.FileUtils_Factory;
import de.meldalio.android.heatmap.common.utils.NetworkUtils;
import de.meldalio.android.heatmap.common.utils.NetworkUtils_Factory;
import de.meldalio.android.heatmap.common.utils.RxWifiNetwork;
import de.meldalio.android.heatmap.common.utils.RxWifiNetwork_Factory;
import de.meldalio.android.heatmap.di.modules.ActivityModule;
import de.meldalio.android.heatmap.di.modules.ActivityModule_ProvideContextFactory;
import de.meldalio.android.heatmap.di.modules.ActivityModule_ProvidesMessengerFactory;
import de.meldalio.android.heatmap.di.modules.AppModule;
import de.meldalio.android.heatmap.di.modules.AppModule_ProvideApplicationContextFactory;
import de.meldalio.android.heatmap.di.modules.AppModule_ProvidesNetworkManagerFactory;
import de.meldalio.android.heatmap.di.modules.AppModule_ProvidesPostExecutionSchedulerFactory;
import de.meldalio.android.heatmap.di.modules.AppModule_ProvidesSharedPreferencesFactory;
import de.meldalio.android.heatmap.di.modules.AppModule_ProvidesThreadSchedulerFactory;
import de.meldalio.android.heatmap.di.modules.CacheModule;
import de.meldalio.android.heatmap.di.modules.CacheModule_ProvidesFloorPlanCacheFactory;
import de.meldalio.android.heatmap.di.modules.CacheModule_ProvidesHeatMapCacheFactory;
import de.meldalio.android.heatmap.di.modules.CacheModule_ProvidesSimulationMapCacheFactory;
import de.meldalio.android.heatmap.di.modules.RepositoryModule;
import de.meldalio.android.heatmap.di.modules.RepositoryModule_ProvideFloorPlanRepositoryFactory;
import de.meldalio.android.heatmap.di.modules.RepositoryModule_ProvideHeatMapRepositoryFactory;
import de.meldalio.android.heatmap.di.modules.RepositoryModule_ProvideSimulationMapRepositoryFactory;
import de.meldalio.android.heatmap.mapper.FloorPlanDtoModelMapper;
import de.meldalio.android.heatmap.mapper.FloorPlanDtoModelMapper_Factory;
import de.meldalio.android.heatmap.mapper.HeatMapDtoModelMapper;
import de.meldalio.android.heatmap.mapper.HeatMapDtoModelMapper_Factory;
import de.meldalio.android.heatmap.mapper.HeatMapDtoModelMapper_MembersInjector;
import de.meldalio.android.heatmap.mapper.ShapeDtoModelMapper_Factory;
import de.meldalio.android.heatmap.mapper.SimulationMapDtoModelMapper;
import de.meldalio.android.heatmap.mapper.SimulationMapDtoModelMapper_Factory;
import de.meldalio.android.heatmap.mapper.SimulationMapDtoModelMapper_MembersInjector;
import de.meldalio.android.heatmap.mapper.WeightedPointDtoModelMapper;
import de.meldalio.android.heatmap.mapper.WeightedPointDtoModelMapper_Factory;
import de.meldalio.android.heatmap.mvp.presenter.DeleteHeatMapsPresenter;
import de.meldalio.android.heatmap.mvp.presenter.DeleteHeatMapsPresenter_Factory;
import de.meldalio.android.heatmap.mvp.presenter.DeletePlansPresenter;
import de.meldalio.android.heatmap.mvp.presenter.DeletePlansPresenter_Factory;
import de.meldalio.android.heatmap.mvp.presenter.DrawFloorPlanPresenter;
import de.meldalio.android.heatmap.mvp.presenter.DrawFloorPlanPresenter_Factory;
import de.meldalio.android.heatmap.mvp.presenter.FloorPlanSavePresenter;
import de.meldalio.android.heatmap.mvp.presenter.FloorPlanSavePresenter_Factory;
import de.meldalio.android.heatmap.mvp.presenter.IntroSequencePresenter;
import de.meldalio.android.heatmap.mvp.presenter.IntroSequencePresenter_Factory;
import de.meldalio.android.heatmap.mvp.presenter.MainOptionsPresenter;
import de.meldalio.android.heatmap.mvp.presenter.MainOptionsPresenter_Factory;
import de.meldalio.android.heatmap.mvp.presenter.ManagementPresenter;
import de.meldalio.android.heatmap.mvp.presenter.ManagementPresenter_Factory;
import de.meldalio.android.heatmap.mvp.presenter.PredefinedPlanPresenter;
import de.meldalio.android.heatmap.mvp.presenter.PredefinedPlanPresenter_Factory;
import de.meldalio.android.heatmap.mvp.presenter.SelectFloorPresenter;
import de.meldalio.android.heatmap.mvp.presenter.SelectFloorPresenter_Factory;
import de.meldalio.android.heatmap.mvp.presenter.SimulationPresenter;
import de.meldalio.android.heatmap.mvp.presenter.SimulationPresenter_Factory;
import de.meldalio.android.heatmap.mvp.presenter.SplashPresenter;
import de.meldalio.android.heatmap.mvp.presenter.SplashPresenter_Factory;
import de.meldalio.android.heatmap.mvp.presenter.WifiMapPresenter;
import de.meldalio.android.heatmap.mvp.presenter.WifiMapPresenter_Factory;
import de.meldalio.android.heatmap.navigation.Navigator;
import de.meldalio.android.heatmap.navigation.Navigator_Factory;
import de.meldalio.android.heatmap.screens.plan.PredefinedPlanActivity;
import de.meldalio.android.heatmap.screens.plan.PredefinedPlanActivity_MembersInjector;
import de.meldalio.android.heatmap.screens.wifimap.WifiMapActivity;
import de.meldalio.android.heatmap.screens.wifimap.WifiMapActivity_MembersInjector;
import de.meldalio.android.heatmap.ui.activity.DeleteHeatMapsActivity;
import de.meldalio.android.heatmap.ui.activity.DeleteHeatMapsActivity_MembersInjector;
import de.meldalio.android.heatmap.ui.activity.DeletePlansActivity;
import de.meldalio.android.heatmap.ui.activity.DeletePlansActivity_MembersInjector;
import de.meldalio.android.heatmap.ui.activity.DrawFloorPlanActivity;
import de.meldalio.android.heatmap.ui.activity.DrawFloorPlanActivity_MembersInjector;
import de.meldalio.android.heatmap.ui.activity.FloorPlanSaveActivity;
import de.meldalio.android.heatmap.ui.activity.FloorPlanSaveActivity_MembersInjector;
import de.meldalio.android.heatmap.ui.activity.MainOptionsActivity;
import de.meldalio.android.heatmap.ui.activity.MainOptionsActivity_MembersInjector;
import de.meldalio.android.heatmap.ui.activity.ManagementActivity;
import de.meldalio.android.heatmap.ui.activity.ManagementActivity_MembersInjector;
import de.meldalio.android.heatmap.ui.activity.SelectFloorActivity;
import de.meldalio.android.heatmap.ui.activity.SelectFloorActivity_MembersInjector;
import de.meldalio.android.heatmap.ui.activity.SimulationActivity;
import de.meldalio.android.heatmap.ui.activity.SimulationActivity_MembersInjector;
import de.meldalio.android.heatmap.ui.activity.SplashActivity;
import de.meldalio.android.heatmap.ui.activity.SplashActivity_MembersInjector;
import de.meldalio.android.heatmap.ui.drawing.DrawEditorView;
import de.meldalio.android.heatmap.ui.drawing.DrawEditorView_MembersInjector;
import de.meldalio.android.heatmap.ui.drawing.IntroController_Factory;
import de.meldalio.android.heatmap.ui.drawing.RectController_Factory;
import de.meldalio.android.heatmap.ui.view.FloorPlanView;
import de.meldalio.android.heatmap.ui.view.FloorPlanView_MembersInjector;
import de.meldalio.android.heatmap.util.DisplayUtils;
import de.meldalio.android.heatmap.util.DisplayUtils_Factory;
import de.meldalio.heatmap.data.manager.NetworkManager;
import de.meldalio.heatmap.data.mapper.FloorPlanEntityDtoMapper;
import de.meldalio.heatmap.data.mapper.FloorPlanEntityDtoMapper_Factory;
import de.meldalio.heatmap.data.mapper.HeatMapEntityDtoMapper;
import de.meldalio.heatmap.data.mapper.HeatMapEntityDtoMapper_Factory;
import de.meldalio.heatmap.data.mapper.SimulationMapEntityDtoMapper;
import de.meldalio.heatmap.data.mapper.SimulationMapEntityDtoMapper_Factory;
import de.meldalio.heatmap.data.mapper.dbflow.DbFlowFloorPlanEntityMapper;
import de.meldalio.heatmap.data.mapper.dbflow.DbFlowFloorPlanEntityMapper_Factory;
import de.meldalio.heatmap.data.mapper.dbflow.DbFlowHeatMapEntityMapper;
import de.meldalio.heatmap.data.mapper.dbflow.DbFlowHeatMapEntityMapper_Factory;
import de.meldalio.heatmap.data.mapper.dbflow.DbFlowSimulationMapEntityMapper;
import de.meldalio.heatmap.data.mapper.dbflow.DbFlowSimulationMapEntityMapper_Factory;
import de.meldalio.heatmap.data.store.cache.FloorPlanCache;
import de.meldalio.heatmap.data.store.cache.HeatMapCache;
import de.meldalio.heatmap.data.store.cache.SimulationMapCache;
import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.interactor.floorplan.DeleteFloorPlans;
import de.meldalio.heatmap.domain.interactor.floorplan.DeleteFloorPlans_Factory;
import de.meldalio.heatmap.domain.interactor.floorplan.EditFloorPlan;
import de.meldalio.heatmap.domain.interactor.floorplan.EditFloorPlan_Factory;
import de.meldalio.heatmap.domain.interactor.floorplan.GetAllFloorPlans;
import de.meldalio.heatmap.domain.interactor.floorplan.GetAllFloorPlans_Factory;
import de.meldalio.heatmap.domain.interactor.floorplan.SaveFloorPlan;
import de.meldalio.heatmap.domain.interactor.floorplan.SaveFloorPlan_Factory;
import de.meldalio.heatmap.domain.interactor.heatmap.DeleteHeatMap;
import de.meldalio.heatmap.domain.interactor.heatmap.DeleteHeatMap_Factory;
import de.meldalio.heatmap.domain.interactor.heatmap.DeleteHeatMaps;
import de.meldalio.heatmap.domain.interactor.heatmap.DeleteHeatMaps_Factory;
import de.meldalio.heatmap.domain.interactor.heatmap.GetAllHeatMaps;
import de.meldalio.heatmap.domain.interactor.heatmap.GetAllHeatMaps_Factory;
import de.meldalio.heatmap.domain.interactor.heatmap.GetHeatMaps;
import de.meldalio.heatmap.domain.interactor.heatmap.GetHeatMaps_Factory;
import de.meldalio.heatmap.domain.interactor.heatmap.SaveHeatMap;
import de.meldalio.heatmap.domain.interactor.heatmap.SaveHeatMap_Factory;
import de.meldalio.heatmap.domain.interactor.simulationmap.DeleteSimulationMap;
import de.meldalio.heatmap.domain.interactor.simulationmap.DeleteSimulationMap_Factory;
import de.meldalio.heatmap.domain.interactor.simulationmap.EditSimulationMap;
import de.meldalio.heatmap.domain.interactor.simulationmap.EditSimulationMap_Factory;
import de.meldalio.heatmap.domain.interactor.simulationmap.GetAllSimulationMaps;
import de.meldalio.heatmap.domain.interactor.simulationmap.GetAllSimulationMaps_Factory;
import de.meldalio.heatmap.domain.interactor.simulationmap.GetSimulationMapsForAFloorPlan;
import de.meldalio.heatmap.domain.interactor.simulationmap.GetSimulationMapsForAFloorPlan_Factory;
import de.meldalio.heatmap.domain.interactor.simulationmap.SaveSimulationMap;
import de.meldalio.heatmap.domain.interactor.simulationmap.SaveSimulationMap_Factory;
import de.meldalio.heatmap.domain.repository.FloorPlanRepository;
import de.meldalio.heatmap.domain.repository.HeatMapRepository;
import de.meldalio.heatmap.domain.repository.SimulationMapRepository;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Implements AppComponent by holding one Provider per binding, filled once in initialize and never
 * reassigned. The unchecked suppression covers the raw Provider fields and untyped noOp() calls in
 * the nested component. Create instances only through builder().build(), because the constructor
 * is private.
 */
@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {
  /**
   * Application context from AppModule, cached. The nested component declares its own field with
   * this same name for the activity context, so code inside it must write
   * DaggerAppComponent.this.contextProvider to reach this one.
   */
  private Provider<Context> contextProvider;

  private Provider<Navigator> navigatorProvider;

  /**
   * Built from the application context in contextProvider, so it must be assigned after that
   * provider in initialize.
   */
  private Provider<FileUtils> fileUtilsProvider;

  private Provider<DisplayUtils> displayUtilsProvider;

  /**
   * One cached NetworkManager, passed to all three repository factories, so the floor plan, heat
   * map and simulation map repositories share the same instance.
   */
  private Provider<NetworkManager> networkManagerProvider;

  /**
   * Background scheduler. Every interactor factory below takes it right before
   * postExecutionSchedulerProvider; both are Provider<Scheduler>, so swapping the two arguments
   * would still compile but would swap the threads used.
   */
  private Provider<Scheduler> threadSchedulerProvider;

  /**
   * Scheduler on which interactor results are delivered; like the other scheduler it is cached, so
   * every interactor in every nested component gets the same instance.
   */
  private Provider<Scheduler> postExecutionSchedulerProvider;

  /**
   * Not wrapped in DoubleCheck, so this provider itself caches nothing; it is only handed to the
   * cached floor plan cache factory below.
   */
  private Provider<DbFlowFloorPlanEntityMapper> dbFlowFloorPlanEntityMapperProvider;

  /**
   * Cached floor plan cache, shared by the floorPlanCache() accessor and the floor plan
   * repository, so both see the same object.
   */
  private Provider<FloorPlanCache> floorPlanCacheProvider;

  /**
   * Uncached mapper provider, consumed only by the cached floor plan repository factory.
   */
  private Provider<FloorPlanEntityDtoMapper> floorPlanEntityDtoMapperProvider;

  /**
   * Cached repository assembled from the NetworkManager, the floor plan cache and the
   * entity-to-DTO mapper. Every floor plan interactor in every nested component reads it.
   */
  private Provider<FloorPlanRepository> floorPlanRepositoryProvider;

  /**
   * Heat map counterpart of the floor plan mapper above, also left uncached and used only by the
   * heat map cache factory.
   */
  private Provider<DbFlowHeatMapEntityMapper> dbFlowHeatMapEntityMapperProvider;

  private Provider<HeatMapCache> heatMapCacheProvider;

  private Provider<HeatMapEntityDtoMapper> heatMapEntityDtoMapperProvider;

  private Provider<HeatMapRepository> heatMapRepositoryProvider;

  /**
   * Cached SharedPreferences from AppModule. No accessor exposes it, so it reaches code only
   * through the nested component's presenters and injectors.
   */
  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<DbFlowSimulationMapEntityMapper> dbFlowSimulationMapEntityMapperProvider;

  private Provider<SimulationMapCache> simulationMapCacheProvider;

  private Provider<SimulationMapEntityDtoMapper> simulationMapEntityDtoMapperProvider;

  /**
   * Cached simulation map repository. It has no accessor here and is read only by the simulation
   * map interactors of nested components.
   */
  private Provider<SimulationMapRepository> simulationMapRepositoryProvider;

  /**
   * Called only from Builder.build, which has already checked appModule and defaulted the other
   * two modules. The assert takes effect only when assertions are enabled.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Starts an empty Builder; appModule must be supplied before build() succeeds.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns each provider field in dependency order. A factory's create call stores the provider
   * references it receives at that moment, so a field read before its own assignment would be
   * captured as null. For example, moving the fileUtilsProvider line above contextProvider would
   * give FileUtils_Factory a null context provider, and the failure would only appear on the first
   * get().
   */
  private void initialize(final Builder builder) {

    // Must be the first assignment, because fileUtilsProvider, displayUtilsProvider and the nested
    // component's utilities all capture this provider.
    this.contextProvider = provider(AppModule_ProvideApplicationContextFactory.create(builder.appModule));

    this.navigatorProvider = provider(Navigator_Factory.create());

    // Both utilities receive the provider of the application context, not the context itself; the
    // factory decides when to call get().
    this.fileUtilsProvider = provider(FileUtils_Factory.create(contextProvider));

    this.displayUtilsProvider = provider(DisplayUtils_Factory.create(contextProvider));

    this.networkManagerProvider = provider(AppModule_ProvidesNetworkManagerFactory.create(builder.appModule));

    this.threadSchedulerProvider = provider(AppModule_ProvidesThreadSchedulerFactory.create(builder.appModule));

    this.postExecutionSchedulerProvider = provider(AppModule_ProvidesPostExecutionSchedulerFactory.create(builder.appModule));

    // The mapper factory gets a no-op members injector, so no fields are set on the mapper after
    // it is constructed.
    this.dbFlowFloorPlanEntityMapperProvider = DbFlowFloorPlanEntityMapper_Factory.create(MembersInjectors.<DbFlowFloorPlanEntityMapper>noOp());

    // The cache factory reads builder.cacheModule, which build() has already replaced with a new
    // CacheModule if none was given, so it is never null here.
    this.floorPlanCacheProvider = provider(CacheModule_ProvidesFloorPlanCacheFactory.create(builder.cacheModule, dbFlowFloorPlanEntityMapperProvider));

    this.floorPlanEntityDtoMapperProvider = FloorPlanEntityDtoMapper_Factory.create(MembersInjectors.<FloorPlanEntityDtoMapper>noOp());

    // Needs networkManagerProvider, floorPlanCacheProvider and floorPlanEntityDtoMapperProvider to
    // be assigned already, which the lines above ensure. The same three-part pattern repeats for
    // heat maps and simulation maps.
    this.floorPlanRepositoryProvider = provider(RepositoryModule_ProvideFloorPlanRepositoryFactory.create(builder.repositoryModule, networkManagerProvider, floorPlanCacheProvider, floorPlanEntityDtoMapperProvider));

    this.dbFlowHeatMapEntityMapperProvider = DbFlowHeatMapEntityMapper_Factory.create(MembersInjectors.<DbFlowHeatMapEntityMapper>noOp());

    // The heat map cache is cached through DoubleCheck, while its mapper provider is not, so the
    // mapper is obtained whenever the cache factory asks for it.
    this.heatMapCacheProvider = provider(CacheModule_ProvidesHeatMapCacheFactory.create(builder.cacheModule, dbFlowHeatMapEntityMapperProvider));

    this.heatMapEntityDtoMapperProvider = HeatMapEntityDtoMapper_Factory.create(MembersInjectors.<HeatMapEntityDtoMapper>noOp());

    this.heatMapRepositoryProvider = provider(RepositoryModule_ProvideHeatMapRepositoryFactory.create(builder.repositoryModule, networkManagerProvider, heatMapCacheProvider, heatMapEntityDtoMapperProvider));

    // Placed before the simulation map chain, but only the nested component reads it, so its
    // position among these lines only has to come before plus() is called.
    this.sharedPreferencesProvider = provider(AppModule_ProvidesSharedPreferencesFactory.create(builder.appModule));

    this.dbFlowSimulationMapEntityMapperProvider = DbFlowSimulationMapEntityMapper_Factory.create(MembersInjectors.<DbFlowSimulationMapEntityMapper>noOp());

    this.simulationMapCacheProvider = provider(CacheModule_ProvidesSimulationMapCacheFactory.create(builder.cacheModule, dbFlowSimulationMapEntityMapperProvider));

    this.simulationMapEntityDtoMapperProvider = SimulationMapEntityDtoMapper_Factory.create(MembersInjectors.<SimulationMapEntityDtoMapper>noOp());

    // Last assignment. The nested component captures every outer field when its own initialize
    // runs, so plus() must only be called after this constructor finishes, which construction
    // through build() guarantees.
    this.simulationMapRepositoryProvider = provider(RepositoryModule_ProvideSimulationMapRepositoryFactory.create(builder.repositoryModule, networkManagerProvider, simulationMapCacheProvider, simulationMapEntityDtoMapperProvider));
  }

  /**
   * Runs a no-op members injector, so the initializer's fields are left exactly as they were.
   */
  @Override
  public void inject(WifiHeatMapInitializer wifiHeatMapInitializer) {
    MembersInjectors.<WifiHeatMapInitializer>noOp().injectMembers(wifiHeatMapInitializer);
  }

  /**
   * Each accessor returns provider.get(); because the providers are DoubleCheck-wrapped, repeated
   * calls return the same instance. For example, two calls to context() yield one object, created
   * on the first call.
   */
  @Override
  public Context context() {
    return contextProvider.get();
  }

  @Override
  public Navigator navigator() {
    return navigatorProvider.get();
  }

  @Override
  public FileUtils fileUtils() {
    return fileUtilsProvider.get();
  }

  @Override
  public DisplayUtils displayUtils() {
    return displayUtilsProvider.get();
  }

  @Override
  public NetworkManager networkManager() {
    return networkManagerProvider.get();
  }

  @Override
  public Scheduler threadScheduler() {
    return threadSchedulerProvider.get();
  }

  @Override
  public Scheduler postExecutionScheduler() {
    return postExecutionSchedulerProvider.get();
  }

  /**
   * First call builds the floor plan repository, which in turn builds the shared floor plan cache;
   * a later floorPlanCache() call then returns that same cache instead of creating a new one.
   */
  @Override
  public FloorPlanRepository floorPlanRepository() {
    return floorPlanRepositoryProvider.get();
  }

  @Override
  public FloorPlanCache floorPlanCache() {
    return floorPlanCacheProvider.get();
  }

  /**
   * Same sharing as the floor plan pair: the repository and heatMapCache() return views of one
   * cached HeatMapCache.
   */
  @Override
  public HeatMapRepository heatMapRepository() {
    return heatMapRepositoryProvider.get();
  }

  @Override
  public HeatMapCache heatMapCache() {
    return heatMapCacheProvider.get();
  }

  /**
   * Each call creates a separate nested component with its own cached presenters and messenger.
   * Both components read the app-wide providers of this instance, so two activities get distinct
   * presenters but the same repositories.
   */
  @Override
  public ActivityComponent plus(ActivityModule activityModule) {
    return new ActivityComponentImpl(activityModule);
  }

  /**
   * Collects the three modules before the component is created. The setters can be called in any
   * order and more than once; the last value wins.
   */
  public static final class Builder {
    private AppModule appModule;

    private CacheModule cacheModule;

    private RepositoryModule repositoryModule;

    private Builder() {
    }

    /**
     * Example: builder().appModule(m).build() fills cacheModule and repositoryModule with new
     * default instances and creates the component. builder().build() without appModule throws
     * IllegalStateException, with a message naming AppModule's canonical class name.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (cacheModule == null) {
        this.cacheModule = new CacheModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * checkNotNull throws NullPointerException at once on null, so a missing module is reported
     * here rather than later in build().
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Optional. If it is never called, build() creates a default RepositoryModule.
     */
    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    /**
     * Optional. If it is never called, build() creates a default CacheModule.
     */
    public Builder cacheModule(CacheModule cacheModule) {
      this.cacheModule = Preconditions.checkNotNull(cacheModule);
      return this;
    }
  }

  /**
   * Per-activity graph created by plus(). It is an inner class, so it reads the outer component's
   * provider fields directly. Providers wrapped in DoubleCheck here are cached per instance of
   * this class, not per app.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    private final ActivityModule activityModule;

    private Provider<DrawFloorPlanPresenter> drawFloorPlanPresenterProvider;

    private MembersInjector<DrawFloorPlanActivity> drawFloorPlanActivityMembersInjector;

    private Provider<DeleteHeatMapsPresenter> deleteHeatMapsPresenterProvider;

    private MembersInjector<DeleteHeatMapsActivity> deleteHeatMapsActivityMembersInjector;

    /**
     * Cached per nested component. Every interactor built here receives this same messenger
     * provider, so all interactors of one activity graph share one Messenger.
     */
    private Provider<Messenger> messengerProvider;

    private Provider<GetAllSimulationMaps> getAllSimulationMapsProvider;

    /**
     * Held as a raw Provider, so it carries no type argument; it feeds only
     * floorPlanDtoModelMapperProvider.
     */
    private Provider shapeDtoModelMapperProvider;

    private Provider<FloorPlanDtoModelMapper> floorPlanDtoModelMapperProvider;

    private Provider<WeightedPointDtoModelMapper> weightedPointDtoModelMapperProvider;

    /**
     * Sets the weighted point mapper on a HeatMapDtoModelMapper after construction; the mapper's
     * factory is given this injector instead of a no-op one.
     */
    private MembersInjector<HeatMapDtoModelMapper> heatMapDtoModelMapperMembersInjector;

    private Provider<HeatMapDtoModelMapper> heatMapDtoModelMapperProvider;

    private Provider<SaveHeatMap> saveHeatMapProvider;

    private Provider<EditFloorPlan> editFloorPlanProvider;

    private Provider<SimulationPresenter> simulationPresenterProvider;

    private Provider<GetSimulationMapsForAFloorPlan> getSimulationMapsForAFloorPlanProvider;

    private MembersInjector<SimulationMapDtoModelMapper> simulationMapDtoModelMapperMembersInjector;

    /**
     * Unlike heatMapDtoModelMapperProvider, this one is not DoubleCheck-wrapped, so each get()
     * goes back to the factory, which runs its members injector on every new mapper.
     */
    private Provider<SimulationMapDtoModelMapper> simulationMapDtoModelMapperProvider;

    private Provider<WifiMapPresenter> wifiMapPresenterProvider;

    private Provider<NetworkUtils> networkUtilsProvider;

    private Provider<RxWifiNetwork> rxWifiNetworkProvider;

    private Provider<AnimUtils> animUtilsProvider;

    private Provider<GetAllFloorPlans> getAllFloorPlansProvider;

    private MembersInjector<WifiMapActivity> wifiMapActivityMembersInjector;

    private Provider<SplashPresenter> splashPresenterProvider;

    private MembersInjector<SplashActivity> splashActivityMembersInjector;

    private MembersInjector<PredefinedPlanActivity> predefinedPlanActivityMembersInjector;

    private Provider<PredefinedPlanPresenter> predefinedPlanPresenterProvider;

    private Provider<DeletePlansPresenter> deletePlansPresenterProvider;

    private MembersInjector<DeletePlansActivity> deletePlansActivityMembersInjector;

    private Provider<DeleteFloorPlans> deleteFloorPlansProvider;

    private Provider<SaveFloorPlan> saveFloorPlanProvider;

    /**
     * Activity context from ActivityModule. It shadows the outer field of the same name and is
     * assigned late in initialize, so lines before that assignment name
     * DaggerAppComponent.this.contextProvider explicitly.
     */
    private Provider<Context> contextProvider;

    /**
     * Raw Provider fields for the two controllers that DrawEditorView receives.
     */
    private Provider rectControllerProvider;

    private Provider introControllerProvider;

    private MembersInjector<DrawEditorView> drawEditorViewMembersInjector;

    private MembersInjector<FloorPlanView> floorPlanViewMembersInjector;

    private Provider<GetHeatMaps> getHeatMapsProvider;

    private Provider<DeleteHeatMap> deleteHeatMapProvider;

    private Provider<DeleteSimulationMap> deleteSimulationMapProvider;

    private Provider<ManagementPresenter> managementPresenterProvider;

    private MembersInjector<ManagementActivity> managementActivityMembersInjector;

    private Provider<GetAllHeatMaps> getAllHeatMapsProvider;

    private Provider<DeleteHeatMaps> deleteHeatMapsProvider;

    private Provider<SelectFloorPresenter> selectFloorPresenterProvider;

    private MembersInjector<SelectFloorActivity> selectFloorActivityMembersInjector;

    private Provider<FloorPlanSavePresenter> floorPlanSavePresenterProvider;

    private MembersInjector<FloorPlanSaveActivity> floorPlanSaveActivityMembersInjector;

    private Provider<IntroSequencePresenter> introSequencePresenterProvider;

    private MembersInjector<BaseIntroActivity> baseIntroActivityMembersInjector;

    private Provider<SaveSimulationMap> saveSimulationMapProvider;

    private Provider<EditSimulationMap> editSimulationMapProvider;

    private MembersInjector<SimulationActivity> simulationActivityMembersInjector;

    private Provider<MainOptionsPresenter> mainOptionsPresenterProvider;

    private MembersInjector<MainOptionsActivity> mainOptionsActivityMembersInjector;

    /**
     * checkNotNull rejects a null module with NullPointerException before any provider is built.
     */
    private ActivityComponentImpl(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      initialize(activityModule);
    }

    /**
     * Assigns providers in dependency order, the same rule as the outer initialize. Each factory
     * captures the references it is passed, so a provider must be assigned before any line that
     * hands it on.
     */
    private void initialize(final ActivityModule activityModule) {

      // Must come first, because nearly every interactor factory below captures messengerProvider.
      this.messengerProvider = provider(ActivityModule_ProvidesMessengerFactory.create(activityModule));

      // Interactor factories take the repository, messenger and the two schedulers in this fixed
      // order. Left uncached, each get() goes back to the factory, while the repository and
      // schedulers passed in are the cached app-wide ones.
      this.getAllHeatMapsProvider = GetAllHeatMaps_Factory.create(MembersInjectors.<GetAllHeatMaps>noOp(), heatMapRepositoryProvider, messengerProvider, threadSchedulerProvider, postExecutionSchedulerProvider);

      // Cached per nested component, so a second SplashActivity injected through the same
      // component receives the same presenter.
      this.splashPresenterProvider = provider(SplashPresenter_Factory.create(MembersInjectors.<SplashPresenter>noOp(), getAllHeatMapsProvider, sharedPreferencesProvider));

      // The injector reads these providers when injectMembers runs, so the presenter is created at
      // injection time, not here.
      this.splashActivityMembersInjector = SplashActivity_MembersInjector.create(splashPresenterProvider, navigatorProvider);

      this.saveHeatMapProvider = SaveHeatMap_Factory.create(MembersInjectors.<SaveHeatMap>noOp(), heatMapRepositoryProvider, messengerProvider, threadSchedulerProvider, postExecutionSchedulerProvider);

      this.editFloorPlanProvider = EditFloorPlan_Factory.create(MembersInjectors.<EditFloorPlan>noOp(), floorPlanRepositoryProvider, messengerProvider, threadSchedulerProvider, postExecutionSchedulerProvider);

      // Cached shape mapper, shared by the floor plan DTO mapper on the next line.
      this.shapeDtoModelMapperProvider = provider(ShapeDtoModelMapper_Factory.create(MembersInjectors.noOp()));

      this.floorPlanDtoModelMapperProvider = provider(FloorPlanDtoModelMapper_Factory.create(MembersInjectors.<FloorPlanDtoModelMapper>noOp(), shapeDtoModelMapperProvider));

      this.weightedPointDtoModelMapperProvider = provider(WeightedPointDtoModelMapper_Factory.create(MembersInjectors.<WeightedPointDtoModelMapper>noOp()));

      // Must come before the next line, because the heat map mapper's factory captures this
      // injector.
      this.heatMapDtoModelMapperMembersInjector = HeatMapDtoModelMapper_MembersInjector.create(weightedPointDtoModelMapperProvider);

      // Cached, so every consumer in this component (the wifi map presenter, the management
      // screen, the heat map deletion presenter) shares one HeatMapDtoModelMapper.
      this.heatMapDtoModelMapperProvider = provider(HeatMapDtoModelMapper_Factory.create(heatMapDtoModelMapperMembersInjector));

      this.getAllSimulationMapsProvider = GetAllSimulationMaps_Factory.create(MembersInjectors.<GetAllSimulationMaps>noOp(), simulationMapRepositoryProvider, messengerProvider, threadSchedulerProvider, postExecutionSchedulerProvider);

      // Needs the save, edit, mapper and list providers above it. Also reads the outer
      // displayUtils and SharedPreferences providers, which the outer initialize has already
      // filled.
      this.wifiMapPresenterProvider = provider(WifiMapPresenter_Factory.create(MembersInjectors.<WifiMapPresenter>noOp(), saveHeatMapProvider, editFloorPlanProvider, floorPlanDtoModelMapperProvider, heatMapDtoModelMapperProvider, displayUtilsProvider, sharedPreferencesProvider, getAllHeatMapsProvider, getAllSimulationMapsProvider));

      // Uses the application context explicitly. At this point the inner contextProvider field is
      // still null, so the unqualified name would capture null.
      this.networkUtilsProvider = provider(NetworkUtils_Factory.create(DaggerAppComponent.this.contextProvider));

      // Depends on networkUtilsProvider from the previous line, so the two assignments cannot be
      // reordered.
      this.rxWifiNetworkProvider = provider(RxWifiNetwork_Factory.create(DaggerAppComponent.this.contextProvider, networkUtilsProvider));

      this.animUtilsProvider = provider(AnimUtils_Factory.create(DaggerAppComponent.this.contextProvider));

      this.getAllFloorPlansProvider = GetAllFloorPlans_Factory.create(MembersInjectors.<GetAllFloorPlans>noOp(), floorPlanRepositoryProvider, messengerProvider, threadSchedulerProvider, postExecutionSchedulerProvider);

      // Fills eleven fields of WifiMapActivity. The three list interactors are uncached, so the
      // activity receives different instances from those held by the wifi map presenter.
      this.wifiMapActivityMembersInjector = WifiMapActivity_MembersInjector.create(wifiMapPresenterProvider, fileUtilsProvider, networkUtilsProvider, rxWifiNetworkProvider, animUtilsProvider, navigatorProvider, sharedPreferencesProvider, getAllHeatMapsProvider, getAllSimulationMapsProvider, getAllFloorPlansProvider, displayUtilsProvider);

      this.deleteFloorPlansProvider = DeleteFloorPlans_Factory.create(MembersInjectors.<DeleteFloorPlans>noOp(), floorPlanRepositoryProvider, messengerProvider, threadSchedulerProvider, postExecutionSchedulerProvider);

      this.predefinedPlanPresenterProvider = provider(PredefinedPlanPresenter_Factory.create(MembersInjectors.<PredefinedPlanPresenter>noOp(), networkManagerProvider, deleteFloorPlansProvider, sharedPreferencesProvider));

      this.predefinedPlanActivityMembersInjector = PredefinedPlanActivity_MembersInjector.create(predefinedPlanPresenterProvider, getAllFloorPlansProvider, floorPlanDtoModelMapperProvider, navigatorProvider, sharedPreferencesProvider);

      // Cached presenter that shares the app-wide FileUtils with DrawFloorPlanActivity's own
      // FileUtils field, set on the next line.
      this.drawFloorPlanPresenterProvider = provider(DrawFloorPlanPresenter_Factory.create(MembersInjectors.<DrawFloorPlanPresenter>noOp(), fileUtilsProvider, getAllHeatMapsProvider, sharedPreferencesProvider));

      this.drawFloorPlanActivityMembersInjector = DrawFloorPlanActivity_MembersInjector.create(drawFloorPlanPresenterProvider, navigatorProvider, fileUtilsProvider);

      this.mainOptionsPresenterProvider = provider(MainOptionsPresenter_Factory.create(MembersInjectors.<MainOptionsPresenter>noOp()));

      this.mainOptionsActivityMembersInjector = MainOptionsActivity_MembersInjector.create(mainOptionsPresenterProvider, getAllFloorPlansProvider, fileUtilsProvider, navigatorProvider);

      // This presenter also takes the application context, not the activity context assigned
      // further down.
      this.deletePlansPresenterProvider = provider(DeletePlansPresenter_Factory.create(MembersInjectors.<DeletePlansPresenter>noOp(), DaggerAppComponent.this.contextProvider));

      this.saveFloorPlanProvider = SaveFloorPlan_Factory.create(MembersInjectors.<SaveFloorPlan>noOp(), floorPlanRepositoryProvider, messengerProvider, threadSchedulerProvider, postExecutionSchedulerProvider);

      // saveFloorPlanProvider is assigned two lines above, which this injector needs because it
      // captures it.
      this.deletePlansActivityMembersInjector = DeletePlansActivity_MembersInjector.create(deletePlansPresenterProvider, getAllFloorPlansProvider, deleteFloorPlansProvider, saveFloorPlanProvider, navigatorProvider, floorPlanDtoModelMapperProvider);

      this.floorPlanSavePresenterProvider = provider(FloorPlanSavePresenter_Factory.create(MembersInjectors.<FloorPlanSavePresenter>noOp(), saveFloorPlanProvider, getAllFloorPlansProvider, editFloorPlanProvider, floorPlanDtoModelMapperProvider));

      this.floorPlanSaveActivityMembersInjector = FloorPlanSaveActivity_MembersInjector.create(floorPlanSavePresenterProvider, getAllFloorPlansProvider, navigatorProvider, displayUtilsProvider);

      this.getSimulationMapsForAFloorPlanProvider = GetSimulationMapsForAFloorPlan_Factory.create(MembersInjectors.<GetSimulationMapsForAFloorPlan>noOp(), simulationMapRepositoryProvider, messengerProvider, threadSchedulerProvider, postExecutionSchedulerProvider);

      this.simulationMapDtoModelMapperMembersInjector = SimulationMapDtoModelMapper_MembersInjector.create(weightedPointDtoModelMapperProvider);

      // Not DoubleCheck-wrapped. Its injector sets the same cached weighted point mapper that the
      // heat map mapper uses.
      this.simulationMapDtoModelMapperProvider = SimulationMapDtoModelMapper_Factory.create(simulationMapDtoModelMapperMembersInjector);

      this.getHeatMapsProvider = GetHeatMaps_Factory.create(MembersInjectors.<GetHeatMaps>noOp(), heatMapRepositoryProvider, messengerProvider, threadSchedulerProvider, postExecutionSchedulerProvider);

      this.deleteHeatMapProvider = DeleteHeatMap_Factory.create(MembersInjectors.<DeleteHeatMap>noOp(), heatMapRepositoryProvider, messengerProvider, threadSchedulerProvider, postExecutionSchedulerProvider);

      this.deleteSimulationMapProvider = DeleteSimulationMap_Factory.create(MembersInjectors.<DeleteSimulationMap>noOp(), simulationMapRepositoryProvider, messengerProvider, threadSchedulerProvider, postExecutionSchedulerProvider);

      // Needs nine providers assigned above it, including the three just created. It holds both
      // the cached heat map mapper and the uncached simulation map mapper.
      this.managementPresenterProvider = provider(ManagementPresenter_Factory.create(MembersInjectors.<ManagementPresenter>noOp(), getAllHeatMapsProvider, getSimulationMapsForAFloorPlanProvider, getAllFloorPlansProvider, floorPlanDtoModelMapperProvider, heatMapDtoModelMapperProvider, simulationMapDtoModelMapperProvider, getHeatMapsProvider, deleteHeatMapProvider, deleteSimulationMapProvider));

      this.managementActivityMembersInjector = ManagementActivity_MembersInjector.create(managementPresenterProvider, navigatorProvider, rxWifiNetworkProvider, fileUtilsProvider, networkUtilsProvider, getAllHeatMapsProvider, getAllFloorPlansProvider, heatMapDtoModelMapperProvider, floorPlanDtoModelMapperProvider, displayUtilsProvider);

      // From here on, the bare name contextProvider inside this class refers to the activity
      // context rather than the application context.
      this.contextProvider = ActivityModule_ProvideContextFactory.create(activityModule);

      // Takes the activity context just assigned, unlike the utilities above, which take the
      // application context.
      this.rectControllerProvider = provider(RectController_Factory.create(MembersInjectors.noOp(), contextProvider, displayUtilsProvider));

      this.introControllerProvider = provider(IntroController_Factory.create(displayUtilsProvider, sharedPreferencesProvider));

      // DrawEditorView receives the cached controllers, so every DrawEditorView injected through
      // one nested component shares one RectController and one IntroController.
      this.drawEditorViewMembersInjector = DrawEditorView_MembersInjector.create(rectControllerProvider, introControllerProvider);

      this.floorPlanViewMembersInjector = FloorPlanView_MembersInjector.create(displayUtilsProvider);

      this.selectFloorPresenterProvider = provider(SelectFloorPresenter_Factory.create(MembersInjectors.<SelectFloorPresenter>noOp()));

      this.selectFloorActivityMembersInjector = SelectFloorActivity_MembersInjector.create(selectFloorPresenterProvider, navigatorProvider);

      this.deleteHeatMapsProvider = DeleteHeatMaps_Factory.create(MembersInjectors.<DeleteHeatMaps>noOp(), heatMapRepositoryProvider, messengerProvider, threadSchedulerProvider, postExecutionSchedulerProvider);

      // Not DoubleCheck-wrapped, so each injected DeleteHeatMapsActivity gets its own presenter
      // instead of sharing one.
      this.deleteHeatMapsPresenterProvider = DeleteHeatMapsPresenter_Factory.create(MembersInjectors.<DeleteHeatMapsPresenter>noOp(), getAllFloorPlansProvider, getHeatMapsProvider, deleteHeatMapsProvider, floorPlanDtoModelMapperProvider, heatMapDtoModelMapperProvider);

      this.deleteHeatMapsActivityMembersInjector = DeleteHeatMapsActivity_MembersInjector.create(deleteHeatMapsPresenterProvider);

      // Also uncached; each BaseIntroActivity injection obtains a fresh IntroSequencePresenter
      // from the factory.
      this.introSequencePresenterProvider = IntroSequencePresenter_Factory.create(MembersInjectors.<IntroSequencePresenter>noOp(), sharedPreferencesProvider, getAllHeatMapsProvider);

      this.baseIntroActivityMembersInjector = BaseIntroActivity_MembersInjector.create(introSequencePresenterProvider, displayUtilsProvider, sharedPreferencesProvider);

      // Uncached as well, in contrast to most presenters here; it receives the weighted point
      // mapper directly rather than a simulation map mapper.
      this.simulationPresenterProvider = SimulationPresenter_Factory.create(MembersInjectors.<SimulationPresenter>noOp(), getAllHeatMapsProvider, getAllSimulationMapsProvider, getAllFloorPlansProvider, floorPlanDtoModelMapperProvider, weightedPointDtoModelMapperProvider, sharedPreferencesProvider);

      this.saveSimulationMapProvider = SaveSimulationMap_Factory.create(MembersInjectors.<SaveSimulationMap>noOp(), simulationMapRepositoryProvider, messengerProvider, threadSchedulerProvider, postExecutionSchedulerProvider);

      this.editSimulationMapProvider = EditSimulationMap_Factory.create(MembersInjectors.<EditSimulationMap>noOp(), simulationMapRepositoryProvider, messengerProvider, threadSchedulerProvider, postExecutionSchedulerProvider);

      // Last assignment, relying on the save and edit simulation map providers from the two lines
      // above.
      this.simulationActivityMembersInjector = SimulationActivity_MembersInjector.create(simulationPresenterProvider, getAllFloorPlansProvider, saveSimulationMapProvider, editSimulationMapProvider, floorPlanDtoModelMapperProvider, weightedPointDtoModelMapperProvider, simulationMapDtoModelMapperProvider, displayUtilsProvider, fileUtilsProvider);
    }

    /**
     * Each inject method runs the matching members injector on the given object, setting its
     * fields from the providers captured in initialize. Cached presenters are shared between
     * objects injected through the same component.
     */
    @Override
    public void inject(SplashActivity activity) {
      splashActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(WifiMapActivity activity) {
      wifiMapActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PredefinedPlanActivity activity) {
      predefinedPlanActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(DrawFloorPlanActivity activity) {
      drawFloorPlanActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MainOptionsActivity activity) {
      mainOptionsActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(DeletePlansActivity activity) {
      deletePlansActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(FloorPlanSaveActivity activity) {
      floorPlanSaveActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ManagementActivity activity) {
      managementActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Views are filled through the same nested component as activities, so a DrawEditorView shares
     * the cached DisplayUtils and SharedPreferences with the activities.
     */
    @Override
    public void inject(DrawEditorView fpe) {
      drawEditorViewMembersInjector.injectMembers(fpe);
    }

    @Override
    public void inject(FloorPlanView view) {
      floorPlanViewMembersInjector.injectMembers(view);
    }

    @Override
    public void inject(SelectFloorActivity activity) {
      selectFloorActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(DeleteHeatMapsActivity activity) {
      deleteHeatMapsActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Fills fields declared on BaseIntroActivity; it takes the base type, so any subclass instance
     * passed here gets only those fields set.
     */
    @Override
    public void inject(BaseIntroActivity activity) {
      baseIntroActivityMembersInjector.injectMembers(activity);
    }

    /**
     * SimulationActivity receives its presenter from the uncached provider, so each injection
     * creates a new SimulationPresenter.
     */
    @Override
    public void inject(SimulationActivity activity) {
      simulationActivityMembersInjector.injectMembers(activity);
    }
  }
}
