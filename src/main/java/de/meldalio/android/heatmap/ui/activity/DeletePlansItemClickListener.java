/*
 * Turns a DeletePlansAdapter item click into a call to the owning activity's onFloorPlanClicked,
 * passing the clicked FloorPlanModel unchanged.
 */
package de.meldalio.android.heatmap.ui.activity;

import de.meldalio.android.heatmap.adapters.DeletePlansAdapter;
import de.meldalio.android.heatmap.model.FloorPlanModel;

final class DeletePlansItemClickListener implements DeletePlansAdapter.OnItemClickListener {
  private final DeletePlansActivity activity;

  private DeletePlansItemClickListener(DeletePlansActivity activity) {
    this.activity = activity;
  }

  /**
   * The constructor is private, so this factory is the only way to build one; callers get the
   * adapter's listener interface, not this class.
   */
  public static DeletePlansAdapter.OnItemClickListener create(DeletePlansActivity activity) {
    return new DeletePlansItemClickListener(activity);
  }

  @Override
  public void onItemClick(FloorPlanModel item) {
    activity.onFloorPlanClicked(item);
  }
}
