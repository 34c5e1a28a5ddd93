/*
 * Orders a mixed list of section headers and delete-list items by timestamp, ascending by default.
 * Headers sort by their own timestamp. Items sort first by their header's timestamp and then by
 * their own, so each item stays in its header's group. Tie-breaks are chosen so a header always
 * comes before its items, in both sort directions.
 */
package de.meldalio.android.heatmap.ui.adapter;

import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.Comparator;

public class SimpleDeleteHeatMapsItemComparator implements Comparator<IFlexible> {

    private final boolean ascending;

    public SimpleDeleteHeatMapsItemComparator(boolean ascending) {
        this.ascending = ascending;
    }

    public SimpleDeleteHeatMapsItemComparator() {
        this.ascending = true;
    }

    @Override
    public int compare(IFlexible f1, IFlexible f2) {
        // Pairs that match none of the four type combinations below stay at 0 and count as equal.
        int comparison = 0;

        if (f1 instanceof ManagementHeaderHolder && f2 instanceof ManagementHeaderHolder) {
            comparison = Long.compare(((ManagementHeaderHolder) f1).getModel().getTimestamp(), ((ManagementHeaderHolder) f2).getModel().getTimestamp());
        } else if (f1 instanceof DeleteHeatMapsItemHolder && f2 instanceof DeleteHeatMapsItemHolder) {
            // Comparing by header timestamp first keeps items grouped with their header. Their own
            // timestamps only decide order inside a group.
            comparison = Long.compare((((DeleteHeatMapsItemHolder) f1).getHeader().getModel().getTimestamp()), ((DeleteHeatMapsItemHolder) f2).getHeader().getModel().getTimestamp());
            if (comparison == 0) {
                comparison = Long.compare(((DeleteHeatMapsItemHolder) f1).getModel().getTimestamp(), ((DeleteHeatMapsItemHolder) f2).getModel().getTimestamp());
            }
        } else if (f1 instanceof DeleteHeatMapsItemHolder && f2 instanceof ManagementHeaderHolder) {
            // An item and a header with the same timestamp never compare as equal. Here the item
            // sorts after the header in either order, and the mirrored branch gives the opposite sign.
            comparison = Long.compare((((DeleteHeatMapsItemHolder) f1).getHeader().getModel().getTimestamp()), ((ManagementHeaderHolder) f2).getModel().getTimestamp());
            if (comparison == 0) {
                comparison = ascending ? 1 : -1;
            }
        } else if (f1 instanceof ManagementHeaderHolder && f2 instanceof DeleteHeatMapsItemHolder) {
            comparison = Long.compare(((ManagementHeaderHolder) f1).getModel().getTimestamp(), (((DeleteHeatMapsItemHolder) f2).getHeader().getModel().getTimestamp()));
            if (comparison == 0) {
                comparison = ascending ? -1 : 1;
            }
        }

        // Descending negates every result. For example, headers at 100 and 200 give -1 ascending
        // and 1 descending, so the 200 header comes first. The tie values above already include
        // the flip that this line undoes.
        return (ascending ? comparison : -1 * comparison);
    }
}
