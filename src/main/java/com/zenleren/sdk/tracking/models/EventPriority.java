package com.zenleren.sdk.tracking.models;

/**
 * How urgently an event is sent. HIGH events are sent at once, the others with the next batch.
 * Stored by ordinal, so the order of the constants must not change.
 */
public enum EventPriority {
    ANY,
    NORMAL,
    HIGH
}
