/*
 * A FlexibleAdapter list item that shows one simulation map under a section header. The adapter
 * calls createViewHolder and then bindViewHolder. That path reaches bindModel, which sets the
 * model's title, runs data binding, fills the name and measurement text, and loads the thumbnail.
 * The "more options" button opens a themed popup menu through showOptionsMenu. Choices in that
 * menu go to SimulationMapOptionsMenuListener, which reports them to the ManagementView. The view
 * holder reads the static contextMenuClickListener, so that one listener is shared by every item.
 */
package de.meldalio.android.heatmap.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.PopupMenu;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.meldalio.android.common.enums.PointType;
import de.meldalio.android.heatmap.BR;
import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.databinding.ManagementHolderSimulationMapBinding;
import de.meldalio.android.heatmap.listeners.ItemListClickListener;
import de.meldalio.android.heatmap.model.SimulationMapModel;
import de.meldalio.android.heatmap.mvp.view.ManagementView;
import de.meldalio.android.heatmap.ui.viewholder.FlexibleBindingViewHolder;
import de.meldalio.heatmap.heatmapview.model.WeightedPoint;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IHolder;

import java.util.List;

/**
 * Sectionable, so each item belongs to a ManagementHeaderHolder. The item also implements IHolder
 * so callers can get the wrapped SimulationMapModel.
 */
public class ManagementSimulationMapHolder extends AbstractSectionableItem<ManagementSimulationMapHolder.SimulationMapViewHolder, ManagementHeaderHolder> implements IHolder<SimulationMapModel> {

    @NonNull
    private final ManagementView managementView;
    private final SimulationMapModel model;
    /**
     * A static field, so one value is shared by all items and their view holders. showOptionsMenu
     * calls it only when it is non-null.
     */
    private static ItemListClickListener contextMenuClickListener;

    public ManagementSimulationMapHolder(@NonNull ManagementView managementView, @NonNull SimulationMapModel model, ManagementHeaderHolder headerHolder) {
        super(headerHolder);
        this.managementView = managementView;
        this.model = model;
    }

    @Override
    public boolean equals(Object object) {
        // Two items are equal when their models have the same id, whatever the other model fields
        // hold. Any other type of object gives false.
        if (object instanceof ManagementSimulationMapHolder) {
            ManagementSimulationMapHolder inItem = (ManagementSimulationMapHolder) object;
            return (model.getId() == inItem.getModel().getId());
        }
        return false;
    }

    //Create new view holder for this item object
    @Override
    public SimulationMapViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new SimulationMapViewHolder(managementView, view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.management_holder_simulation_map;
    }

    //Bind values
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ManagementSimulationMapHolder.SimulationMapViewHolder holder, int pos, List payloads) {
        // The index passed on is the item's position inside its section, not its adapter position.
        holder.bindModel(model, getSubPosition(adapter));
    }

    /**
     * Counts only points typed as REPEATER. For example, two repeaters and three other points on
     * heat map index 4 give "Messung 4 mit 2 Repeatern". An empty point list gives a count of 0.
     */
    private static String describeMeasurement(SimulationMapModel simulationMapModel) {
        int repeaterCount = 0;
        for (WeightedPoint point : simulationMapModel.getWeightedPoints()) {
            if (point.getPointType() == PointType.REPEATER) {
                repeaterCount++;
            }
        }
        return "Messung " + simulationMapModel.getHeatMapIndex() + " mit " + repeaterCount + " Repeatern";
    }

    private static String getSimulationTitle(Context context) {
        return context.getString(R.string.simulation);
    }

    @Override
    public int hashCode() {
        return model.hashCode();
    }

    /**
     * object to string
     *
     * @return string of the model or "null" if there is no model
     */
    @Override
    public String toString() {
        return getModel() == null ? "null" : getModel().toString();
    }

    @Override
    public SimulationMapModel getModel() {
        return model;
    }

    private int getSubPosition(FlexibleAdapter adapter) {
        // Shifts the adapter's sub-position to start at one, so the first item under a header gets
        // 1.
        return adapter.getSubPositionOf(this) + 1;
    }

    /**
     * Holds the ManagementView so the options menu and its listener can report events and
     * selections back to it.
     */
    static class SimulationMapViewHolder extends FlexibleBindingViewHolder {

        final ManagementView managementView;

        SimulationMapViewHolder(ManagementView managementView, View view, FlexibleAdapter adapter) {
            super(view, adapter);
            this.managementView = managementView;
        }

        public void bindModel(SimulationMapModel model, int indexNumber) {
            // The title is written into the model before binding, so the binding and the tvName
            // text below both see the localized simulation title.
            model.setTitle(getSimulationTitle(itemView.getContext()));
            binding.setVariable(BR.simulationMap, model);
            // Pending bindings are flushed now, so the setText calls below run afterwards and are
            // the last values written to those views.
            binding.executePendingBindings();

            ((ManagementHolderSimulationMapBinding) binding).btnMoreOptions.setOnClickListener(SimulationMapOptionsClickListener.create(this, model));

            ((ManagementHolderSimulationMapBinding) binding).tvName.setText(model.getTitle());
            ((ManagementHolderSimulationMapBinding) binding).tvDate.setText(describeMeasurement(model));

            // Shows the bg_splash drawable while the thumbnail loads, then center-crops the image
            // from the model's thumbnail path into the measurement image view.
            Glide.with(itemView.getContext()).setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.bg_splash).centerCrop()).load(model.getThumbnailImgPath()).into(((ManagementHolderSimulationMapBinding) binding).ivMeasurement);

        }

        @Override
        public void bind(Object object, int indexNumber) {
            bindModel((SimulationMapModel) object, indexNumber);
        }

        void showOptionsMenu(SimulationMapModel model, View view) {
            // Runs before the menu is built, so a registered listener sees the model id even if
            // the menu is then dismissed.
            if (contextMenuClickListener != null) {
                contextMenuClickListener.onItemContextualMenuClick(model.getId());
            }
            // Both analytics events are sent every time the menu opens, whether or not an item is
            // then chosen.
            managementView.trackAnalyticsEvent("dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.MessungUebersicht.Optionen");
            managementView.trackAnalyticsEvent("dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.MessungUebersicht.Optionen.Auswahl");

            // Wrapping the context applies the PopupMenu style to the popup without changing the
            // row's own theme.
            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(view.getContext(), R.style.PopupMenu);
            PopupMenu popupMenu = new PopupMenu(contextThemeWrapper, view);
            popupMenu.getMenuInflater().inflate(R.menu.menu_simulation_options, popupMenu.getMenu());

            // The share entry appears only when the model has a heat map image path. A null path
            // hides it.
            popupMenu.getMenu().findItem(R.id.menu_share_measurement).setVisible(!(model.getHeatMapImgPath() == null));

            popupMenu.setOnMenuItemClickListener(SimulationMapOptionsMenuListener.create(this, model));
            popupMenu.show();
        }
    }


}
