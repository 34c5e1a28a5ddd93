/*
 * Lists three event kinds: SDK registration, regular SDK, and custom.
 */
package com.zenleren.sdk.tracking.d360.event.model;

public enum EventType {
    SDK_REGISTRATION,
    SDK_REGULAR,
    CUSTOM
}
