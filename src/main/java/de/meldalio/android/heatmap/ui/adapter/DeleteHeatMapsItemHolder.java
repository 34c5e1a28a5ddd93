/*
 * Describes one row of the delete-heat-maps list: a HeatMapModel under a ManagementHeaderHolder
 * section, plus a checked flag. The flag lives on the item, which outlives view recycling.
 * bindViewHolder copies the flag into the view holder before binding, so the checkbox always shows
 * the item's state. Two rows count as equal when their models share an id.
 */
package de.meldalio.android.heatmap.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.common.utils.DateUtils;
import de.meldalio.android.heatmap.databinding.ItemDeleteHeatMapsListBinding;
import de.meldalio.android.heatmap.model.HeatMapModel;
import de.meldalio.android.heatmap.ui.viewholder.FlexibleBindingViewHolder;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IHolder;

import java.util.List;

public final class DeleteHeatMapsItemHolder extends AbstractSectionableItem<DeleteHeatMapsItemHolder.DeleteHeatMapsViewHolder,
        ManagementHeaderHolder> implements IHolder<HeatMapModel>
{
    private boolean checked;

    private final HeatMapModel model;

    /**
     * Formats the toolbar_heat_map_title string resource with the heat map number.
     */
    private static String getHeatMapTitle(Context context, int heatMapNumber)
    {
        return context.getString(R.string.toolbar_heat_map_title, heatMapNumber);
    }

    private static String getDateText(Context context, long heatMapTimeStamp)
    {
        // Renders the timestamp as day.month.year, then inserts it into the on__ string resource.
        String date = DateUtils.getDate(heatMapTimeStamp, "dd.MM.yyyy");

        return context.getResources().getString(R.string.on__, date);
    }

    public DeleteHeatMapsItemHolder(@NonNull HeatMapModel floorPlan, ManagementHeaderHolder header)
    {
        super(header);
        model = floorPlan;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Gives the distance between this row and its header in global adapter positions. With the
     * header at 3 and this item at 5 the result is 2, so the first row under a header gets 1. The
     * result is -1 without an adapter and 1 without a header.
     */
    private int getRelativePosition(FlexibleAdapter adapter) {
        if (adapter == null) return -1;
        if (getHeader() == null) return 1;
        return Math.abs(adapter.getGlobalPositionOf(getHeader()) - adapter.getGlobalPositionOf(this));
    }

    @Override
    public boolean equals(Object inObject)
    {
        // Rows are equal when their models share an id. Null and objects of other types are never
        // equal.
        if (inObject instanceof DeleteHeatMapsItemHolder)
        {
            DeleteHeatMapsItemHolder inItem = (DeleteHeatMapsItemHolder) inObject;
            return model.getId() == inItem.getModel().getId();
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        return model.hashCode();
    }

    @Override
    public HeatMapModel getModel()
    {
        return model;
    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.item_delete_heat_maps_list;
    }

    @Override
    public DeleteHeatMapsViewHolder createViewHolder(View view, FlexibleAdapter adapter)
    {
        return new DeleteHeatMapsViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter,
        DeleteHeatMapsViewHolder holder, int position, List payloads)
    {
        // Order matters here: bindModel reads the holder's checked field, so that field has to be
        // set first.
        holder.setCheckedState(checked);
        holder.bindModel(model, getRelativePosition(adapter));
    }

    @Override
    public String toString()
    {
        return getModel() == null ? "null" : getModel().toString();
    }

    static class DeleteHeatMapsViewHolder extends FlexibleBindingViewHolder {

        /**
         * A copy of the item's flag for the current bind; the holder itself never changes it.
         */
        private boolean checked;

        @Override
        public void bind(Object model, int position)
        {
            bindModel((HeatMapModel)model, position);
        }

        DeleteHeatMapsViewHolder(View view, FlexibleAdapter adapter)
        {
            super(view, adapter);
        }

        public void bindModel(HeatMapModel heatMap, int position)
        {
            ((ItemDeleteHeatMapsListBinding)binding).tvName.setText(getHeatMapTitle(itemView.getContext(),
                    heatMap.getHeatMapIndex()));
            ((ItemDeleteHeatMapsListBinding)binding).tvDate.setText(getDateText(itemView.getContext(),
                heatMap.getTimestamp()));
            // Loads the thumbnail with bg_splash shown until it arrives. The checkbox state is
            // then applied and its drawables are jumped to their final state, so a recycled row
            // does not animate the change.
            Glide.with(itemView.getContext())
                    .setDefaultRequestOptions(new RequestOptions()
                            .placeholder(R.drawable.bg_splash)
                            .centerCrop())
                    .load(heatMap.getThumbnailImgPath())
                    .into(((ItemDeleteHeatMapsListBinding)binding).ivMeasurement);
            ((ItemDeleteHeatMapsListBinding)binding).heatMapCheckBox.setChecked(checked);
            ((ItemDeleteHeatMapsListBinding)binding).heatMapCheckBox.jumpDrawablesToCurrentState();
        }

        public void setCheckedState(boolean checked) {
            this.checked = checked;
        }
    }
}
