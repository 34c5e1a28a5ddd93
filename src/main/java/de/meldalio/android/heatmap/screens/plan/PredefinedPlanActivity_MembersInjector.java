/*
 * Fills the injected fields of a PredefinedPlanActivity from five providers kept at construction.
 * injectMembers sets all five fields at once: the presenter and the floor plan interactor are
 * wrapped in DoubleCheck.lazy, so each is created on its first get() and the same instance is
 * returned afterwards, while the mapper, the navigator and the shared preferences are fetched
 * right away. The static inject methods set one field each in the same way. create is a plain
 * alternative to calling the constructor.
 */
package de.meldalio.android.heatmap.screens.plan;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.meldalio.android.heatmap.mapper.FloorPlanDtoModelMapper;
import de.meldalio.android.heatmap.mvp.presenter.PredefinedPlanPresenter;
import de.meldalio.android.heatmap.navigation.Navigator;
import de.meldalio.heatmap.domain.interactor.floorplan.GetAllFloorPlans;

import javax.inject.Provider;

public final class PredefinedPlanActivity_MembersInjector
    implements MembersInjector<PredefinedPlanActivity> {
  private final Provider<PredefinedPlanPresenter> presenterProvider;

  private final Provider<GetAllFloorPlans> getAllFloorPlansProvider;

  private final Provider<FloorPlanDtoModelMapper> floorPlanMapperProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public PredefinedPlanActivity_MembersInjector(
      Provider<PredefinedPlanPresenter> presenterProvider,
      Provider<GetAllFloorPlans> getAllFloorPlansProvider,
      Provider<FloorPlanDtoModelMapper> floorPlanMapperProvider,
      Provider<Navigator> navigatorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later, when a field is injected.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert getAllFloorPlansProvider != null;
    this.getAllFloorPlansProvider = getAllFloorPlansProvider;
    assert floorPlanMapperProvider != null;
    this.floorPlanMapperProvider = floorPlanMapperProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<PredefinedPlanActivity> create(
      Provider<PredefinedPlanPresenter> presenterProvider,
      Provider<GetAllFloorPlans> getAllFloorPlansProvider,
      Provider<FloorPlanDtoModelMapper> floorPlanMapperProvider,
      Provider<Navigator> navigatorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new PredefinedPlanActivity_MembersInjector(presenterProvider, getAllFloorPlansProvider, floorPlanMapperProvider, navigatorProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(PredefinedPlanActivity instance) {
    // A null activity is rejected before any provider is touched, so no dependency is created for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection creates a new lazy wrapper, so an activity injected twice gets a new
    // presenter on its next first get().
    instance.presenterProvider = DoubleCheck.lazy(presenterProvider);
    instance.getAllFloorPlansLazy = DoubleCheck.lazy(getAllFloorPlansProvider);
    // These three are fetched eagerly, so their providers run during injection and not on first
    // use.
    instance.floorPlanMapper = floorPlanMapperProvider.get();
    instance.navigator = navigatorProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }

  /**
   * Sets only the lazy presenter field, in the same way as injectMembers.
   */
  public static void injectPredefinedPlanPresenter(
      PredefinedPlanActivity instance,
      Provider<PredefinedPlanPresenter> presenterProvider) {
    instance.presenterProvider = DoubleCheck.lazy(presenterProvider);
  }

  public static void injectGetAllFloorPlans(
      PredefinedPlanActivity instance,
      Provider<GetAllFloorPlans> getAllFloorPlansProvider) {
    instance.getAllFloorPlansLazy = DoubleCheck.lazy(getAllFloorPlansProvider);
  }

  public static void injectFloorPlanDtoModelMapper(
      PredefinedPlanActivity instance,
      Provider<FloorPlanDtoModelMapper> floorPlanMapperProvider) {
    instance.floorPlanMapper = floorPlanMapperProvider.get();
  }

  public static void injectNavigator(
      PredefinedPlanActivity instance,
      Provider<Navigator> navigatorProvider) {
    instance.navigator = navigatorProvider.get();
  }

  public static void injectSharedPreferences(
      PredefinedPlanActivity instance,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }
}
