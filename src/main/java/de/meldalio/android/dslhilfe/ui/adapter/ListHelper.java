/*
 * Wraps each list element in a FocusableItem and keeps their order. An empty list gives an empty
 * result, and a null list throws AssertionError.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import java.util.ArrayList;
import java.util.List;

public class ListHelper {
    public static <T> List<FocusableItem<T>> superSet(List<T> list) {
        if(list == null){
            throw new AssertionError();
        }

        List<FocusableItem<T>> setItems = new ArrayList<>();

        for (T item: list) {
            setItems.add(new FocusableItem<T>(item));
        }

        return setItems;

    }
}
