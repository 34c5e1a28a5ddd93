/*
 * Keeps a multi-select state over a sectioned list of heat map rows offered for deletion. Adapter
 * positions count header rows, so setItemChecked converts them to header-free indexes. Those
 * indexes address both selectedPositions and the items cache, and getSelectedHeatMaps reads models
 * back through the same indexes. populateItems builds the cache on first use, so selection calls
 * should only come after the adapter holds its data.
 */
package de.meldalio.android.heatmap.ui.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.meldalio.android.heatmap.model.HeatMapModel;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DeleteHeatMapsAdapter extends FlexibleAdapter<DeleteHeatMapsItemHolder> {

    /**
     * Header-free indexes of the selected rows. As a HashSet it holds each index at most once, and
     * its iteration order is unspecified.
     */
    private Set<Integer> selectedPositions = new HashSet<>();
    /**
     * The adapter's non-header items in adapter order, built once by populateItems and reused
     * afterwards.
     */
    private List<DeleteHeatMapsItemHolder> items;
    private static final SimpleDeleteHeatMapsItemComparator comparator = new SimpleDeleteHeatMapsItemComparator(false);

    public DeleteHeatMapsAdapter(@Nullable List<DeleteHeatMapsItemHolder> items, @Nullable Object listeners,
                                 boolean stableIds) {
        super(items, listeners, stableIds);
    }

    public DeleteHeatMapsAdapter(@Nullable Object listeners, boolean stableIds) {
        this(null, listeners, stableIds);
    }

    /**
     * Adds each item at its sorted position.
     * @param items the new items to add in the current dataSet
     */
    public final boolean addItems(@NonNull List<DeleteHeatMapsItemHolder> items) {
        // Returns true if at least one addItem call succeeded. Each sorted position is worked out
        // after the previous item of this loop has been inserted.
        boolean added = false;
        for (DeleteHeatMapsItemHolder f: items) {
            int position = calculatePositionFor(f, comparator);
            boolean result = addItem(position, f);
            added |= result;
        }
        return added;
    }

    public void setItemChecked(int position) {
        if (!(((IFlexible) getItem(position)) instanceof IHeader)) {
            // translate the adapter position into an index that skips headers
            int pos = position;
            // Each header above the row lowers the index by one: with headers at 0 and 3, adapter
            // position 4 becomes index 2.
            for (int i = 0; i < position; i++) {
                if ((((IFlexible) getItem(i)) instanceof IHeader)) {
                    pos = pos - 1;
                }
            }
            // Toggle: a second call for the same row removes it from the selection and flips the
            // item's checked flag back.
            if (selectedPositions.contains(pos)) {
                selectedPositions.remove(pos);
            } else {
                selectedPositions.add(pos);
            }
            if (items == null) {
                populateItems();
            }
            items.get(pos).setChecked(!items.get(pos).isChecked());
            // Hands the cached header-free list back without animation so the rows rebind with the
            // new checked state.
            updateDataSet(items, false);
        }
    }

    public void selectAllItems() {
        if (items == null) {
            populateItems();
        }
        for (int i = 0; i < items.size(); i++) {
            selectedPositions.add(i);
            items.get(i).setChecked(true);
        }
        updateDataSet(items, false);
    }

    public List<HeatMapModel> getSelectedHeatMaps() {
        List<HeatMapModel> highlightedMaps = new ArrayList<>();
        // When nothing is selected the loop does not run, so the cache is never read even if it is
        // still null.
        for (Integer position : selectedPositions) {
            highlightedMaps.add(items.get(position).getModel());
        }
        return highlightedMaps;
    }

    public int getItemsSelectedTotalNumber() {
        return selectedPositions.size();
    }

    /**
     * The snapshot is taken only while the cache is null and is not rebuilt here, so items added
     * to the adapter later are missing from it.
     */
    private void populateItems() {
        items = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            if (!(((IFlexible) getItem(i)) instanceof IHeader)) {
                items.add(getItem(i));
            }
        }
    }
}
