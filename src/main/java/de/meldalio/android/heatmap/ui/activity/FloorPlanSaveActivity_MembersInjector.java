/*
 * Fills the injectable fields of a FloorPlanSaveActivity from four providers given at
 * construction. The presenter and the GetAllFloorPlans use case are stored as lazy wrappers, so
 * neither is built until the activity first asks for it. The navigator and display utilities are
 * fetched at once during injection. The static inject methods each set one field the same way
 * injectMembers does, for callers that hold a provider but no injector instance.
 */
package de.meldalio.android.heatmap.ui.activity;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.meldalio.android.heatmap.mvp.presenter.FloorPlanSavePresenter;
import de.meldalio.android.heatmap.navigation.Navigator;
import de.meldalio.android.heatmap.util.DisplayUtils;
import de.meldalio.heatmap.domain.interactor.floorplan.GetAllFloorPlans;

import javax.inject.Provider;

public final class FloorPlanSaveActivity_MembersInjector implements MembersInjector<FloorPlanSaveActivity> {
  private final Provider<FloorPlanSavePresenter> presenterProvider;
  private final Provider<GetAllFloorPlans> getAllFloorPlansProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<DisplayUtils> displayUtilsProvider;
  public FloorPlanSaveActivity_MembersInjector(Provider<FloorPlanSavePresenter> presenterProvider,
      Provider<GetAllFloorPlans> getAllFloorPlansProvider,
      Provider<Navigator> navigatorProvider,
      Provider<DisplayUtils> displayUtilsProvider) {
    // These asserts only run when assertions are enabled. Without them a null provider is stored
    // here and fails later, when injectMembers calls it.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert getAllFloorPlansProvider != null;
    this.getAllFloorPlansProvider = getAllFloorPlansProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert displayUtilsProvider != null;
    this.displayUtilsProvider = displayUtilsProvider;
  }
  public static MembersInjector<FloorPlanSaveActivity> create(
      Provider<FloorPlanSavePresenter> presenterProvider,
      Provider<GetAllFloorPlans> getAllFloorPlansProvider,
      Provider<Navigator> navigatorProvider,
      Provider<DisplayUtils> displayUtilsProvider) {
    return new FloorPlanSaveActivity_MembersInjector(presenterProvider, getAllFloorPlansProvider,
        navigatorProvider, displayUtilsProvider);
  }
  @Override
  public void injectMembers(FloorPlanSaveActivity instance) {
    // Null activities are rejected before any field is touched, so a failed call leaves no field
    // half set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // DoubleCheck.lazy calls the provider on the first get() and returns that same object on every
    // later get(), so the presenter is created at most once per injection.
    instance.presenterLazy = DoubleCheck.lazy(presenterProvider);
    instance.getAllFloorPlansLazy = DoubleCheck.lazy(getAllFloorPlansProvider);
    // Unlike the two lazy fields above, get() runs here, so these objects are created at injection
    // time.
    instance.navigator = navigatorProvider.get();
    instance.displayUtils = displayUtilsProvider.get();
  }
  public static void injectFloorPlanSavePresenter(FloorPlanSaveActivity instance,
      Provider<FloorPlanSavePresenter> presenterProvider ) {
      instance.presenterLazy = DoubleCheck.lazy(presenterProvider);
  }
  public static void injectGetAllFloorPlans(FloorPlanSaveActivity instance,
      Provider<GetAllFloorPlans> getAllFloorPlansProvider ) {
      instance.getAllFloorPlansLazy = DoubleCheck.lazy(getAllFloorPlansProvider);
  }
  public static void injectNavigator(FloorPlanSaveActivity instance,
      Provider<Navigator> navigatorProvider ) {
      instance.navigator = navigatorProvider.get();
  }
  public static void injectDisplayUtils(FloorPlanSaveActivity instance,
      Provider<DisplayUtils> displayUtilsProvider ) {
      instance.displayUtils = displayUtilsProvider.get();
  }
}
