package de.meldalio.android.dslhilfe.ui;

/**
 * Told of every scroll of an {@link ObservableScrollView}.
 */
public interface ScrollViewListener {

    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
