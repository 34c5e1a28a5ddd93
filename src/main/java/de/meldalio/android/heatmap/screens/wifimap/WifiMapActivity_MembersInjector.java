/*
 * Injects dependencies into a WifiMapActivity from eleven Providers given at construction.
 * injectMembers fills every field in one pass, while each static inject method sets a single field
 * on its own. Six dependencies are resolved at injection time with Provider.get; the presenter,
 * the RxWifiNetwork and the three map and floor-plan interactors are wrapped with
 * DoubleCheck.lazy, so each is built only when the activity first reads it and then cached. Fields
 * are written directly, so the activity's target fields must not be private.
 */
package de.meldalio.android.heatmap.screens.wifimap;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.meldalio.android.heatmap.common.utils.AnimUtils;
import de.meldalio.android.heatmap.common.utils.FileUtils;
import de.meldalio.android.heatmap.common.utils.NetworkUtils;
import de.meldalio.android.heatmap.common.utils.RxWifiNetwork;
import de.meldalio.android.heatmap.mvp.presenter.WifiMapPresenter;
import de.meldalio.android.heatmap.navigation.Navigator;
import de.meldalio.android.heatmap.util.DisplayUtils;
import de.meldalio.heatmap.domain.interactor.floorplan.GetAllFloorPlans;
import de.meldalio.heatmap.domain.interactor.heatmap.GetAllHeatMaps;
import de.meldalio.heatmap.domain.interactor.simulationmap.GetAllSimulationMaps;

import javax.inject.Provider;

public final class WifiMapActivity_MembersInjector implements MembersInjector<WifiMapActivity> {
  /**
   * Fixed to true by the static block below, which makes every null guard in the constructor a
   * no-op.
   */
  private static final boolean assertionsDisabled;

  /**
   * Providers are kept instead of their values so injectMembers, or a lazy wrapper on first use,
   * can ask them for an instance at that moment.
   */
  private final Provider<WifiMapPresenter> presenterProvider;

  private final Provider<FileUtils> fileUtilsProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<RxWifiNetwork> rxWifiNetworkProvider;

  private final Provider<AnimUtils> animUtilsProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<GetAllHeatMaps> getAllHeatMapsProvider;

  private final Provider<GetAllSimulationMaps> getAllSimulationMapsProvider;

  private final Provider<GetAllFloorPlans> getAllFloorPlansProvider;

  private final Provider<DisplayUtils> displayUtilsProvider;

  static {
    assertionsDisabled = true;
  }

  /**
   * Stores the providers in the order create passes them; a null provider is not rejected here and
   * shows up only when it is used, as a NullPointerException from get() for the eagerly resolved
   * fields.
   */
  public WifiMapActivity_MembersInjector(
      Provider<WifiMapPresenter> presenterProvider,
      Provider<FileUtils> fileUtilsProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<RxWifiNetwork> rxWifiNetworkProvider,
      Provider<AnimUtils> animUtilsProvider,
      Provider<Navigator> navigatorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<GetAllHeatMaps> getAllHeatMapsProvider,
      Provider<GetAllSimulationMaps> getAllSimulationMapsProvider,
      Provider<GetAllFloorPlans> getAllFloorPlansProvider,
      Provider<DisplayUtils> displayUtilsProvider) {
    // Always false because assertionsDisabled is true, so this AssertionError is never thrown; the
    // same holds for each guard below.
    if (!assertionsDisabled && presenterProvider == null) {
      throw new AssertionError();
    }
    this.presenterProvider = presenterProvider;
    if (!assertionsDisabled && fileUtilsProvider == null) {
      throw new AssertionError();
    }
    this.fileUtilsProvider = fileUtilsProvider;
    if (!assertionsDisabled && networkUtilsProvider == null) {
      throw new AssertionError();
    }
    this.networkUtilsProvider = networkUtilsProvider;
    if (!assertionsDisabled && rxWifiNetworkProvider == null) {
      throw new AssertionError();
    }
    this.rxWifiNetworkProvider = rxWifiNetworkProvider;
    if (!assertionsDisabled && animUtilsProvider == null) {
      throw new AssertionError();
    }
    this.animUtilsProvider = animUtilsProvider;
    if (!assertionsDisabled && navigatorProvider == null) {
      throw new AssertionError();
    }
    this.navigatorProvider = navigatorProvider;
    if (!assertionsDisabled && sharedPreferencesProvider == null) {
      throw new AssertionError();
    }
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    if (!assertionsDisabled && getAllHeatMapsProvider == null) {
      throw new AssertionError();
    }
    this.getAllHeatMapsProvider = getAllHeatMapsProvider;
    if (!assertionsDisabled && getAllSimulationMapsProvider == null) {
      throw new AssertionError();
    }
    this.getAllSimulationMapsProvider = getAllSimulationMapsProvider;
    if (!assertionsDisabled && getAllFloorPlansProvider == null) {
      throw new AssertionError();
    }
    this.getAllFloorPlansProvider = getAllFloorPlansProvider;
    if (!assertionsDisabled && displayUtilsProvider == null) {
      throw new AssertionError();
    }
    this.displayUtilsProvider = displayUtilsProvider;
  }

  /**
   * Static factory that passes the eleven providers to the constructor unchanged and returns the
   * result typed as a plain MembersInjector.
   */
  public static MembersInjector<WifiMapActivity> create(
      Provider<WifiMapPresenter> presenterProvider,
      Provider<FileUtils> fileUtilsProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<RxWifiNetwork> rxWifiNetworkProvider,
      Provider<AnimUtils> animUtilsProvider,
      Provider<Navigator> navigatorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<GetAllHeatMaps> getAllHeatMapsProvider,
      Provider<GetAllSimulationMaps> getAllSimulationMapsProvider,
      Provider<GetAllFloorPlans> getAllFloorPlansProvider,
      Provider<DisplayUtils> displayUtilsProvider) {
    return new WifiMapActivity_MembersInjector(
        presenterProvider,
        fileUtilsProvider,
        networkUtilsProvider,
        rxWifiNetworkProvider,
        animUtilsProvider,
        navigatorProvider,
        sharedPreferencesProvider,
        getAllHeatMapsProvider,
        getAllSimulationMapsProvider,
        getAllFloorPlansProvider,
        displayUtilsProvider);
  }

  /**
   * Rejects a null activity with a NullPointerException, then assigns all eleven fields. Eager
   * fields call get() right away, so their providers may build objects during injection; the lazy
   * ones only capture the provider in a DoubleCheck, which calls it once on first get() and
   * returns that same instance afterwards. A second call replaces every field, including lazy
   * wrappers that had already cached a value.
   */
  @Override
  public void injectMembers(WifiMapActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Wrapped, not resolved, so the presenter is not created until the activity first asks the
    // Lazy for it.
    instance.presenterProvider = DoubleCheck.lazy(presenterProvider);
    // Resolved now: whatever the provider returns at injection time is what the activity keeps.
    instance.fileUtils = fileUtilsProvider.get();
    instance.networkUtils = networkUtilsProvider.get();
    instance.wifiNetworkProvider = DoubleCheck.lazy(rxWifiNetworkProvider);
    instance.animUtils = animUtilsProvider.get();
    instance.navigator = navigatorProvider.get();
    instance.preferences = sharedPreferencesProvider.get();
    instance.heatMapsProvider = DoubleCheck.lazy(getAllHeatMapsProvider);
    instance.simulationMapsProvider = DoubleCheck.lazy(getAllSimulationMapsProvider);
    instance.floorPlansProvider = DoubleCheck.lazy(getAllFloorPlansProvider);
    instance.displayUtils = displayUtilsProvider.get();
  }

  /**
   * Sets only the presenter field, wrapped as injectMembers does; with no null check on the
   * instance, a null activity throws NullPointerException at the field write. Every other static
   * inject method follows this pattern for its one field.
   */
  public static void injectWifiMapPresenter(
      WifiMapActivity instance, Provider<WifiMapPresenter> presenterProvider) {
    instance.presenterProvider = DoubleCheck.lazy(presenterProvider);
  }

  public static void injectFileUtils(WifiMapActivity instance, Provider<FileUtils> fileUtilsProvider) {
    instance.fileUtils = fileUtilsProvider.get();
  }

  public static void injectNetworkUtils(
      WifiMapActivity instance, Provider<NetworkUtils> networkUtilsProvider) {
    instance.networkUtils = networkUtilsProvider.get();
  }

  /**
   * Wrapped lazily as in injectMembers, so the RxWifiNetwork is built on first use.
   */
  public static void injectRxWifiNetwork(
      WifiMapActivity instance, Provider<RxWifiNetwork> rxWifiNetworkProvider) {
    instance.wifiNetworkProvider = DoubleCheck.lazy(rxWifiNetworkProvider);
  }

  public static void injectAnimUtils(WifiMapActivity instance, Provider<AnimUtils> animUtilsProvider) {
    instance.animUtils = animUtilsProvider.get();
  }

  public static void injectNavigator(WifiMapActivity instance, Provider<Navigator> navigatorProvider) {
    instance.navigator = navigatorProvider.get();
  }

  public static void injectSharedPreferences(
      WifiMapActivity instance, Provider<SharedPreferences> sharedPreferencesProvider) {
    instance.preferences = sharedPreferencesProvider.get();
  }

  public static void injectGetAllHeatMaps(
      WifiMapActivity instance, Provider<GetAllHeatMaps> getAllHeatMapsProvider) {
    instance.heatMapsProvider = DoubleCheck.lazy(getAllHeatMapsProvider);
  }

  public static void injectGetAllSimulationMaps(
      WifiMapActivity instance, Provider<GetAllSimulationMaps> getAllSimulationMapsProvider) {
    instance.simulationMapsProvider = DoubleCheck.lazy(getAllSimulationMapsProvider);
  }

  public static void injectGetAllFloorPlans(
      WifiMapActivity instance, Provider<GetAllFloorPlans> getAllFloorPlansProvider) {
    instance.floorPlansProvider = DoubleCheck.lazy(getAllFloorPlansProvider);
  }

  public static void injectDisplayUtils(
      WifiMapActivity instance, Provider<DisplayUtils> displayUtilsProvider) {
    instance.displayUtils = displayUtilsProvider.get();
  }
}
