/*
 * Reacts to the outcomes of the router search in the guest WLAN flow by starting the matching next
 * screen. When a router is found, the current router in RouterProvider.INSTANCE is checked for the
 * SPECIAL_GUESTWLAN feature: without it the WLAN menu opens with an unsupported flag, and with it
 * the data fetch starts. fetchedDataFromRouter then picks either the guest name editor or the
 * guest network menu. Login and error outcomes go through handleErrorCase with the guest-WLAN
 * username, password and login screens, so the shared error handling leads back into this flow.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.content.Intent;
import android.os.Bundle;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.GuestWlanSetupHelper;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterLoginActivity;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * Singleton scope means one instance serves every host activity, which is why each callback is
 * given the activity it acts on as a parameter.
 */
@EBean(scope = EBean.Scope.Singleton)
public class MyGuestWlanHandler extends BaseRouterHandler {

    @Override
    public void foundRouter(TelekomStyledActivity hostActivity, String pwKey, String userName, String speedportName, Overlay parentOverlay) {
        //check if the connected router is ready for feature GuestWLan.
        if (!RouterProvider.INSTANCE.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.SPECIAL_GUESTWLAN)) {
            // The true extra asks the WLAN menu to show its unsupported-guest dialog, and
            // CLEAR_TOP removes the activities above an existing instance of that menu.
            IntentBuilder.buildAndStartForResult(hostActivity, MyWlanMenuActivity_.class, "EXTRA_SHOW_UNSUPPORTED_GUEST_WLAN_DIALOG", true, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            fetchData(hostActivity, speedportName, parentOverlay);
        }
    }

    @Override
    public void foundMultipleRouters(TelekomStyledActivity hostActivity, List<GenericRouter> possibleRouters) {
        // The list is copied into an ArrayList because putSerializable needs a Serializable value
        // and the List interface does not guarantee one; the bundle is sized for this single
        // entry.
        Bundle bundle = new Bundle(1);
        bundle.putSerializable("ROUTER_LIST", new ArrayList<>(possibleRouters));
        IntentBuilder.buildAndStartForResult(hostActivity, MyGuestWlanSelectRouterActivity_.class, bundle);
    }

    @Override
    public void noRouterFoundAtAll(TelekomStyledActivity hostActivity) {
        IntentBuilder.buildAndStartForResult(hostActivity, MyGuestWlanNoSpeedportActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    public void noStoredRouterOrNoPassword(TelekomStyledActivity hostActivity, boolean isFritzBox, boolean hasUsername, boolean triedPassword) {
        forwardToLoginScreen(hostActivity, isFritzBox, hasUsername, triedPassword);
    }

    @Override
    public void fetchedDataFromRouter(TelekomStyledActivity hostActivity) {

        //Router can support guest wlan but could be the currently selected router don't support it
        if (RouterProvider.INSTANCE.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.SPECIAL_GUESTWLAN)) {

            // The guest access point is read from the same router after the feature check above
            // has passed.
            RouterWlan guestWlan = RouterProvider.INSTANCE
                    .getRouter()
                    .routerWlanData
                    .getRouterWlanByType(RouterWlan.ApType.GUEST);

            //Edit the ssid only if ssid was not edit before and the currently/retrieved Guest SSID is the standard one
            if ((!userPreferencesDAO.checkForContainingString(RouterProvider.INSTANCE.getRouter().getUniqueID())
                &&!guestWlan.isEnable()
                    && (guestWlan.ssid.equalsIgnoreCase("Speedport Gastzugang")
                    || guestWlan.ssid.equalsIgnoreCase("FRITZ!Box Gastzugang")))) {
                // A new GuestWlanSetupHelper is passed under the setup extra.
                IntentBuilder.buildAndStartForResult(hostActivity, EditGuestNetworkNameActivity_.class, "EXTRA_GUEST_WLAN_SETUP", new GuestWlanSetupHelper());
            } else {
                IntentBuilder.buildAndStartForResult(hostActivity, GuestNetworkMenuActivity_.class);
            }
        } else {
            IntentBuilder.buildAndStartForResult(hostActivity, MyWlanMenuActivity_.class, "EXTRA_SHOW_UNSUPPORTED_GUEST_WLAN_DIALOG", true, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    @Override
    public void errorAtFetchingDataFromRouter(TelekomStyledActivity hostActivity, boolean isFritzBox, boolean hasUsername, SpeedportError errorCode) {
        // Fetch errors always go to the error screen with retry set to true.
        continueToErrorScreen(hostActivity, isFritzBox, hasUsername, true, errorCode);
    }

    @Override
    public void continueToErrorScreen(TelekomStyledActivity hostActivity, boolean isFritzBox, boolean hasUsername, boolean retry, SpeedportError errorCode) {
        // Passes the class names of the three guest-WLAN login screens so that shared error
        // handling sends the user to this flow's own screens.
        handleErrorCase(hostActivity,
                isFritzBox, hasUsername,
                retry, errorCode,
                MyGuestWlanUsernameActivity_.class.getName(),
                MyGuestWlanPasswordActivity_.class.getName(),
                MyGuestWlanLoginActivity_.class.getName());
    }

    @Override
    public void knownRouterNotFound(TelekomStyledActivity hostActivity) {
        IntentBuilder.buildAndStartForResult(hostActivity, MyGuestWlanKnownRouterNotFoundActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * The dialog cannot be cancelled, has no preselection (-1) and has one button, which only
     * dismisses it.
     */
    protected void showGuestwlanNotAvailableDialog(TelekomStyledActivity hostActivity) {
        TelekomStyledAlertDialogBuilder builder = new TelekomStyledAlertDialogBuilder(hostActivity);
        builder.setCancelable(false);
        builder.setTitle(R.string.wlan_menu_guest_network_not_supported_title);
        builder.setMessage(R.string.wlan_menu_guest_network_not_supported_message);
        builder.setPreselection(-1);
        builder.setOneButtonDialog();
        builder.setPositiveButton(R.string.wlan_menu_guest_network_not_supported_button, (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    private void forwardToLoginScreen(TelekomStyledActivity hostActivity,
                                      boolean isFritzBox, boolean hasUsername, boolean triedPassword) {
        // The order of these checks matters. Already being on a login activity wins over every
        // flag, then a tried password, then a known username. Example: a non-login host with
        // isFritzBox=true, hasUsername=false and triedPassword=false opens the password-only
        // screen.
        if (hostActivity instanceof BaseRouterLoginActivity) {
            // All three flags are passed as false here, not as received, and the error is
            // SpeedportError.None.
            continueToErrorScreen(hostActivity, false, false, false, SpeedportError.None);
        } else if (triedPassword) {

            // A password was already tried and did not work, so the error screen gets
            // DevicePasswordInvalid without retry.
            continueToErrorScreen(hostActivity, isFritzBox, hasUsername, false, SpeedportError.DevicePasswordInvalid);
        } else if (hasUsername) {
            IntentBuilder.buildAndStartForResult(hostActivity, MyGuestWlanUsernameActivity_.class);
        } else {
            if (isFritzBox) {
                IntentBuilder.buildAndStartForResult(hostActivity, MyGuestWlanPasswordActivity_.class);
            } else {
                IntentBuilder.buildAndStartForResult(hostActivity, MyGuestWlanLoginActivity_.class);
            }
        }
    }
}
