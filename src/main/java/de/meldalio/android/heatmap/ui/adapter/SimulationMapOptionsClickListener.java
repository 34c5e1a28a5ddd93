/*
 * Forwards a click on a simulation map's options button to its view holder. The listener stores
 * the holder and model it was created with and calls showOptionsMenu with them and the clicked
 * view.
 */
package de.meldalio.android.heatmap.ui.adapter;

import android.view.View;

import de.meldalio.android.heatmap.model.SimulationMapModel;

final class SimulationMapOptionsClickListener implements View.OnClickListener {

    private final ManagementSimulationMapHolder.SimulationMapViewHolder holder;
    private final SimulationMapModel model;

    private SimulationMapOptionsClickListener(ManagementSimulationMapHolder.SimulationMapViewHolder holder, SimulationMapModel model) {
        this.holder = holder;
        this.model = model;
    }

    public static View.OnClickListener create(ManagementSimulationMapHolder.SimulationMapViewHolder holder, SimulationMapModel model) {
        return new SimulationMapOptionsClickListener(holder, model);
    }

    @Override
    public void onClick(View v) {
        // The stored model is used, not one looked up at click time, so the menu refers to the
        // model bound when this listener was created.
        holder.showOptionsMenu(model, v);
    }
}
