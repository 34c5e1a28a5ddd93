/*
 * Drives one specific router model through SOAP service actions on top of a generic router, adding
 * connection control, host-list enrichment, firmware update, VoIP account setup, WLAN reads, WPS,
 * online monitoring and button-based login. Most operations follow one path: build the request
 * XML, confirm the service's control path, send the request synchronously with
 * makeParameterRequest, sort the reply with checkResponse, then report a BooleanResponse, a typed
 * response or a BaseResponse carrying an error to the caller's callback. Results go into state
 * shared with the parent: status.security, status.networkModel, telefonie, routerWlanData and
 * featureProvider. Some calls depend on order; for example, readUsedOutbounds only sees numbers
 * that readUseableOutbounds stored earlier.
 */
package de.meldalio.android.dslhilfe.network.device.router;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.domain.TOnlineOutboundVOIPNumber;
import de.meldalio.android.dslhilfe.model.FritzBoxUpdateInfo;
import de.meldalio.android.dslhilfe.model.NetworkModel;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.model.router.v1.TelephonyDataV1;
import de.meldalio.android.dslhilfe.network.controller.PresentationControllerFritzBox;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.response.AVMVoIPAccountResponse;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.network.device.response.ButtonAuthResponse;
import de.meldalio.android.dslhilfe.network.device.response.FritzBoxLoginReqResponse;
import de.meldalio.android.dslhilfe.network.device.response.FritzBoxUpdateInfoResponse;
import de.meldalio.android.dslhilfe.network.device.response.GenericResponse;
import de.meldalio.android.dslhilfe.network.device.response.RouterCommunicationException;
import de.meldalio.android.dslhilfe.network.device.response.StringResponse;
import de.meldalio.android.dslhilfe.network.entity.SecurityKeys;
import de.meldalio.android.dslhilfe.network.interfaces.ICommunicationFinished;
import de.meldalio.android.dslhilfe.network.interfaces.IRealtimeSampleReady;
import de.meldalio.android.dslhilfe.network.interfaces.IRequestFinished;
import de.meldalio.android.dslhilfe.network.manager.ErrorManager;
import de.meldalio.android.dslhilfe.network.manager.RouterCommunicationManager;
import de.meldalio.android.dslhilfe.network.misc.GenericHostEntry;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.tr64.util.ResponseParserV1;
import de.meldalio.android.dslhilfe.network.tr64.v1.Auth.avm.GetState;
import de.meldalio.android.dslhilfe.network.tr64.v1.Auth.avm.GetState_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.Auth.avm.SetConfig;
import de.meldalio.android.dslhilfe.network.tr64.v1.Auth.avm.SetConfig_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.Base.EmptyResponse;
import de.meldalio.android.dslhilfe.network.tr64.v1.Hosts.X_AVM_DE_GetHostListPath;
import de.meldalio.android.dslhilfe.network.tr64.v1.Hosts.X_AVM_DE_GetHostListPath_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.Hosts.X_AVM_DE_HostListFileEntry;
import de.meldalio.android.dslhilfe.network.tr64.v1.Hosts.X_AVM_DE_HostListFile_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.LANConfigSecurity.X_AVM_DE_GetAnonymousLogin;
import de.meldalio.android.dslhilfe.network.tr64.v1.LANConfigSecurity.X_AVM_DE_GetAnonymousLogin_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.UserInterface.GetInfo;
import de.meldalio.android.dslhilfe.network.tr64.v1.UserInterface.GetInfo_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.UserInterface.X_AVM_DE_CheckUpdate;
import de.meldalio.android.dslhilfe.network.tr64.v1.UserInterface.X_AVM_DE_DoUpdate;
import de.meldalio.android.dslhilfe.network.tr64.v1.UserInterface.X_AVM_DE_DoUpdate_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.WANCommonInterface.X_AVM_DE_GetOnlineMonitor;
import de.meldalio.android.dslhilfe.network.tr64.v1.WANCommonInterface.X_AVM_DE_GetOnlineMonitor_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.WANPPPConnection.ForceTermination;
import de.meldalio.android.dslhilfe.network.tr64.v1.WANPPPConnection.RequestConnection;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.DE_GetWLANExtInfo_1;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.DE_GetWLANExtInfo_2;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.DE_GetWLANExtInfo_3;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.DE_GetWLANExtInfo_4;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.GetInfo_1;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.GetInfo_2;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.GetInfo_3;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.GetInfo_4;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.X_AVM_DE_GetWLANExtInfo_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.X_AVM_DE_SetWPSConfig_1;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.X_AVM_DE_SetWPSConfig_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.avm.AddVoIPAccount;
import de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.avm.DelVoIPAccount;
import de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.avm.GetClient3;
import de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.avm.GetClient3_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.avm.GetNumberOfClients;
import de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.avm.GetNumberOfClients_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.avm.GetNumbers;
import de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.avm.GetNumbersEntry;
import de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.avm.GetNumbers_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.avm.GetVoIPAccount;
import de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.avm.GetVoIPAccount_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.avm.SetVoIPEnableAreaCode;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;
import de.meldalio.android.dslhilfe.ui.adapter.DataUsageItem;
import de.meldalio.android.dslhilfe.ui.util.Delayed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.apache.log4j.Logger;

/**
 * Specialises the generic router. The constructor widens the feature set and probes the login
 * mode, and the overrides use this model's actions, its fault codes that count as success and its
 * fixed limit of four WLAN configurations.
 */
public class FritzBoxRouter extends GenericV1Router {

    private final static Logger logger = Logger.getLogger(FritzBoxRouter.class);

    /**
     * WPS modes sent in the WPS config request. Each constant carries the exact lowercase wire
     * string, and toString returns that string instead of the constant name, so the enum can be
     * written into a request directly.
     */
    public enum WPSType {
        PIN_AP("pin_ap"),
        PUSH_BUTTON("pbc"),
        PIN_CLIENT("pin_client");

        private final String value;

        WPSType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }

        /**
         * Maps a wire string back to its constant by comparing with toString and ignoring case, so
         * "PBC" and "pbc" both give PUSH_BUTTON. Null input or any unmatched string yields null,
         * so callers must check the result before using it.
         */
        public static WPSType getValue(String input){
            for (WPSType e : WPSType.values()) {
                if (e.toString().equalsIgnoreCase(input))
                    return e;
            }
            return null;
        }
    }

    /**
     * Constructor
     * @param _device the discovered base device
     */
    public FritzBoxRouter(NetworkBaseDevice _device ) {
        super(_device);

        // Replaces the presentation controller set up by the parent with this model's own
        // controller class.
        presentationController = new PresentationControllerFritzBox();

        // Hides the whole telephony area of the router screens. The single features below are
        // unlocked by removing them from the exclusion list instead.
        featureProvider.addExcludedArea(FeatureProvider.AREA.MY_ROUTER_TELEPHONY);

        // activate WLAN Hosts type filter support
        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.MY_ROUTER_HOSTS_WIFI_TYPE_FILTER);

        // fiber support
        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.SPECIAL_FIBER);

        // guest wlan support
        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.SPECIAL_GUESTWLAN);

        // wps support
        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.SPECIAL_WPS);

        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.SPECIAL_ROUTERUI_SUPPORTED);

        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.SPECIAL_ROUTERUI_AUTOLOGIN_SUPPORTED);

        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.EA_MESH_WLAN_DEACTIVATION);

        // These two features are unlocked here, but anonymousLoginEnabled, called at the end of
        // the constructor, excludes them again when button login is active. They must be removed
        // before that call, or the removal would undo its result.
        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.ZUHAUSESTART);
        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.ZUHAUSESTART_PHONE);

        // Probes the login requirements during construction so that status.security holds the
        // username and button-login flags. The empty callback discards the outcome, errors
        // included, so a failed probe leaves those flags as they were and construction goes on.
        anonymousLoginEnabled(response -> {});
    }

    /**
     * Builds a javascript: URL that writes the stored router password into the web UI's password
     * field and clicks its login button. Returns null when no password is stored, so callers must
     * treat null as "no auto login".
     */
    @Override
    public String generateLoginUrl() {
        String url = null;
        if (!TextUtils.isEmpty(status.security.getRouterPassword())) {
            // escape the password for use inside a single quoted javascript string
            String password = status.security.getRouterPassword().replace("\\", "\\\\").replace("'", "\\'");
            // On the previous line, backslashes are doubled before quotes are escaped. In the
            // other order, the backslash added for each quote would be doubled again. Example:
            // a'b\c becomes a\'b\\c and stays valid inside the single-quoted string.
            url = "javascript: {document.getElementById('uiPass').value = '"+password+"';document.getElementById('submitLoginBtn').click();};";
        }
        return url;
    }

    @Override
    public void disconnect(IRequestFinished ready, @Nullable Boolean authRequired) {
        // The request XML is built before the control-path check, so it is created even when the
        // PPP service is missing and the call ends with UnknownAction.
        String xml = RouterCommunicationManager.INSTANCE.createRequest(new ForceTermination());

        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.WANPPPConnection1, ready)) {
            try {
                String url = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.WANPPPConnection1);
                String action = ForceTermination.getActionUrl();
                // A null authRequired means authenticate. Only an explicit false sends the action
                // without credentials. The same rule is repeated in most methods below.
                boolean auth = authRequired != null ? authRequired : true;
                EmptyResponse response = makeParameterRequest(EmptyResponse.class, url, action, xml, auth);

                // checkResponse sorts the reply into VALID, UPNPFAULT, FAULT or UNKNOWN. Each
                // branch here reports exactly once to ready.
                switch (checkResponse(response, ForceTermination.getActionUrl())) {
                    case VALID: {
                        logger.debug("Termination of connection successfully");
                        ready.requestFinished(new BooleanResponse(true));
                        break;
                    }
                    case UPNPFAULT: {
                        // A UPnP fault with code 707 is reported as success, the same as VALID, so
                        // the caller sees a normal termination. Every other code is translated by
                        // ErrorManager into the matching error.
                        if (response.body.fault.detail.upnpError.errorCode.equals("707")) {
                            logger.debug("Termination of connection successfully");
                            ready.requestFinished(new BooleanResponse(true));
                        }
                        else {
                            logger.debug("Termination of connection UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                            ready.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        }
                        break;
                    }
                    case FAULT:
                    case UNKNOWN: {
                        logger.debug("Termination of connection Unknown Error");
                        // For a non-UPnP fault or an unclassifiable reply, disconnect reports
                        // GenericError, while connect reports NetworkError for the same cases.
                        ready.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        break;
                    }
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Termination of connection Error: " + e.getSpeedportError().code());
                ready.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        } else {
            // Reached when the router does not list the PPP connection service. The caller gets
            // UnknownAction, and no request is sent.
            ready.requestFinished(new BaseResponse(SpeedportError.UnknownAction));
        }
    }

    @Override
    public void connect(IRequestFinished ready, @Nullable Boolean authRequired) {
        // Same flow as disconnect, but it sends the request-connection action to the same PPP
        // service.
        String xml = RouterCommunicationManager.INSTANCE.createRequest(new RequestConnection());

        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.WANPPPConnection1, ready)) {
            try {
                String url = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.WANPPPConnection1);
                String action = RequestConnection.getActionUrl();
                boolean auth = authRequired != null ? authRequired : true;
                EmptyResponse response = makeParameterRequest(EmptyResponse.class, url, action, xml, auth);

                switch (checkResponse(response, RequestConnection.getActionUrl())) {
                    case VALID: {
                        logger.debug("Requested connection successfully");
                        ready.requestFinished(new BooleanResponse(true));
                        break;
                    }
                    case UPNPFAULT: {
                        // For this action the fault code counted as success is 806. All other
                        // codes go through ErrorManager.
                        if (response.body.fault.detail.upnpError.errorCode.equals("806")) {
                            logger.debug("Requested connection successfully");
                            ready.requestFinished(new BooleanResponse(true));
                        }
                        else {
                            logger.debug("Requested connection UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                            ready.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        }
                        break;
                    }
                    case FAULT:
                    case UNKNOWN: {
                        logger.debug("Requested connection Unknown Error");
                        // A non-UPnP fault or an unclassifiable reply ends with NetworkError here.
                        ready.requestFinished(new BaseResponse(SpeedportError.NetworkError));
                        break;
                    }
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Requested connection Error: " + e.getSpeedportError().code());
                ready.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        } else {
            ready.requestFinished(new BaseResponse(SpeedportError.UnknownAction));
        }
    }

    /**
     * Reads the path of the router's host list file, downloads that file and merges the guest flag
     * and link speed into the hosts already in status.networkModel, matched by MAC address. Hosts
     * must be read first. With a null or empty host list the file is still fetched, nothing is
     * merged, and the call still reports success.
     */
    public void readHostListPath(final IRequestFinished ready, @Nullable Boolean authRequired) {
        try {
            String xml = RouterCommunicationManager.INSTANCE.createRequest(new X_AVM_DE_GetHostListPath());
            final String url = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.Hosts1);
            String method = X_AVM_DE_GetHostListPath_Response.getActionUrl();
            boolean auth = authRequired != null ? authRequired : true;

            X_AVM_DE_GetHostListPath_Response hostListPathResponse = makeParameterRequest(X_AVM_DE_GetHostListPath_Response.class, url, method, xml, auth);
            if (hostListPathResponse != null) {
                // The reply is used only when it has a body, response values and no fault. A fault
                // body is translated by ErrorManager. A reply without body or values becomes
                // GenericError.
                if ((hostListPathResponse.body != null) && (hostListPathResponse.body.responseValues != null) && (hostListPathResponse.body.fault == null)) {
                    // read the host list file from the path returned by the router
                    X_AVM_DE_HostListFile_Response hostListFileResponse = readHostListFile(hostListPathResponse.getBody().responseValues.newHostListPath);
                    // When readHostListFile returns null (failed download or empty file), the
                    // merge is skipped without an error.
                    if ((hostListFileResponse != null) && (status.networkModel.getHosts() != null) && (status.networkModel.getHosts().size() > 0)) {
                        // check mac address from network model and hostlist entries
                        // and assign mac addresses to hosts (which are guest hosts and their transmit speed)
                        for (int i = 0; i < hostListFileResponse.getHostList().size(); i++) {
                            X_AVM_DE_HostListFileEntry fileEntry = hostListFileResponse.getHostList().get(i);
                            for (GenericHostEntry hostEntry : status.networkModel.getHosts()) {
                                if (!TextUtils.isEmpty(hostEntry.macAddress) && hostEntry.macAddress.equalsIgnoreCase(fileEntry.getMacAddress())) {
                                    // Only the string "1" marks a guest. Any other value, null
                                    // included, sets guest to false, so a matched host's previous
                                    // flag is always overwritten.
                                    hostEntry.guest = "1".equals(fileEntry.getGuest());
                                    if (!TextUtils.isEmpty(fileEntry.getSpeed())) {
                                        try {
                                            // Example: a speed of "100" becomes 100 * 1000 * 1000
                                            // = 100000000 bits per second. An unparsable speed
                                            // throws NumberFormatException, which is swallowed, so
                                            // the host keeps its previous speed.
                                            hostEntry.speedbitpersecond = Long.valueOf(fileEntry.getSpeed()) * 1000L * 1000L; // convert Mbits/s -> bits/s
                                        } catch (NumberFormatException e) {
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    // Success is reported whether or not any host matched or the file could be
                    // read.
                    ready.requestFinished(new BooleanResponse(true));
                } else {
                    if ((hostListPathResponse.body != null) && (hostListPathResponse.body.fault != null)) {
                        ready.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(hostListPathResponse.body.fault.detail.upnpError)));
                    } else {
                        ready.requestFinished(new BaseResponse(SpeedportError.GenericError));
                    }
                }
            } else {
                ready.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }
        } catch (RouterCommunicationException e) {
            ready.requestFinished(new BaseResponse(e.getSpeedportError()));
        }
    }

    /**
     * Downloads the host list file with a plain request authenticated by the stored router
     * username and password. The URL is the control base URL with the router's path appended.
     * Returns null when the request throws, when the reply is null, or when its list is null or
     * empty, so a non-null result always holds at least one entry.
     */
    private X_AVM_DE_HostListFile_Response readHostListFile(String fileEntry) {
        X_AVM_DE_HostListFile_Response hostListFile = null;

        try {
            String readFileUrl = getCtrlUrl() + fileEntry;
            X_AVM_DE_HostListFile_Response response = (X_AVM_DE_HostListFile_Response) RouterCommunicationManager.INSTANCE.simpleRequest(X_AVM_DE_HostListFile_Response.class, readFileUrl, status.security.getRouterUsername(), status.security.getRouterPassword());
            if (response != null) {
                if ((response.getHostList() == null) || (response.getHostList().size() <= 0)) {
                    response = null;
                } else {
                    hostListFile = response;
                }
            }
        } catch (RouterCommunicationException e) {
            hostListFile = null;
        }
        return hostListFile;
    }

    @Override
    public void readRouterInformation(final IRequestFinished ready, @Nullable Boolean authRequired) {
        // The first attempt always authenticates, whatever authRequired says. On
        // DevicePasswordInvalid the password-needed flag is set and the parent implementation runs
        // once more with the caller's own callback, so the retry result reaches the caller
        // unchanged; any other error reaches the caller as it is. FritzBoxRouter.super is needed
        // inside the lambda to reach the parent. Calling this override instead would wrap the
        // callback again and could repeat the retry.
        super.readRouterInformation(response -> {
            if ((response == null) || (response.getSpeedportError() != null)) {
                logger.error(response != null ? response.getSpeedportError() : null);
                // on unauthenticated access, some error is returned, currently of type invalid device password
                if ((response != null) && SpeedportError.DevicePasswordInvalid.equals(response.getSpeedportError())) {
                    // the password is currently required (either it's not set, is wrong or missing)
                    status.security.setRouterPasswordNeeded(true);
                    // do actually retry
                    FritzBoxRouter.super.readRouterInformation(ready, true);
                } else {
                    ready.requestFinished(response);
                }
            } else {
                logger.debug(response);
                status.security.setRouterPasswordNeeded(false);
                // On success the parent's response is replaced by a plain BooleanResponse(true),
                // so nothing it carried reaches the caller. The password-needed flag is cleared
                // first, so it reflects the successful access.
                ready.requestFinished(new BooleanResponse(true));
            }
        }, true);
    }

    /**
     * Asks the router to check for a firmware update, then reads the update details later on a
     * background thread and reports them as an update-info response. The check runs synchronously
     * on the calling thread. If it fails, GenericError is reported at once and no read is
     * scheduled.
     */
    public void refreshUpdateInfo(final IRequestFinished ready) {
        if (this.checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.USERInterface, ready)) {
            if (checkForFritzboxUpdate()) {
                // The read is deferred by 500 ms through Delayed and then handed to
                // BackgroundExecutor, so the network request runs on a background thread whatever
                // thread Delayed uses. The callback is invoked from that background thread.
                Delayed.perform(() -> {
                    BackgroundExecutor.execute(() -> readUpdateInfoFromFritzbox(ready));
                }, 500L);
            } else {
                ready.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }
        }
    }

    /**
     * Reads the user interface info action and lets ResponseParserV1 turn it into update info.
     * Only a body with values and no fault gives a result. A fault body is translated by
     * ErrorManager.
     */
    private void readUpdateInfoFromFritzbox(final IRequestFinished ready) {
        try {
            String xml = RouterCommunicationManager.INSTANCE.createRequest(new GetInfo());
            // Authentication for this read comes from the action's own authRequired flag. No
            // parameter of this class controls it.
            GetInfo_Response response = makeParameterRequest(GetInfo_Response.class, createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.USERInterface), GetInfo_Response.getActionUrl(), xml, GetInfo.authRequired);
            if (response != null) {
                if ((response.body != null) && (response.body.responseValues != null) && (response.body.fault == null)) {
                    FritzBoxUpdateInfo updateInfo = ResponseParserV1.parseFritzBoxUpdateInfo(response);
                    ready.requestFinished(new FritzBoxUpdateInfoResponse(updateInfo));
                } else {
                    if ((response.body != null) && (response.body.fault != null)) {
                        ready.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                    }
                }
            } else {
                ready.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }
        } catch (RouterCommunicationException e) {
            ready.requestFinished(new BaseResponse(e.getSpeedportError()));
        }
    }

    /**
     * Triggers the router's update check with the argument "Current" and returns only whether a
     * reply came back with a body and no fault. Any RouterCommunicationException is swallowed and
     * counts as false, so callers cannot tell a transport error from a refused check.
     */
    private boolean checkForFritzboxUpdate() {
        try {
            String xml = RouterCommunicationManager.INSTANCE.createRequest(new X_AVM_DE_CheckUpdate("Current"));
            EmptyResponse response = makeParameterRequest(EmptyResponse.class, createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.USERInterface), X_AVM_DE_CheckUpdate.getAVMCheckUpdateActionUrl(), xml, true);

            if (response != null && response.body != null && response.body.fault == null) {
                return true;
            }

        } catch (RouterCommunicationException e) {
        }
        return false;
    }

    /**
     * Asks whether the router allows anonymous login and whether login requires a button press,
     * stores both answers in status.security and reports them. The constructor also calls this
     * with an empty callback, so the stored flags are set as soon as the object exists.
     */
    public void anonymousLoginEnabled(final IRequestFinished ready) {
        // check to request info over UPNP
        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.LANConfigSecurity1, ready)) {
            try {
                String xml = RouterCommunicationManager.INSTANCE.createRequest(new X_AVM_DE_GetAnonymousLogin());
                X_AVM_DE_GetAnonymousLogin_Response response = makeParameterRequest(X_AVM_DE_GetAnonymousLogin_Response.class, createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.LANConfigSecurity1), X_AVM_DE_GetAnonymousLogin_Response.getActionUrl(), xml, X_AVM_DE_GetAnonymousLogin.authRequired);

                if (response != null) {
                    if ((response.body != null) && (response.body.fault == null) && (response.body.responseValues != null)) {
                        // Anonymous login "0" means a username is needed. Button login "1" means
                        // button login is needed. Any other value, null included, gives false for
                        // that flag.
                        boolean usernameNeeded = "0".equals(response.body.responseValues.newX_AVM_DE_AnonymousLoginEnabled);
                        boolean buttonLoginNeeded = "1".equals(response.body.responseValues.newX_AVM_DE_ButtonLoginEnabled);
                        status.security.setUsernameNeeded(usernameNeeded);
                        status.security.setButtonLoginNeeded(buttonLoginNeeded);

                        // With button login active, both home-start features are excluded again,
                        // undoing their removal in the constructor. Nothing here removes the
                        // exclusion when button login is off.
                        if(buttonLoginNeeded) {
                            featureProvider.addExcludedFeature(FeatureProvider.FEATURES.ZUHAUSESTART);
                            featureProvider.addExcludedFeature(FeatureProvider.FEATURES.ZUHAUSESTART_PHONE);
                        }

                        // The response carries both flags in the order usernameNeeded,
                        // buttonLoginNeeded, matching what was just stored in status.security.
                        ready.requestFinished(new FritzBoxLoginReqResponse(usernameNeeded, buttonLoginNeeded));
                    } else {
                        if (response.body != null) {
                            ready.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        }
                    }
                } else {
                    ready.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            } catch (RouterCommunicationException e) {
                ready.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        }
    }

    /**
     * Asks the router to start its own firmware update. A new update state of "Started" or
     * "UpdateAvailable" is reported as true, and any other state as false rather than as an error.
     * A fault body becomes the error from ErrorManager, and a null reply becomes GenericError.
     */
    @Override
    public void startFirmwareUpdate(final IRequestFinished ready, @Nullable Boolean authRequired, String updateUrl) {
        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.USERInterface, ready)) {
            try {
                String xml = RouterCommunicationManager.INSTANCE.createRequest(new X_AVM_DE_DoUpdate());
                X_AVM_DE_DoUpdate_Response response = makeParameterRequest(X_AVM_DE_DoUpdate_Response.class, createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.USERInterface), X_AVM_DE_DoUpdate_Response.getActionUrl(), xml, X_AVM_DE_DoUpdate.authRequired);

                if (response != null) {
                    if ((response.body != null) && (response.body.fault == null) && (response.body.responseValues != null)) {
                        boolean success = response.body.responseValues.newUpdateState.equals("Started") || response.body.responseValues.newUpdateState.equals("UpdateAvailable");
                        ready.requestFinished(new BooleanResponse(success));
                    } else {
                        if (response.body != null) {
                            ready.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        }
                    }
                } else {
                    ready.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            } catch (RouterCommunicationException e) {
                ready.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        }

    }

    /**
     * Rebuilds telefonie.usableNumbers from the router's number list. The list is cleared before
     * any request, so every failure path leaves it empty and the old numbers are gone. Each number
     * is wrapped together with the country code string read from the app resources.
     */
    @Override
    public void readUseableOutbounds(final IRequestFinished ready, @Nullable Boolean authRequired) {
        // prepare data structure
        if (telefonie == null) {
            // telefonie is created lazily here and in the VoIP helpers, so whichever of them runs
            // first allocates it.
            telefonie = new TelephonyDataV1();
        }

        telefonie.usableNumbers.clear();

        // prepare request for usable phone numbers
        String xml = RouterCommunicationManager.INSTANCE.createRequest(new GetNumbers());

        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.X_VoIP1, ready)) {
            try {
                String url = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.X_VoIP1);
                String action = GetNumbers_Response.getActionUrl();
                boolean auth = authRequired != null ? authRequired : true;

                GetNumbers_Response response = makeParameterRequest(GetNumbers_Response.class, url, action, xml, auth);

                // The country code is looked up once per call and shared by every number added
                // below.
                String country = DSLHilfeApplication.getInstance().getAppContext().getString(R.string.COUNTRYCODE_GERMANY);

                switch (checkResponse(response, GetNumbers_Response.getActionUrl())) {
                    case VALID: {
                        // everything ok, parse xml and fill data structure
                        logger.debug("Read UseableOutbounds");
                        // A reply without values, number list or item list still counts as
                        // success, leaving usableNumbers empty. Numbers are added in the order the
                        // router lists them.
                        if ((response.getResponseValues() != null) && (response.getResponseValues().numberList != null) && (response.getResponseValues().numberList.itemList != null)) {
                            for (GetNumbersEntry entry : response.getResponseValues().numberList.itemList.items) {
                                TOnlineOutboundVOIPNumber outbound = new TOnlineOutboundVOIPNumber(entry.getNumber(), country);
                                telefonie.usableNumbers.add(outbound);
                            }
                        }

                        ready.requestFinished(new BooleanResponse(true));
                        break;
                    }

                    case UPNPFAULT: {
                        logger.debug("Read UseableOutbounds UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                        ready.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        break;
                    }

                    case FAULT:
                    case UNKNOWN: {
                        logger.debug("Read UseableOutbounds Unknown Error");
                        ready.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        break;
                    }
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Read UseableOutbounds Error: " + e.getSpeedportError().code());
                ready.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        } else {
            ready.requestFinished(new BaseResponse(SpeedportError.UnknownAction));
        }
    }

    /**
     * Sends no request to the router. It enables the telephony feature when readUseableOutbounds
     * has already filled usableNumbers, then always reports success. If called before that read,
     * or after a failed one, the list is empty and the feature state stays as it was.
     */
    @Override
    public void readUsedOutbounds(final IRequestFinished ready, @Nullable Boolean authRequired) {
        // activate VoIP support
        if ((telefonie != null) && (telefonie.usableNumbers != null) && (telefonie.usableNumbers.size() > 0)) {
            featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.TEL_SUPPORTED);
        }

        ready.requestFinished(new BooleanResponse(true));
    }

    /**
     * Asks how many VoIP clients the router has. The count is neither stored nor passed on, so the
     * callback only learns success or the error.
     */
    private void getNumberOfVoipClients(final IRequestFinished ready, @Nullable Boolean authRequired) {
        // prepare data structure
        if (telefonie == null) {
            telefonie = new TelephonyDataV1();
        }

        // prepare request for the number of VoIP clients
        String xml = RouterCommunicationManager.INSTANCE.createRequest(new GetNumberOfClients());

        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.X_VoIP1, ready)) {
            try {
                String url = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.X_VoIP1);
                String action = GetNumberOfClients_Response.getActionUrl();
                boolean auth = authRequired != null ? authRequired : true;
                GetNumberOfClients_Response response = makeParameterRequest(GetNumberOfClients_Response.class, url, action, xml, auth);

                switch (checkResponse(response, GetNumberOfClients_Response.getActionUrl())) {
                    case VALID: {
                        logger.debug("Read NumberOfVoipClients");
                        ready.requestFinished(new BooleanResponse(true));
                        break;
                    }
                    case UPNPFAULT: {
                        logger.debug("Read NumberOfVoipClients UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                        ready.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        break;
                    }
                    case FAULT:
                    case UNKNOWN: {
                        logger.debug("Read NumberOfVoipClients Unknown Error");
                        ready.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        break;
                    }
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Read NumberOfVoipClients Error: " + e.getSpeedportError().code());
                ready.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        } else {
            ready.requestFinished(new BaseResponse(SpeedportError.UnknownAction));
        }
    }

    private void getVoipClients(final IRequestFinished ready, @Nullable Boolean authRequired) {
        // prepare data structure
        if (telefonie == null) {
            telefonie = new TelephonyDataV1();
        }

        // Reads VoIP client entries by index. With the loop bound of 1 only index 0 is requested.
        // A fault or exception reports and returns at once, and success is reported only after the
        // loop completes.
        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.X_VoIP1, ready)) {
            // read the VoIP clients
            for (int index = 0; index < 1; index++) {
                try {
                    // prepare request for the VoIP client
                    String xml = RouterCommunicationManager.INSTANCE.createRequest(new GetClient3(String.valueOf(index)));
                    String url = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.X_VoIP1);
                    String action = GetClient3_Response.getActionUrl();
                    boolean auth = authRequired != null ? authRequired : true;
                    GetClient3_Response response = makeParameterRequest(GetClient3_Response.class, url, action, xml, auth);
                    switch (checkResponse(response, GetClient3_Response.getActionUrl())) {
                        case VALID: {
                            logger.debug("Read VoipClient: " + index);
                            break;
                        }
                        case UPNPFAULT: {
                            logger.debug("Read VoipClient UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                            ready.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                            return;
                        }
                        case FAULT:
                        case UNKNOWN: {
                            logger.debug("Read VoipClient Unknown Error");
                            ready.requestFinished(new BaseResponse(SpeedportError.GenericError));
                            return;
                        }
                    }
                } catch (RouterCommunicationException e) {
                    logger.debug("Read VoipClient Error: " + e.getSpeedportError().code());
                    ready.requestFinished(new BaseResponse(e.getSpeedportError()));
                    return;
                }
            }

            ready.requestFinished(new BooleanResponse(true));
        } else {
            ready.requestFinished(new BaseResponse(SpeedportError.UnknownAction));
        }
    }

    /**
     * Collects the configured VoIP accounts by index, trying 0 through 9, and reports them as an
     * account response keyed by index. Reading stops at the first account with an empty number or
     * at an invalid-index fault, so the keys always run from 0 without gaps. Example: accounts at
     * 0 and 1 and an empty number at 2 give a map of size 2 with keys 0 and 1.
     */
    private void getVoipAccounts(final IRequestFinished ready) {
        // prepare data structure
        if (telefonie == null) {
            telefonie = new TelephonyDataV1();
        }

        HashMap<Integer, GetVoIPAccount_Response.VoipAccount> _accounts = new HashMap<>();

        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.X_VoIP1, ready)) {
            // read all VoIP Accounts
            for (int index = 0; index < 10; index++) {
                try {
                    // prepare request
                    String xml = RouterCommunicationManager.INSTANCE.createRequest(new GetVoIPAccount(String.valueOf(index)));
                    String url = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.X_VoIP1);
                    String action = GetVoIPAccount_Response.getActionUrl();
                    // Every account read is sent with authentication. This method takes no auth
                    // parameter.
                    GetVoIPAccount_Response response = makeParameterRequest(GetVoIPAccount_Response.class, url, action, xml, true);

                    switch (checkResponse(response, GetVoIPAccount_Response.getActionUrl())) {
                        case VALID: {
                            logger.debug("Read VoipAccount: " + index);

                            // an empty number ends the list of configured accounts
                            if (TextUtils.isEmpty(response.getResponseValues().newVoIPNumber)) {
                                ready.requestFinished(new AVMVoIPAccountResponse(_accounts));
                                return;
                            }
                            _accounts.put(index, response.getResponseValues());
                            break;
                        }
                        case UPNPFAULT: {
                            // An invalid-index fault marks the end of the list and yields the
                            // accounts read so far. Any other fault discards them and reports the
                            // translated error instead.
                            if (ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError) == SpeedportError.SpecifiedArrayIndexInvalid) {
                                // no more voip accounts available
                                ready.requestFinished(new AVMVoIPAccountResponse(_accounts));
                            } else {
                                logger.debug("Read VoipAccount UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                                ready.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                            }
                            return;
                        }
                        case FAULT:
                        case UNKNOWN: {
                            logger.debug("Read VoipAccount Unknown Error");
                            ready.requestFinished(new BaseResponse(SpeedportError.GenericError));
                            return;
                        }
                    }
                } catch (RouterCommunicationException e) {
                    logger.debug("Read VoipAccount Error: " + e.getSpeedportError().code());
                    ready.requestFinished(new BaseResponse(e.getSpeedportError()));
                    return;
                }
            }

            // still no error, finally return
            ready.requestFinished(new AVMVoIPAccountResponse(_accounts));
        } else {
            ready.requestFinished(new BaseResponse(SpeedportError.UnknownAction));
        }
    }

    /**
     * Deletes the VoIP account at index. The action URL is a literal that must be identical in the
     * request and in checkResponse, or the reply is not recognised as VALID.
     */
    private void deleteVoIPAccount(final IRequestFinished ready, int index) {
        String xml = RouterCommunicationManager.INSTANCE.createRequest(new DelVoIPAccount(String.valueOf(index)));
        try {
            EmptyResponse response = makeParameterRequest(EmptyResponse.class, createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.X_VoIP1), "urn:dslforum-org:service:X_VoIP:1#X_AVM-DE_DelVoIPAccount", xml, true);
            switch (checkResponse(response, "urn:dslforum-org:service:X_VoIP:1#X_AVM-DE_DelVoIPAccount")) {
                case VALID: {
                    logger.debug("Delete VoIP account finished");
                    break;
                }
                case UPNPFAULT: {
                    logger.debug("Delete VoIP account UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                    ready.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                    return;
                }
                case FAULT:
                case UNKNOWN: {
                    logger.debug("Delete VoIP account Unknown Error");
                    ready.requestFinished(new BaseResponse(SpeedportError.GenericError));
                    return;
                }
            }
        } catch (RouterCommunicationException e) {
            logger.debug("Delete VoIP account Error: " + e.getSpeedportError().code());
            ready.requestFinished(new BaseResponse(e.getSpeedportError()));
            return;
        }

        // still no error, finally return
        ready.requestFinished(new BooleanResponse(true));
    }

    /**
     * Adds or overwrites the account described by settings. The slot is chosen by the index inside
     * settings, not by a separate parameter. The outcome is reported once.
     */
    private void addVoIPAccount(final IRequestFinished ready, AddVoIPAccount.VoipAccountSettings settings) {
        String xml = RouterCommunicationManager.INSTANCE.createRequest(new AddVoIPAccount(settings));
        try {
            EmptyResponse response = makeParameterRequest(EmptyResponse.class, createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.X_VoIP1), "urn:dslforum-org:service:X_VoIP:1#X_AVM-DE_AddVoIPAccount", xml, true);
            switch (checkResponse(response, "urn:dslforum-org:service:X_VoIP:1#X_AVM-DE_AddVoIPAccount")) {
                case VALID: {
                    logger.debug("Add VoIP account finished");
                    break;
                }
                case UPNPFAULT: {
                    logger.debug("Add VoIP account UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                    ready.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                    return;
                }
                case FAULT:
                case UNKNOWN: {
                    logger.debug("Add VoIP account Unknown Error");
                    ready.requestFinished(new BaseResponse(SpeedportError.GenericError));
                    return;
                }
            }
        } catch (RouterCommunicationException e) {
            logger.debug("Add VoIP account Error: " + e.getSpeedportError().code());
            ready.requestFinished(new BaseResponse(e.getSpeedportError()));
            return;
        }

        // still no error, finally return
        ready.requestFinished(new BooleanResponse(true));
    }

    /**
     * Turns on area code use for the account at index by sending true for that flag. It uses the
     * same literal-action pattern and single report as the other account helpers.
     */
    private void enableAreaCodeForAccount(final IRequestFinished ready, int index) {
        String xml = RouterCommunicationManager.INSTANCE.createRequest(new SetVoIPEnableAreaCode(String.valueOf(index), true));
        try {
            EmptyResponse response = makeParameterRequest(EmptyResponse.class, createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.X_VoIP1), "urn:dslforum-org:service:X_VoIP:1#SetVoIPEnableAreaCode", xml, true);
            switch (checkResponse(response, "urn:dslforum-org:service:X_VoIP:1#SetVoIPEnableAreaCode")) {
                case VALID: {
                    logger.debug("Enable area code for account finished");
                    break;
                }
                case UPNPFAULT: {
                    logger.debug("Enable area code for account UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                    ready.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                    return;
                }
                case FAULT:
                case UNKNOWN: {
                    logger.debug("Enable area code for account Unknown Error");
                    ready.requestFinished(new BaseResponse(SpeedportError.GenericError));
                    return;
                }
            }
        } catch (RouterCommunicationException e) {
            logger.debug("Enable area code for account Error: " + e.getSpeedportError().code());
            ready.requestFinished(new BaseResponse(e.getSpeedportError()));
            return;
        }

        // still no error, finally return
        ready.requestFinished(new BooleanResponse(true));
    }

    /**
     * Makes sure each phone number of the given access has a VoIP account on the router, with
     * username, password and registrar derived from that access. A null access, or one without
     * numbers, is treated as nothing to do and reports success. Existing accounts are read first
     * with getVoipAccounts. Its callback runs before that call returns, because every request
     * inside it is synchronous, and all writes happen inside that callback.
     */
    @Override
    public void addOrUpdateSIPAccount(final ICommunicationFinished ready, Access access) {
        // check for valid tOnline access credentials
        if ((access == null) || (access.getPhoneNumbers() == null) || (access.getPhoneNumbers().size() == 0)) {
            ready.communicationFinished(new BooleanResponse(true));
            return;
        }

        // first read all currently existing voip accounts from AVM device
        getVoipAccounts(response -> {
            if ((response != null) && (response instanceof AVMVoIPAccountResponse)) {
                AVMVoIPAccountResponse avmResponse = (AVMVoIPAccountResponse) response;
                if (avmResponse.getAccounts() != null) {
                    // now we have all current accounts returned from our routers
                    List<AddVoIPAccount.VoipAccountSettings> updateAddSettingsList = new ArrayList<>();
                    HashMap<Integer, GetVoIPAccount_Response.VoipAccount> accounts = avmResponse.getAccounts();
                    // Because getVoipAccounts yields keys 0..n-1 without gaps, the map size is the
                    // first free slot. Example: accounts at 0 and 1 give newIndex 2.
                    int newIndex = accounts.size();

                    // check for the accounts if the currently logged in TOnline account phone numbers are already configured
                    for (String accessPhoneNumber : access.getPhoneNumbers()) {
                        // Empty numbers are skipped, so an access holding only empty numbers ends
                        // with success and no writes.
                        if (TextUtils.isEmpty(accessPhoneNumber)) continue;

                        int index = -1;

                        // A number already configured, compared as an exact string, keeps its slot
                        // and is rewritten with fresh credentials instead of being duplicated.
                        for (Map.Entry<Integer, GetVoIPAccount_Response.VoipAccount> accountEntry : accounts.entrySet()) {
                            // check for the currently administered account
                            if (accessPhoneNumber.equals(accountEntry.getValue().newVoIPNumber)) {
                                // the voip number index was already configured, so update this number!
                                index = accountEntry.getKey();
                                break;
                            }
                        }

                        // if there is no index set (it is -1), we have to put the number in the next free account slot

                        AddVoIPAccount.VoipAccountSettings voipSettings = new AddVoIPAccount.VoipAccountSettings();
                        // the settings for the account
                        voipSettings.newVoIPNumber = accessPhoneNumber;
                        // The username is the number plus a suffix from NetworkConstants. The
                        // registrar depends on this router. The STUN server and outbound proxy are
                        // always sent empty, which overwrites any values an existing slot had.
                        voipSettings.newVoIPUsername = voipSettings.newVoIPNumber + NetworkConstants.getVoipUsernameSuffix();
                        voipSettings.newVoIPPassword = access.getTonlinePassword();
                        voipSettings.newVoIPRegistrar = NetworkConstants.getVoipRegistrar(this);
                        voipSettings.newVoIPSTUNServer = "";
                        voipSettings.newVoIPOutboundProxy = "";
                        // we found an index to overwrite
                        if (index > -1) {
                            // Example: existing accounts {0: A, 1: B} and access numbers B and C.
                            // B reuses index 1, C takes index 2, and newIndex moves to 3 for any
                            // further new number.
                            voipSettings.newVoIPAccountIndex = String.valueOf(index);
                        } else {
                            voipSettings.newVoIPAccountIndex = String.valueOf(newIndex);
                            newIndex++;
                        }
                        updateAddSettingsList.add(voipSettings);
                    }// for all phone numbers

                    // return when nothing has to be updated
                    if (updateAddSettingsList.size() > 0) {
                        // update or add the needed accounts = updateAddSettingsList entries
                        for (final AddVoIPAccount.VoipAccountSettings voIPAccountSettings : updateAddSettingsList) {
                            // Writes run in list order. The first failure reports and returns, and
                            // accounts already written stay on the router.
                            String xml = RouterCommunicationManager.INSTANCE.createRequest(new AddVoIPAccount(voIPAccountSettings));
                            try {
                                EmptyResponse addResponse = makeParameterRequest(EmptyResponse.class, createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.X_VoIP1), "urn:dslforum-org:service:X_VoIP:1#X_AVM-DE_AddVoIPAccount", xml, true);
                                switch (checkResponse(addResponse, "urn:dslforum-org:service:X_VoIP:1#X_AVM-DE_AddVoIPAccount")) {
                                    case VALID: {
                                        logger.debug("Add VoIP account finished");
                                        // the last item returns the response
                                        if (updateAddSettingsList.get(updateAddSettingsList.size() - 1).equals(voIPAccountSettings))
                                        {
                                            // Success is reported only when the entry just written
                                            // equals the last list entry, so after a run without
                                            // errors the caller hears exactly once.
                                            ready.communicationFinished(new BooleanResponse(true));
                                        }
                                        break;
                                    }
                                    case UPNPFAULT: {
                                        logger.debug("Add VoIP account UPNP Error: " + addResponse.body.fault.detail.upnpError.errorCode);
                                        ready.communicationFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(addResponse.body.fault.detail.upnpError)));
                                        return;
                                    }
                                    case FAULT:
                                    case UNKNOWN: {
                                        logger.debug("Add VoIP account Unknown Error");
                                        ready.communicationFinished(new BaseResponse(SpeedportError.GenericError));
                                        return;
                                    }
                                }
                            } catch (RouterCommunicationException e) {
                                logger.debug("Add VoIP account Error: " + e.getSpeedportError().code());
                                ready.communicationFinished(new BaseResponse(e.getSpeedportError()));
                                return;
                            }
                        }
                    } else {
                        // finished - no update needed
                        ready.communicationFinished(new BooleanResponse(true));
                    }
                    // This return skips the fallback below once a usable account map was handled,
                    // whether or not writes were needed.
                    return;
                }
            }

            // Reached when getVoipAccounts reported an error or returned no account map. Its error
            // is forwarded if present, otherwise GenericError.
            if ((response != null) && (response.getSpeedportError() != null)) {
                ready.communicationFinished(new BaseResponse(response.getSpeedportError()));
            } else {
                ready.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }
        });
    }

    /**
     * Reads one WLAN's basic settings, its security keys and its access point type, and stores the
     * result in routerWlanData.wlanList at index. Indices 0 to 3 select the four WLAN
     * configuration services. An index outside 0 to getMaxWlanConfigurations()-1 reports an
     * invalid array index error without any request.
     */
    @Override
    public void readRouterWlanData(final IRequestFinished ready, @Nullable Boolean authRequired, int index) {
        if ((index >= 0) && (index < this.getMaxWlanConfigurations())) {
            String serviceInfoRequest = "";
            String serviceExtInfoRequest = "";
            NetworkConstants.V1_SERVICETYPE serviceType = NetworkConstants.V1_SERVICETYPE.WLANConfiguration1;
            // Each case builds both the basic-info and the extended-info request for its own
            // service number. The service type is kept alongside so that URL and action match the
            // request.
            switch (index) {
                case 0: {
                    serviceInfoRequest = RouterCommunicationManager.INSTANCE.createRequest(new GetInfo_1());
                    serviceExtInfoRequest = RouterCommunicationManager.INSTANCE.createRequest(new DE_GetWLANExtInfo_1());
                    serviceType = NetworkConstants.V1_SERVICETYPE.WLANConfiguration1;
                    break;
                }
                case 1: {
                    serviceInfoRequest = RouterCommunicationManager.INSTANCE.createRequest(new GetInfo_2());
                    serviceExtInfoRequest = RouterCommunicationManager.INSTANCE.createRequest(new DE_GetWLANExtInfo_2());
                    serviceType = NetworkConstants.V1_SERVICETYPE.WLANConfiguration2;
                    break;
                }
                case 2: {
                    serviceInfoRequest = RouterCommunicationManager.INSTANCE.createRequest(new GetInfo_3());
                    serviceExtInfoRequest = RouterCommunicationManager.INSTANCE.createRequest(new DE_GetWLANExtInfo_3());
                    serviceType = NetworkConstants.V1_SERVICETYPE.WLANConfiguration3;
                    break;
                }
                case 3: {
                    serviceInfoRequest = RouterCommunicationManager.INSTANCE.createRequest(new GetInfo_4());
                    serviceExtInfoRequest = RouterCommunicationManager.INSTANCE.createRequest(new DE_GetWLANExtInfo_4());
                    serviceType = NetworkConstants.V1_SERVICETYPE.WLANConfiguration4;
                    break;
                }
            }

            // only issue a request when the service can be found in the directory
            if (checkControlPathByServiceType(serviceType, result -> ready.requestFinished(new BooleanResponse(true)))) {
                // The callback handed to the check above turns whatever it reports into success,
                // so a WLAN service the router does not offer does not fail the caller.
                try {
                    String url = createDeviceUrlFromServiceType(serviceType);
                    String action = de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.GetInfo_Response.getActionUrl(serviceType);
                    boolean auth = authRequired != null ? authRequired : true;
                    de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.GetInfo_Response response = makeParameterRequest(de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.GetInfo_Response.class, url, action, serviceInfoRequest, auth);

                    switch (checkResponse(response, de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.GetInfo_Response.getActionUrl(serviceType))) {
                        case VALID: {
                            logger.debug("Poll WLAN Data finished");

                            // ResponseParserV1 builds the RouterWlan from the basic info reply for
                            // this service type.
                            RouterWlan _wlan = ResponseParserV1.parseRouterWLAN(response, serviceType);

                            // read keys
                            readWlanSecurityKeys(keysResponse -> {
                                // try to retrieve keys out of response
                                if (keysResponse instanceof GenericResponse) {
                                    // Only a GenericResponse is taken as keys. It is cast to
                                    // SecurityKeys, stored on the wlan, and the wlan is forwarded
                                    // to ready. Any other response from the key read is ignored
                                    // here.
                                    SecurityKeys keys = (SecurityKeys) ((GenericResponse) keysResponse).getEntity();
                                    _wlan.security.setSecurityKeys(keys);
                                    ready.requestFinished(new GenericResponse<>(_wlan));
                                }
                            }, true, index);

                            // issue request to determine type of ssid. if not supported by the router the value is ignored
                            url = createDeviceUrlFromServiceType(serviceType);
                            String responseExtInfoActionUrl = X_AVM_DE_GetWLANExtInfo_Response.getActionUrl(serviceType);
                            boolean extAuth = authRequired != null ? authRequired : true;
                            X_AVM_DE_GetWLANExtInfo_Response responseExtInfo = makeParameterRequest(X_AVM_DE_GetWLANExtInfo_Response.class, url, responseExtInfoActionUrl, serviceExtInfoRequest, extAuth);
                            // The access point type is set only for a VALID extended-info reply.
                            // Otherwise the wlan keeps whatever the parser set, and the read still
                            // succeeds.
                            if (checkResponse(responseExtInfo, X_AVM_DE_GetWLANExtInfo_Response.getActionUrl(serviceType)) == GenericRouter.RESPONSE_STATE.VALID) {
                                _wlan.setApType(RouterWlan.ApType.getValue(responseExtInfo.getResponseValues().newAPType));
                            }

                            // The wlan is stored in the shared routerWlanData at position index
                            // before success is reported.
                            routerWlanData.wlanList.add(index, _wlan);

                            ready.requestFinished(new BooleanResponse(true));
                            break;
                        }

                        case UPNPFAULT: {
                            logger.debug("Poll WLAN Data UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                            ready.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                            break;
                        }

                        case FAULT:
                        case UNKNOWN: {
                            logger.debug("Poll WLAN Data Unknown Error");
                            ready.requestFinished(new BaseResponse(SpeedportError.GenericError));
                            break;
                        }
                    }
                } catch (RouterCommunicationException e) {
                    ready.requestFinished(new BaseResponse(e.getSpeedportError()));
                }
            }
        } else {
            logger.debug("Poll WLAN Data Error: Index out of range");
            ready.requestFinished(new BaseResponse(SpeedportError.SpecifiedArrayIndexInvalid));
        }
    }

    /**
     * Reports false every time without asking the router.
     */
    @Override
    public void isFirmwareUpgradeInProgress(IRequestFinished ready, @Nullable Boolean authRequired) {
        ready.requestFinished(new BooleanResponse(false));
    }

    /**
     * Takes one bandwidth sample: the current downstream and upstream rates from the router's
     * online monitor, together with a timestamp. A missing control URL or path, a non-VALID reply,
     * a communication exception or a failure while building the sample all end in onError instead
     * of a sample.
     */
    public void readOnlineMonitor(final IRealtimeSampleReady ready) {
        String xml = RouterCommunicationManager.INSTANCE.createRequest(new X_AVM_DE_GetOnlineMonitor("0"));

        if (TextUtils.isEmpty(getCtrlUrl()) || TextUtils.isEmpty(getCtrlPathFromServiceType(NetworkConstants.V1_SERVICETYPE.WANCommonInterfaceConfig1))) {
            ready.onError();
            return;
        }

        if (TextUtils.isEmpty(getCtrlUrl()) || TextUtils.isEmpty(getCtrlPathFromServiceType(NetworkConstants.V1_SERVICETYPE.WANCommonInterfaceConfig1))) {
            ready.onError();
        } else {
            try {
                // Always sent with authentication. The monitor is queried with the argument "0"
                // set when the request XML was built.
                X_AVM_DE_GetOnlineMonitor_Response onlineMonitorResponse = makeParameterRequest(X_AVM_DE_GetOnlineMonitor_Response.class, createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.WANCommonInterfaceConfig1), X_AVM_DE_GetOnlineMonitor_Response.getActionUrl(), xml, true);
                switch (checkResponse(onlineMonitorResponse, X_AVM_DE_GetOnlineMonitor_Response.getActionUrl())) {
                    case VALID: {
                        logger.debug("Poll Online Monitor finished");
                        try {
                            // The timestamp is the device's wall clock at the moment the reply is
                            // processed, in milliseconds, not a time reported by the router.
                            long timestamp = System.currentTimeMillis();
                            ready.onSampleReady(new DataUsageItem(timestamp, onlineMonitorResponse.getResponseValues().newds_current_bps, onlineMonitorResponse.getResponseValues().newus_current_bps));
                        } catch (Exception e) {
                            ready.onError();
                        }
                        break;
                    }
                    default: {
                        logger.debug("Poll Online Monitor Unknown Error");
                        ready.onError();
                        break;
                    }
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Poll Online Monitor Error: " + e.getSpeedportError().code());
                ready.onError();
            }
        }
    }

    /**
     * Starts push-button WPS on the first WLAN service by sending the push-button mode with an
     * empty second argument. The reply's WPS status decides between success and error.
     */
    public void activateWPSForMainWifi(IRequestFinished ready, @Nullable Boolean authRequired) {
        String xml = RouterCommunicationManager.INSTANCE.createRequest(new X_AVM_DE_SetWPSConfig_1(WPSType.PUSH_BUTTON, ""));

        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.WLANConfiguration1, ready)) {
            try {
                String url = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.WLANConfiguration1);
                String action = X_AVM_DE_SetWPSConfig_Response.getActionUrl(NetworkConstants.V1_SERVICETYPE.WLANConfiguration1);
                boolean auth = authRequired != null ? authRequired : true;
                X_AVM_DE_SetWPSConfig_Response response = makeParameterRequest(X_AVM_DE_SetWPSConfig_Response.class, url, action, xml, auth);

                switch (checkResponse(response, X_AVM_DE_SetWPSConfig_Response.getActionUrl(NetworkConstants.V1_SERVICETYPE.WLANConfiguration1))) {
                    case VALID: {
                        // A VALID reply can still carry the status "err_internal", which becomes
                        // GenericError. A null status, or any other status, counts as success.
                        if (response.getResponseValues().newWPSStatus != null && response.getResponseValues().newWPSStatus.equals("err_internal")) {
                            // the router reports an internal WPS error
                            logger.debug("Write WPS Config - Internal Error");
                            ready.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        } else {
                            logger.debug("Write WPS Config finished");
                            ready.requestFinished(new BooleanResponse(true));
                        }
                        break;
                    }
                    case UPNPFAULT: {
                        logger.debug("Write WPS Config UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                        ready.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        break;
                    }
                    case FAULT:
                    case UNKNOWN: {
                        logger.debug("Write WPS Config Unknown Error");
                        ready.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        break;
                    }
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Write WPS Config Error: " + e.getSpeedportError().code());
                ready.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        }
    }

    /**
     * Starts the router's button-based authentication with the given action and reports state,
     * token and methods in a ButtonAuthResponse. The returned token is the kind of value
     * getButtonAuthState accepts for its request.
     */
    public void startButtonConfig(final IRequestFinished ready, @Nullable Boolean authRequired, SetConfig.ACTION action) {
        String xml = RouterCommunicationManager.INSTANCE.createRequest(new SetConfig(action));

        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.X_AVM_AUTH, ready)) {
            try {
                String url = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.X_AVM_AUTH);
                String method = SetConfig_Response.getActionUrl();
                boolean auth = authRequired != null ? authRequired : true;
                SetConfig_Response response = makeParameterRequest(SetConfig_Response.class, url, method, xml, auth);

                switch (checkResponse(response, SetConfig_Response.getActionUrl())) {
                    case VALID: {
                        logger.debug("Start butcon config success");
                        ButtonAuthResponse parsedResponse = new ButtonAuthResponse();
                        // The raw state string is converted through GetState.STATE.getValue. Token
                        // and methods are passed on as received.
                        parsedResponse.setState(GetState.STATE.getValue(response.getResponseValues().newState));
                        parsedResponse.setToken(response.getResponseValues().newToken);
                        parsedResponse.setMethods(response.getResponseValues().newMethods);
                        ready.requestFinished(parsedResponse);
                        break;
                    }
                    case UPNPFAULT: {
                        logger.debug("Start butcon config UPNP error: " + response.body.fault.detail.upnpError.errorCode);
                        ready.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        break;
                    }
                    case FAULT:
                    case UNKNOWN: {
                        logger.debug("Start butcon config unknown error");
                        ready.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        break;
                    }
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Start butcon config error: " + e.getSpeedportError().code());
                ready.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        } else {
            ready.requestFinished(new BaseResponse(SpeedportError.UnknownAction));
        }
    }

    /**
     * Polls the state of a button authentication. The token may be null and is handed to the
     * request as is. The state comes back as the raw string in a StringResponse, unlike
     * startButtonConfig, which converts it.
     */
    public void getButtonAuthState(final IRequestFinished ready, @Nullable Boolean authRequired, @Nullable String token) {
        String xml = RouterCommunicationManager.INSTANCE.createRequest(new GetState(token));

        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.X_AVM_AUTH, ready)) {
            try {
                String url = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.X_AVM_AUTH);
                String action = GetState_Response.getActionUrl();
                boolean auth = authRequired != null ? authRequired : true;
                GetState_Response response = makeParameterRequest(GetState_Response.class, url, action, xml, auth);

                switch (checkResponse(response, GetState_Response.getActionUrl())) {
                    case VALID: {
                        logger.debug("Read second factor state");
                        ready.requestFinished(new StringResponse(response.getResponseValues().state));
                        break;
                    }
                    case UPNPFAULT: {
                        logger.debug("Read second factor state UPNP error: " + response.body.fault.detail.upnpError.errorCode);
                        ready.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        break;
                    }
                    case FAULT:
                    case UNKNOWN: {
                        logger.debug("Read second sactor state unknown error");
                        ready.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        break;
                    }
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Read second factor state error: " + e.getSpeedportError().code());
                ready.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        } else {
            ready.requestFinished(new BaseResponse(SpeedportError.UnknownAction));
        }
    }

    @Override
    public boolean isOnline() {
        // The log line calls toString on the connection status and reads info, so both must be
        // non-null whenever this method is called.
        logger.debug("isOnline: " + status.networkModel.getConnectionStatus().toString() + ", " + info.getProvisioningCode() + ", " + status.networkModel.getRouterOnlineUptime());

        // check the current online status of the Router
        boolean result = status.networkModel.getConnectionStatus() == NetworkModel.ConnectionStatus.CONNECTED;

        // the Router can be online but without any uptime value
        // in that case return false unless the uptime check is disabled by feature
        boolean checkUpTime = featureProvider.isFeatureSupported(FeatureProvider.FEATURES.MY_ROUTER_IP_RENEW_ALWAYS);
        // Examples: CONNECTED with uptime 0 gives false, unless the IP-renew feature is supported,
        // in which case checkUpTime is true and the result stays true. CONNECTED with uptime 120
        // gives true. Any status other than CONNECTED gives false whatever the uptime.
        if ((status.networkModel.getRouterOnlineUptime() <= 0) && !checkUpTime) {
            result = false;
        }

        return result;
    }

    @Override
    public String getUniqueID() {
        // The router's UDN serves as the unique ID, so it stays the same as long as the router
        // reports the same UDN.
        return getUDN();
    }

    @Override
    public int getMaxWlanConfigurations() {
        // Four matches the four WLAN configuration services that readRouterWlanData can address,
        // indices 0 to 3, and bounds the index check there.
        return 4;
    }
}
