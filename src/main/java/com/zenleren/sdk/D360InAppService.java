/*
 * Bridges the SDK's in-app controller and the client app: it implements InAppDelegate and forwards
 * each callback it receives to the D360InAppServiceDelegate held by the controller.
 * setInAppServiceDelegate must run first, because it registers this object with the controller and
 * stores the client delegate there. Until then every callback logs an error and returns a default.
 * Apps pass their own messages in through displayInAppMessage, which hands them to the
 * controller's open path.
 */
package com.zenleren.sdk;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.zenleren.sdk.core.SdkCore;
import com.zenleren.sdk.tracking.d360.inapp.InAppController;
import com.zenleren.sdk.tracking.d360.inapp.InAppDelegate;
import com.zenleren.sdk.utils.D360Logger;

/**
 * Implementation of {@link InAppDelegate} passing the calls to {@link D360InAppServiceDelegate}
 * which can be overwritten in the Client app.
 */
public class D360InAppService implements InAppDelegate {

    private final String LOG_PREFIX = D360InAppService.class.getSimpleName();

    /**
     * May be null when the SDK was not initialized; because the field is final and is never
     * replaced, every method rechecks it.
     */
    private final InAppController mInAppController;

    /**
     * Accepts a null controller instead of failing and logs once here; the instance stays usable,
     * but every later call becomes a logged no-op or returns a default.
     */
    public D360InAppService(InAppController inAppController) {
        mInAppController = inAppController;
        if (inAppController == null) {
            D360Logger.e("[" + LOG_PREFIX + "#setInAppDelegate()] Ignoring this call. SDK is not initialized.");
        }
    }

    /**
     * The client application sets the delegate of InApp by providing its own implementation of
     * {@link D360InAppServiceDelegate}, which will inform the client application about InApp lifecycle callbacks.
     *
     * @param inAppDelegate An implementation of {@link D360InAppServiceDelegate} interface, which will inform
     *                      the client application about InApp lifecycle callbacks.
     */
    public void setInAppServiceDelegate(D360InAppServiceDelegate inAppDelegate) {
        if (mInAppController == null) {
            D360Logger.e("[" + LOG_PREFIX + "#setInAppServiceDelegate()] InAppController is null.");
            return;
        }
        // A null delegate is ignored, so whatever delegate the controller already held stays in
        // place.
        if (inAppDelegate != null) {
            // Registers this adapter first so the controller routes callbacks here; the client
            // delegate is kept on the controller, not in this class, and each callback reads it
            // back from there.
            mInAppController.setInAppDelegate(this);
            mInAppController.setInAppServiceDelegate(inAppDelegate);
        }
    }

    /**
     * Passes the in-app message to the controller to be displayed.
     *
     * @param inAppMessage {@link D360InAppMessage} to display.
     */
    public void displayInAppMessage(@NonNull D360InAppMessage inAppMessage) {
        // Unlike the delegate callbacks, this entry point also requires the SDK to be initialized
        // before it reaches the controller.
        if (!SdkCore.getInstance().isInitialized()) {
            D360Logger.e("[" + LOG_PREFIX + "#displayInAppMessage()] Couldn't displayInAppMessage before SDK initialisation.");
            return;
        }
        if (mInAppController == null) {
            D360Logger.e("[" + LOG_PREFIX + "#displayInAppMessage()] InAppController is null.");
            return;
        }
        mInAppController.openInAppMessage(inAppMessage);
    }


    /**
     * Asks the client whether to show the message; returns null instead of a DisplayChoice when
     * the message, the controller or the client delegate is missing, so callers must treat null as
     * no decision.
     */
    @Override
    public DisplayChoice shouldDisplayInAppMessage(D360InAppMessage inAppMessage) {
        if (inAppMessage == null) {
            D360Logger.e("[" + LOG_PREFIX + "#shouldDisplayInAppMessage()] InAppMessage is null.");
            return null;
        }
        if (mInAppController == null) {
            D360Logger.e("[" + LOG_PREFIX + "#shouldDisplayInAppMessage()] InAppController is null.");
            return null;
        }
        if (mInAppController.getInAppServiceDelegate() == null) {
            D360Logger.e("[" + LOG_PREFIX + "#shouldDisplayInAppMessage()] D360InAppServiceDelegate is not set.");
            return null;
        }
        return mInAppController.getInAppServiceDelegate().shouldDisplayInAppMessage(inAppMessage);
    }

    /**
     * Notifies the client just before display; the three guards run in the same order as in the
     * other callbacks, so a null message is reported before a missing controller.
     */
    @Override
    public void beforeDisplayInAppMessage(D360InAppMessage inAppMessage) {
        if (inAppMessage == null) {
            D360Logger.e("[" + LOG_PREFIX + "#beforeDisplayInAppMessage()] InAppMessage is null.");
            return;
        }
        if (mInAppController == null) {
            D360Logger.e("[" + LOG_PREFIX + "#beforeDisplayInAppMessage()] InAppController is null.");
            return;
        }
        if (mInAppController.getInAppServiceDelegate() == null) {
            D360Logger.e("[" + LOG_PREFIX + "#beforeDisplayInAppMessage()] D360InAppServiceDelegate is not set.");
            return;
        }
        mInAppController.getInAppServiceDelegate().beforeDisplayInAppMessage(inAppMessage);
    }

    /**
     * Reports the opened message to the client as afterDisplayInAppMessage, so the controller's
     * open event reaches the client as its after-display callback.
     */
    @Override
    public void onInAppMessageOpened(D360InAppMessage inAppMessage) {
        if (inAppMessage == null) {
            D360Logger.e("[" + LOG_PREFIX + "#onInAppMessageOpened()] InAppMessage is null");
            return;
        }
        if (mInAppController == null) {
            D360Logger.e("[" + LOG_PREFIX + "#onInAppMessageOpened()] InAppController is null.");
            return;
        }
        if (mInAppController.getInAppServiceDelegate() == null) {
            D360Logger.e("[" + LOG_PREFIX + "#onInAppMessageOpened()] D360InAppServiceDelegate is not set.");
            return;
        }
        mInAppController.getInAppServiceDelegate().afterDisplayInAppMessage(inAppMessage);
    }

    /**
     * Lets the client veto a dismissal; every failed guard returns false, the same value the
     * client would return to refuse it.
     */
    @Override
    public boolean shouldDismissInAppMessage(D360InAppMessage inAppMessage) {
        if (inAppMessage == null) {
            D360Logger.e("[" + LOG_PREFIX + "#shouldDismissInAppMessage()] InAppMessage is null");
            return false;
        }
        if (mInAppController == null) {
            D360Logger.e("[" + LOG_PREFIX + "#shouldDismissInAppMessage()] InAppController is null.");
            return false;
        }
        if (mInAppController.getInAppServiceDelegate() == null) {
            D360Logger.e("[" + LOG_PREFIX + "#shouldDismissInAppMessage()] D360InAppServiceDelegate is not set.");
            return false;
        }
        return mInAppController.getInAppServiceDelegate().shouldDismissInAppMessage(inAppMessage);
    }

    /**
     * Forwards the dismissal with its DismissReason unchanged; only the message, not the reason,
     * is null-checked here.
     */
    @Override
    public void onInAppMessageDismissed(D360InAppMessage inAppMessage, DismissReason dismissReason) {
        if (inAppMessage == null) {
            D360Logger.e("[" + LOG_PREFIX + "#onInAppMessageDismissed()] InAppMessage is null");
            return;
        }
        if (mInAppController == null) {
            D360Logger.e("[" + LOG_PREFIX + "#onInAppMessageDismissed()] InAppController is null.");
            return;
        }
        if (mInAppController.getInAppServiceDelegate() == null) {
            D360Logger.e("[" + LOG_PREFIX + "#onInAppMessageDismissed()] D360InAppServiceDelegate is not set.");
            return;
        }
        mInAppController.getInAppServiceDelegate().onInAppMessageDismissed(inAppMessage, dismissReason);
    }

    /**
     * Maps the controller's error callback to the client's onInAppMessageDisplayFail and passes
     * the error text through.
     */
    @Override
    public void onInAppMessageError(D360InAppMessage inAppMessage, String error) {
        if (inAppMessage == null) {
            D360Logger.e("[" + LOG_PREFIX + "#onInAppMessageError()] InAppMessage is null");
            return;
        }
        if (mInAppController == null) {
            D360Logger.e("[" + LOG_PREFIX + "#onInAppMessageError()] InAppController is null.");
            return;
        }
        if (mInAppController.getInAppServiceDelegate() == null) {
            D360Logger.e("[" + LOG_PREFIX + "#onInAppMessageError()] D360InAppServiceDelegate is not set.");
            return;
        }
        mInAppController.getInAppServiceDelegate().onInAppMessageDisplayFail(inAppMessage, error);
    }

    /**
     * Lets the client choose the Activity that hosts the message; null comes back both when a
     * guard fails and when the client itself returns none.
     */
    @Override
    public Activity getActivityToDisplayInAppMessage(D360InAppMessage inAppMessage) {
        if (inAppMessage == null) {
            D360Logger.e("[" + LOG_PREFIX + "#getActivityToDisplayInAppMessage()] InAppMessage is null");
            return null;
        }
        if (mInAppController == null) {
            D360Logger.e("[" + LOG_PREFIX + "#getActivityToDisplayInAppMessage()] InAppController is null.");
            return null;
        }
        if (mInAppController.getInAppServiceDelegate() == null) {
            D360Logger.e("[" + LOG_PREFIX + "#getActivityToDisplayInAppMessage()] D360InAppServiceDelegate is not set.");
            return null;
        }
        return mInAppController.getInAppServiceDelegate().getActivityToDisplayInAppMessage(inAppMessage);
    }

    /**
     * Why a message was closed: the user engaged with its content or pressed the device back
     * button, as the value comments note.
     */
    public enum DismissReason {
        USER_ENGAGED, //User tapped on a button or touches the area of IAM
        USER_CLOSED //User tapped on a device back button
    }

    /**
     * The client's answer from shouldDisplayInAppMessage: show now, discard, or leave the timing
     * to the app, which may call displayInAppMessage later.
     */
    public enum DisplayChoice {
        NOW,
        DISCARD,
        MANUAL //determine when or whether to call displayInAppMessage
    }
}
