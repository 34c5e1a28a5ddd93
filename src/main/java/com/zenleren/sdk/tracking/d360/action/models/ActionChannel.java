package com.zenleren.sdk.tracking.d360.action.models;

/**
 * The way an action reached the SDK; the dispatchers decide by it whether they may run the action.
 */
public enum ActionChannel {
    /** From a push message. */
    PUSH,
    /** From a link tapped in an overlay. */
    OVERLAY,
    /** From a stored action whose trigger event was logged. */
    RULE_ENGINE,
    /** From a scheduled action whose delay has passed. */
    DELAYED_ACTION,
    /** From an in-app message the app chose to display itself. */
    DISPLAY_CHOICE_MANUAL
}
