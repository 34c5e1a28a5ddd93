/*
 * Singleton router handler for the my-WLAN flow. It answers the discovery and data-fetch callbacks
 * of BaseRouterHandler by calling a registered listener, starting a preset intent or opening a
 * screen of this flow. Three listeners and two intents are mutable shared state. Whatever an
 * activity sets changes the routing for every later callback until it is replaced or cleared with
 * null. Every error path ends in handleErrorCase with this flow's username, password and login
 * activity classes.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.content.Intent;
import android.os.Bundle;

import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterLoginActivity;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * Singleton scope means one instance is shared by every screen, so the listener and intent fields
 * persist across activities.
 */
@EBean(scope = EBean.Scope.Singleton)
public class MyWlanHandler extends BaseRouterHandler {

    private MyWlanHandlerListener myWlanHandlerListener;

    private MyWlanHandlerFoundRouterListener myWlanHandlerFoundRouterListener;

    private MyWlanHandlerFoundRouterWithoutPasswordListener myWlanHandlerFoundRouterWithoutPasswordListener;

    /**
     * Null means no follow-up screen is set, and the next fallback applies.
     */
    private Intent activityToStartAfterDatafetch = null;

    private Intent activityToStartAfterRouterFound = null;

    @Override
    public void foundRouter(TelekomStyledActivity baseActivity, String pwKey, String userName, String speedportName, Overlay foundMultipleRoutersOverlay) {
        // The preset intent wins over the listener, and the listener wins over fetching data; the
        // intent starts with request code 0.
        if (activityToStartAfterRouterFound != null) {
            baseActivity.startActivityForResult(activityToStartAfterRouterFound, 0);
        } else if (myWlanHandlerFoundRouterListener != null) {
            myWlanHandlerFoundRouterListener.foundRouter();
        } else {
            fetchData(baseActivity, speedportName, foundMultipleRoutersOverlay);
        }
    }


    @Override
    public void foundMultipleRouters(TelekomStyledActivity baseActivity, List<GenericRouter> allRoutersFound) {
        // The list is copied into an ArrayList because putSerializable needs a Serializable value
        // and the List interface does not guarantee one. Capacity 1 matches the single entry.
        Bundle bundle = new Bundle(1);
        bundle.putSerializable("ROUTER_LIST", new ArrayList<GenericRouter>(allRoutersFound));

        IntentBuilder.buildAndStartForResult(baseActivity, MyWlanSelectRouterActivity_.class, bundle);
    }

    @Override
    public void noRouterFoundAtAll(TelekomStyledActivity activity) {
        // FLAG_ACTIVITY_CLEAR_TOP is passed so an existing instance of the no-router screen in the
        // task can be brought forward.
        IntentBuilder.buildAndStartForResult(activity, MyWlanNoSpeedportActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    public void noStoredRouterOrNoPassword(TelekomStyledActivity baseActivity, boolean isFritzBox, boolean hasUsername, boolean triedPassword) {
        // A registered listener takes over completely; the flags are then ignored and no screen is
        // opened here.
        if (myWlanHandlerFoundRouterWithoutPasswordListener != null) {

            myWlanHandlerFoundRouterWithoutPasswordListener.foundRouterWithoutPassword();
        } else {
            forwardToLoginScreen(baseActivity, isFritzBox, hasUsername, triedPassword);
        }
    }


    @Override
    public void fetchedDataFromRouter(TelekomStyledActivity baseActivity) {
        // The listener comes first, then the preset intent. If neither is set, the method only
        // logs an error and navigation stops.
        if (myWlanHandlerListener != null) {
            myWlanHandlerListener.fetchedDataFromRouter();
        } else if (activityToStartAfterDatafetch != null) {
            // The credential-start mark is cleared before the next screen starts, so a later
            // forwardToLoginScreen call falls into the non-credential branch.
            internetSetupModel.setStartedFromWifiCredentialActivity(false);
            baseActivity.startActivityForResult(activityToStartAfterDatafetch, 0);
        } else {
            logger.error("There is no Handler and no activity set!");
        }
    }


    @Override
    public void errorAtFetchingDataFromRouter(TelekomStyledActivity baseActivity, boolean isFritzBox, boolean hasUsername, SpeedportError error) {
        // Fetch failures always go to the error screen with retry set to true.
        continueToErrorScreen(baseActivity, isFritzBox, hasUsername, true, error);
    }


    @Override
    public void continueToErrorScreen(TelekomStyledActivity baseActivity, boolean isFritzBox, boolean hasUsername, boolean retry, SpeedportError error) {
        // The three class names tell handleErrorCase which username, password and login screens of
        // this flow to use.
        handleErrorCase(baseActivity, isFritzBox, hasUsername, retry, error,
                MyWlanUsernameActivity_.class.getName(),
                MyWlanPasswordActivity_.class.getName(),
                MyWlanLoginActivity_.class.getName());
    }

    /**
     * Pass null to clear the intent; fetchedDataFromRouter then falls back to logging an error.
     */
    public void setActivityToStartAfterDatafetch(Intent activityToStartAfterDatafetch) {
        this.activityToStartAfterDatafetch = activityToStartAfterDatafetch;
    }

    /**
     * Pass null to clear the intent; foundRouter then uses the listener or fetches data.
     */
    public void setActivityToStartAfterRouterFound(Intent activityToStartAfterRouterFound) {
        this.activityToStartAfterRouterFound = activityToStartAfterRouterFound;
    }

    /**
     * Picks the next screen from the calling activity and three flags. For example, with a
     * non-login caller, no credential start, triedPassword false, hasUsername false and the
     * router-type flag true, the password screen opens.
     */
    private void forwardToLoginScreen(TelekomStyledActivity baseActivity, boolean isFritzBox,
                                      boolean hasUsername, boolean triedPassword) {
        // If we are on the "incorrect password" screen, just continue the TR64 flow like retry or error
        if (baseActivity instanceof BaseRouterLoginActivity) {
            // The flags are discarded here: the call always passes false, false, retry false and
            // SpeedportError.None.
            continueToErrorScreen(baseActivity, false, false, false,
                    SpeedportError.None);
        } else if (internetSetupModel.isStartedFromWifiCredentialActivity()) {
            if (hasUsername) {
                // started the whole process from enter credentials activity
                IntentBuilder.buildAndStartForResult(baseActivity, MyWlanUsernameActivity_.class);
            } else if (isFritzBox) {
                // We already know the username
                IntentBuilder.buildAndStartForResult(baseActivity, MyWlanPasswordActivity_.class);
            } else {
                // We already know the username AND password -> Wrong password displayed
                IntentBuilder.buildAndStartForResult(baseActivity, MyWlanPasswordActivity_.class);
            }
        } else {
            // triedPassword is checked before hasUsername, so a failed password goes to the error
            // screen even when the username is known.
            if (triedPassword) {
                // Start error activity to show "Wrong password" error
                continueToErrorScreen(baseActivity, isFritzBox, hasUsername, false, SpeedportError.DevicePasswordInvalid);
            } else if (hasUsername) {
                IntentBuilder.buildAndStartForResult(baseActivity, MyWlanUsernameActivity_.class);
            } else if (isFritzBox) {
                IntentBuilder.buildAndStartForResult(baseActivity, MyWlanPasswordActivity_.class);
            } else {
                IntentBuilder.buildAndStartForResult(baseActivity, MyWlanLoginActivity_.class);
            }
        }
    }

    @Override
    public void knownRouterNotFound(TelekomStyledActivity baseActivity) {
        // Same clear-top launch as the no-router case, for the known-router screen.
        IntentBuilder.buildAndStartForResult(baseActivity, MyWlanKnownRouterNotFoundActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    //Notify activity if handler finished fetching data
    public void setMyWlanHandlerListener(MyWlanHandlerListener myWlanHandlerListener) {
        // Pass null to remove the listener; fetchedDataFromRouter then uses the preset intent.
        this.myWlanHandlerListener = myWlanHandlerListener;
    }

    //Notify activity if handler finds a router
    public void setMyWlanHandlerFoundRouterListener(MyWlanHandlerFoundRouterListener myWlanHandlerFoundRouterListener) {
        this.myWlanHandlerFoundRouterListener = myWlanHandlerFoundRouterListener;
    }

    //Notify activity if handler finds a router but no password is known to the user
    public void setMyWlanHandlerFoundRouterWithoutPasswordListener(MyWlanHandlerFoundRouterWithoutPasswordListener myWlanHandlerFoundRouterWithoutPasswordListener) {
        this.myWlanHandlerFoundRouterWithoutPasswordListener = myWlanHandlerFoundRouterWithoutPasswordListener;
    }


    /**
     * Callback for an activity that wants to handle the end of the data fetch itself.
     */
    public interface MyWlanHandlerListener {
        void fetchedDataFromRouter();
    }

    public interface MyWlanHandlerFoundRouterListener {
        void foundRouter();
    }

    public interface MyWlanHandlerFoundRouterWithoutPasswordListener {
        void foundRouterWithoutPassword();
    }
}
