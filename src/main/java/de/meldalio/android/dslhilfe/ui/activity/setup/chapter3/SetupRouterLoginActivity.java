/*
 * Drives the router login step of setup: a cancelable overlay appears, and the password already
 * held in routerPassword is checked against the router with the fixed username dslf-config on a
 * background thread. A successful check records the credentials on the shared router object,
 * persists them for the router and current SSID, and fetches router data. It then either runs the
 * DSL sync subflow (when the FRITZBOX_FLOW extra is set) or moves on to the next screen.
 * Validation error codes are split into connection problems, which lead to a troubleshooting
 * screen, and wrong credentials, which go to the base class's invalid-password handling; the
 * cancel button leads to manual password entry.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter3;

import android.os.Bundle;
import android.text.TextUtils;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.network.device.router.FritzBoxRouter;
import de.meldalio.android.dslhilfe.network.misc.ContractType;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterLoginActivity;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterScanPermissionDeniedActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.RouterConnectionProblemActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.dslsync.DslSyncSubflowHandler;
import de.meldalio.android.dslhilfe.ui.activity.subflow.fibersync.FiberSyncSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_two_button)
public class SetupRouterLoginActivity extends BaseRouterLoginActivity {

    private static final Logger logger = Logger.getLogger(SetupRouterLoginActivity.class);

    @Bean
    protected DslSyncSubflowHandler dslSyncSubflowHandler;
    @Bean
    protected FiberSyncSubflowHandler fiberSyncSubflowHandler;

    /**
     * Read from the FRITZBOX_FLOW intent extra and false when the extra is absent; true makes a
     * valid password run the DSL sync check before continuing instead of continuing directly.
     */
    @Extra("FRITZBOX_FLOW")
    public boolean fritzboxFlow;

    @Override
    protected void start() {
        super.start();

        // Views are bound before start() is called, so cancelButton can be relabelled here.
        cancelButton.setText(getText(R.string.S_1_9_1_wifi_connection_introduction_button_left));
    }

    @Override
    protected void onCancelButtonClick() {
        // Cancelling here means typing the password by hand on SetupRouterPasswordActivity.
        IntentBuilder.buildAndStartForResult(this, SetupRouterPasswordActivity_.class);
    }

    @Override
    protected void onPermissionDenied() {
        final Bundle args = new Bundle();
        // The permission-denied screen receives the class to continue with, under the key as
        // spelled here, pointing it at manual password entry.
        args.putString("contineclassname", SetupRouterPasswordActivity_.class.getName());
        IntentBuilder.buildAndStartForResult(this, BaseRouterScanPermissionDeniedActivity_.class, args);
    }

    @Override
    @UiThread
    public void showOverlay() {
        getOverlay().showOverlay(R.string.testing_password, R.string.please_wait, false);
        // Cancelling the overlay ends this screen with result code 3.
        getOverlay().setCancelCallback(view -> {
            setResult(3);
            finish();
        });

        // This body runs on the UI thread, but testPassword is dispatched to a background thread,
        // so it returns at once; the username here is always dslf-config and the password is
        // always remembered.
        testPassword(routerPassword, "dslf-config", true);
    }

    @Background
    public void testPassword(final String routerPassword, final String routerUsername, boolean rememberPassword) {
        // An empty or null password fails at once without contacting the router.
        if (TextUtils.isEmpty(routerPassword)) {
            onPasswordInvalid();
        } else {
            routerProvider.getRouter().presentationController.validatePassword(response -> {
                // A null response counts as wrong credentials, not as a connection error.
                if (response == null) {
                    onPasswordInvalid();
                } else if (response.getSpeedportError() == null) {
                    routerProvider.getRouter().status.security.setRouterPassword(routerPassword);
                    // Only a non-default username is stored and flagged as needed;
                    // SetupRouterPasswordActivity reads that flag to pick the username for a
                    // retry.
                    if (!TextUtils.equals(routerUsername, "dslf-config")){
                        routerProvider.getRouter().status.security.setRouterUsername(routerUsername);
                        routerProvider.getRouter().status.security.setUsernameNeeded(true);
                    }

                    // Persisted data is keyed by the router's unique ID and the current WLAN SSID.
                    if (rememberPassword) {
                        userPrefs.storeRouterData(routerProvider.getRouter(), routerProvider
                                .getRouter()
                                .getUniqueID(), telekomWifiManager.fetchSSID());
                    }
                    // onPasswordValid is reached only from the completion of this fetch; the fetch
                    // response itself is ignored.
                    routerProvider.getRouter()
                            .presentationController
                            .fetchRouterDataAndEasySupport(easySupportResponse -> onPasswordValid());
                } else {
                    logger.info("password wrong: " + response.getSpeedportError().name());

                    // SSLError has no break, so it is logged and then handled like the connection
                    // cases below; any code not listed triggers no callback at all.
                    switch (response.getSpeedportError()) {
                        case SSLError:
                            logger.error("SSL error");

                        case ConfigurationInProgress:
                        case Timeout:
                        case CouldNotGetSecurityPort:
                        case GenericError:
                            // Connection-type failures lead to the connection problem screen
                            // instead of asking for a new password.
                            onPasswordError();
                            break;

                        case DevicePasswordInvalid:
                        case CredentialsError:
                            onPasswordInvalid();
                            break;

                        default:
                            break;
                    }
                }
            }, routerUsername, routerPassword);
        }
    }

    /**
     * Hides the overlay with an error message; the callback passed to hideOverlayError opens
     * RouterConnectionProblemActivity_ with the RouterStateProblem type.
     */
    @UiThread
    public void onPasswordError() {
        getOverlay().hideOverlayError(R.string.router_connection_error_title, R.string.router_connection_error_message,
                () -> IntentBuilder.buildAndStartForResult(this, RouterConnectionProblemActivity_.class, "RouterConnectionProblemType", InternetSetupModel.RouterConnectionProblemType.RouterStateProblem.name()));
    }

    @UiThread
    public void onPasswordInvalid() {
        super.onPasswordScannedInvalid();
    }

    /**
     * With FRITZBOX_FLOW set, the overlay stays up showing success while the DSL sync check runs;
     * otherwise it closes and the next screen is chosen.
     */
    private void onPasswordValid() {
        if (fritzboxFlow) {
            getOverlay().updateOverlaySuccess(R.string.testing_password_valid);
            checkDslSync();
        } else {
            getOverlay().hideOverlaySuccess(R.string.testing_password_valid, this::startNextActivity);
        }
    }

    /**
     * Completion callback of the DSL sync subflow: the FritzBox flow closes the overlay and
     * continues, any other flow repeats the password test with dslf-config.
     */
    public void onDSLSynced() {
        if (fritzboxFlow) {
            getOverlay().hideOverlaySuccess(R.string.testing_router_dsl_sync_found, this::startNextActivity);
        } else {
            testPassword(routerPassword, "dslf-config", true);
        }
    }

    public void onFiberSynced() {
        if (fritzboxFlow) {
            getOverlay().hideOverlaySuccess(R.string.testing_router_fiber_sync_found, this::startNextActivity);
        } else {
            testPassword(routerPassword, "dslf-config", true);
        }
    }

    /**
     * EnableEasySupportActivity_ opens only for a VoIP contract whose router has EasySupport off
     * and is not a FritzBoxRouter; a VoIP contract on a FritzBox, for example, goes to
     * hybridSimPinHaCheck(true) like every other case.
     */
    private void startNextActivity() {
        if (!ContractType.ZUHAUSE_START.equals(internetSetupModel.getContractType()) &&
                internetSetupModel.getContractType() == ContractType.VoIP &&
                    !routerProvider.getRouter().status.isEasysupportEnabled()
                        && !(routerProvider.getRouter() instanceof FritzBoxRouter)) {
            IntentBuilder.buildAndStartForResult(this, EnableEasySupportActivity_.class);
        } else {
            hybridSimPinHaCheck(true);
        }
    }

    /**
     * Dispatched off the UI thread; onDSLSynced is handed to the subflow as its completion
     * callback.
     */
    @Background
    public void checkDslSync() {
        dslSyncSubflowHandler.start(this, getOverlay(), this::onDSLSynced);
    }

    @Background
    public void checkFiberSync() {
        fiberSyncSubflowHandler.start(this, getOverlay(), this::onFiberSynced);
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
    protected TrackingCodeEvents getPasswordScanTrackingCode() {
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Clears the WLAN data held on the router object from routerProvider after the default
        // back handling.
        routerProvider.getRouter().routerWlanData = null;
    }

    @Override
    protected String getIdentifier() {
        // Identifier of this setup step.
        return "1.9.1";
    }
}
