/*
 * Orders section headers and heat map items for the management list by timestamp, ascending unless
 * false is passed. An item is ranked by its header's timestamp and then by its own, which keeps it
 * next to its header. When an item and a header have equal timestamps, the item is placed after
 * the header in both directions.
 */
package de.meldalio.android.heatmap.ui.adapter;

import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.Comparator;

public final class SimpleManagementItemComparator implements Comparator<IFlexible> {

    private final boolean ascending;

    public SimpleManagementItemComparator(boolean ascending) {
        this.ascending = ascending;
    }

    public SimpleManagementItemComparator() {
        this.ascending = true;
    }

    @Override
    public int compare(IFlexible f1, IFlexible f2) {
        // Type pairs not handled below, such as two unrelated item types, compare as 0.
        int comparison = 0;

        if (f1 instanceof ManagementHeaderHolder && f2 instanceof ManagementHeaderHolder) {
            comparison = Long.compare(((ManagementHeaderHolder) f1).getModel().getTimestamp(), ((ManagementHeaderHolder) f2).getModel().getTimestamp());
        } else if (f1 instanceof ManagementHeatMapHolder && f2 instanceof ManagementHeatMapHolder) {
            // The header timestamp is the primary key, and the item's own timestamp only breaks
            // ties inside one section.
            comparison = Long.compare((((ManagementHeatMapHolder) f1).getHeader().getModel().getTimestamp()), ((ManagementHeatMapHolder) f2).getHeader().getModel().getTimestamp());
            if (comparison == 0) {
                comparison = Long.compare(((ManagementHeatMapHolder) f1).getModel().getTimestamp(), ((ManagementHeatMapHolder) f2).getModel().getTimestamp());
            }
        } else if (f1 instanceof ManagementHeatMapHolder && f2 instanceof ManagementHeaderHolder) {
            // If the item's header has the header's timestamp, a non-zero result keeps the two from
            // being treated as equal. The item then sorts after the header in either order.
            comparison = Long.compare((((ManagementHeatMapHolder) f1).getHeader().getModel().getTimestamp()), ((ManagementHeaderHolder) f2).getModel().getTimestamp());
            if (comparison == 0) {
                comparison = ascending ? 1 : -1;
            }
        } else if (f1 instanceof ManagementHeaderHolder && f2 instanceof ManagementHeatMapHolder) {
            // Mirrors the branch above, and the tie value has the opposite sign so compare(a, b)
            // and compare(b, a) disagree.
            comparison = Long.compare(((ManagementHeaderHolder) f1).getModel().getTimestamp(), (((ManagementHeatMapHolder) f2).getHeader().getModel().getTimestamp()));
            if (comparison == 0) {
                comparison = ascending ? -1 : 1;
            }
        }

        // Negation gives the descending order. With ascending false, a tie result of -1 becomes 1,
        // which still puts the item after its header.
        return (ascending ? comparison : -1 * comparison);
    }
}
