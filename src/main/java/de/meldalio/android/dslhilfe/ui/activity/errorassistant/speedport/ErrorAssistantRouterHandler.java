/*
 * Turns the results of router discovery and of reading router data into the next error assistant
 * screen. Each callback either hands the event to an optional listener or starts an activity
 * through IntentBuilder. Only foundRouter, noRouterFoundAtAll and fetchedDataFromRouter consult
 * the listener; the other callbacks always navigate. The handler is a singleton, so a listener set
 * once stays in effect for every later caller until it is replaced. Login and data errors end in
 * the base class's handleErrorCase, with the username, password and combined login screens as the
 * possible targets.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.speedport;

import android.content.Intent;
import android.os.Bundle;

import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterLoginActivity;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis.ErrorAssistantCheckUnsupportedRouterLEDActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis.ErrorAssistantFoundRouterActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis.ErrorAssistantNoRouterFoundActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.base.ErrorAssistSelectRouterActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.hardreboot.HardRebootFinishedHandler;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * Delegates reactions regarding a successful/failed Router (Speedport) discovery.
 */
@EBean(scope = EBean.Scope.Singleton)
public class ErrorAssistantRouterHandler extends BaseRouterHandler {

    /**
     * Receives the error context set for an unsupported router.
     */
    @Bean
    protected ErrorAssistHelper errorAssistHelper;

    @Bean
    protected ChecklistSubflowHandler checklistSubflowHandler;

    @Bean
    protected HardRebootFinishedHandler hardRebootFinishedHandler;

    /**
     * While null, every callback uses its default navigation; while set, three of them defer to
     * it.
     */
    private ErrorAssistantHandlerListener errorAssistantHandlerListener;

    @Override
    public void foundRouter(TelekomStyledActivity activity, String pwKey, String userName, String speedportName, Overlay over) {
        // With a listener set, fetchData is not called here and the listener alone decides what
        // happens next.
        if (errorAssistantHandlerListener != null) {
            errorAssistantHandlerListener.foundRouter(activity, pwKey, userName, speedportName, over);
        } else {
            fetchData(activity, speedportName, over);
        }
    }

    @Override
    public void foundMultipleRouters(TelekomStyledActivity activity, List<GenericRouter> supportedActiveRouters) {
        // The bundle is sized for its one entry. The routers are copied into an ArrayList because
        // putSerializable needs a Serializable, which the List interface does not guarantee.
        Bundle extras = new Bundle(1);
        extras.putSerializable("ROUTER_LIST", new ArrayList<>(supportedActiveRouters));
        IntentBuilder.buildAndStartForResult(activity, ErrorAssistSelectRouterActivity_.class, extras);
    }

    @Override
    public void noRouterFoundAtAll(TelekomStyledActivity activity) {
        if (errorAssistantHandlerListener != null) {
            errorAssistantHandlerListener.onNoRouterFoundAtAll();
        } else {
            IntentBuilder.buildAndStartForResult(activity, ErrorAssistantNoRouterFoundActivity_.class);
        }
    }

    @Override
    public void noStoredRouterOrNoPassword(TelekomStyledActivity activity, boolean isFritzBox, boolean hasUsername, boolean triedPassword) {
        // Whether it is a Fritz!Box, whether a username is known and whether a password was tried
        // all decide the target screen.
        forwardToLoginScreen(activity, isFritzBox, hasUsername, triedPassword);
    }

    @Override
    public void fetchedDataFromRouter(TelekomStyledActivity activity) {
        if (errorAssistantHandlerListener != null) {
            errorAssistantHandlerListener.fetchedDataFromRouter();
        } else {
            IntentBuilder.buildAndStartForResult(activity, ErrorAssistantFoundRouterActivity_.class);
        }
    }

    @Override
    public void errorAtFetchingDataFromRouter(TelekomStyledActivity activity, boolean isFritzBox, boolean hasUsername, SpeedportError error) {
        // Passes retry as true, unlike the paths from forwardToLoginScreen, which pass false.
        continueToErrorScreen(activity, isFritzBox, hasUsername, true, error);
    }

    /**
     * Lets the base handler pick the username, password or login screen of the error assistant for the given error.
     */
    @Override
    public void continueToErrorScreen(TelekomStyledActivity activity,
                                      boolean isFritzBox,
                                      boolean hasUsername,
                                      boolean retry,
                                      SpeedportError error) {
        // The three screens are passed by class name, and the base handler picks one from the
        // flags and the error.
        handleErrorCase(activity, isFritzBox,
                hasUsername, retry, error,
                ErrorAssistantUsernameActivity_.class.getName(),
                ErrorAssistantPasswordActivity_.class.getName(),
                ErrorAssistantSpeedportLoginActivity_.class.getName());
    }

    @Override
    public void knownRouterNotFound(TelekomStyledActivity activity) {
        // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing instance of that screen
        // in the task, so the user does not stack copies of it.
        IntentBuilder.buildAndStartForResult(activity, ErrorAssistantKnownRouterNotFoundActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * Opens the screen where the user enters the missing router credentials.
     *
     * @param activity         The current Activity.
     * @param passwordNeeded   Show the password screen if no username is needed.
     * @param usernameNeeded   Show the username screen.
     * @param showErrorMessage Continue to the error screen with an invalid device password.
     */
    private void forwardToLoginScreen(TelekomStyledActivity activity, boolean isFritzBox, boolean hasUsername, boolean triedPassword) {
        // Order matters. Being on a login screen already wins over every flag, then
        // triedPassword, then username before password. With no flag set, the combined login
        // screen opens.
        if (activity instanceof BaseRouterLoginActivity) {
            // From a login screen all flags are reset and the error is None, so the base handler
            // chooses as if nothing were known.
            continueToErrorScreen(activity, false, false, false, SpeedportError.None);
        } else if (triedPassword) {
            // Example: triedPassword true with isFritzBox true goes to the error path with
            // DevicePasswordInvalid, even though hasUsername alone would open the username screen.
            continueToErrorScreen(activity, isFritzBox, hasUsername, false, SpeedportError.DevicePasswordInvalid);
        } else if (hasUsername) {
            IntentBuilder.buildAndStartForResult(activity, ErrorAssistantUsernameActivity_.class);
        } else if (isFritzBox) {
            // Example: isFritzBox true, hasUsername false, triedPassword false, called from a
            // screen that is not a login screen, opens the password screen.
            IntentBuilder.buildAndStartForResult(activity, ErrorAssistantPasswordActivity_.class);
        } else {
            IntentBuilder.buildAndStartForResult(activity, ErrorAssistantSpeedportLoginActivity_.class);
        }
    }

    /**
     * Reacts to a router that cannot be used, depending on the search error.
     *
     * @param activity    The current activity used for context.
     * @param searchError The reason of the failed search.
     * @param device      The unsupported router.
     */
    @Override
    public void foundUnsupportedRouter(TelekomStyledActivity activity, SEARCHERROR searchError, NetworkBaseDevice device) {
        // TIMEOUT is treated like finding no router, so a set listener gets onNoRouterFoundAtAll.
        // FIRMWARE and ANCIENT go to the base handling, UNSUPPORTED starts a checklist chain, and
        // any other value does nothing.
        switch (searchError) {
            case TIMEOUT:
                noRouterFoundAtAll(activity);
                break;
            case UNSUPPORTED:
                // Tracks the unsupported router event with the router model added to it before
                // anything is shown.
                TealiumHelper.trackEvent(TealiumHelper.addRouterModelToEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ROUTERDISCOVERY_UNSUPPORTED_ROUTER.toString(), device));
                ArrayList<String> missionIds = new ArrayList<>();
                // The two checklists are passed in this order, intro first.
                missionIds.add("ERRORASSISTANT_UNSUPPORTED_ROUTER_INTRO");
                missionIds.add("ERRORASSISTANT_NO_CONNECTION_TO_ROUTER_PART_I");
                // The error context is stored on the helper before the checklists start.
                errorAssistHelper.setErrorContextModule(ErrorAssistHelper.ErrorContextModule.UNSUPPORTED_ROUTER);
                checklistSubflowHandler.startChecklists(activity, missionIds, true, checklistActivity -> {
                    // After the checklists, the remove-power step runs. When it completes, the LED
                    // check starts from the original activity, not from checklistActivity; the
                    // final false is passed on unchanged.
                    hardRebootFinishedHandler.startRemovePowerActivity(checklistActivity, () -> IntentBuilder.buildAndStartForResult(activity, ErrorAssistantCheckUnsupportedRouterLEDActivity_.class),
                            false);
                });
                break;
            case FIRMWARE:
            case ANCIENT:
                unsupportedRouterFound(activity, searchError, device);
                break;
            default:
                break;
        }
    }

    /**
     * Sets a listener for this handler, which will be used instead of the default implementation behavior, if set.
     *
     * @param listener The listener to use.
     */
    public void setErrorAssistantHandlerListener(ErrorAssistantHandlerListener listener) {
        // The handler is a singleton, so the listener stays in effect for later callers until it
        // is replaced; passing null restores the default navigation.
        this.errorAssistantHandlerListener = listener;
    }

    /**
     * Implementations replace the default navigation of three callbacks; only foundRouter receives
     * the activity and the router details.
     */
    public interface ErrorAssistantHandlerListener {
        void onNoRouterFoundAtAll();
        void foundRouter(TelekomStyledActivity activity, String pwKey, String userName, String speedportName, Overlay over);
        void fetchedDataFromRouter();
    }
}
