/*
 * Forwards a click on a heat map row to that row's view holder so it can open the options menu.
 * The listener keeps the holder and model it was built with and passes them to showOptionsMenu
 * together with the clicked view.
 */
package de.meldalio.android.heatmap.ui.adapter;

import android.view.View;

import de.meldalio.android.heatmap.model.HeatMapModel;

final class HeatMapOptionsClickListener implements View.OnClickListener {

    private final ManagementHeatMapHolder.HeatMapViewHolder holder;
    private final HeatMapModel model;

    private HeatMapOptionsClickListener(ManagementHeatMapHolder.HeatMapViewHolder holder, HeatMapModel model) {
        this.holder = holder;
        this.model = model;
    }

    /**
     * The constructor is private, so this factory is the only way to get an instance, and it
     * returns only the View.OnClickListener interface.
     */
    public static View.OnClickListener create(ManagementHeatMapHolder.HeatMapViewHolder holder, HeatMapModel model) {
        return new HeatMapOptionsClickListener(holder, model);
    }

    @Override
    public void onClick(View v) {
        holder.showOptionsMenu(model, v);
    }
}
