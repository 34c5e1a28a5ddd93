/*
 * Package-private contract to set and read a supported flag, whose setter returns a CategoryItem.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

interface ISupported {
    CategoryItem setSupported(boolean status);
    boolean isSupported();
}
