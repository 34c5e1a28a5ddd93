/*
 * Lets an item record and report whether it is currently focused.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

public interface IFocusable {
    void setFocused(boolean focused);
    boolean isFocused();
}
