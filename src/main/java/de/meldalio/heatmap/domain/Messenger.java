/*
 * Callbacks for reporting that no network is available or that data came from cache.
 */
package de.meldalio.heatmap.domain;

public interface Messenger {

    void showNoNetworkMessage();

    void showFromCacheMessage();

}
