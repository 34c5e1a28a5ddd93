/*
 * Routes the outcomes of router discovery, login and data fetching in the my-router section to the
 * next screen. The base handler calls these overrides. Each one either asks the base class to
 * fetch data, opens a screen through IntentBuilder, or hands an error to the base handleErrorCase
 * together with this section's username, password and login screen classes. The shared
 * internetSetupModel flag, which marks a start from the wifi credential screen, chooses the login
 * route in forwardToLoginScreen and is cleared once router data has been fetched.
 */
package de.meldalio.android.dslhilfe.ui.activity.myrouter;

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
 * Singleton scope gives the app one handler, so the internetSetupModel flag it reads and writes is
 * shared across screens.
 */
@EBean(scope = EBean.Scope.Singleton)
public class MyRouterHandler extends BaseRouterHandler {

    @Override
    public void foundRouter(TelekomStyledActivity activity, String pwKey, String userName, String speedportName,
                            Overlay overlay) {
        // Only the device name and the overlay are passed on; the base fetchData does the loading.
        fetchData(activity, speedportName, overlay);
    }

    @Override
    public void foundMultipleRouters(final TelekomStyledActivity activity, List<GenericRouter> routers) {
        Bundle bundle = new Bundle(1);
        // The list is copied into an ArrayList because putSerializable needs a Serializable value,
        // and it is stored under the ROUTER_LIST key for the selection screen.
        bundle.putSerializable("ROUTER_LIST", new ArrayList<>(routers));
        IntentBuilder.buildAndStartForResult(activity, MyRouterSelectRouterActivity_.class, bundle);
    }

    @Override
    public void noRouterFoundAtAll(final TelekomStyledActivity activity) {
        // FLAG_ACTIVITY_CLEAR_TOP clears the screens above an existing instance of the target from
        // the back stack instead of stacking another copy.
        IntentBuilder.buildAndStartForResult(activity, MyRouterNoSpeedportActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    public void noStoredRouterOrNoPassword(final TelekomStyledActivity activity, boolean isFritzBox, boolean hasUsername, boolean triedPassword) {
        forwardToLoginScreen(activity, isFritzBox, hasUsername, triedPassword);
    }

    @Override
    public void fetchedDataFromRouter(TelekomStyledActivity activity) {
        // Clearing the flag before opening the menu makes later missing-password callbacks take
        // the non-wifi route in forwardToLoginScreen.
        internetSetupModel.setStartedFromWifiCredentialActivity(false);
        IntentBuilder.buildAndStartForResult(activity, MyRouterMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
    
    @Override
    public void errorAtFetchingDataFromRouter(final TelekomStyledActivity activity, boolean isFritzBox, boolean hasUsername, SpeedportError errorId) {
        // Fetch errors are always passed on with retry set to true, unlike the password errors
        // raised in forwardToLoginScreen.
        continueToErrorScreen(activity, isFritzBox, hasUsername, true, errorId);
    }

    @Override
    public void continueToErrorScreen(final TelekomStyledActivity activity, final boolean isFritzBox, final boolean hasUsername, final boolean retry, final SpeedportError errorId) {
        // The three class names let the shared error handling open this section's own username,
        // password and login screens.
        handleErrorCase(
                activity,
                isFritzBox,
                hasUsername,
                retry,
                errorId,
                MyRouterUsernameActivity_.class.getName(),
                MyRouterPasswordActivity_.class.getName(),
                MyRouterLoginActivity_.class.getName());
    }

    @Override
    public void knownRouterNotFound(TelekomStyledActivity activity) {
        IntentBuilder.buildAndStartForResult(activity, MyRouterKnownRouterNotFoundActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
    
    private void forwardToLoginScreen(final TelekomStyledActivity activity, boolean isFritzBox, boolean hasUsername, boolean triedPassword) {
        // When the caller already is a login screen, the case is treated as an invalid password;
        // both flags are passed as false and retry is off.
        if (activity instanceof BaseRouterLoginActivity) {
            continueToErrorScreen(activity, false, false, false, SpeedportError.DevicePasswordInvalid);
        } else if (internetSetupModel.isStartedFromWifiCredentialActivity()) {
            if (hasUsername) {
                IntentBuilder.buildAndStartForResult(activity, MyRouterUsernameActivity_.class);
            } else if (isFritzBox) {
                IntentBuilder.buildAndStartForResult(activity, MyRouterPasswordActivity_.class);
            } else {
                IntentBuilder.buildAndStartForResult(activity, MyRouterPasswordActivity_.class);
            }
        } else {
            // Otherwise a password that was already tried leads to the invalid-password error
            // without retry. An untried one opens the username screen, then the password screen
            // for the device-type flag, then the general login screen, checked in that order.
            if (triedPassword) {
                continueToErrorScreen(activity, isFritzBox, hasUsername, false, SpeedportError.DevicePasswordInvalid);
            } else if (hasUsername) {
                IntentBuilder.buildAndStartForResult(activity, MyRouterUsernameActivity_.class);
            } else if (isFritzBox) {
                IntentBuilder.buildAndStartForResult(activity, MyRouterPasswordActivity_.class);
            } else {
                IntentBuilder.buildAndStartForResult(activity, MyRouterLoginActivity_.class);
            }
        }
    }
}
