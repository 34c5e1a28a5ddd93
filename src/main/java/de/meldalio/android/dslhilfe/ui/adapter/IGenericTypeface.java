/*
 * A typeface attribute setter that returns T, paired with a query for whether one is set.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

public interface IGenericTypeface<T> {
    T setTypefaceAttr(int attr);

    boolean isTypefaceSet();
}
