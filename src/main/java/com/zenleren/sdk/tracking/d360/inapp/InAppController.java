/*
 * Gates and routes requests to show in-app messages, and holds the two listeners the display path
 * needs. The InAppDelegate given here is also passed on to the OverlayController. openInAppMessage
 * needs a service delegate set beforehand. For an OverlayInAppMessage, it tells that delegate
 * first, then hands the message's stored Action to the ActionController on the manual display
 * channel.
 */
package com.zenleren.sdk.tracking.d360.inapp;

import com.zenleren.sdk.D360InAppMessage;
import com.zenleren.sdk.D360InAppServiceDelegate;
import com.zenleren.sdk.tracking.d360.action.ActionController;
import com.zenleren.sdk.tracking.d360.action.models.Action;
import com.zenleren.sdk.tracking.d360.action.models.ActionChannel;
import com.zenleren.sdk.tracking.d360.overlay.OverlayController;
import com.zenleren.sdk.utils.D360Logger;

public class InAppController {
    private final String LOG_PREFIX = "InAppController";

    /**
     * The only collaborator fixed at construction; openInAppMessage uses it without a null check.
     */
    private final ActionController mActionController;

    private D360InAppServiceDelegate mInAppServiceDelegate;
    private OverlayController mOverlayController;
    private InAppDelegate mInAppDelegate;

    public InAppController(OverlayController overlayController, ActionController actionController) {
        mOverlayController = overlayController;
        mActionController = actionController;
    }

    /**
     * Allows listening for all {@link D360InAppMessage} events.
     *
     * @param inAppServiceDelegate {@link D360InAppServiceDelegate} instance.
     */
    public void setInAppServiceDelegate(D360InAppServiceDelegate inAppServiceDelegate) {
        mInAppServiceDelegate = inAppServiceDelegate;
    }

    /**
     * Retrieve the current {@link D360InAppServiceDelegate}.
     *
     * @return {@link D360InAppServiceDelegate}  instance.
     */
    public D360InAppServiceDelegate getInAppServiceDelegate() {
        return mInAppServiceDelegate;
    }

    /**
     * Used to set {@link InAppDelegate} used to display InApps
     *
     * @param inAppDelegate {@link InAppDelegate} instance.
     */
    public void setInAppDelegate(InAppDelegate inAppDelegate) {
        mInAppDelegate = inAppDelegate;
        // With no overlay controller, the delegate is only stored here and never reaches the
        // overlay path.
        if (mOverlayController != null) {
            mOverlayController.setInAppDelegate(mInAppDelegate);
        }
    }


    /**
     * Retrieve the current {@link InAppDelegate}.
     *
     * @return {@link InAppDelegate} instance.
     */
    public InAppDelegate getInAppDelegate() {
        return mInAppDelegate;
    }

    /**
     * Attempts to open a specified {@link D360InAppMessage}
     *
     * @param inAppMessage {@link D360InAppMessage} instance.
     */
    public void openInAppMessage(D360InAppMessage inAppMessage) {
        if (inAppMessage == null) {
            D360Logger.e("[" + LOG_PREFIX + "#openInAppMessage()] InAppMessage is null");
            return;
        }

        // The message is dropped with only a log until setInAppServiceDelegate has been called.
        if (mInAppServiceDelegate == null) {
            D360Logger.e("[" + LOG_PREFIX + "#openInAppMessage] D360InAppServiceDelegate is not set.");
            return;
        }

        if (mOverlayController == null) {
            D360Logger.e("[" + LOG_PREFIX + "#openInAppMessage] OverlayController is null.");
            return;
        }


        // Only overlay messages are handled; any other subclass is logged and skipped without
        // calling beforeDisplayInAppMessage.
        if (inAppMessage instanceof OverlayInAppMessage) {
            OverlayInAppMessage overlayInApp = (OverlayInAppMessage) inAppMessage;
            // The delegate is called before the action is dispatched, and even when the action
            // later turns out to be null.
            mInAppServiceDelegate.beforeDisplayInAppMessage(overlayInApp);

            Action inAppAction = overlayInApp.getAction();
            if (inAppAction != null) {
                // The action goes to the ActionController as its string form rather than as an
                // object.
                mActionController.onActionReceived(inAppAction.toString(), ActionChannel.DISPLAY_CHOICE_MANUAL);
            } else {
                D360Logger.e("[" + LOG_PREFIX + "#openInAppMessage()] Unable to get the InApp's original action");
            }
        } else {
            D360Logger.e("[" + LOG_PREFIX + "#openInAppMessage()] Type of InAppMessage is unknown.");
        }
    }
}
