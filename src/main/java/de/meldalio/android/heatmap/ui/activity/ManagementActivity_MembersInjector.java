/*
 * Fills the fields of a ManagementActivity from ten javax.inject Providers. The constructor or the
 * static create factory stores the providers, and injectMembers then writes every field of a given
 * activity. Seven fields receive a DoubleCheck.lazy wrapper, so that dependency is taken from its
 * provider only on the first get() and the same instance is returned after that. fileUtils,
 * networkUtils and displayUtils are fetched at once during injection. The static injectX methods
 * set a single field the same way, for callers that inject one member at a time.
 */
package de.meldalio.android.heatmap.ui.activity;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.meldalio.android.heatmap.common.utils.FileUtils;
import de.meldalio.android.heatmap.common.utils.NetworkUtils;
import de.meldalio.android.heatmap.common.utils.RxWifiNetwork;
import de.meldalio.android.heatmap.mapper.FloorPlanDtoModelMapper;
import de.meldalio.android.heatmap.mapper.HeatMapDtoModelMapper;
import de.meldalio.android.heatmap.mvp.presenter.ManagementPresenter;
import de.meldalio.android.heatmap.navigation.Navigator;
import de.meldalio.android.heatmap.util.DisplayUtils;
import de.meldalio.heatmap.domain.interactor.floorplan.GetAllFloorPlans;
import de.meldalio.heatmap.domain.interactor.heatmap.GetAllHeatMaps;

import javax.inject.Provider;

public final class ManagementActivity_MembersInjector implements MembersInjector<ManagementActivity> {
  private final Provider<ManagementPresenter> managementPresenterProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<RxWifiNetwork> rxWifiNetworkProvider;

  private final Provider<FileUtils> fileUtilsProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<GetAllHeatMaps> getAllHeatMapsProvider;

  private final Provider<GetAllFloorPlans> getAllFloorPlansProvider;

  private final Provider<HeatMapDtoModelMapper> heatMapDtoModelMapperProvider;

  private final Provider<FloorPlanDtoModelMapper> floorPlanDtoModelMapperProvider;

  private final Provider<DisplayUtils> displayUtilsProvider;

  public ManagementActivity_MembersInjector(
      Provider<ManagementPresenter> managementPresenterProvider,
      Provider<Navigator> navigatorProvider,
      Provider<RxWifiNetwork> rxWifiNetworkProvider,
      Provider<FileUtils> fileUtilsProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<GetAllHeatMaps> getAllHeatMapsProvider,
      Provider<GetAllFloorPlans> getAllFloorPlansProvider,
      Provider<HeatMapDtoModelMapper> heatMapDtoModelMapperProvider,
      Provider<FloorPlanDtoModelMapper> floorPlanDtoModelMapperProvider,
      Provider<DisplayUtils> displayUtilsProvider) {
    // These asserts only run when the JVM has assertions enabled; without them a null provider is
    // stored silently and the problem surfaces only when injectMembers later uses it.
    assert managementPresenterProvider != null;
    this.managementPresenterProvider = managementPresenterProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert rxWifiNetworkProvider != null;
    this.rxWifiNetworkProvider = rxWifiNetworkProvider;
    assert fileUtilsProvider != null;
    this.fileUtilsProvider = fileUtilsProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert getAllHeatMapsProvider != null;
    this.getAllHeatMapsProvider = getAllHeatMapsProvider;
    assert getAllFloorPlansProvider != null;
    this.getAllFloorPlansProvider = getAllFloorPlansProvider;
    assert heatMapDtoModelMapperProvider != null;
    this.heatMapDtoModelMapperProvider = heatMapDtoModelMapperProvider;
    assert floorPlanDtoModelMapperProvider != null;
    this.floorPlanDtoModelMapperProvider = floorPlanDtoModelMapperProvider;
    assert displayUtilsProvider != null;
    this.displayUtilsProvider = displayUtilsProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface; it adds nothing beyond calling
   * the constructor with the same arguments in the same order.
   */
  public static MembersInjector<ManagementActivity> create(
      Provider<ManagementPresenter> managementPresenterProvider,
      Provider<Navigator> navigatorProvider,
      Provider<RxWifiNetwork> rxWifiNetworkProvider,
      Provider<FileUtils> fileUtilsProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<GetAllHeatMaps> getAllHeatMapsProvider,
      Provider<GetAllFloorPlans> getAllFloorPlansProvider,
      Provider<HeatMapDtoModelMapper> heatMapDtoModelMapperProvider,
      Provider<FloorPlanDtoModelMapper> floorPlanDtoModelMapperProvider,
      Provider<DisplayUtils> displayUtilsProvider) {
    return new ManagementActivity_MembersInjector(
        managementPresenterProvider,
        navigatorProvider,
        rxWifiNetworkProvider,
        fileUtilsProvider,
        networkUtilsProvider,
        getAllHeatMapsProvider,
        getAllFloorPlansProvider,
        heatMapDtoModelMapperProvider,
        floorPlanDtoModelMapperProvider,
        displayUtilsProvider);
  }

  @Override
  public void injectMembers(ManagementActivity instance) {
    // Rejects a null target before any field is written, so a partly injected activity cannot
    // result from this call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Nothing is built here: the first get() on the activity's Lazy calls the provider once and
    // caches the result, and DoubleCheck's locking makes concurrent first calls share that one
    // instance.
    instance.presenterLazy = DoubleCheck.lazy(managementPresenterProvider);
    instance.navigator = DoubleCheck.lazy(navigatorProvider);
    instance.rxWifiNetwork = DoubleCheck.lazy(rxWifiNetworkProvider);
    // Resolved at once rather than wrapped, so constructing FileUtils, NetworkUtils or
    // DisplayUtils happens during injection, and any failure there surfaces here instead of on
    // first use.
    instance.fileUtils = fileUtilsProvider.get();
    instance.networkUtils = networkUtilsProvider.get();
    instance.getAllHeatMaps = DoubleCheck.lazy(getAllHeatMapsProvider);
    instance.getAllFloorPlans = DoubleCheck.lazy(getAllFloorPlansProvider);
    instance.heatMapDtoModelMapper = DoubleCheck.lazy(heatMapDtoModelMapperProvider);
    instance.floorPlanDtoModelMapper = DoubleCheck.lazy(floorPlanDtoModelMapperProvider);
    instance.displayUtils = displayUtilsProvider.get();
  }

  /**
   * Writes the same presenterLazy field as injectMembers, so calling both replaces the earlier
   * Lazy together with any instance it had already cached.
   */
  public static void injectPresenterLazy(
      ManagementActivity instance, Provider<ManagementPresenter> presenterLazyProvider) {
    instance.presenterLazy = DoubleCheck.lazy(presenterLazyProvider);
  }

  public static void injectNavigator(
      ManagementActivity instance, Provider<Navigator> navigatorProvider) {
    instance.navigator = DoubleCheck.lazy(navigatorProvider);
  }

  public static void injectRxWifiNetwork(
      ManagementActivity instance, Provider<RxWifiNetwork> rxWifiNetworkProvider) {
    instance.rxWifiNetwork = DoubleCheck.lazy(rxWifiNetworkProvider);
  }

  /**
   * Unlike its Lazy siblings, this takes the Provider but calls get() right away and stores the
   * value itself.
   */
  public static void injectFileUtils(ManagementActivity instance, Provider<FileUtils> fileUtilsProvider) {
    instance.fileUtils = fileUtilsProvider.get();
  }

  public static void injectNetworkUtils(
      ManagementActivity instance, Provider<NetworkUtils> networkUtilsProvider) {
    instance.networkUtils = networkUtilsProvider.get();
  }

  public static void injectGetAllHeatMaps(
      ManagementActivity instance, Provider<GetAllHeatMaps> getAllHeatMapsProvider) {
    instance.getAllHeatMaps = DoubleCheck.lazy(getAllHeatMapsProvider);
  }

  public static void injectGetAllFloorPlans(
      ManagementActivity instance, Provider<GetAllFloorPlans> getAllFloorPlansProvider) {
    instance.getAllFloorPlans = DoubleCheck.lazy(getAllFloorPlansProvider);
  }

  public static void injectHeatMapDtoModelMapper(
      ManagementActivity instance, Provider<HeatMapDtoModelMapper> heatMapDtoModelMapperProvider) {
    instance.heatMapDtoModelMapper = DoubleCheck.lazy(heatMapDtoModelMapperProvider);
  }

  public static void injectFloorPlanDtoModelMapper(
      ManagementActivity instance,
      Provider<FloorPlanDtoModelMapper> floorPlanDtoModelMapperProvider) {
    instance.floorPlanDtoModelMapper = DoubleCheck.lazy(floorPlanDtoModelMapperProvider);
  }

  public static void injectDisplayUtils(
      ManagementActivity instance, Provider<DisplayUtils> displayUtilsProvider) {
    instance.displayUtils = displayUtilsProvider.get();
  }
}
