/*
 * Login screen of the WLAN deactivation flow that checks a router password and hands a valid login
 * to DeactivateWlanRouterHandler. showOverlay starts a check with the default user name and
 * storing turned on. testPassword then asks the router's presentation controller in the background
 * to validate the password. On acceptance it saves the password (and the user name if it is not
 * the default), persists the router data and fetches router data before continuing via
 * onPasswordValid. Rejections and connection errors go to onPasswordInvalid or onPasswordError on
 * the main thread.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis;

import android.os.Bundle;
import android.text.TextUtils;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterLoginActivity;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterScanPermissionDeniedActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.RouterConnectionProblemActivity_;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_two_button)
public class DeactivateWlanRouterLoginActivity extends BaseRouterLoginActivity {

    /**
     * The shared handler, which receives handleRouter after a valid password to continue the flow.
     */
    @Bean
    protected DeactivateWlanRouterHandler deactivateWlanRouterHandler;

    private static final Logger logger = Logger.getLogger(DeactivateWlanRouterLoginActivity.class);

    @Override
    protected void onCancelButtonClick() {
        // Cancel opens the password screen of the same flow.
        IntentBuilder.buildAndStartForResult(this, DeactivateWlanRouterPasswordActivity_.class);
    }

    @Override
    protected void onPermissionDenied() {
        Bundle extras = new Bundle();
        // Gives the permission-denied screen the password screen's class name under this key.
        extras.putString("contineclassname", DeactivateWlanRouterPasswordActivity_.class.getName());

        IntentBuilder.buildAndStartForResult(this, BaseRouterScanPermissionDeniedActivity_.class, extras);
    }

    @UiThread
    @Override
    public void showOverlay() {
        getOverlay().showOverlay(R.string.testing_password, R.string.please_wait, false);
        // Cancelling the overlay ends this screen with result code 3.
        getOverlay().setCancelCallback(view -> {
            setResult(3);
            finish();
        });

        // Uses the default user name, so no user name is stored, and asks for the router data to
        // be persisted.
        testPassword(routerPassword, "dslf-config", true);
    }

    @Background
    public void testPassword(String password, String username, boolean storeData) {
        // TextUtils.isEmpty is true for both null and empty text, so neither sends a router
        // request.
        if(TextUtils.isEmpty(password)) {
            onPasswordInvalid();
            return;
        }

        routerProvider.getRouter().presentationController.validatePassword(response -> {
            // A null response is treated the same as rejected credentials.
            if (response == null) {
                onPasswordInvalid();
                return;
            }

            // no error means the credentials were accepted
            if (response.getSpeedportError() == null) {
                routerProvider.getRouter().status.security.setRouterPassword(password);

                // Only a non-default user name is stored, and it also marks the router as needing
                // one.
                if (!TextUtils.equals(username, "dslf-config")) {
                    routerProvider.getRouter().status.security.setRouterUsername(username);
                    routerProvider.getRouter().status.security.setUsernameNeeded(true);
                }

                if(storeData) {
                    // Persists the router under its unique ID together with the current SSID.
                    userPrefs.storeRouterData(routerProvider.getRouter(), routerProvider.getRouter().getUniqueID(), telekomWifiManager.fetchSSID());
                }

                // onPasswordValid runs only after the router data fetch calls back, whatever that
                // fetch returned.
                routerProvider.getRouter().presentationController.fetchRouterDataAndEasySupport(dataResponse -> onPasswordValid());
                return;
            }

            logger.info("password wrong: " + response.getSpeedportError().name());
            // Connection-type errors (configuration in progress, security port, timeout, generic,
            // SSL) show the connection error, while credential errors show the invalid-password
            // state. For example, a Timeout ends in onPasswordError.
            switch (response.getSpeedportError()) {
                case ConfigurationInProgress:
                case CouldNotGetSecurityPort:
                case Timeout:
                case GenericError:
                case SSLError:
                    if(response.getSpeedportError() == SpeedportError.SSLError) {
                        logger.error("SSL error");
                    }

                    onPasswordError();
                    return;
                case CredentialsError:
                case DevicePasswordInvalid:
                    onPasswordInvalid();
                    return;
                // Any other error returns without changing the overlay.
                default:
                    return;
            }
        }, username, password);
    }

    @UiThread
    public void onPasswordError() {
        // The callback opens the router connection problem screen with the router state problem
        // type as its extra.
        getOverlay().hideOverlayError(R.string.router_connection_error_title, R.string.router_connection_error_message,
                () -> IntentBuilder.buildAndStartForResult(DeactivateWlanRouterLoginActivity.this, RouterConnectionProblemActivity_.class, "RouterConnectionProblemType",
                        InternetSetupModel.RouterConnectionProblemType.RouterStateProblem.name()));
    }

    @UiThread
    public void onPasswordInvalid() {
        super.onPasswordScannedInvalid();
    }

    private void onPasswordValid() {
        getOverlay().updateOverlaySuccess(R.string.testing_password_valid);
        // After the success message has shown for 2000 ms, the shared handler continues with this
        // activity and its overlay, and handleRouter itself runs in the background.
        Delayed.perform(() -> deactivateWlanRouterHandler.handleRouter(this, getOverlay()), 2000);
    }

    @Override
    protected TrackingCodeEvents getPasswordScanTrackingCode() {
        return null;
    }

    @Override
    protected TrackingCodeViews getNoPasswordTrackingViewCode() {
        return TrackingCodeViews.TAG_APP_MEIN_SPEEDPORT_GERAETEPASSWORT;
    }

    @Override
    protected TrackingCodeViews getInvalidPasswordTrackingCode() {
        return TrackingCodeViews.TAG_APP_MEIN_SPEEDPORT_GERAETEPASSWORT_FEHLER;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the router's WLAN data after the back navigation has been handled.
        routerProvider.getRouter().routerWlanData = null;
    }

    @Override
    protected String getIdentifier() {
        return "1.9.1";
    }
}
