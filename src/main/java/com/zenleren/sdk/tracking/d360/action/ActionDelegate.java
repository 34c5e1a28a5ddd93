package com.zenleren.sdk.tracking.d360.action;

import com.zenleren.sdk.tracking.d360.action.models.Action;

/**
 * Receives the data actions for the app.
 */
public interface ActionDelegate {

    void onActionReceived(Action action);
}
