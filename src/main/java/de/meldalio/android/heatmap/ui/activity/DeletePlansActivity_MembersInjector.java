/*
 * Fills the injected fields of a DeletePlansActivity from six Dagger providers kept since
 * construction. The presenter and the three floor-plan interactors are wrapped with
 * DoubleCheck.lazy, so each is fetched from its provider only on the first get() and then reused
 * by that activity. The navigator and mapper are fetched at once. injectMembers sets all six
 * fields, while each static inject method sets one field in the same way for callers that inject
 * field by field.
 */
package de.meldalio.android.heatmap.ui.activity;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.meldalio.android.heatmap.mapper.FloorPlanDtoModelMapper;
import de.meldalio.android.heatmap.mvp.presenter.DeletePlansPresenter;
import de.meldalio.android.heatmap.navigation.Navigator;
import de.meldalio.heatmap.domain.interactor.floorplan.DeleteFloorPlans;
import de.meldalio.heatmap.domain.interactor.floorplan.GetAllFloorPlans;
import de.meldalio.heatmap.domain.interactor.floorplan.SaveFloorPlan;

import javax.inject.Provider;

public final class DeletePlansActivity_MembersInjector
    implements MembersInjector<DeletePlansActivity> {
  /**
   * Source for the activity's presenterLazy field.
   */
  private final Provider<DeletePlansPresenter> floorPlanUpdatePresenterProvider;

  private final Provider<GetAllFloorPlans> getAllFloorPlansProvider;

  private final Provider<DeleteFloorPlans> deleteFloorPlansProvider;

  private final Provider<SaveFloorPlan> saveFloorPlanProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<FloorPlanDtoModelMapper> mapperProvider;

  public DeletePlansActivity_MembersInjector(
      Provider<DeletePlansPresenter> floorPlanUpdatePresenterProvider,
      Provider<GetAllFloorPlans> getAllFloorPlansProvider,
      Provider<DeleteFloorPlans> deleteFloorPlansProvider,
      Provider<SaveFloorPlan> saveFloorPlanProvider,
      Provider<Navigator> navigatorProvider,
      Provider<FloorPlanDtoModelMapper> mapperProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored without any check here.
    assert floorPlanUpdatePresenterProvider != null;
    this.floorPlanUpdatePresenterProvider = floorPlanUpdatePresenterProvider;
    assert getAllFloorPlansProvider != null;
    this.getAllFloorPlansProvider = getAllFloorPlansProvider;
    assert deleteFloorPlansProvider != null;
    this.deleteFloorPlansProvider = deleteFloorPlansProvider;
    assert saveFloorPlanProvider != null;
    this.saveFloorPlanProvider = saveFloorPlanProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
  }

  /**
   * Static factory that only forwards to the constructor, keeping the six providers in the same
   * order.
   */
  public static MembersInjector<DeletePlansActivity> create(
      Provider<DeletePlansPresenter> floorPlanUpdatePresenterProvider,
      Provider<GetAllFloorPlans> getAllFloorPlansProvider,
      Provider<DeleteFloorPlans> deleteFloorPlansProvider,
      Provider<SaveFloorPlan> saveFloorPlanProvider,
      Provider<Navigator> navigatorProvider,
      Provider<FloorPlanDtoModelMapper> mapperProvider) {
    return new DeletePlansActivity_MembersInjector(
        floorPlanUpdatePresenterProvider,
        getAllFloorPlansProvider,
        deleteFloorPlansProvider,
        saveFloorPlanProvider,
        navigatorProvider,
        mapperProvider);
  }

  @Override
  public void injectMembers(DeletePlansActivity instance) {
    // A null activity fails fast here, before any field is touched, so injection never stops half
    // done.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each DoubleCheck.lazy call makes a new Lazy per activity, so two activities get separately
    // cached instances unless the provider itself hands out a shared one.
    instance.presenterLazy = DoubleCheck.lazy(floorPlanUpdatePresenterProvider);
    instance.getAllFloorPlansInteractor = DoubleCheck.lazy(getAllFloorPlansProvider);
    instance.deleteFloorPlansInteractor = DoubleCheck.lazy(deleteFloorPlansProvider);
    instance.saveFloorPlanInteractor = DoubleCheck.lazy(saveFloorPlanProvider);
    // Unlike the four fields above, navigator and mapper are resolved immediately, so any cost or
    // failure in creating them happens during injection.
    instance.navigator = navigatorProvider.get();
    instance.floorPlanMapper = mapperProvider.get();
  }

  /**
   * Sets only presenterLazy, wrapping the given provider the same way injectMembers does.
   */
  public static void injectFloorPlanUpdatePresenter(
      DeletePlansActivity instance, Provider<DeletePlansPresenter> floorPlanUpdatePresenterLazy) {
    instance.presenterLazy = DoubleCheck.lazy(floorPlanUpdatePresenterLazy);
  }

  public static void injectGetAllFloorPlans(
      DeletePlansActivity instance, Provider<GetAllFloorPlans> getAllFloorPlansInteractorLazy) {
    instance.getAllFloorPlansInteractor = DoubleCheck.lazy(getAllFloorPlansInteractorLazy);
  }

  public static void injectDeleteFloorPlans(
      DeletePlansActivity instance, Provider<DeleteFloorPlans> deleteFloorPlansInteractorLazy) {
    instance.deleteFloorPlansInteractor = DoubleCheck.lazy(deleteFloorPlansInteractorLazy);
  }

  public static void injectSaveFloorPlan(
      DeletePlansActivity instance, Provider<SaveFloorPlan> saveFloorPlanInteractorLazy) {
    instance.saveFloorPlanInteractor = DoubleCheck.lazy(saveFloorPlanInteractorLazy);
  }

  /**
   * Resolves the navigator eagerly, matching injectMembers.
   */
  public static void injectNavigator(DeletePlansActivity instance, Provider<Navigator> navigator) {
    instance.navigator = navigator.get();
  }

  public static void injectMapper(
      DeletePlansActivity instance, Provider<FloorPlanDtoModelMapper> mapper) {
    instance.floorPlanMapper = mapper.get();
  }
}
