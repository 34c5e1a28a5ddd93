package de.meldalio.android.dslhilfe.ui.adapter;

/**
 * A list value together with a focused flag, for the option lists that mark one entry.
 */
public class FocusableItem<T> implements IFocusable {

    private final T value;
    private boolean focused;

    public FocusableItem(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    @Override
    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean isFocused() {
        return focused;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
