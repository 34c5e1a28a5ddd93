package de.meldalio.android.common.enums;

/**
 * What a point on the heat map stands for: the router, a repeater or a location where the signal
 * was measured.
 */
public enum PointType {
    ROUTER,
    REPEATER,
    LOCATION
}
