/*
 * Router login screen for the mesh base setup, built on BaseRouterLoginActivity with a two-button
 * layout. showOverlay shows a waiting overlay with a cancel action, then checks the stored
 * routerPassword in the background with the username "dslf-config". On success, the password is
 * saved to the router status and the router data is persisted. A fetch of router data then leads
 * to a success overlay that finishes the screen. Connection-type errors open the
 * connection-problem screen, while credential errors go back to the base class's invalid-password
 * handling. Cancel and permission denial both lead to MeshBasisRouterPasswordActivity_.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis;

import android.os.Bundle;
import android.text.TextUtils;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterLoginActivity;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterScanPermissionDeniedActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.RouterConnectionProblemActivity_;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_two_button)
public class MeshBasisRouterLoginActivity extends BaseRouterLoginActivity {
    private static final Logger logger = Logger.getLogger(MeshBasisRouterLoginActivity.class);

    @Override
    protected void onCancelButtonClick() {
        // Cancelling automatic login leads to the manual password screen.
        IntentBuilder.buildAndStartForResult(this, MeshBasisRouterPasswordActivity_.class);
    }

    @Override
    protected void onPermissionDenied() {
        Bundle bundle = new Bundle();
        // The password screen is passed by class name in the bundle, so the permission-denied
        // screen starts it rather than this activity.
        bundle.putString("contineclassname", MeshBasisRouterPasswordActivity_.class.getName());
        IntentBuilder.buildAndStartForResult(this, BaseRouterScanPermissionDeniedActivity_.class, bundle);
    }

    @UiThread
    @Override
    public void showOverlay() {
        getOverlay().showOverlay(R.string.testing_password, R.string.please_wait, false);
        // Cancelling the wait ends this screen with result code 3 for the caller.
        getOverlay().setCancelCallback(view -> {
            setResult(3);
            finish();
        });

        // This call always passes the default username and true for rememberPassword, so the
        // username branch below is skipped and router data is always persisted.
        testPassword(routerPassword, "dslf-config", true);
    }

    @Background
    public void testPassword(final String p_password, final String p_username, final boolean rememberPassword) {
        // A null or empty password is treated as invalid without contacting the router.
        if (TextUtils.isEmpty(p_password)) {
            onPasswordInvalid();
            return;
        }
        routerProvider.getRouter().presentationController.validatePassword(response -> {
                    // A missing response counts as invalid credentials, not as a connection error.
                    if (response == null) {
                        onPasswordInvalid();
                        return;
                    }

                    if (response.getSpeedportError() == null) {
                        // The password is stored on the router status only once validation reports
                        // no error.
                        routerProvider.getRouter().status.security.setRouterPassword(p_password);

                        // Only a non-default username is stored and marked as needed; the default
                        // leaves both settings untouched.
                        if (!TextUtils.equals(p_username, "dslf-config")) {
                            routerProvider.getRouter().status.security.setRouterUsername(p_username);
                            routerProvider.getRouter().status.security.setUsernameNeeded(true);
                        }

                        // rememberPassword only controls whether router data is persisted here.
                        if (rememberPassword) {
                            userPrefs.storeRouterData(routerProvider.getRouter(), routerProvider.getRouter().getUniqueID(), telekomWifiManager.fetchSSID());
                        }

                        // Success is reported only after the router data fetch calls back, and its
                        // response is ignored.
                        routerProvider.getRouter().presentationController.fetchRouterDataAndEasySupport(easySupportResponse -> onPasswordValid());

                    } else {
                        logger.info("password wrong: " + response.getSpeedportError().name());

                        // Error values not listed in this switch lead to no further call.
                        switch (response.getSpeedportError()) {
                            case ConfigurationInProgress:
                            case Timeout:
                            case CouldNotGetSecurityPort:
                            case GenericError:
                                onPasswordError();
                                break;
                            case DevicePasswordInvalid:
                            case CredentialsError:
                                onPasswordInvalid();
                                break;
                            case SSLError:
                                logger.error("SSL error");
                                onPasswordError();
                                break;
                        }
                    }
                }, p_username,
                p_password);
    }

    @UiThread
    public void onPasswordError() {
        // The error overlay's callback opens the connection-problem screen with the
        // RouterStateProblem type as its extra.
        getOverlay().hideOverlayError(R.string.router_connection_error_title, R.string.router_connection_error_message,
                () -> IntentBuilder.buildAndStartForResult(MeshBasisRouterLoginActivity.this, RouterConnectionProblemActivity_.class,
                        "RouterConnectionProblemType", InternetSetupModel.RouterConnectionProblemType.RouterStateProblem.name()));
    }

    @UiThread
    public void onPasswordInvalid() {
        super.onPasswordScannedInvalid();
    }

    private void onPasswordValid() {
        // The success overlay calls finish when done, closing the login screen.
        getOverlay().hideOverlaySuccess(R.string.testing_password_valid, this::finish);
    }

    @Override
    protected TrackingCodeEvents getPasswordScanTrackingCode() {
        // No password-scan tracking event is supplied for this screen.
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
        // The router's Wi-Fi data is cleared after the superclass back handling has run.
        routerProvider.getRouter().routerWlanData = null;
    }

    @Override
    protected String getIdentifier() {
        return "1.9.1";
    }
}
