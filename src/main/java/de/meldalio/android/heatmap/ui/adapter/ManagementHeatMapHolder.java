/*
 * Shows one heat map row in the management list, either a measurement or a simulation, under its
 * floor plan's header. bindViewHolder copies the item's click listener into the recycled view
 * holder. The holder then writes a title onto the model and fills in the name, a date or repeater
 * summary, and a thumbnail. The more-options button opens a popup whose choices call back into the
 * ManagementView that the item passes to the holder.
 */
package de.meldalio.android.heatmap.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.PopupMenu;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.meldalio.android.common.enums.PointType;
import de.meldalio.android.heatmap.BR;
import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.common.utils.DateUtils;
import de.meldalio.android.heatmap.databinding.ManagementHolderItemBinding;
import de.meldalio.android.heatmap.listeners.ItemListClickListener;
import de.meldalio.android.heatmap.model.HeatMapModel;
import de.meldalio.android.heatmap.mvp.view.ManagementView;
import de.meldalio.android.heatmap.ui.viewholder.FlexibleBindingViewHolder;
import de.meldalio.heatmap.heatmapview.model.WeightedPoint;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IHolder;

import java.util.List;

public final class ManagementHeatMapHolder extends AbstractSectionableItem<ManagementHeatMapHolder.HeatMapViewHolder,
        ManagementHeaderHolder> implements IHolder<HeatMapModel>
{
    private final HeatMapModel heatMapModel;

    @NonNull
    private final ManagementView managementView;

    /**
     * Gives every simulation the same title, taken from the simulation string resource.
     */
    private static String getSimulationTitle(Context context)
    {
        return context.getString(R.string.simulation);

    }

    /**
     * Joins the measurement string resource and the index with a space, so index 3 produces that
     * text followed by " 3".
     */
    private static String getMeasurementTitle(Context context, int heatMapIndex)
    {
        return context.getString(R.string.measurement) + " " + String.valueOf(heatMapIndex);
    }

    /**
     * Counts the REPEATER weighted points: index 2 with three repeaters gives "Messung 2 mit 3
     * Repeatern".
     */
    private static String getRepeaterSummary(HeatMapModel heatMapModel) {
        int repeaterCount = 0;
        for (WeightedPoint wp : heatMapModel.getWeightedPoints()) {
            if (wp.getPointType() == PointType.REPEATER) {
                repeaterCount++;
            }
        }
        return "Messung " + heatMapModel.getHeatMapIndex() + " mit " + repeaterCount + " Repeatern";
    }

    /**
     * Inserts a day.month.year date into the on__ string resource.
     */
    private static String getDateText(Context context, long heatMapTimeStamp)
    {
        String date = DateUtils.getDate(heatMapTimeStamp, "dd.MM.yyyy");

        return context.getResources().getString(R.string.on__, date);
    }

    public ManagementHeatMapHolder(@NonNull ManagementView managementView, @NonNull HeatMapModel floorPlan,
        ManagementHeaderHolder header)
    {
        super(header);
        this.managementView = managementView;
        heatMapModel = floorPlan;
    }

    /**
     * Returns this item's zero-based index within its header's section.
     */
    private int findSubPosition(FlexibleAdapter adapter) {
        return adapter.getSubPositionOf(this);
    }

    /**
     * Rows are equal when their models share an id. Null and objects of other types are never
     * equal.
     */
    @Override
    public boolean equals(Object inObject)
    {
        if (inObject instanceof ManagementHeatMapHolder)
        {
            ManagementHeatMapHolder inItem = (ManagementHeatMapHolder) inObject;
            return heatMapModel.getId() == inItem.getModel().getId();
        }
        return false;
    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.management_holder_item;
    }

    @Override
    public HeatMapViewHolder createViewHolder(View view, FlexibleAdapter adapter)
    {
        return new HeatMapViewHolder(managementView, view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter,
        HeatMapViewHolder holder, int position, List payloads)
    {
        // The listener is copied on every bind because holders are reused for other items; if no
        // listener was set, the field becomes null.
        holder.clickListener = clickListener;
        // Sub-position 0 becomes 1, so rows are numbered from 1 within their section.
        holder.bindModel(heatMapModel, findSubPosition(adapter) + 1);
    }

    @Override
    public int hashCode()
    {
        return heatMapModel.hashCode();
    }

    @Override
    public String toString()
    {
        return getModel() == null ? "null" : getModel().toString();
    }

    @Override
    public HeatMapModel getModel()
    {
        return heatMapModel;
    }

    static class HeatMapViewHolder extends FlexibleBindingViewHolder {

        @Override
        public void bind(Object model, int position)
        {
            bindModel((HeatMapModel)model, position);
        }

        final ManagementView managementView;

        /**
         * Set by bindViewHolder on each bind; may be null.
         */
        ItemListClickListener clickListener;

        HeatMapViewHolder(ManagementView managementView, View view, FlexibleAdapter adapter)
        {
            super(view, adapter);
            this.managementView = managementView;
        }

        /**
         * The title is written onto the model before the binding runs, so the bound variable
         * already carries it.
         */
        public void bindModel(HeatMapModel heatMap, int position)
        {
            if (heatMap.isSimulationMap()) {
                heatMap.setTitle(getSimulationTitle(itemView.getContext()));
            } else {
                heatMap.setTitle(getMeasurementTitle(itemView.getContext(), heatMap.getHeatMapIndex()));
            }
            ((ManagementHolderItemBinding)binding).setVariable(BR.heatMap, heatMap);
            ((ManagementHolderItemBinding)binding).executePendingBindings();
            ((ManagementHolderItemBinding)binding).btnMoreOptions
                .setOnClickListener(view -> showOptionsMenu(heatMap, view));
            ((ManagementHolderItemBinding)binding).tvName.setText(heatMap.getTitle());
            // Simulations show the repeater count in place of a date.
            if (heatMap.isSimulationMap()) {
                ((ManagementHolderItemBinding)binding).tvDate.setText(ManagementHeatMapHolder.getRepeaterSummary(heatMap));
            } else {
                ((ManagementHolderItemBinding)binding).tvDate.setText(ManagementHeatMapHolder.getDateText(itemView.getContext(),
                        heatMap.getTimestamp()));
            }
            // The thumbnail loads with bg_splash shown until the image arrives.
            Glide.with(itemView.getContext())
                    .setDefaultRequestOptions(new RequestOptions()
                            .placeholder(R.drawable.bg_splash)
                            .centerCrop())
                    .load(heatMap.getThumbnailImgPath())
                    .into(((ManagementHolderItemBinding)binding).ivMeasurement);
       }

        private void showOptionsMenu(HeatMapModel heatMapModel, View view)
        {
            // The listener gets the model id before the menu is built, and the two analytics
            // events are sent after it.
            if (clickListener != null)
                clickListener.onItemContextualMenuClick(heatMapModel.getId());

            managementView.trackAnalyticsEvent("dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.MessungUebersicht.Optionen");
            managementView.trackAnalyticsEvent("dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.MessungUebersicht.Optionen.Auswahl");

            // Applies the PopupMenu style through a themed context that wraps the button's
            // context.
            Context wrapper = new ContextThemeWrapper(view.getContext(), R.style.PopupMenu);
            PopupMenu popupMenu = new PopupMenu(wrapper, view);
            // Simulations and measurements inflate different option menus.
            popupMenu.getMenuInflater().inflate(
                    heatMapModel.isSimulationMap()
                            ? R.menu.menu_simulation_options
                            : R.menu.menu_measurement_options,
                    popupMenu.getMenu()
            );
            // configure the share option
            MenuItem shareMenuItem = popupMenu.getMenu().findItem(R.id.menu_share_measurement);
            // Share is offered only when the model has a heat map image path.
            shareMenuItem.setVisible(heatMapModel.getHeatMapImgPath() != null);
            popupMenu.setOnMenuItemClickListener(item -> {
                int itemId = item.getItemId();
                if (itemId == R.id.menu_simulate_range) {
                    managementView.onSimulateRangeClicked(heatMapModel.getId());
                    return true;
                }
                if (itemId == R.id.menu_restart_measurement) {
                    // The adapter position is read when the menu item is tapped, not when the menu
                    // opened, so it follows any list changes in between.
                    managementView.onRestartMeasurementClicked(getAdapterPosition());
                    return true;
                }
                if (itemId == R.id.menu_share_measurement) {
                    managementView.onShareHeatMapClicked(heatMapModel, getAdapterPosition());
                    return true;
                }
                if (itemId == R.id.menu_delete_measurement) {
                    managementView.onDeleteHeatMapClicked(heatMapModel, getAdapterPosition());
                    return true;
                }
                // Unknown ids return false, which leaves the click unconsumed.
                return false;
            });
            popupMenu.show();
        }
    }

    /**
     * Listener notified when the options menu of an item is opened.
     */
    private ItemListClickListener clickListener;

    /**
     * Takes effect when the row is next bound, because bindViewHolder copies the listener into the
     * holder at that point.
     */
    public void setItemListClickListener(ItemListClickListener listener) {
        this.clickListener = listener;
    }
}
