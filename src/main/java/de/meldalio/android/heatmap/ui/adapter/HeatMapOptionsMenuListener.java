/*
 * Passes a heat map options popup menu selection to the row's view holder. The listener captures
 * the holder and the model at creation time and hands both, plus the selected MenuItem, to the
 * holder's onMenuItemClick.
 */
package de.meldalio.android.heatmap.ui.adapter;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import de.meldalio.android.heatmap.model.HeatMapModel;

final class HeatMapOptionsMenuListener implements PopupMenu.OnMenuItemClickListener {

    private final ManagementHeatMapHolder.HeatMapViewHolder holder;
    private final HeatMapModel model;

    private HeatMapOptionsMenuListener(ManagementHeatMapHolder.HeatMapViewHolder holder, HeatMapModel model) {
        this.holder = holder;
        this.model = model;
    }

    /**
     * The constructor is private, so listeners come only from this factory, typed as the PopupMenu
     * listener interface.
     */
    public static PopupMenu.OnMenuItemClickListener create(ManagementHeatMapHolder.HeatMapViewHolder holder, HeatMapModel model) {
        return new HeatMapOptionsMenuListener(holder, model);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The holder's boolean result goes straight back to PopupMenu and tells it whether the
        // selection was consumed.
        return holder.onMenuItemClick(model, menuItem);
    }
}
