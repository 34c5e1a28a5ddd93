/*
 * Lets CategoryAdapter choose a header row or a standard row for each entry.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

public abstract class BaseCategoryItem {

    public abstract boolean isHeader();
}
