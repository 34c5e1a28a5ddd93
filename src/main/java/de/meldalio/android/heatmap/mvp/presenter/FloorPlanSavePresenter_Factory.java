/*
 * Supplies FloorPlanSavePresenter instances for dependency injection. Each get() asks each of the
 * four providers for a value: the save, list and edit use cases and the DTO mapper. It passes them
 * to the constructor in the order the constructor declares, and then hands the new presenter to
 * members injection before returning it. Providers are queried on every call, so a provider that
 * returns fresh objects gives each presenter its own use cases. The static create method is only a
 * typed shortcut for the constructor.
 */
package de.meldalio.android.heatmap.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.meldalio.android.heatmap.mapper.FloorPlanDtoModelMapper;
import de.meldalio.heatmap.domain.interactor.floorplan.EditFloorPlan;
import de.meldalio.heatmap.domain.interactor.floorplan.GetAllFloorPlans;
import de.meldalio.heatmap.domain.interactor.floorplan.SaveFloorPlan;

import javax.inject.Provider;

public final class FloorPlanSavePresenter_Factory implements Factory<FloorPlanSavePresenter> {
  private final MembersInjector<FloorPlanSavePresenter> membersInjector;

  private final Provider<SaveFloorPlan> saveFloorPlanProvider;

  private final Provider<GetAllFloorPlans> getAllFloorPlansProvider;

  private final Provider<EditFloorPlan> editFloorPlanProvider;

  private final Provider<FloorPlanDtoModelMapper> dtoModelMapperProvider;

  public FloorPlanSavePresenter_Factory(
      MembersInjector<FloorPlanSavePresenter> membersInjector,
      Provider<SaveFloorPlan> saveFloorPlanProvider,
      Provider<GetAllFloorPlans> getAllFloorPlansProvider,
      Provider<EditFloorPlan> editFloorPlanProvider,
      Provider<FloorPlanDtoModelMapper> dtoModelMapperProvider) {
    // The asserts check for nulls only when assertions are enabled; otherwise a null shows up as
    // an exception on the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert saveFloorPlanProvider != null;
    this.saveFloorPlanProvider = saveFloorPlanProvider;
    assert getAllFloorPlansProvider != null;
    this.getAllFloorPlansProvider = getAllFloorPlansProvider;
    assert editFloorPlanProvider != null;
    this.editFloorPlanProvider = editFloorPlanProvider;
    assert dtoModelMapperProvider != null;
    this.dtoModelMapperProvider = dtoModelMapperProvider;
  }

  @Override
  public FloorPlanSavePresenter get() {
    // The argument order must match the constructor's parameter list, which is save, get-all, edit
    // and then mapper.
    return MembersInjectors.injectMembers(
        membersInjector,
        new FloorPlanSavePresenter(
            saveFloorPlanProvider.get(),
            getAllFloorPlansProvider.get(),
            editFloorPlanProvider.get(),
            dtoModelMapperProvider.get()));
  }

  /**
   * Wraps the five arguments unchanged in a new factory.
   */
  public static Factory<FloorPlanSavePresenter> create(
      MembersInjector<FloorPlanSavePresenter> membersInjector,
      Provider<SaveFloorPlan> saveFloorPlanProvider,
      Provider<GetAllFloorPlans> getAllFloorPlansProvider,
      Provider<EditFloorPlan> editFloorPlanProvider,
      Provider<FloorPlanDtoModelMapper> dtoModelMapperProvider) {
    return new FloorPlanSavePresenter_Factory(
        membersInjector,
        saveFloorPlanProvider,
        getAllFloorPlansProvider,
        editFloorPlanProvider,
        dtoModelMapperProvider);
  }
}
