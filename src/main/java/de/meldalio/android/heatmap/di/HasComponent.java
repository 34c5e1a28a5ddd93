package de.meldalio.android.heatmap.di;

import android.support.annotation.NonNull;

/**
 * Interface for objects that have a component of type C associated with them.
 */
public interface HasComponent<C> {

    /**
     * Returns an instance of type C
     *
     * @return  instance of type C
     */
    @NonNull
    C getComponent();
}
