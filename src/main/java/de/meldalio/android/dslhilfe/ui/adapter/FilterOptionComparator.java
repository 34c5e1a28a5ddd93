/*
 * Orders filter items by id with String.compareTo, which is case-sensitive and lexicographic, so
 * "10" sorts before "9".
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import java.util.Comparator;

public class FilterOptionComparator implements Comparator<FilterItem> {
    @Override
    public int compare(FilterItem o1, FilterItem o2) {
        return o1.getId().compareTo(o2.getId());
    }
}
