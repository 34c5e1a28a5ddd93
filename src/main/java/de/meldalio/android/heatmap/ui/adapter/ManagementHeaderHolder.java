/*
 * Provides the section header item for the management lists: it wraps a FloorPlanModel and binds
 * it into the management_holder_header layout through data binding. ManagementHeatMapHolder and
 * DeleteHeatMapsItemHolder rows name it as their header. Equality by floor plan id lets two
 * instances for the same plan match as one header.
 */
package de.meldalio.android.heatmap.ui.adapter;

import android.view.View;

import de.meldalio.android.heatmap.BR;
import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.databinding.ManagementHolderHeaderBinding;
import de.meldalio.android.heatmap.model.FloorPlanModel;
import de.meldalio.android.heatmap.ui.viewholder.FlexibleBindingViewHolder;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.flexibleadapter.items.IHolder;

import java.util.List;

public final class ManagementHeaderHolder extends AbstractHeaderItem<ManagementHeaderHolder.ManagementHeaderViewHolder>
        implements IHolder<FloorPlanModel>
{

    private final FloorPlanModel floorPlan;

    public ManagementHeaderHolder(FloorPlanModel floorPlan)
    {
        this.floorPlan = floorPlan;
    }

    @Override
    public boolean equals(Object inObject)
    {
        // Headers are equal when both wrap floor plans with the same id. Null and objects of other
        // types are never equal.
        if (inObject instanceof ManagementHeaderHolder)
        {
            ManagementHeaderHolder inItem = (ManagementHeaderHolder) inObject;
            return floorPlan.getId() == inItem.getModel().getId();
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        return floorPlan.hashCode();
    }

    @Override
    public FloorPlanModel getModel()
    {
        return floorPlan;
    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.management_holder_header;
    }

    @Override
    public ManagementHeaderViewHolder createViewHolder(View view, FlexibleAdapter adapter)
    {
        return new ManagementHeaderViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ManagementHeaderViewHolder holder, int position, List payloads)
    {
        holder.bindFloorPlan(floorPlan, position);
    }

    @Override
    public String toString()
    {
        // Falls back to "null" when there is no floor plan.
        return getModel() == null ? "null" : getModel().toString();
    }

    static class ManagementHeaderViewHolder extends FlexibleBindingViewHolder {

        @Override
        public void bind(Object model, int position)
        {
            bindFloorPlan((FloorPlanModel) model, position);
        }

        ManagementHeaderViewHolder(View view, FlexibleAdapter adapter)
        {
            super(view, adapter, true);
        }

        /**
         * Sets the floorPlan binding variable and runs the pending bindings immediately, so the
         * header shows its data during this bind rather than on a later frame.
         */
        public void bindFloorPlan(FloorPlanModel inFloorPlan, int i)
        {
            ((ManagementHolderHeaderBinding)binding).setVariable(BR.floorPlan, inFloorPlan);
            ((ManagementHolderHeaderBinding)binding).executePendingBindings();
        }

    }
}
