/*
 * Holds the event tracking switch and the flush interval; tracking starts enabled with the default
 * interval from D360Options, and setters return this for chaining.
 */
package com.zenleren.sdk.services.events;

import com.zenleren.sdk.D360Options;

public class EventsOptions {
    /**
     * Checked by EventsController before each custom log call; internal events do not read it.
     */
    private boolean isTrackingDisabled;
    private int mEventFlushInterval;

    public EventsOptions() {
        this.isTrackingDisabled = false;
        mEventFlushInterval = D360Options.DEFAULT_EVENT_FLUSH_INTERVAL;
    }

    public boolean isTrackingDisabled() {
        return isTrackingDisabled;
    }

    public EventsOptions setTrackingDisabled(boolean trackingDisabled) {
        isTrackingDisabled = trackingDisabled;
        return this;
    }

    public int getEventFlushInterval() {
        return mEventFlushInterval;
    }

    public EventsOptions setEventFlushInterval(int interval) {
        mEventFlushInterval = interval;
        return this;
    }
}
