package com.zenleren.sdk.tracking;

import com.zenleren.sdk.tracking.models.Event;

/**
 * Takes a network's events and delivers them to its backend.
 */
public interface TrackingAdapter {

    void logEvent(Event event);

    void flushAllEvents();

    void shutdown();
}
