/*
 * Drives the router-connection sequence that screens share: it finds a router on the local
 * network, checks its firmware, logs in and then reads its data. startDeviceDiscovery asks the
 * router search manager for routers and picks one, which it stores in the shared RouterProvider
 * singleton. fetchLocalFirmware then gates on a minimum firmware, and handleRouter validates
 * stored or QR-code credentials. Once a login screen has succeeded, fetchData runs a router-data
 * fetch and a firmware-update fetch in parallel, and joinData merges them through a ResultHolder.
 * Each outcome is handed to an abstract hook that subclasses implement. The `canceled` flag is
 * shared by all asynchronous callbacks and stops any pending step from reaching a hook after the
 * user cancels.
 */
package de.meldalio.android.dslhilfe.ui.activity.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.manager.FWSecurityManager;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.model.router.base.PersistenceRouterData;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterSecurity;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.network.device.response.FritzBoxUpdateInfoResponse;
import de.meldalio.android.dslhilfe.network.device.response.StringResponse;
import de.meldalio.android.dslhilfe.network.device.router.FritzBoxRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.interfaces.IRouterSearchHandler;
import de.meldalio.android.dslhilfe.network.manager.RouterSearchManager;
import de.meldalio.android.dslhilfe.network.misc.ContractType;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.upnp.UpnpDevice;
import de.meldalio.android.dslhilfe.network.utils.FirmwareUtils;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;
import de.meldalio.android.dslhilfe.network.utils.NetworkDeviceTools;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO;
import de.meldalio.android.dslhilfe.service.firmware.CpeEntry;
import de.meldalio.android.dslhilfe.service.firmware.FirmwareList;
import de.meldalio.android.dslhilfe.service.firmware.FirmwareXMLPullParser;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager;
import de.meldalio.android.dslhilfe.service.wifi.IWifiManager;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.FinalStatusActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis.DeactivateWlanRouterPasswordActivity;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.apache.log4j.Logger;

@EBean
public abstract class BaseRouterHandler implements Serializable {
    protected static final Logger logger = Logger.getLogger(BaseRouterHandler.class);

    /**
     * Only its isWifiEnabled result decides whether a search starts at all. The SSID checks use
     * the activity's own telekomWifiManager instead.
     */
    @Bean(DSLHilfeWifiManager.class)
    protected IWifiManager wifiManager;

    /**
     * Used for the lookups in handleRouter and onSearchTimeout and for the firmware URL setting.
     * The writes after a password check go through userPrefs.
     */
    @Bean
    protected UserPreferencesDAO userPreferencesDAO;

    @Bean
    protected UserPreferencesDAO userPrefs;

    /**
     * Supplies the contract type for the ZUHAUSE_START check, plus the QR-code details map and the
     * one-shot temporary password read by checkForQRCodeSecurity and proceedFromQRCode.
     */
    @Bean
    protected InternetSetupModel internetSetupModel;

    /**
     * Its flow context chooses two things: whether the ZUHAUSE_START feature check applies to a
     * single found router, and which presentationController fetch fetchRouterData calls. When it
     * is null, the default fetchMyRouterData path is taken.
     */
    @Bean
    protected FlowNavigationHelper flowNavigationHelper;

    /**
     * Both singletons are shared across the app, so the router set here is the one later screens
     * see.
     */
    private RouterSearchManager routerSearchManager = RouterSearchManager.INSTANCE;
    private RouterProvider routerProvider = RouterProvider.INSTANCE;

    /**
     * Reset to false only at the start of startDeviceDiscovery, and set from outside through
     * setCanceled. Every search, fetch and overlay callback checks it first and returns without
     * calling a hook once it is true.
     */
    protected boolean canceled = false;
    /**
     * When true, joinData leaves the overlay visible after a successful fetch, so the subclass can
     * keep showing progress.
     */
    private boolean cancelOverlayHide = false;

    /**
     * Replaced by fetchData before each round. The fetch callbacks read this field when they
     * complete, not when they are scheduled.
     */
    private ResultHolder resultHolder = new ResultHolder();

    public void setWifiManager(IWifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    public void setCancelOverlayHide(boolean cancelOverlayHide) {
        this.cancelOverlayHide = cancelOverlayHide;
    }

    /**
     * Searches for all router types with no extra search parameter.
     */
    public void startDeviceDiscovery(final TelekomStyledActivity activity, final Overlay overlay) {
        startDeviceDiscovery(activity, overlay, RouterSearchManager.SEARCHTYPE.ALL_ROUTER, null);
    }

    /**
     * Same as the four-argument overload but with no search parameter.
     */
    public void startDeviceDiscovery(final TelekomStyledActivity activity, final Overlay overlay,
                                     final RouterSearchManager.SEARCHTYPE searchtype) {
        startDeviceDiscovery(activity, overlay, searchtype, null);
    }

    public void setCanceled(boolean flag) {
        this.canceled = flag;
    }

    /**
     * Needs Wi-Fi to be enabled; otherwise no search runs and noRouterFoundAtAll is reached after
     * a 1000 ms delay. Results from the search manager are routed as follows: exactly one router
     * goes to fetchLocalFirmware, several go to foundMultipleRouters, and none is treated like a
     * timeout.
     */
    public void startDeviceDiscovery(final TelekomStyledActivity activity, final Overlay overlay,
                                     final RouterSearchManager.SEARCHTYPE searchtype, final String searchParam) {

        // Clears an earlier cancel so that the callbacks of this new search are not ignored.
        canceled = false;

        if ((wifiManager != null) && (wifiManager.isWifiEnabled() == true)) {
            if (overlay != null) {
                // Pressing cancel drops any requests still queued on the currently provided router
                // before going back. Each null check guards a discovery in which no router has
                // been set yet.
                overlay.setCancelCallback(view ->
                {
                    if (routerProvider != null && routerProvider.getRouter() != null &&
                            routerProvider.getRouter().presentationController != null)
                        routerProvider.getRouter().presentationController.cancelAllPackages();
                    activity.onBackPressed();
                });
            }
            logger.info("start searchRouter");
            routerSearchManager.searchRouter(new IRouterSearchHandler() {
                @Override
                public void onSearchComplete(List<GenericRouter> routers) {
                    if (canceled == true) {
                        return;
                    }
                    // An empty list falls to the else branch and reuses onSearchTimeout, so
                    // "nothing found" and "search timed out" end the same way.
                    if (routers.size() == 1) {
                        // In setup and error assist flows, only routers supporting ZUHAUSE_START
                        // are accepted for a ZUHAUSE_START contract.
                        if (flowNavigationHelper != null
                                && (flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.SETUP
                                || flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.ERRORASSIST)
                                && ContractType.ZUHAUSE_START.equals(internetSetupModel.getContractType())
                                && !NetworkDeviceTools.castGenericToSpecificRouter(NetworkDeviceTools.detectRouterType(routers.get(0)), routers.get(0))
                                        .featureProvider.isFeatureSupported(FeatureProvider.FEATURES.ZUHAUSESTART)) {
                            // The router is never put into RouterProvider here, and the
                            // UNSUPPORTED error goes through onUnsupportedRouter, whose canceled
                            // check and overlay handling still apply.
                            onUnsupportedRouter(routers.get(0), SEARCHERROR.UNSUPPORTED);
                            return;
                        }

                        // The generic search result is turned into its specific router class,
                        // chosen by the detected type, so that its featureProvider, status and
                        // presentationController match the model.
                        GenericRouter routerItem = routers.get(0);
                        RouterProvider.INSTANCE.setRouter(NetworkDeviceTools.castGenericToSpecificRouter(
                                NetworkDeviceTools.detectRouterType(routerItem), routerItem));
                        try {
                            // Saves "modelName#modelDescription" of the first UPnP entry as
                            // app-wide info. For example, a model name "A" and description "B" are
                            // stored as "A#B". Any failure here, such as a cast error, is
                            // swallowed so that discovery goes on.
                            if (RouterProvider.INSTANCE.getRouter() != null && RouterProvider.INSTANCE.getRouter().getUpnpData() != null &&
                                    RouterProvider.INSTANCE.getRouter().getUpnpData().size() > 0 && ((UpnpDevice) RouterProvider.INSTANCE.getRouter().getUpnpData().get(0)).getDevice() != null) {
                                DSLHilfeApplication.setLastKnownUPnPInfos(
                                        ((UpnpDevice) RouterProvider.INSTANCE.getRouter().getUpnpData().get(0)).getDevice().getModelName() + "#" + ((UpnpDevice) RouterProvider.INSTANCE.getRouter().getUpnpData().get(0)).getDevice().getModelDescription());
                            }
                        } catch (Exception e) {
                            // only informational data; failures are ignored
                        }

                        logger.debug("onSearchComplete: " + routers.get(0).getFriendlyName());

                        // The firmware gate comes next; handleRouter is reached only through
                        // fetchLocalFirmware's callback.
                        fetchLocalFirmware(activity, overlay);
                    } else if (routers.size() > 1) {
                        foundMultipleRouters(activity, routers);
                    } else {
                        onSearchTimeout();
                    }
                }

                @Override
                public void onSearchTimeout() {
                    if (canceled == true) {
                        return;
                    }
                    // A known router is one whose stored SSID equals the current Wi-Fi SSID. If
                    // one matches, the user sees a "known router not found" path instead of the
                    // generic "no compatible router" path. Without a connection or an SSID, the
                    // check is skipped.
                    if (activity.telekomWifiManager != null && activity.telekomWifiManager.isWifiConnected() &&
                            !TextUtils.isEmpty(activity.telekomWifiManager.fetchSSID())) {
                        String connectedSSID = activity.telekomWifiManager.fetchSSID();
                        HashMap<String, PersistenceRouterData> knownRouters = userPreferencesDAO.getStoredRouterDataHM();
                        // Null entries in the stored map are skipped. The first stored router
                        // whose SSID matches ends the scan.
                        for (PersistenceRouterData routerData : knownRouters.values()) {
                            if (routerData != null) {
                                if (routerData.getSsid() != null && routerData.getSsid().equals(connectedSSID)) {
                                    knownRouterNotFound(overlay, activity);
                                    return;
                                }
                            }
                        }
                    }
                    // Reached when Wi-Fi is not connected, the SSID is empty, or no stored router
                    // shares the SSID.
                    noCompatibleRouter(overlay, activity);
                }

                @Override
                public void onUnsupportedRouter(NetworkBaseDevice router, SEARCHERROR errorType) {
                    if (canceled == true) {
                        return;
                    }
                    logger.debug("onUnsupportedRouter");
                    if (overlay != null) {
                        // The unsupported-router screen opens only after the error overlay has
                        // finished hiding, because it is passed as the overlay's completion
                        // callback.
                        overlay.hideOverlayErrorWithImage(R.string.no_compatible_router_found, () -> foundUnsupportedRouter(activity, errorType, router));
                    } else {
                        foundUnsupportedRouter(activity, errorType, router);
                    }
                }

                @Override
                public void onDeviceFound(NetworkBaseDevice device) {

                }
            }, searchtype, searchParam);
        } else {
            // Logging only, to tell a null manager apart from disabled Wi-Fi.
            if (wifiManager != null) {
                logger.debug("wifi enabled: " + wifiManager.isWifiEnabled() + ", connected: " + wifiManager.isWifiConnectedToBoundedNetwork());
            } else {
                logger.debug("telekomWifiManager is null");
            }
            if (overlay != null) {
                // No router is held yet in this branch, so cancel only goes back.
                overlay.setCancelCallback(view -> activity.onBackPressed());
            }
            // The 1000 ms delay lets the overlay appear before the error replaces it.
            Delayed.perform(() -> {
                if (overlay != null) {
                    overlay.hideOverlayError(R.string.no_router_found_at_all, () -> noRouterFoundAtAll(activity));
                } else {
                    noRouterFoundAtAll(activity);
                }
            }, 1000);
        }
    }

    /**
     * Maps a failed search to SEARCHERROR.TIMEOUT with no router. foundUnsupportedRouter then
     * records the tracking event and calls noRouterFoundAtAll.
     */
    private void noCompatibleRouter(Overlay overlay, TelekomStyledActivity activity) {
        logger.debug("onSearchTimeout");
        if (overlay != null) {
            overlay.hideOverlayErrorWithImage(R.string.no_compatible_router_found, () -> foundUnsupportedRouter(activity, SEARCHERROR.TIMEOUT, null));
        } else {
            foundUnsupportedRouter(activity, SEARCHERROR.TIMEOUT, null);
        }
    }

    /**
     * The overlay is hidden at once instead of being animated, before the subclass hook runs.
     */
    private void knownRouterNotFound(Overlay overlay, TelekomStyledActivity activity) {
        if (overlay != null) {
            overlay.hideOverlayInstant();
        }
        knownRouterNotFound(activity);
    }

    /**
     * Asks the router for its installed firmware. A read counts as successful when the response is
     * non-null, its error is null or None, and it is either a non-empty StringResponse or a
     * BooleanResponse holding true. A failed read is only logged and still goes on to
     * handleRouter, so only a successful read against a router that has the
     * SPECIAL_MIN_FIRMWARE_REQUIRED feature can block the flow.
     */
    private void fetchLocalFirmware(TelekomStyledActivity activity, Overlay overlay) {
        routerProvider.getRouter().presentationController.fetchRouterFirmware(baseResponse -> {
            if (baseResponse != null && (baseResponse.getSpeedportError() == null || baseResponse.getSpeedportError() == SpeedportError.None) &&
                    ((baseResponse instanceof StringResponse && !TextUtils.isEmpty(((StringResponse) baseResponse).getStringValue())) ||
                    (baseResponse instanceof BooleanResponse && ((BooleanResponse) baseResponse).getBooleanValue()))) {
                // Stores the version just read on the router before installedFirmwareIsSupported
                // compares it with the minimum.
                FirmwareUtils.setFirmwareData(routerProvider.getRouter());
                if (routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.SPECIAL_MIN_FIRMWARE_REQUIRED)) {
                    if (!routerProvider.getRouter().status.installedFirmwareIsSupported()) {
                        // The log line and tracking event need both versions. The FIRMWARE
                        // rejection below happens even when they are missing.
                        if (routerProvider.getRouter().status != null && routerProvider.getRouter().status.firmwareVersion != null && routerProvider.getRouter().status.getMinFirmwareVersion() != null) {
                            logger.error("Min Firmware requirement not satisfied! Min Firmware: " + routerProvider.getRouter()
                                    .status.getMinFirmwareVersion().toFullString() +
                                    " Installed Version: " + routerProvider.getRouter().status.firmwareVersion.toFullString());
                            //ROUTER-DISCOVERY - UNSUPPORTED_FIRMWARE
                            TealiumHelper.trackEvent(TealiumHelper.addRouterModelAndFirmwareToEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ROUTERDISCOVERY_UNSUPPORTED_FIRMWARE .toString(), routerProvider.getRouter()));
                        }
                        // Stops the search and hides the overlay on the main thread, then sends
                        // the SEARCHERROR.FIRMWARE case together with the router to the
                        // unsupported-router screen.
                        cancelDeviceDiscovery(overlay);
                        foundUnsupportedRouter(activity, SEARCHERROR.FIRMWARE, routerProvider.getRouter());
                        return;
                    }
                }
            } else if (baseResponse != null && baseResponse.getSpeedportError() != null) {
                Log.d(BaseRouterHandler.class.getSimpleName(), baseResponse.getSpeedportError().code());
            }
            // Reached after a successful read that passes the gate, after a read without the
            // feature, and after every failed read.
            handleRouter(activity, overlay);
        });
    }

    /**
     * Returns true in two cases. The first is when the QR details map exists, its "N", "S" and "P"
     * entries are all non-empty, and "S" equals the current router's serial. The second is when
     * there is no map but a temporary password is set. For example, with a map whose "S" is "123"
     * and a router serial "456", the result is false even if a temporary password exists, because
     * the else-if branch is not tried.
     */
    private boolean checkForQRCodeSecurity() {
        boolean hasQrCodeSecurity = false;
        if (internetSetupModel != null && internetSetupModel.getSpeedportQrCodeDetails() != null) {
            HashMap<String, String> qrCodeSecurity = internetSetupModel.getSpeedportQrCodeDetails();
            String serial = qrCodeSecurity.get("S");
            String tempPassword = qrCodeSecurity.get("P");
            String routerName = qrCodeSecurity.get("N");
            hasQrCodeSecurity = !TextUtils.isEmpty(routerName) && !TextUtils.isEmpty(serial) && !TextUtils.isEmpty(tempPassword) &&
                    !TextUtils.isEmpty(routerProvider.getRouter().getSerial()) &&
                    routerProvider.getRouter().getSerial().equals(serial);
        } else if (internetSetupModel != null && (internetSetupModel.getTemporaryPassword() != null)) {
            hasQrCodeSecurity = true;
        }

        return hasQrCodeSecurity;
    }

    /**
     * Builds the FinalStatusActivity_ bundle for a failed login or a failed communication with the
     * router. FINAL_STATUS is always 0 and FINAL_ERROR carries the error. Three cases follow:
     * SpeedportError.None gives login-error texts plus INVALID_PASSWORD_ERROR;
     * DevicePasswordInvalid gives the same texts with checkMode forced to true but without that
     * flag; any other error gives the communication-error texts and the COMMUNICATION_ERROR flag.
     */
    public void handleErrorCase(TelekomStyledActivity activity, boolean isFritzBox, boolean hasUsername, boolean checkMode, SpeedportError speedportError, String passwordNeededAndPartOfFlow, String passwordNeededAndNotPartOfFlow, String remainingFlowPart) {
        Bundle bundle = new Bundle();
        bundle.putInt("FINAL_STATUS", 0);
        bundle.putSerializable("FINAL_ERROR", speedportError);
        if (speedportError == SpeedportError.None) {
            bundle = addPasswordInvalidToBundle(bundle, activity, isFritzBox, hasUsername, checkMode, passwordNeededAndPartOfFlow, passwordNeededAndNotPartOfFlow, remainingFlowPart);
            bundle.putBoolean("INVALID_PASSWORD_ERROR", true);
            //ROUTER-DISCOVERY - WRONG_DEVICE_PASSWORD
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ROUTERDISCOVERY_WRONG_DEVICE_PASSWORD);
        } else if (speedportError == SpeedportError.DevicePasswordInvalid) {
            // Forcing checkMode means a return class name is always set for a device-password
            // error, as long as addPasswordInvalidToBundle's checks pass.
            bundle = addPasswordInvalidToBundle(bundle, activity, isFritzBox, hasUsername, true, passwordNeededAndPartOfFlow, passwordNeededAndNotPartOfFlow, remainingFlowPart);
        } else {
            bundle.putString("FINAL_TITLE", activity.getString(R.string.communication_error_title));
            bundle.putString("CONTINUE_TEXT", activity.getString(R.string.communication_error_btn));
            bundle.putBoolean("COMMUNICATION_ERROR", true);
            bundle.putString("FINAL_SUBTITLE", activity.getString(R.string.communication_error_desc));
            //ROUTER-DISCOVERY - TR64_ERROR
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ROUTERDISCOVERY_TR64_ERROR);
        }
        IntentBuilder.buildAndStartForResult(activity, FinalStatusActivity_.class, bundle);
    }

    /**
     * Adds the login-error title, subtitle and button text. The return class name is chosen from
     * checkMode and hasUsername: checkMode with a username gives passwordNeededAndPartOfFlow,
     * checkMode alone gives passwordNeededAndNotPartOfFlow, and without checkMode no return class
     * is added. The same bundle instance is returned.
     */
    private Bundle addPasswordInvalidToBundle(Bundle bundle, TelekomStyledActivity activity, boolean isFritzBox, boolean hasUsername, boolean checkMode, String passwordNeededAndPartOfFlow, String passwordNeededAndNotPartOfFlow, String remainingFlowPart) {
        bundle.putString("FINAL_TITLE", activity.getString(R.string.base_router_login_error_title));
        bundle.putString("CONTINUE_TEXT", activity.getString(R.string.base_router_login_continue_text));
        bundle.putString("FINAL_SUBTITLE", activity.getString(R.string.base_router_login__error_subtitle));
        if (checkMode && hasUsername) {
            bundle.putString("RETURN_CLASS_NAME_IN_ERROR_CASE", passwordNeededAndPartOfFlow);
        } else if (checkMode) {
            bundle.putString("RETURN_CLASS_NAME_IN_ERROR_CASE", passwordNeededAndNotPartOfFlow);
        }
        return bundle;
    }

    /**
     * Runs on a background thread. It logs in with the QR-code or temporary password under the
     * fixed username "dslf-config".
     */
    @Background
    protected void proceedFromQRCode(TelekomStyledActivity activity, Overlay overlay) {
        final String qrCodePassword;
        // The temporary password takes priority and is cleared at once, so it is tried only once.
        // Otherwise the "P" and "N" entries of the QR details are used, and the "N" router name is
        // stored on the router's security.
        if (internetSetupModel.getTemporaryPassword() != null) {
            qrCodePassword = internetSetupModel.getTemporaryPassword();
            internetSetupModel.setTemporaryPassword(null);
        } else {
            HashMap<String, String> qrSecurity = internetSetupModel.getSpeedportQrCodeDetails();
            qrCodePassword = qrSecurity.get("P");
            String qrCodeRouterName = qrSecurity.get("N");
            logger.debug("has password from QR Code: " + "***");

            routerProvider.getRouter().status.security.storeRouterName(qrCodeRouterName);
        }
        routerProvider.getRouter().presentationController.validatePassword(baseResponse -> {
            // Success needs no error at all and a BooleanResponse holding true. A
            // SpeedportError.None value here also counts as a failure.
            if (baseResponse.getSpeedportError() == null && baseResponse instanceof BooleanResponse && ((BooleanResponse) baseResponse).getBooleanValue()) {
                routerProvider.getRouter().status.security.setRouterPassword(qrCodePassword);
                // The password is set on the router's security first, so the stored record, keyed
                // by the router's unique ID and the current SSID, contains it.
                userPrefs.storeRouterData(routerProvider.getRouter(), routerProvider.getRouter().getUniqueID(), activity.telekomWifiManager.fetchSSID());
                if (!(activity instanceof BaseRouterLoginActivity) && overlay != null) {
                    overlay.setTitle(activity.getString(R.string.router_recognized, routerProvider.getRouter().getFriendlyName()));
                }
                foundRouter(activity, qrCodePassword, routerProvider.getRouter().status.security.getRouterUsername(), routerProvider.getRouter().getFriendlyName(), overlay);
            } else {
                logger.info("Wrong password");
                // Stored credentials for this router are removed, so the next handleRouter does
                // not try the failed password again. triedPassword=true tells the hook that a
                // password was rejected.
                userPrefs.removeStoredRouterSecurity(routerProvider.getRouter().getUniqueID());
                if (overlay != null) {
                    overlay.fadeOutOverlayDelayed(() -> noStoredRouterOrNoPassword(activity, false, false, true));
                } else {
                    noStoredRouterOrNoPassword(activity, false, false, true);
                }
            }
        }, "dslf-config", qrCodePassword);
    }

    /**
     * Reruns only the credential check for the router already in RouterProvider, without a new
     * search or the firmware gate.
     */
    public void testRouterCredentials(TelekomStyledActivity activity, Overlay overlay) {
        handleRouter(activity, overlay);
    }

    /**
     * Runs on a background thread and decides how to log in. If stored data exists for this
     * router's unique ID, it uses the stored password, falls back to the QR code, or reports that
     * a password is missing. If there is no entry for this router, it tries the QR code and
     * otherwise treats the router as new. Login activities with no stored data at all go straight
     * to the no-password hook.
     */
    @Background
    public void handleRouter(TelekomStyledActivity activity, Overlay overlay) {
        if (userPreferencesDAO != null && (userPreferencesDAO.hasStoredRouter() || userPreferencesDAO.hasOldRouterCredentials())) {
            // Other routers can be stored; only an entry for this router's unique ID counts as
            // known.
            if (userPreferencesDAO.getStoredRouterData(routerProvider.getRouter().getUniqueID()) != null) {
                RouterSecurity routerSecurity = new RouterSecurity(userPreferencesDAO.getStoredRouterData(routerProvider.getRouter().getUniqueID()));
                String secInfo = routerSecurity.getRouterPassword();
                // Replaces the router's security with the stored values, so the later
                // getRouterUsername and isUsernameNeeded calls read the stored record.
                routerProvider.getRouter().status.security = routerSecurity;
                // A stored password that is null is used only when the router needs no password.
                // In that case the else branch below validates with the null value.
                if (secInfo == null && routerProvider.getRouter().status.security.isRouterPasswordNeeded()) {
                    if (checkForQRCodeSecurity()) {
                        proceedFromQRCode(activity, overlay);
                    } else {
                        logger.debug("has NO password");
                        // Shows the success overlay with the router name, then asks the subclass
                        // for a password. The FritzBoxRouter type and the username requirement are
                        // passed on so the hook can pick the right form.
                        overlay.hideOverlaySuccessWithImage(activity.getString(R.string.router_recognized, routerProvider.getRouter().getFriendlyName()), () -> {
                            if (canceled == true) {
                                return;
                            }
                            noStoredRouterOrNoPassword(activity, routerProvider.getRouter() instanceof FritzBoxRouter, routerProvider.getRouter().status.security.isUsernameNeeded(), false);
                        });
                    }
                } else {
                    logger.debug("has password: " + "***");
                    if (overlay != null) {
                        // Reuses a visible overlay by changing its title, and shows a new one
                        // otherwise.
                        if (overlay.isVisible()) {
                            overlay.setTitle(activity.getString(R.string.router_recognized, routerProvider.getRouter().getFriendlyName()));
                        } else {
                            overlay.showOverlay(activity.getString(R.string.router_recognized, routerProvider.getRouter().getFriendlyName()), null, true);
                        }
                    }
                    // validate the stored credentials against the discovered router
                    routerProvider.getRouter().presentationController.validatePassword(baseResponse -> {
                        if (baseResponse.getSpeedportError() == null && baseResponse instanceof BooleanResponse && ((BooleanResponse) baseResponse).getBooleanValue()) {
                            foundRouter(activity, secInfo, routerProvider.getRouter().status.security.getRouterUsername(), routerProvider.getRouter().getFriendlyName(),
                                    overlay);
                        } else {
                            logger.info("Wrong password");
                            // As in proceedFromQRCode, rejected credentials are removed from
                            // storage before the password prompt opens.
                            userPrefs.removeStoredRouterSecurity(routerProvider.getRouter().getUniqueID());
                            if (overlay != null) {
                                overlay.fadeOutOverlayDelayed(() -> noStoredRouterOrNoPassword(activity, routerProvider.getRouter() instanceof FritzBoxRouter, routerProvider.getRouter().status.security.isUsernameNeeded(), true));
                            } else {
                                noStoredRouterOrNoPassword(activity, routerProvider.getRouter() instanceof FritzBoxRouter, routerProvider.getRouter().status.security.isUsernameNeeded(), true);
                            }
                        }
                    }, routerProvider.getRouter().status.security.getRouterUsername(), secInfo);
                }
            } else {
                if (checkForQRCodeSecurity()) {
                    proceedFromQRCode(activity, overlay);
                } else {
                    logger.debug("found different speedport");
                    newRouterWithoutStoredPrefs(activity, overlay);
                }
            }
        } else {
            if (checkForQRCodeSecurity()) {
                proceedFromQRCode(activity, overlay);
            } else if (activity instanceof BaseRouterLoginActivity) {
                overlay.fadeOutOverlayDelayed(() -> noStoredRouterOrNoPassword(activity, false, false, false));
            } else {
                newRouterWithoutStoredPrefs(activity, overlay);
            }
        }
    }

    /**
     * Handles a router with no stored record. A FritzBoxRouter that needs no password is accepted
     * at once with an empty password and the "dslf-config" username. If it needs one, the
     * anonymous-login query must answer without error before the prompt opens. Any other router
     * shows "no password set" for 3000 ms and then asks for credentials.
     */
    private void newRouterWithoutStoredPrefs(TelekomStyledActivity activity, Overlay overlay) {
        logger.debug("Router not found in Prefs");
        if (routerProvider.getRouter() instanceof FritzBoxRouter) {
            if (!routerProvider.getRouter().status.security.isRouterPasswordNeeded()) {
                overlay.updateOverlaySuccessWithImage(activity.getString(R.string.router_recognized, routerProvider.getRouter().getFriendlyName()));
                if (canceled == true) {
                    return;
                }
                foundRouter(activity, "", "dslf-config", routerProvider.getRouter().getFriendlyName(), overlay);
            } else {
                ((FritzBoxRouter) routerProvider.getRouter()).anonymousLoginEnabled(baseResponse -> {
                    // On an error the flow stops here: the error is logged and no hook is called.
                    if (baseResponse.getSpeedportError() != null) {
                        logger.error(baseResponse.getSpeedportError());
                    } else {
                        overlay.showOverlay(activity.getString(R.string.router_recognized, routerProvider.getRouter().getFriendlyName()), null, false);
                        // The anonymous-login result value is not read; any error-free response
                        // leads to the password prompt after 3000 ms.
                        Delayed.perform(() -> overlay.hideOverlayError(activity.getString(R.string.no_router_password_set), () -> {
                            if (canceled == true) {
                                return;
                            }
                            noStoredRouterOrNoPassword(activity, true, routerProvider.getRouter().status.security.isUsernameNeeded(), false);
                        }), 3000);
                    }
                });
            }
        } else {
            overlay.updateOverlaySpinning(activity.getString(R.string.router_recognized, routerProvider.getRouter().getFriendlyName()), null);
            Delayed.perform(() -> overlay.hideOverlayError(activity.getString(R.string.no_router_password_set), () -> noStoredRouterOrNoPassword(activity, false, false, false)), 3000);
        }
    }

    /**
     * Reads the router's data and its firmware-update state at the same time. It must run after a
     * router has been set in RouterProvider. A new ResultHolder is created before the cancel
     * check, so a cancelled call still leaves an empty holder.
     */
    public void fetchData(final TelekomStyledActivity activity, final String routerName, final Overlay overlay) {
        resultHolder = new ResultHolder();
        if (canceled == true) {
            return;
        }
        // The overlay text is changed on a posted task, apart from the two background fetches.
        Delayed.perform(() -> {
            if (overlay != null) {
                overlay.setTitleAndDescription(routerName + " " + activity.getString(R.string.reading_router_progress), activity.getString(R.string.please_wait));
            }
        });
        fetchRouterData(activity, overlay);
        // Both fetches end in joinData, which acts only when both have reported, in either order.
        fetchFirmware(activity, overlay);
    }

    /**
     * Starts after 10 ms on a background thread. A FritzBoxRouter is asked for its own update
     * info. For any other router, the firmware list is downloaded and must pass signature
     * verification before it is parsed. Failures are reported to joinData as FetchFirmwareError,
     * which does not block a successful router-data result.
     */
    private void fetchFirmware(TelekomStyledActivity activity, Overlay overlay) {
        Delayed.performInBackground(() -> {
            if (canceled == true) {
                return;
            }
            if (routerProvider.getRouter() instanceof FritzBoxRouter) {
                logger.debug("Checking firmware update for fritzbox");
                ((FritzBoxRouter) routerProvider.getRouter()).refreshUpdateInfo(baseResponse -> {
                    if (baseResponse.getSpeedportError() != null) {
                        logger.error(baseResponse.getSpeedportError());
                        joinData(activity, resultHolder, FETCHTYPE.FIRMWARE, overlay, true, SpeedportError.FetchFirmwareError);
                    } else {
                        FritzBoxUpdateInfoResponse response = (FritzBoxUpdateInfoResponse) baseResponse;

                        // Only the exact state "UpdateAvailable" creates a remote firmware entry.
                        // Any other state marks that no upgrade is available.
                        if ("UpdateAvailable".equals(response.getUpdateInfo().getUpdateState())) {
                            routerProvider.getRouter().status.remoteFirmware = new CpeEntry(response.getUpdateInfo(),
                                    routerProvider.getRouter().getFriendlyName());
                        } else {
                            routerProvider.getRouter().status.firmwareUpgradeAvailable = false;
                        }

                        joinData(activity, resultHolder, FETCHTYPE.FIRMWARE, overlay, false, SpeedportError.None);
                    }

                });
            } else {
                try {
                    FirmwareList firmwareList = null;
                    FWSecurityManager fwSecurityManager = new FWSecurityManager();
                    // The list comes from the default URL or from a URL set in the user's
                    // preferences. The signature is always read from the fixed location and
                    // checked with the key built from NetworkConstants.FW_UPDATE_URL.
                    byte[] data = fwSecurityManager.downloadFileAsByteArray(userPreferencesDAO.isFirmwareUpdateURLDefault() ? "https://firmware.example/tftpboot/cpe/DTAG-CPE-Information.xml" :
                            userPreferencesDAO.getFirmwareUpdateURL());
                    byte[] signature = fwSecurityManager.downloadFileAsByteArray("https://firmware.example/tftpboot/cpe/DTAG-CPE-Information.xml.sig");
                    if (fwSecurityManager.verifyFirmwareUpdateXML(data, signature, fwSecurityManager.createKey(NetworkConstants.FW_UPDATE_URL))) {
                        // If the signature check fails, firmwareList stays null. The
                        // latest-version lookup below still runs and the fetch counts as
                        // successful; only the tracking event marks the bad signature.
                        firmwareList = new FirmwareXMLPullParser().parse(data);
                    } else {
                        //FW-CHECK - INVALID_SIGNATURE
                        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_FIRMWARE_UPDATE_INVALID_SIGNATURE);
                    }

                    routerProvider.getRouter().status.remoteFirmware = FirmwareUtils.getLatestFirmwareVersion(routerProvider.getRouter(), firmwareList);
                    joinData(activity, resultHolder, FETCHTYPE.FIRMWARE, overlay, false, SpeedportError.None);
                } catch (Exception ex) {
                    logger.warn("--> " + ex.getMessage());
                    joinData(activity, resultHolder, FETCHTYPE.FIRMWARE, overlay, true, SpeedportError.FetchFirmwareError);
                }
            }
        }, 10);
    }

    /**
     * Starts after 2000 ms on a background thread. The flow context chooses the fetch: SETUP and
     * ERRORASSIST share one, EXCHANGE, MYWLAN and all other contexts each have their own, and a
     * null helper uses fetchMyRouterData. Each callback reports to joinData in the same way. A
     * null response becomes GenericError, a non-None error is passed through, and anything else is
     * a success.
     */
    private void fetchRouterData(TelekomStyledActivity activity, Overlay overlay) {
        Delayed.performInBackground(() -> {
            if (canceled == true) {
                return;
            }
            if (flowNavigationHelper != null) {
                switch (flowNavigationHelper.getFlowContext()) {
                    case SETUP:
                    case ERRORASSIST:
                        ErrorAssistHelper errorAssistHelper = ErrorAssistHelper_.getInstance_(DSLHilfeApplication.getInstance().getApplicationContext());
                        // The telephony variant is requested only in the ERRORASSIST context when
                        // the error assistant's context is PHONE. In SETUP it is always false.
                        boolean telephonyFlow = flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.ERRORASSIST
                                && errorAssistHelper != null && errorAssistHelper.getErrorContext() != null
                                && errorAssistHelper.getErrorContext() == ErrorAssistHelper.ErrorContext.PHONE;
                        routerProvider.getRouter().presentationController.fetchErrorAssistSetupData(baseResponse -> {
                            if (canceled == true) {
                                return;
                            }
                            // Unlike proceedFromQRCode's check, an explicit SpeedportError.None
                            // counts as success here.
                            if (baseResponse == null || (baseResponse.getSpeedportError() != null &&
                                    baseResponse.getSpeedportError() != SpeedportError.None)) {
                                Log.d(BaseRouterHandler.class.getSimpleName(), baseResponse == null ? "Empty Response" :
                                        baseResponse.getSpeedportError() != null ? baseResponse.getSpeedportError().code() : "Empty Response");
                                joinData(activity, resultHolder, FETCHTYPE.ROUTERDATA, overlay, true, baseResponse == null ? SpeedportError.GenericError :
                                        (baseResponse.getSpeedportError() != null ? baseResponse.getSpeedportError() : SpeedportError.GenericError));
                            } else {
                                joinData(activity, resultHolder, FETCHTYPE.ROUTERDATA, overlay, false, SpeedportError.None);
                            }
                        }, telephonyFlow);
                        break;
                    case EXCHANGE:
                        routerProvider.getRouter().presentationController.fetchRouterExchangeData(baseResponse -> {
                            if (canceled == true) {
                                return;
                            }
                            if (baseResponse == null || (baseResponse.getSpeedportError() != null &&
                                    baseResponse.getSpeedportError() != SpeedportError.None)) {
                                Log.d(BaseRouterHandler.class.getSimpleName(), baseResponse == null ? "Empty Response" :
                                        baseResponse.getSpeedportError() != null ? baseResponse.getSpeedportError().code() : "Empty Response");
                                joinData(activity, resultHolder, FETCHTYPE.ROUTERDATA, overlay, true, baseResponse == null ? SpeedportError.GenericError :
                                        (baseResponse.getSpeedportError() != null ? baseResponse.getSpeedportError() : SpeedportError.GenericError));
                            } else {
                                joinData(activity, resultHolder, FETCHTYPE.ROUTERDATA, overlay, false, SpeedportError.None);
                            }
                        });
                        break;
                    case MYWLAN:
                        routerProvider.getRouter().presentationController.fetchMyWlanData(baseResponse -> {
                            if (canceled == true) {
                                return;
                            }
                            if (baseResponse == null || (baseResponse.getSpeedportError() != null &&
                                    baseResponse.getSpeedportError() != SpeedportError.None)) {
                                Log.d(BaseRouterHandler.class.getSimpleName(), baseResponse == null ? "Empty Response" :
                                        baseResponse.getSpeedportError() != null ? baseResponse.getSpeedportError().code() : "Empty Response");
                                joinData(activity, resultHolder, FETCHTYPE.ROUTERDATA, overlay, true, baseResponse == null ? SpeedportError.GenericError :
                                        (baseResponse.getSpeedportError() != null ? baseResponse.getSpeedportError() : SpeedportError.GenericError));
                            } else {
                                joinData(activity, resultHolder, FETCHTYPE.ROUTERDATA, overlay, false, SpeedportError.None);
                            }
                        });
                        break;
                    default:
                        routerProvider.getRouter().presentationController.fetchMyRouterData(baseResponse -> {
                            if (canceled == true) {
                                return;
                            }
                            if (baseResponse == null || (baseResponse.getSpeedportError() != null &&
                                    baseResponse.getSpeedportError() != SpeedportError.None)) {
                                Log.d(BaseRouterHandler.class.getSimpleName(), baseResponse == null ? "Empty Response" :
                                        baseResponse.getSpeedportError() != null ? baseResponse.getSpeedportError().code() : "Empty Response");
                                joinData(activity, resultHolder, FETCHTYPE.ROUTERDATA, overlay, true, baseResponse == null ? SpeedportError.GenericError :
                                        (baseResponse.getSpeedportError() != null ? baseResponse.getSpeedportError() : SpeedportError.GenericError));
                            } else {
                                joinData(activity, resultHolder, FETCHTYPE.ROUTERDATA, overlay, false, SpeedportError.None);
                            }
                        });
                        break;
                }
            } else {
                routerProvider.getRouter().presentationController.fetchMyRouterData(baseResponse -> {
                    if (canceled == true) {
                        return;
                    }
                    if (baseResponse == null || (baseResponse.getSpeedportError() != null &&
                            baseResponse.getSpeedportError() != SpeedportError.None)) {
                        Log.d(BaseRouterHandler.class.getSimpleName(), baseResponse == null ? "Empty Response" :
                                baseResponse.getSpeedportError() != null ? baseResponse.getSpeedportError().code() : "Empty Response");
                        joinData(activity, resultHolder, FETCHTYPE.ROUTERDATA, overlay, true, baseResponse == null ? SpeedportError.GenericError :
                                (baseResponse.getSpeedportError() != null ? baseResponse.getSpeedportError() : SpeedportError.GenericError));
                    } else {
                        joinData(activity, resultHolder, FETCHTYPE.ROUTERDATA, overlay, false, SpeedportError.None);
                    }
                });
            }
        }, 2000);
    }

    /**
     * Records which half finished and whether it failed, and goes on only when both halves are in.
     * For example, if firmware finishes first, only its flags are set and the method returns. The
     * later router-data call then sees both flags and finishes. Only the router-data error decides
     * between the success and error paths; the remoteError handed on is the one passed by the call
     * that completed the pair.
     */
    private void joinData(TelekomStyledActivity activity, ResultHolder resultHolder, FETCHTYPE fetchtype, Overlay overlay, boolean fetchError, SpeedportError remoteError) {
        switch (fetchtype) {
            case FIRMWARE:
                logger.debug("joinData with fetchedFirmwares");
                resultHolder.fetchedFirmwares = true;
                resultHolder.fetchErrorFirmware = fetchError;
                break;
            case ROUTERDATA:
                logger.debug("joinData with fetchedRouterData");
                resultHolder.fetchedSpeedportData = true;
                resultHolder.fetchErrorSpeedportData = fetchError;
                break;
        }
        if (resultHolder.fetchedSpeedportData && resultHolder.fetchedFirmwares) {
            logger.debug("joinData with both");
            if (!resultHolder.fetchErrorSpeedportData) {
                // A stored record with an empty SSID is updated with the current Wi-Fi SSID, so
                // the later onSearchTimeout SSID match can find this router.
                PersistenceRouterData persistenceRouterData = userPrefs.getStoredRouterData(routerProvider.getRouter().getUniqueID());
                String ssid = activity.telekomWifiManager.fetchSSID();
                if (persistenceRouterData != null && TextUtils.isEmpty(persistenceRouterData.getSsid()) &&
                        !TextUtils.isEmpty(ssid)) {
                    userPrefs.updatePersistenceRouterData(routerProvider.getRouter().getUniqueID(), ssid);
                }
                // Applies the remote firmware set by fetchFirmware to the router's firmware state
                // before the subclass reads it.
                FirmwareUtils.setFirmwareData(routerProvider.getRouter());
                if (overlay != null && !cancelOverlayHide) {
                    overlay.hideOverlaySuccessWithActiveSpinner(R.string.reading_router_data_success, null);
                }
                // The check comes after the overlay update, so a late cancel still hides the
                // overlay but skips the hook.
                if (canceled == true) {
                    return;
                }
                // The 800 ms delay lets the success overlay show. Password and login activities,
                // except DeactivateWlanRouterPasswordActivity, then finish with result code 3 for
                // the screen that started them.
                Delayed.perform(() -> {
                    fetchedDataFromRouter(activity);
                    if (!(activity instanceof DeactivateWlanRouterPasswordActivity) &&
                            (activity instanceof BaseRouterPasswordActivity || activity instanceof BaseRouterLoginActivity)) {
                        activity.setResult(3);
                        activity.finish();
                    }
                }, 800);
            } else {
                // For a FritzBoxRouter, the anonymous-login query must answer without error before
                // the error hook runs. When it fails, only a log entry is written and no hook is
                // called.
                if (routerProvider.getRouter() instanceof FritzBoxRouter) {
                    ((FritzBoxRouter) routerProvider.getRouter()).anonymousLoginEnabled(baseResponse -> {
                        if (baseResponse.getSpeedportError() != null) {
                            logger.error(baseResponse.getSpeedportError());
                        } else {
                            errorAtFetchingDataFromRouter(activity, true,
                                    routerProvider.getRouter().status.security.isUsernameNeeded(),
                                    remoteError);
                        }
                    });
                } else {
                    errorAtFetchingDataFromRouter(activity, false, false, remoteError);
                }
            }
        }
    }

    /**
     * Opens a screen for a router that cannot be used. ANCIENT records a tracking event and then
     * falls through to the FIRMWARE case, so both open AncientRouterActivity_ with the router and
     * the error type. UNSUPPORTED opens UnsupportedRouterActivity_ with the router only. TIMEOUT
     * does nothing here, because foundUnsupportedRouter handles it itself.
     */
    protected void unsupportedRouterFound(TelekomStyledActivity activity, SEARCHERROR errorType, NetworkBaseDevice router) {
        switch (errorType) {
            case ANCIENT:
                //ROUTER-DISCOVERY - ANCIENT_ROUTER
                TealiumHelper.trackEvent(TealiumHelper.addRouterModelToEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ROUTERDISCOVERY_ANCIENT_ROUTER.toString(), router));
                // falls through
            case FIRMWARE:
                Bundle bundle = new Bundle(2);
                bundle.putSerializable("UNSUPPORTED_ROUTER", router);
                bundle.putSerializable("SEARCH_ERROR", errorType);
                IntentBuilder.buildAndStartForResult(activity, AncientRouterActivity_.class, bundle);
                break;
            case UNSUPPORTED:
                //ROUTER-DISCOVERY - UNSUPPORTED_ROUTER
                TealiumHelper.trackEvent(TealiumHelper.addRouterModelToEvent(
                        TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ROUTERDISCOVERY_UNSUPPORTED_ROUTER.toString(),
                        routerProvider.getRouter()));
                bundle = new Bundle(1);
                bundle.putSerializable("UNSUPPORTED_ROUTER", router);
                IntentBuilder.buildAndStartForResult(activity, UnsupportedRouterActivity_.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Single dispatch point for search and firmware failures. TIMEOUT records the no-router event
     * and calls noRouterFoundAtAll; the three router-related errors go to unsupportedRouterFound.
     */
    protected void foundUnsupportedRouter(TelekomStyledActivity activity, SEARCHERROR errorType, NetworkBaseDevice router) {
        switch (errorType) {
            case TIMEOUT:
                //ROUTER-DISCOVERY - NO_ROUTER_FOUND
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ROUTERDISCOVERY_NO_ROUTER_FOUND);
                noRouterFoundAtAll(activity);
                break;
            case ANCIENT:
            case FIRMWARE:
            case UNSUPPORTED:
                unsupportedRouterFound(activity, errorType, router);
                break;
            default:
                break;
        }
    }

    /**
     * Called when Wi-Fi is off or a search ends with no usable router.
     */
    abstract public void noRouterFoundAtAll(TelekomStyledActivity activity);

    /**
     * Called with the full list when the search returns more than one router. The subclass is
     * expected to let the user choose, then call routerSelected.
     */
    abstract public void foundMultipleRouters(TelekomStyledActivity activity, List<GenericRouter> routers);

    /**
     * Runs on the main thread. It stops the search and hides the overlay. The overlay must not be
     * null, because it is used without a check.
     */
    @UiThread
    public void cancelDeviceDiscovery(Overlay overlay) {
        routerSearchManager.stopSearch();
        overlay.hideOverlay();
    }

    /**
     * Runs on the main thread and only changes an overlay that is currently visible.
     */
    @UiThread
    protected void updateOverlay(Overlay overlay, String title, String description) {
        if (overlay != null && overlay.isVisible())
            overlay.setTitleAndDescription(title, description);
    }

    /**
     * Called when a search fails while the Wi-Fi SSID matches a stored router.
     */
    abstract public void knownRouterNotFound(TelekomStyledActivity activity);

    /**
     * Called after a password check succeeds, or with an empty password for a router that needs
     * none. pwKey is the password that was accepted.
     */
    abstract public void foundRouter(TelekomStyledActivity activity, String pwKey, String userName, String speedportName, Overlay overlay);

    /**
     * Called when the user has to enter credentials. triedPassword is true only after a stored or
     * QR-code password was rejected.
     */
    abstract public void noStoredRouterOrNoPassword(TelekomStyledActivity activity, boolean isFritzBox, boolean hasUsername, boolean triedPassword);

    /**
     * Called 800 ms after both fetches finish with successful router data, before any login
     * activity is closed.
     */
    abstract public void fetchedDataFromRouter(TelekomStyledActivity activity);

    abstract public void continueToErrorScreen(TelekomStyledActivity activity, boolean isFritzBox, boolean hasUsername, boolean retry, SpeedportError speedportError);

    /**
     * Called when the router-data fetch fails, with the error passed through joinData.
     */
    abstract public void errorAtFetchingDataFromRouter(TelekomStyledActivity activity, boolean isFritzBox, boolean hasUsername, SpeedportError speedportError);

    /**
     * Entry point after the user picks one of several routers. The overlay calls
     * proceedWithSelectedRouter only once it has been shown.
     */
    public void routerSelected(TelekomStyledActivity activity, Overlay overlay, GenericRouter routerItem) {
        logger.debug("Router selected: " + routerItem.getFriendlyName());
        overlay.showOverlay(R.string.multiple_routers_selected_headline, R.string.please_wait, () -> proceedWithSelectedRouter(activity, overlay, routerItem));
    }

    /**
     * Runs on a background thread. It stores the chosen router exactly as the single-result search
     * path does and goes on to the same firmware gate. The ZUHAUSE_START contract check and the
     * UPnP info recording are not repeated here.
     */
    @Background
    protected void proceedWithSelectedRouter(TelekomStyledActivity activity, Overlay overlay, GenericRouter routerItem) {
        RouterProvider.INSTANCE.setRouter(NetworkDeviceTools.castGenericToSpecificRouter(
                NetworkDeviceTools.detectRouterType(routerItem), routerItem));
        fetchLocalFirmware(activity, overlay);
    }

    /**
     * Serializable because a value is put into the unsupported-router screen's bundle under
     * "SEARCH_ERROR".
     */
    public enum SEARCHERROR implements Serializable {
        TIMEOUT, UNSUPPORTED, ANCIENT, FIRMWARE
    }

    /**
     * Tells joinData which of the two parallel fetches is reporting.
     */
    enum FETCHTYPE {
        FIRMWARE, ROUTERDATA
    }

    /**
     * Holds the join state for one fetchData round. A "fetched" flag is set when a fetch reports,
     * and its error flag records whether that fetch failed. Both start false.
     */
    private static class ResultHolder {
        private Boolean fetchedSpeedportData = false;
        private Boolean fetchedFirmwares = false;
        private Boolean fetchErrorSpeedportData = false;
        private Boolean fetchErrorFirmware = false;
    }
}
