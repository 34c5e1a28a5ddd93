/*
 * Handles "overlay" actions: ActionParser turns the action into an Overlay, preload starts a
 * service through the OverlayController to fetch a definition that is not yet preloaded, and the
 * same controller displays it. validate stores the channel and rejects an invalid overlay; when
 * the app state is background or unknown it also rejects actions triggered NOW. execute asks the
 * host's InAppDelegate whether to show the overlay now, leave it for manual display or discard it,
 * and with no delegate shows it at once. The parsed overlay is cached across calls, and the
 * channel set by validate steers execute.
 */
package com.zenleren.sdk.tracking.d360.action.dispatcher;

import android.content.Intent;

import com.zenleren.sdk.D360InAppService;
import com.zenleren.sdk.tracking.d360.action.AbstractActionDispatcher;
import com.zenleren.sdk.tracking.d360.action.ActionParser;
import com.zenleren.sdk.tracking.d360.action.ActionReporter;
import com.zenleren.sdk.tracking.d360.action.models.ActionChannel;
import com.zenleren.sdk.tracking.d360.action.models.ActionTrigger;
import com.zenleren.sdk.tracking.d360.action.models.ApplicationContext;
import com.zenleren.sdk.tracking.d360.inapp.InAppController;
import com.zenleren.sdk.tracking.d360.inapp.InAppDelegate;
import com.zenleren.sdk.tracking.d360.inapp.OverlayInAppMessage;
import com.zenleren.sdk.tracking.d360.overlay.OverlayController;
import com.zenleren.sdk.tracking.d360.overlay.OverlayUtil;
import com.zenleren.sdk.tracking.d360.overlay.models.Overlay;
import com.zenleren.sdk.utils.D360Logger;

import java.util.HashMap;

import org.json.JSONException;

public class OverlayDispatcher extends AbstractActionDispatcher {
    public static final String NAME = "overlay";

    private static final String LOG_PREFIX = "OverlayDispatcher";

    private final OverlayController mOverlayController;

    private final InAppController mInAppController;

    /**
     * Parse result shared by validate, preload and execute; while parsing fails it stays null, so
     * each call tries again.
     */
    private Overlay mOverlay;

    /**
     * Set only in validate; while it is null, execute does not ask the delegate and displays the
     * overlay immediately.
     */
    private ActionChannel mActionChannel;

    public OverlayDispatcher(InAppController pInAppController, OverlayController pOverlayController) {
        mOverlayController = pOverlayController;
        mInAppController = pInAppController;
    }

    @Override
    public void execute() {
        if (mOverlay == null) {
            extractActionValues();
        }

        if (mOverlay != null) {
            InAppDelegate inAppDelegate = mInAppController.getInAppDelegate();
            if (inAppDelegate != null) {

                OverlayInAppMessage overlayInAppMessage = OverlayInAppMessage.fromOverlay(mOverlay);
                if (overlayInAppMessage != null) {
                    overlayInAppMessage.setAction(getAction());

                    D360InAppService.DisplayChoice displayChoice = null;

                    // For a manual display channel the delegate is not asked, and the choice falls
                    // back to NOW below.
                    if (mActionChannel != null && (!mActionChannel.equals(ActionChannel.DISPLAY_CHOICE_MANUAL))) {
                        displayChoice = inAppDelegate.shouldDisplayInAppMessage(overlayInAppMessage);
                    }

                    if (displayChoice == null) {
                        displayChoice = D360InAppService.DisplayChoice.NOW;
                    }
                    // Only NOW or an unlisted choice opens the overlay and reports it executed;
                    // MANUAL and DISCARD only log and send no report.
                    switch (displayChoice) {
                        case MANUAL:
                            D360Logger.i("[" + LOG_PREFIX + "#execute] The Overlay will be manually displayed.");
                            break;

                        case DISCARD:
                            D360Logger.i("[" + LOG_PREFIX + "#execute] The Overlay is discarded.");
                            break;

                        case NOW:
                        default:
                            inAppDelegate.beforeDisplayInAppMessage(overlayInAppMessage);
                            openOverlay(mOverlay);
                            break;
                    }

                } else {
                    D360Logger.e("[" + LOG_PREFIX + "#execute] OverlayInAppMessage couldn't be created.");
                }

            } else {
                D360Logger.d("[" + LOG_PREFIX + "#execute] InAppDelegate is null. D360InAppServiceDelegate is not registered.");
                // Without a delegate the overlay is shown at once, whatever the channel.
                openOverlay(mOverlay);

            }
        } else {
            // Reached when parsing produced no overlay.
            getActionReporter().onActionIgnored(getAction());
        }
    }

    @Override
    public void preload(long pActionEntityId) {
        if (mOverlay == null) {
            extractActionValues();
        }

        D360Logger.d("[" + LOG_PREFIX + "#preload] actionEntityId: " + pActionEntityId);
        // An overlay that already has a preloaded definition starts no service; otherwise the
        // intent is built from the overlay and pActionEntityId.
        if (mOverlay != null && !mOverlay.hasPreloadedDefinition()) {
            Intent intent = mOverlayController.createIntent(mOverlay, pActionEntityId);
            try {
                mOverlayController.startService(intent);
            } catch (IllegalStateException ex) {
                // A failure to start the service is only logged; no action report is sent and the
                // overlay stays without a preloaded definition.
                D360Logger.e("[" + LOG_PREFIX + "#preload()] Unable to start registration service: " + ex.getMessage());
            }
        }
    }

    private void openOverlay(Overlay pOverlay) {
        mOverlayController.openOverlay(pOverlay);
        // With no reporter set, the overlay is still opened but nothing is reported.
        if (getActionReporter() != null) {
            getActionReporter().onActionExecuted(getAction());
        }
    }

    @Override
    public boolean validate(ApplicationContext pApplicationContext, ActionChannel pActionChannel) {
        if (mOverlay == null) {
            extractActionValues();
        }

        HashMap<String, String> params = new HashMap<>();
        boolean isOverlayValid = false;
        // Stays true in the foreground; in the background it depends on the trigger.
        boolean actionIsNotTriggeredNow = true;
        boolean isActionValid = false;
        // Stored here for execute, before any check, so it is set even when the action turns out
        // invalid.
        mActionChannel = pActionChannel;


        isOverlayValid = OverlayUtil.isValidOverlay(mOverlay);
        if (!isOverlayValid) {
            params.put(ActionReporter.EV_PARAM_MESSAGE, "The Overlay is invalid.");
        }

        D360Logger.d("[" + LOG_PREFIX + "#validate] isValidOverlay: " + isOverlayValid);

        // A null application state is handled the same as background.
        if (pApplicationContext.getApplicationState() == null ||
                pApplicationContext.getApplicationState() == ApplicationContext.ApplicationState.BACKGROUND) {
            ActionTrigger actionTrigger = getAction().getActionTrigger();
            boolean isExecutableNow = false;
            if (actionTrigger != null) {
                // A missing trigger counts as not NOW, so such an action can still pass in the
                // background.
                isExecutableNow = actionTrigger.getWhen() == ActionTrigger.When.NOW;
            }

            if (isOverlayValid && isExecutableNow) {
                params.put(ActionReporter.EV_PARAM_MESSAGE, "Action OVERLAY with trigger NOW received in background.");
            }

            // In the background: valid overlay with trigger NOW gives false and the background
            // reason; valid overlay with another trigger gives true; invalid overlay gives false
            // with the invalid-overlay reason.
            actionIsNotTriggeredNow = isOverlayValid && !isExecutableNow;
            D360Logger.d("[" + LOG_PREFIX + "#validate] ApplicationState.BACKGROUND + !isExecutableNow: " + actionIsNotTriggeredNow);
        }

        // In the foreground actionIsNotTriggeredNow keeps its initial true, so the result depends
        // only on the overlay.
        isActionValid = isOverlayValid && actionIsNotTriggeredNow;
        if (!isActionValid && getActionReporter() != null) {
            getActionReporter().onActionInvalid(getAction(), params);
        }

        return isActionValid;
    }

    /**
     * Only JSON errors are caught; on such an error mOverlay keeps its previous value.
     */
    private void extractActionValues() {
        try {
            mOverlay = ActionParser.toOverlay(getAction());
        } catch (JSONException ex) {
            D360Logger.e("[" + LOG_PREFIX + "#execute()] Can't create the Overlay instance." +
                    " Invalid JSON received. " + "Message: " + ex.getMessage());
        }
    }
}
