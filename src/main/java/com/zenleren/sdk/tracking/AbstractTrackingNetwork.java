/*
 * Holds one tracking network's adapter options and adapter for the TrackingNetworkController,
 * which files it under its name and calls init, post-init, channel updates and shutdown on it in
 * order of adding. Events reach it only through an adapter a subclass sets.
 */
package com.zenleren.sdk.tracking;

import android.content.Context;

import com.zenleren.sdk.D360Channel;
import com.zenleren.sdk.core.Container;

/**
 * A tracking network known to the {@link TrackingNetworkController} by its name, with the adapter
 * that delivers its events.
 */
public abstract class AbstractTrackingNetwork {

    private TrackingAdapterOptions mTrackingAdapterOptions;
    /**
     * Null until a subclass sets it; until then the controller drops this network's events and
     * skips its flush.
     */
    private TrackingAdapter mTrackingAdapter;

    public AbstractTrackingNetwork(TrackingAdapterOptions options) {
        mTrackingAdapterOptions = options;
    }

    public TrackingAdapterOptions getTrackingAdapterOptions() {
        return mTrackingAdapterOptions;
    }

    /**
     * Package-private so addTrackingNetwork can overwrite the options given to the constructor.
     */
    void setTrackingAdapterOptions(TrackingAdapterOptions options) {
        mTrackingAdapterOptions = options;
    }

    public TrackingAdapter getTrackingAdapter() {
        return mTrackingAdapter;
    }

    protected void setTrackingAdapter(TrackingAdapter trackingAdapter) {
        mTrackingAdapter = trackingAdapter;
    }

    public abstract void initTrackingNetwork(Context context, Container container);

    public abstract void postInitTrackingNetwork();

    public abstract void shutdown();

    public abstract String getTrackingNetworkName();

    public abstract void updateChannel(D360Channel channel);
}
