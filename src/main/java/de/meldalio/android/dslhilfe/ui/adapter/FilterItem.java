package de.meldalio.android.dslhilfe.ui.adapter;

/**
 * Filter item
 *
 */

public class FilterItem {
    private final String id; //cannot be changed, and will also be used to compare

    /**
     * The id is the sort key for FilterOptionComparator and never changes.
     */
    public FilterItem(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
