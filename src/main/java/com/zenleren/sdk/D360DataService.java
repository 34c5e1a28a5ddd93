package com.zenleren.sdk;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zenleren.sdk.tracking.d360.action.ActionController;
import com.zenleren.sdk.tracking.d360.action.ActionDelegate;
import com.zenleren.sdk.tracking.d360.action.ActionParser;
import com.zenleren.sdk.tracking.d360.action.models.Action;
import com.zenleren.sdk.utils.D360Logger;

/**
 * Connects the ActionController to the app. It registers itself as the action delegate, converts
 * each action to a D360CustomPayload and forwards it to the app's delegate.
 */
public class D360DataService implements ActionDelegate {

    private final String LOG_PREFIX = "D360DataService";

    private ActionController mActionController;
    private D360DataServiceDelegate mDataServiceDelegate;

    /**
     * Instantiate a new D360DataService object with
     * the action controller specified as parameter.
     *
     * @param actionController Action controller that will handle
     *                         actions coming from the 360 dialog platform.
     */
    D360DataService(@Nullable ActionController actionController) {
        // A null controller means the SDK was not initialized. The object still works, but
        // setDataServiceDelegate does nothing.
        mActionController = actionController;

        if(actionController == null) {
            D360Logger.e("[D360DataService#setActionDelegate()] Ignoring this call. SDK is not initialized.");
        }
    }

    /**
     * The method setDataServiceDelegate is used to set
     * a D360DataServiceDelegate object which will receive
     * all incoming custom payloads via the callback method
     * D360DataServiceDelegate.onCustomPayloadReceived.
     *
     * @param nonNullDelegate non null D360DataServiceDelegate object
     */
    public void setDataServiceDelegate(@NonNull D360DataServiceDelegate nonNullDelegate) {

        if(mActionController == null) {
            D360Logger.e("[D360DataService#setDataServiceDelegate()] mActionController is null.");
            return;
        }

        // Guards callers that ignore the NonNull annotation. A null argument leaves any earlier
        // delegate in place.
        if(nonNullDelegate != null) {
            // The controller gets this object rather than the app delegate, so every callback
            // passes through onActionReceived.
            mActionController.setActionDelegate(this);
            mDataServiceDelegate = nonNullDelegate;
            D360Logger.d("[D360DataService#setDataServiceDelegate()] Adding the DataServiceDelegate: " + nonNullDelegate.getClass().getName());
        }
    }

    /**
     * Method for receiving a 360 dialog platform action. This method should
     * not be added to any client code. The action controller will call this method
     * when an action is received from the 360 dialog platform.
     *
     * @param action Action coming from the 360 dialog platform
     */
    @Override
    public void onActionReceived(Action action) {
        // Actions that cannot be turned into a payload are dropped with a warning before the
        // delegate is checked.
        D360CustomPayload payload = ActionParser.toCustomPayload(action);
        if(payload == null) {
            D360Logger.w("[D360DataService#onActionReceived] Custom payload is null.");
            return;
        }

        // Actions that arrive before a delegate is set are not queued, so they are lost.
        if(mDataServiceDelegate == null) {
            D360Logger.w("[D360DataService#onActionReceived] D360DataServiceDelegate is not set.");
            return;
        }

        mDataServiceDelegate.onCustomPayloadReceived(payload);
    }
}
