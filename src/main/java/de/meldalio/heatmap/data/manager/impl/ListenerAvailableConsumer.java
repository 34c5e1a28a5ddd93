/*
 * Shared stateless Consumer that casts each element to NetworkManager.Listener and calls
 * onNetworkAvailable on it; NetworkManagerImpl applies it to its listeners.
 */
package de.meldalio.heatmap.data.manager.impl;

import de.meldalio.heatmap.data.manager.NetworkManager;

import java.util.function.Consumer;

/**
 * Consumer to call onNetworkAvailable
 */

final class ListenerAvailableConsumer implements Consumer {

    private static final ListenerAvailableConsumer instance = new ListenerAvailableConsumer();

    private ListenerAvailableConsumer() {

    }

    public static Consumer getInstance() {
        return instance;
    }

    /**
     * An element that is not a Listener makes the cast throw ClassCastException.
     */
    @Override
    public void accept(Object listener) {
        ((NetworkManager.Listener)listener).onNetworkAvailable();
    }
}
