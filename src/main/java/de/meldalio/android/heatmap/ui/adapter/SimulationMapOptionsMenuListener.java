/*
 * Handles choices in a simulation map's options popup. It matches the selected item id against the
 * share and delete entries and reports the choice to the holder's ManagementView, together with
 * the model and the holder's current adapter position.
 */
package de.meldalio.android.heatmap.ui.adapter;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.model.SimulationMapModel;

final class SimulationMapOptionsMenuListener implements PopupMenu.OnMenuItemClickListener {

    private final ManagementSimulationMapHolder.SimulationMapViewHolder holder;
    private final SimulationMapModel model;

    private SimulationMapOptionsMenuListener(ManagementSimulationMapHolder.SimulationMapViewHolder holder, SimulationMapModel model) {
        this.holder = holder;
        this.model = model;
    }

    public static PopupMenu.OnMenuItemClickListener create(ManagementSimulationMapHolder.SimulationMapViewHolder holder, SimulationMapModel model) {
        return new SimulationMapOptionsMenuListener(holder, model);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Each recognised entry returns true so PopupMenu treats the click as handled.
        if (menuItem.getItemId() == R.id.menu_share_measurement) {
            // The adapter position is read when the entry is clicked, so it reflects any list
            // changes since the menu opened.
            holder.managementView.onShareSimulationMapClicked(model, holder.getAdapterPosition());
            return true;
        } else if (menuItem.getItemId() == R.id.menu_delete_measurement) {
            holder.managementView.onDeleteSimulationMapClicked(model, holder.getAdapterPosition());
            return true;
        }
        // Any other menu id is reported as not handled.
        return false;
    }
}
