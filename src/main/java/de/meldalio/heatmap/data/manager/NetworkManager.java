/*
 * Lets callers start and stop network monitoring and register keyed listeners that are told when a
 * network becomes available.
 */
package de.meldalio.heatmap.data.manager;

/**
 * Network state manager
 */

public interface NetworkManager {

    boolean isNetworkAvailable();

    void start();

    void stop();

    void add(String key, Listener listener);

    void remove(String key);

    interface Listener {

        void onNetworkAvailable();
    }
}
