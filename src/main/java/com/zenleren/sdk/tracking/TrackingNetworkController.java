package com.zenleren.sdk.tracking;

import android.content.Context;

import com.zenleren.sdk.D360Channel;
import com.zenleren.sdk.core.Container;
import com.zenleren.sdk.tracking.models.Event;
import com.zenleren.sdk.utils.D360Logger;

import java.util.LinkedHashMap;

/**
 * Holds the tracking networks by name and hands every call on to each of them in the order they
 * were added.
 */
public class TrackingNetworkController {

    private static final String LOG_PREFIX = "TrackingNetworkController";

    private final LinkedHashMap<String, AbstractTrackingNetwork> mTrackingNetworks = new LinkedHashMap<>();

    /**
     * Registers the network under its name with the adapter options it is to use; a network of
     * the same name is replaced.
     */
    public TrackingNetworkController addTrackingNetwork(AbstractTrackingNetwork trackingNetwork, TrackingAdapterOptions options) {
        trackingNetwork.setTrackingAdapterOptions(options);
        mTrackingNetworks.put(trackingNetwork.getTrackingNetworkName(), trackingNetwork);
        return this;
    }

    /**
     * @return the network registered under the name, or null
     */
    public AbstractTrackingNetwork getTrackingNetwork(String name) {
        return mTrackingNetworks.get(name);
    }

    public void initTrackingNetwork(Context context, Container container) {
        for (AbstractTrackingNetwork network : mTrackingNetworks.values()) {
            D360Logger.d("[" + LOG_PREFIX + "#initTrackingNetwork()] Initializing the network: " + network.getTrackingNetworkName());
            network.initTrackingNetwork(context, container);
        }
    }

    public void postInitTrackingNetwork() {
        for (AbstractTrackingNetwork network : mTrackingNetworks.values()) {
            network.postInitTrackingNetwork();
        }
    }

    public void shutDownTrackingNetworks() {
        for (AbstractTrackingNetwork network : mTrackingNetworks.values()) {
            network.shutdown();
        }
    }

    public void updateChannel(D360Channel channel) {
        for (AbstractTrackingNetwork network : mTrackingNetworks.values()) {
            network.updateChannel(channel);
        }
    }

    /**
     * A network without an adapter (not initialized yet) is skipped.
     */
    public void logEvent(Event event) {
        for (AbstractTrackingNetwork network : mTrackingNetworks.values()) {
            if (network.getTrackingAdapter() != null) {
                network.getTrackingAdapter().logEvent(event);
            } else {
                D360Logger.w("[" + LOG_PREFIX + "#logEvent()] The network " + network.getTrackingNetworkName() + " has no adapter; event \"" + event.getName() + "\" dropped");
            }
        }
    }

    public void flushAllEvents() {
        for (AbstractTrackingNetwork network : mTrackingNetworks.values()) {
            if (network.getTrackingAdapter() != null) {
                network.getTrackingAdapter().flushAllEvents();
            }
        }
    }
}
