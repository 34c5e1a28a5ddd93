/*
 * Runs the setup step that puts the phone on the router's WLAN, finds the router and moves the
 * flow on to the next screen. navigateToNext reads the phone's WLAN state and either starts
 * searchRouter behind a spinning overlay or first runs subflows to turn WLAN on or join the
 * router. A single search hit, or a router picked on the selection screen and returned through
 * onResult, is narrowed to a specific router type, stored in routerProvider, firmware-checked and
 * passed to proceedSetup. The shared canceled flag lets overlay callbacks and the delayed step in
 * foundSpeedport stop after a cancel, and failures end in foundUnsupportedOrNoDevice.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter3;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.ISharedPrefs_;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.model.NetworkModel;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterSecurity;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.FritzBoxRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportHybrid;
import de.meldalio.android.dslhilfe.network.interfaces.IRouterSearchHandler;
import de.meldalio.android.dslhilfe.network.manager.RouterSearchManager;
import de.meldalio.android.dslhilfe.network.misc.ContractType;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.utils.FirmwareUtils;
import de.meldalio.android.dslhilfe.network.utils.NetworkDeviceTools;
import de.meldalio.android.dslhilfe.service.networking.ConnectionRegainDecisionMaker;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager;
import de.meldalio.android.dslhilfe.service.wifi.IWifiManager;
import de.meldalio.android.dslhilfe.ui.activity.base.AncientRouterActivity_;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.base.UnsupportedRouterActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.AVMFritzboxDetectedActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.RouterConnectionProblemActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.PressWifiButtonActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.WLanLEDSubflowHandler;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ActivateWlanOnSmartphoneSubflowHandler;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.CustomTextView;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.Overlay;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_chapter_3)
public class RouterConnectionIntroductionActivity extends RouterConnectionBaseActivity implements WLanSmartphoneSubflowHandler.IWLanSmartphoneHandler {

    @ViewById(R.id.headline_area_kapitel)
    protected TextView headline_area_kapitel;

    @ViewById(R.id.navigation_bar_close_button)
    protected CustomTextView navigationBarCloseButton;

    @Bean
    protected ConnectionRegainDecisionMaker connectionRegainDecisionMaker;

    @Bean
    protected InternetSetupModel internetSetupModel;

    @Pref
    protected ISharedPrefs_ sharedPrefs;

    @Bean(DSLHilfeWifiManager.class)
    IWifiManager wifiManager;

    @Bean
    WLanLEDSubflowHandler wlanLEDSubflowHandler;

    @Bean
    WLanSmartphoneSubflowHandler wlanSmartphoneSubflowHandler;

    @Bean
    ActivateWlanOnSmartphoneSubflowHandler activateWlanOnSmartphoneSubflowHandler;

    /**
     * When true, onResume restarts navigateToNext on every resume, and proceedSetup and
     * foundSpeedport choose the WLAN variants of their "router found" tracking views.
     */
    @Extra("fromConnectRouter")
    protected boolean wasInConnectRouterFlow;

    /**
     * Set by cancel() and cleared by navigateToNext(). Every deferred callback that would move the
     * flow forward checks it first.
     */
    boolean canceled = false;

    /**
     * Also handed to the base class through getLogger.
     */
    private static final Logger logger = Logger.getLogger( RouterConnectionIntroductionActivity.class );

    @AfterViews
    @Override
    protected void start() {
        // The base start runs before the headline and close button are set up.
        super.start();
        headline_area_kapitel.setText(getString(R.string.chapter_3_headline));
        navigationBarCloseButton.setVisibility(View.VISIBLE);
        // Only RouterSetup.New gets the new-setup tracking view; Existing and None both get the
        // switch-over view.
        if(internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.New)) {
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_3WLANVERBINDEN);
        } else {
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_UMSTELLEN_3WLANVERBINDEN);
        }
    }

    @Override
    protected void onResume() {
        // This runs on every resume, including after a child activity started for result returns.
        // So a flow entered from the connect-router path starts the WLAN check and search again
        // each time the screen comes back.
        super.onResume();
        if (wasInConnectRouterFlow) {
            navigateToNext();
        }
    }

    @Override
    protected void onContinueButtonClick() {
        navigateToNext();
    }

    @Override
    public void onBackPressed() {
        // While the search overlay is visible, back cancels the search instead of leaving. That
        // sends the user down cancel's connection-problem path.
        if (!getOverlay().isVisible())
            super.onBackPressed();
        else
            cancel();
    }

    /**
     * Runs on a worker because type detection and the cast may do network work. A null result from
     * castGenericToSpecificRouter means the detected type has no matching subclass, which is
     * reported as UNSUPPORTED. Otherwise the router is stored and the ZUHAUSE_START check below
     * runs. This mirrors the single-result branch of searchRouter's onSearchComplete.
     */
    @Background
    protected void castRouterToSpecificRouter(GenericRouter genericRouter) {
        GenericRouter specificRouter = NetworkDeviceTools.castGenericToSpecificRouter(NetworkDeviceTools.detectRouterType(genericRouter), genericRouter);

        if (specificRouter == null)
            foundUnsupportedOrNoDevice(BaseRouterHandler.SEARCHERROR.UNSUPPORTED, genericRouter);
        else {
            // The router is stored before the feature check, because the check reads it back
            // through routerProvider.
            routerProvider.setRouter(specificRouter);

            // The router is rejected only when all of these hold: the flow context is SETUP or
            // ERRORASSIST, the contract is ZUHAUSE_START, and the router lacks the ZUHAUSESTART
            // feature. For example, a ZUHAUSE_START contract in SETUP with a router that lacks the
            // feature goes to the unsupported screen, while the same router under VoIP goes on to
            // routerSelected.
            if ((flowNavigationHelper != null && (flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.SETUP ||
                    flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.ERRORASSIST)) &&
                    ContractType.ZUHAUSE_START.equals(internetSetupModel.getContractType()) &&
                    !routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.ZUHAUSESTART)) {
                // A cancel during detection suppresses this unsupported-router overlay and the
                // screen that follows it.
                if (canceled)
                    return;

                logger.debug("onUnsupportedRouter");

                // With an overlay, the error image is shown first and navigation waits for its
                // hide callback. Without one, navigation happens at once.
                if (getOverlay() != null) {
                    getOverlay().hideOverlayErrorWithImage(R.string.no_compatible_router_found, () ->
                            foundUnsupportedOrNoDevice(BaseRouterHandler.SEARCHERROR.UNSUPPORTED, genericRouter));
                } else {
                    foundUnsupportedOrNoDevice(BaseRouterHandler.SEARCHERROR.UNSUPPORTED, genericRouter);
                }
            } else {
                routerSelected();
            }
        }
    }

    @OnActivityResult(0)
    void onResult(Intent data) {
        if(data != null && data.hasExtra("ROUTER_SELECTED")){
            GenericRouter genericRouter = (GenericRouter)data.getExtras().get("ROUTER_SELECTED");

            // A ROUTER_SELECTED extra whose value is null is handled like a search timeout, which
            // leads to the connection-problem screen.
            if (genericRouter != null)
                castRouterToSpecificRouter(genericRouter);
            else
                foundUnsupportedOrNoDevice(BaseRouterHandler.SEARCHERROR.TIMEOUT, null);
        }
    }

    /**
     * FIBER selects the fiber sync check. Any other connection type falls through to the DSL
     * check.
     */
    private void checkDslOrFiber() {
        if (internetSetupModel.getConnectionType() == NetworkModel.CONNECTIONTYPE.FIBER) {
            checkFiberSync();
        } else {
            checkDslSync();
        }
    }

    /**
     * Clearing canceled here lets a new attempt run even if the previous one was cancelled. Three
     * WLAN states are handled: enabled and connected starts the search at once; enabled but not
     * connected runs the LED subflow; disabled runs the activate-WLAN subflow first.
     */
    protected void navigateToNext() {
        canceled = false;
        // an existing router is handled as a VoIP contract
        if (internetSetupModel.getRouterSetup() == InternetSetupModel.RouterSetup.Existing) {
            // Forcing VoIP here means an existing router never matches the ZUHAUSE_START checks
            // later on. It also becomes eligible for the easy-support screen in
            // checkContractTypeAndForEasySupport.
            internetSetupModel.setContractType(ContractType.VoIP);
        }

        if (wifiManager.isWifiEnabled() && wifiManager.isWifiConnected()) {
            switch (internetSetupModel.getRouterSetup()) {
                case Existing:
                case None:
                    // The overlay is shown and its cancel callback wired before searchRouter
                    // starts, because the search callbacks update or hide this same overlay.
                    getOverlay().showOverlay(R.string.searching_router, -1, true);
                    getOverlay().setCancelCallback(view -> cancel());

                    searchRouter();
                    break;
                case New:
                    getOverlay().showOverlay(R.string.searching_router, -1, true);
                    getOverlay().setCancelCallback(view -> cancel());

                    searchRouter();
                    break;
            }
        } else if(wifiManager.isWifiEnabled()) {
            // When the router's WLAN LED is lit, the flow context becomes EA_WIFI_CONNECTED and
            // the smartphone subflow runs with this activity as handler, which ends in
            // smartPhoneConnected. When the LED is not lit, the press-WLAN-button screen is opened
            // for result.
            wlanLEDSubflowHandler.start(this, new WLanLEDSubflowHandler.IWLanLEDHandler() {
                @Override
                public void ledIlluminated() {
                    flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.EA_WIFI_CONNECTED);
                    wlanSmartphoneSubflowHandler.start(RouterConnectionIntroductionActivity.this, RouterConnectionIntroductionActivity.this);
                }

                @Override
                public void ledNotIllumindated() {
                    IntentBuilder.buildAndStartForResult(RouterConnectionIntroductionActivity.this, PressWifiButtonActivity_.class);
                }
            });
        } else {
            // The no-WLAN tracking event is sent before the subflow that asks the user to turn
            // WLAN on.
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ROUTERDISCOVERY_NO_WIFI);
            activateWlanOnSmartphoneSubflowHandler.start(this, new ActivateWlanOnSmartphoneSubflowHandler.IActivateWlanHandler() {
                @Override
                public void wlanActivated() {
                    // Turning WLAN on may already have joined a network, in which case the search
                    // starts directly. This branch uses updateOverlaySpinning instead of
                    // showOverlay. If WLAN is on but not connected, the same LED subflow as above
                    // runs.
                    if (wifiManager.isWifiConnected()) {
                        switch (internetSetupModel.getRouterSetup()) {
                            case Existing:
                            case None:
                                getOverlay().updateOverlaySpinning(R.string.searching_router, -1, true);
                                getOverlay().setCancelCallback(view -> cancel());

                                searchRouter();
                                break;
                            case New:
                                getOverlay().updateOverlaySpinning(R.string.searching_router, -1, true);
                                getOverlay().setCancelCallback(view -> cancel());

                                searchRouter();
                                break;
                        }
                    } else {
                        wlanLEDSubflowHandler.start(RouterConnectionIntroductionActivity.this, new WLanLEDSubflowHandler.IWLanLEDHandler() {
                            @Override
                            public void ledIlluminated() {
                                flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.EA_WIFI_CONNECTED);
                                wlanSmartphoneSubflowHandler.start(RouterConnectionIntroductionActivity.this, RouterConnectionIntroductionActivity.this);
                            }

                            @Override
                            public void ledNotIllumindated() {
                                IntentBuilder.buildAndStartForResult(RouterConnectionIntroductionActivity.this, PressWifiButtonActivity_.class);
                            }
                        });
                    }
                }

                @Override
                public void wlanNotActivated() {
                }
            });
        }
    }

    /**
     * Marshalled to the main thread because it drives the overlay. Besides the searching text it
     * adds the please-wait subtitle, then starts the same search as navigateToNext.
     */
    @UiThread
    @Override
    public void smartPhoneConnected() {
        if (internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.New)) {
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_WLANHERGESTELLT);
        } else {
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_UMSTELLEN_WLANHERGESTELLT);
        }
        getOverlay().updateOverlaySpinning(R.string.searching_router, R.string.please_wait, true);
        getOverlay().setCancelCallback(view -> cancel());
        searchRouter();
    }

    /**
     * Shows the connection-error overlay. When the overlay is hidden, the connection-problem
     * screen opens with RouterStateProblem.
     */
    protected void cancel() {
        logger.info("Cancel search");
        // Set before the error overlay is hidden, so overlay callbacks and the delayed step that
        // run afterwards see the cancellation and stop. navigateToNext resets the flag.
        canceled = true;

        // The hide callback does not check canceled, so a cancel always ends on the
        // connection-problem screen.
        getOverlay().hideOverlayErrorWithImage(R.string.router_connection_error_title, R.string.router_connection_error_message, () ->
                IntentBuilder.buildAndStartForResult(RouterConnectionIntroductionActivity.this,
                        RouterConnectionProblemActivity_.class, "RouterConnectionProblemType", InternetSetupModel.RouterConnectionProblemType.RouterStateProblem.name())
        );
    }

    /**
     * Runs on a worker. Stored credentials replace the router's security object, but only when
     * user prefs exist, hold a router or old credentials, and have data for this router's unique
     * ID. A non-empty password is tested through the three-argument overload with false, whereas
     * onDSLSynced and onFiberSynced pass true. With no password, login follows: for a
     * FritzBoxRouter only after anonymousLoginEnabled answers, whatever the answer.
     */
    @Background
    protected void testPassword() {
        if (userPrefs != null && (userPrefs.hasStoredRouter() || userPrefs.hasOldRouterCredentials()) && userPrefs.getStoredRouterData(routerProvider.getRouter().getUniqueID()) != null)
            routerProvider.getRouter().status.security = new RouterSecurity(userPrefs.getStoredRouterData(routerProvider.getRouter().getUniqueID()));

        if (!TextUtils.isEmpty(routerProvider.getRouter().status.security.getRouterPassword())) {

            logger.debug("test password ...");
            logger.debug("with: " + routerProvider.getRouter().status.security.getStoredRouter() + " =!= " + routerProvider.getRouter().getFriendlyName());

            // The overlay is fetched here and its changes are posted with runOnUiThread, because
            // this method runs off the main thread.
            Overlay overlay = getOverlay();
            runOnUiThread(() -> {
                // An already visible overlay is only updated, so it is not shown a second time.
                if (overlay.isVisible()) {
                    overlay.updateOverlaySpinning(R.string.testing_password, R.string.please_wait, true);
                } else {
                    overlay.showOverlay(R.string.testing_password, R.string.please_wait, true);
                }
            });
            testPassword(routerProvider.getRouter().status.security.getRouterPassword(), routerProvider.getRouter().status.security.getRouterUsername(), false);
        } else {
            if (routerProvider.getRouter() instanceof FritzBoxRouter) {
                ((FritzBoxRouter) routerProvider.getRouter()).anonymousLoginEnabled(response -> gotoRouterLogin());
            } else {
                gotoRouterLogin();
            }
        }
    }

    /**
     * In the FritzBox flow, routers that need a username get the username screen and the others
     * get the password screen. All other routers get the combined login screen.
     */
    private void startRouterLogin() {
        if (fritzboxFlow && routerProvider.getRouter().status.security.isUsernameNeeded())
            IntentBuilder.buildAndStartForResult(this, SetupRouterUsernameActivity_.class);
        else if (fritzboxFlow)
            IntentBuilder.buildAndStartForResult(this, SetupRouterPasswordActivity_.class);
        else
            IntentBuilder.buildAndStartForResult(this, SetupRouterLoginActivity_.class);
    }

    /**
     * With no overlay showing, login starts at once. Otherwise the overlay hides with a success
     * message first: a no-password message in the FritzBox flow, the DSL-sync-found message
     * otherwise. Login then starts in the hide callback unless the search was cancelled meanwhile.
     */
    @UiThread
    protected void gotoRouterLogin() {
        if (!getOverlay().isVisible())
            startRouterLogin();
        else if (fritzboxFlow) {
            getOverlay().hideOverlaySuccess(R.string.no_router_password_set, () -> {
                if (canceled)
                    return;

                startRouterLogin();
            });
        } else {
            getOverlay().hideOverlaySuccess(R.string.testing_router_dsl_sync_found, () -> {
                if (canceled)
                    return;

                startRouterLogin();
            });
        }
    }

    /**
     * Copies the QR code's "P" entry into the router's password. It does nothing when the model or
     * its QR details are null.
     */
    private void storePasswordFromQRCode() {
        if (internetSetupModel != null && internetSetupModel.getSpeedportQrCodeDetails() != null) {
            String pass = (String) internetSetupModel.getSpeedportQrCodeDetails().get("P");
            routerProvider.getRouter().status.security.setRouterPassword(pass);
        }
    }

    /**
     * Order depends on the flow. In the FritzBox flow the password was tested before sync
     * (testPassword, then onPasswordValid, then checkDslOrFiber), so sync success goes straight to
     * the contract check. Otherwise sync came first and the password is tested now, with true as
     * the last argument.
     */
    @Override
    public void onDSLSynced() {
        if(internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.New)) {
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_DSLSYNCOK);
        } else {
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_UMSTELLEN_DSLSYNCOK);
        }

        if (fritzboxFlow) {
            checkContractTypeAndForEasySupport(R.string.testing_router_dsl_sync_found);
        } else {
            testPassword(routerProvider.getRouter().status.security.getRouterPassword(), routerProvider.getRouter().status.security.getRouterUsername(), true);
        }
    }

    /**
     * Behaves like onDSLSynced, including its DSLSYNCOK tracking views, but is reached from the
     * fiber sync check.
     */
    @Override
    public void onFiberSynced() {
        if(internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.New)) {
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_DSLSYNCOK);
        } else {
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_UMSTELLEN_DSLSYNCOK);
        }

        if (fritzboxFlow) {
            checkContractTypeAndForEasySupport(R.string.testing_router_dsl_sync_found);
        } else {
            testPassword(routerProvider.getRouter().status.security.getRouterPassword(), routerProvider.getRouter().status.security.getRouterUsername(), true);
        }
    }

    @UiThread
    @Override
    public void onPasswordError() {
        // Uses the same overlay text and target screen as cancel, but leaves canceled unset.
        getOverlay().hideOverlayErrorWithImage(R.string.router_connection_error_title, R.string.router_connection_error_message, () ->
                IntentBuilder.buildAndStartForResult(RouterConnectionIntroductionActivity.this,
                        RouterConnectionProblemActivity_.class, "RouterConnectionProblemType", InternetSetupModel.RouterConnectionProblemType.RouterStateProblem.name()));
    }

    @UiThread
    @Override
    public void onPasswordInvalid() {
        // After the invalid-password message, the user is sent back to the matching login screen
        // to enter the password again.
        getOverlay().hideOverlayError(R.string.testing_password_invalid, this::startRouterLogin);
    }

    @UiThread
    @Override
    public void onPasswordValid() {
        // In the FritzBox flow the password is checked before sync, so a valid password triggers
        // the sync check. Otherwise sync is already done and the flow moves on to the contract
        // check.
        if (fritzboxFlow)
            checkDslOrFiber();
        else
            checkContractTypeAndForEasySupport(R.string.testing_password_valid);
    }

    @Override
    public void onPasswordNotSet() {
        // A router without a password set also leads to the login screen, after the error message.
        getOverlay().hideOverlayError(R.string.router_password_not_set, this::startRouterLogin);
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    /**
     * The branch is chosen in the hide callback, after the success overlay with resId has closed.
     * A VoIP contract on a router that is not a FritzBoxRouter and has easysupport disabled opens
     * the enable-easy-support screen. Otherwise a SpeedportHybrid goes to the SIM/PIN check, and
     * every other router goes to the confirmation screen. For example, an Existing setup (forced
     * to VoIP) with easysupport on and a SpeedportHybrid ends in hybridSimPinHaCheck(true).
     */
    @UiThread
    protected void checkContractTypeAndForEasySupport(int resId) {
        getOverlay().hideOverlaySuccess(resId, () -> {
            if ((!ContractType.ZUHAUSE_START.equals(internetSetupModel.getContractType())) && internetSetupModel.getContractType() == ContractType.VoIP && !routerProvider.getRouter().status.isEasysupportEnabled() && !(routerProvider.getRouter() instanceof FritzBoxRouter)) {
                IntentBuilder.buildAndStartForResult(this, EnableEasySupportActivity_.class);
            } else if (routerProvider.getRouter() instanceof SpeedportHybrid) {
                hybridSimPinHaCheck(true);
            } else {
                IntentBuilder.buildAndStartForResult(this, RouterConnectionConfirmationActivity_.class);
            }
        });
    }

    /**
     * Reads the router from routerProvider, so the provider must be set before this is called.
     */
    @Background
    protected void routerSelected() {
        fetchLocalFirmware(routerProvider.getRouter());
    }

    @Background
    protected void fetchLocalFirmware(GenericRouter genericRouter) {
        // When the router has no presentationController, nothing further is started from here.
        if ((genericRouter).presentationController != null) {
            genericRouter.presentationController.fetchBasicRouterInformations(response -> {
                // A response counts as good only when it is non-null and its error is null or
                // SpeedportError.None. Only a good response updates firmware data and can fail the
                // minimum-firmware check. A null response or a response with an error still
                // reaches proceedSetup.
                if ((response != null) && (response.getSpeedportError() == null || response.getSpeedportError() == SpeedportError.None)) {
                    FirmwareUtils.setFirmwareData(routerProvider.getRouter());

                    // The firmware gate applies only to routers with the
                    // SPECIAL_MIN_FIRMWARE_REQUIRED feature whose installed firmware is not
                    // supported.
                    if (routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.SPECIAL_MIN_FIRMWARE_REQUIRED) &&
                            !routerProvider.getRouter().status.installedFirmwareIsSupported()) {
                        // Logging and tracking need both versions for the message. The FIRMWARE
                        // navigation below happens either way.
                        if (routerProvider.getRouter().status.getMinFirmwareVersion() != null &&
                                routerProvider.getRouter().status.firmwareVersion != null) {
                            logger.error("Min Firmware requirement not satisfied! " +
                                    "Min Firmware: " + routerProvider.getRouter().status.getMinFirmwareVersion().toFullString() + " " +
                                    "Installed Version: " + routerProvider.getRouter().status.firmwareVersion.toFullString());

                            TealiumHelper.trackEvent(TealiumHelper.addRouterModelAndFirmwareToEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ROUTERDISCOVERY_UNSUPPORTED_FIRMWARE.toString(), routerProvider.getRouter()));
                        }

                        foundUnsupportedOrNoDevice(BaseRouterHandler.SEARCHERROR.FIRMWARE, genericRouter);
                        // Returning here keeps a router with unsupported firmware out of
                        // proceedSetup.
                        return;
                    }
                } else if ((response != null) && (response.getSpeedportError() != null)) {
                    Log.d(BaseRouterHandler.class.getSimpleName(), response.getSpeedportError().code());
                }

                proceedSetup(genericRouter);
            });
        }
    }

    @Background
    protected void proceedSetup(GenericRouter genericRouter) {
        // The FritzBox check reads routerProvider's router, while the hybrid check below reads the
        // genericRouter argument. A FritzBoxRouter under a ZUHAUSE_START contract takes the else
        // path into foundSpeedport.
        if ((routerProvider.getRouter() instanceof FritzBoxRouter) && !ContractType.ZUHAUSE_START.equals(internetSetupModel.getContractType())) {
            logger.info("onFritzboxRouter");

                if(internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.New)) {
                    if(wasInConnectRouterFlow) {
                        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_FRITZBOX_WLAN_GEFUNDEN);
                    } else {
                        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_FRITZBOX_GEFUNDEN);
                    }
                } else {
                    TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_UMSTELLEN_FRITZBOX_GEFUNDEN);
                }

            // The FritzBox branch hands over to the detected screen and does not call
            // foundSpeedport.
            IntentBuilder.buildAndStartForResult(this, AVMFritzboxDetectedActivity_.class);
        } else {
            if (genericRouter instanceof SpeedportHybrid) {
                logger.debug("Hybrid Router found");
                // Hybrid values are read on this worker thread before the UI step in
                // foundSpeedport.
                BaseResponse response = ((SpeedportHybrid) genericRouter).readHybridValues();
                if (response != null) {
                    response.getSpeedportError();
                }
            }

            if(internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.New)) {
                if(wasInConnectRouterFlow) {
                    TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_WLAN_SPEEDPORTGEFUNDEN);
                } else {
                    TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_SPEEDPORTGEFUNDEN);
                }
            } else {
                TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_UMSTELLEN_SPEEDPORTGEFUNDEN);
            }

            // Switches to the main thread for the recognition overlay and the delayed password or
            // sync step.
            foundSpeedport();
        }
    }

    /**
     * Searches for all router types. With exactly one result the router is narrowed and
     * feature-checked as in castRouterToSpecificRouter. With several, the user picks one on the
     * selection screen and the choice returns through onResult. With none, the no-router message
     * leads to the timeout path unless the search was cancelled.
     */
    @Background
    protected void searchRouter() {
        logger.info("start searchRouter");

        routerSearchManager.searchRouter(new IRouterSearchHandler() {
            @Override
            public void onDeviceFound(NetworkBaseDevice networkBaseDevice) {

            }

            @Override
            public void onSearchComplete(List<GenericRouter> genericRouters) {
                if (genericRouters.size() == 1) {
                    GenericRouter specificRouter = NetworkDeviceTools.castGenericToSpecificRouter(NetworkDeviceTools.detectRouterType(genericRouters.get(0)), genericRouters.get(0));
                    if (specificRouter == null) {
                        onUnsupportedRouter(genericRouters.get(0), BaseRouterHandler.SEARCHERROR.UNSUPPORTED);
                        return;
                    }
                    routerProvider.setRouter(specificRouter);
                    if ((flowNavigationHelper != null && (flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.SETUP || flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.ERRORASSIST)) &&
                            ContractType.ZUHAUSE_START.equals(internetSetupModel.getContractType()) &&
                            !routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.ZUHAUSESTART))
                        onUnsupportedRouter(genericRouters.get(0), BaseRouterHandler.SEARCHERROR.UNSUPPORTED);
                    else
                        routerSelected();
                } else if (genericRouters.size() > 1) {
                    // The overlay stays up in its success state while the selection screen opens
                    // on top of it.
                    getOverlay().updateOverlaySuccess(getString(R.string.router_selected));

                    Bundle bundle = new Bundle(1);
                    // The list is copied into an ArrayList because putSerializable needs a
                    // Serializable value and the List interface is not one.
                    ArrayList<GenericRouter> routers = new ArrayList<>(genericRouters);
                    bundle.putSerializable("ROUTER_LIST", routers);
                    IntentBuilder.buildAndStartForResult(RouterConnectionIntroductionActivity.this, ConnectionIntroductionSelectRouterActivity_.class, bundle);
                } else {
                    getOverlay().hideOverlayErrorWithImage(R.string.no_router_found, () -> {
                        if (canceled)
                            return;

                        foundUnsupportedOrNoDevice(BaseRouterHandler.SEARCHERROR.TIMEOUT, null);
                    });
                }
            }

            @Override
            public void onUnsupportedRouter(NetworkBaseDevice device, BaseRouterHandler.SEARCHERROR error) {
                if (canceled)
                    return;

                logger.debug("onUnsupportedRouter");

                if (getOverlay() != null) {
                    getOverlay().hideOverlayErrorWithImage(R.string.no_compatible_router_found, () ->
                            foundUnsupportedOrNoDevice(error, device));
                } else {
                    foundUnsupportedOrNoDevice(error, device);
                }
            }

            @Override
            public void onSearchTimeout() {
                logger.debug("onSearchTimeout");

                getOverlay().hideOverlayErrorWithImage(R.string.no_router_found, () -> {
                    if (canceled)
                        return;

                    foundUnsupportedOrNoDevice(BaseRouterHandler.SEARCHERROR.TIMEOUT, null);
                });
            }
        }, RouterSearchManager.SEARCHTYPE.ALL_ROUTER);
    }

    /**
     * Shows the recognised router's name and applies stored credentials under the same conditions
     * as testPassword. A FritzBoxRouter is tracked and fritzboxFlow is set. The next step waits
     * 3200 ms so the recognition message stays visible, and is dropped if the search was cancelled
     * in that time.
     */
    @UiThread
    protected void foundSpeedport() {
        getOverlay().updateOverlaySuccessWithImage(getString(R.string.router_recognized, routerProvider.getRouter().getFriendlyName()));

        if (userPrefs != null && (userPrefs.hasStoredRouter() || userPrefs.hasOldRouterCredentials()) && userPrefs.getStoredRouterData(routerProvider.getRouter().getUniqueID()) != null)
            routerProvider.getRouter().status.security = new RouterSecurity(userPrefs.getStoredRouterData(routerProvider.getRouter().getUniqueID()));

        if (routerProvider.getRouter() instanceof FritzBoxRouter) {

            if(internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.New)) {
                if(wasInConnectRouterFlow) {
                    TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_FRITZBOX_WLAN_GEFUNDEN);
                } else {
                    TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_FRITZBOX_GEFUNDEN);
                }
            } else {
                TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_UMSTELLEN_FRITZBOX_GEFUNDEN);
            }

            fritzboxFlow = true;
        }
        connectionRegainDecisionMaker.storeAsReferenceStatus();

        Delayed.perform(() -> {
            if (canceled)
                return;

            // When QR details exist, their password overwrites the one from stored credentials.
            // For a FritzBoxRouter, testPassword then reapplies stored credentials when present,
            // so those win over the QR value.
            storePasswordFromQRCode();

            // fritzboxFlow is recomputed from the current router, so a true value left from an
            // earlier FritzBoxRouter is cleared for another router type.
            fritzboxFlow = routerProvider.getRouter() instanceof FritzBoxRouter;
            // A FritzBoxRouter tests its password before checking sync. Other routers check sync
            // first and test the password in onDSLSynced or onFiberSynced.
            if (fritzboxFlow)
                testPassword();
            else
                checkDslOrFiber();

        }, 3200L);
    }

    @UiThread
    protected void foundUnsupportedOrNoDevice(BaseRouterHandler.SEARCHERROR error, NetworkBaseDevice unsupportedRouter) {
        // Picks the error screen from the search error. UNSUPPORTED passes the router to the
        // unsupported screen, ANCIENT and FIRMWARE pass the router and the error to the
        // ancient-router screen, and TIMEOUT opens the connection-problem screen.
        switch (error) {
            case UNSUPPORTED:
                TealiumHelper.trackEvent(TealiumHelper.addRouterModelToEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ROUTERDISCOVERY_UNSUPPORTED_ROUTER.toString(), unsupportedRouter));

                Bundle b = new Bundle(1);
                b.putSerializable("UNSUPPORTED_ROUTER", unsupportedRouter);

                IntentBuilder.buildAndStartForResult(RouterConnectionIntroductionActivity.this, UnsupportedRouterActivity_.class, b);
                break;
            // ANCIENT has no break, so after its tracking event it continues into FIRMWARE's
            // navigation to the ancient-router screen.
            case ANCIENT:
                TealiumHelper.trackEvent(TealiumHelper.addRouterModelToEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ROUTERDISCOVERY_ANCIENT_ROUTER.toString(), unsupportedRouter));
            case FIRMWARE:
                Bundle ancientRouterBundle = new Bundle(2);
                ancientRouterBundle.putSerializable("UNSUPPORTED_ROUTER", unsupportedRouter);
                ancientRouterBundle.putSerializable("SEARCH_ERROR", error);

                IntentBuilder.buildAndStartForResult(RouterConnectionIntroductionActivity.this,
                        AncientRouterActivity_.class, ancientRouterBundle);
                break;
            // The router argument is not used here. Timeout callers pass null.
            case TIMEOUT:
                IntentBuilder.buildAndStartForResult(RouterConnectionIntroductionActivity.this,
                        RouterConnectionProblemActivity_.class, "RouterConnectionProblemType", InternetSetupModel.RouterConnectionProblemType.RouterStateProblem.name());
                break;
        }
    }

    /**
     * Returns this screen's fixed identifier string.
     */
    protected String getIdentifier() {
        return "1.9";
    }
}
