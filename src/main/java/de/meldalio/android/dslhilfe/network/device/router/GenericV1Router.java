/*
 * Drives a router through the v1 action set modeled in the tr64.v1 packages. Each operation builds
 * an action object and serializes it with RouterCommunicationManager.createRequest. It then checks
 * that the device data has a control path for the target service, posts the body through
 * makeParameterRequest and sorts the reply with checkResponse into VALID, UPNPFAULT, FAULT or
 * UNKNOWN. Most operations answer through an IRequestFinished callback, while the userid-taking
 * configuration setters return a BaseResponse directly. Results land in inherited shared state
 * (status and its networkModel, info, telefonie, routerWlanData), so some reads must come first:
 * readHostListCount before readHostList, readRouterWlanData before the WLAN channel read and
 * writers, and readUseableOutbounds before readUsedOutbounds.
 */
package de.meldalio.android.dslhilfe.network.device.router;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.domain.TOnlineOutboundVOIPNumber;
import de.meldalio.android.dslhilfe.model.GuestWlanSetupHelper;
import de.meldalio.android.dslhilfe.model.NetworkModel;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.model.router.base.TelephonyData;
import de.meldalio.android.dslhilfe.model.router.v1.TelephonyDataV1;
import de.meldalio.android.dslhilfe.model.router.v1.UsedOutbound;
import de.meldalio.android.dslhilfe.model.router.v1.WlanDataV1;
import de.meldalio.android.dslhilfe.network.controller.PresentationControllerV1;
import de.meldalio.android.dslhilfe.network.controller.RenewControllerV1;
import de.meldalio.android.dslhilfe.network.controller.SetupControllerV1;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.network.device.response.GenericResponse;
import de.meldalio.android.dslhilfe.network.device.response.GetVoIPEntryExResponse;
import de.meldalio.android.dslhilfe.network.device.response.IntegerResponse;
import de.meldalio.android.dslhilfe.network.device.response.RouterCommunicationException;
import de.meldalio.android.dslhilfe.network.device.response.StringResponse;
import de.meldalio.android.dslhilfe.network.entity.SecurityKeys;
import de.meldalio.android.dslhilfe.network.interfaces.ICommunicationFinished;
import de.meldalio.android.dslhilfe.network.interfaces.IRealtimeSampleReady;
import de.meldalio.android.dslhilfe.network.interfaces.IRequestFinished;
import de.meldalio.android.dslhilfe.network.interfaces.IRouterCommunicationV1;
import de.meldalio.android.dslhilfe.network.manager.ErrorManager;
import de.meldalio.android.dslhilfe.network.manager.RouterCommunicationManager;
import de.meldalio.android.dslhilfe.network.misc.ConnectionTrigger;
import de.meldalio.android.dslhilfe.network.misc.ConnectionTypeValue;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.tr64.util.ResponseParserV1;
import de.meldalio.android.dslhilfe.network.tr64.v1.Base.EmptyResponse;
import de.meldalio.android.dslhilfe.network.tr64.v1.DeviceConfig.ConfigurationFinishedSecure;
import de.meldalio.android.dslhilfe.network.tr64.v1.DeviceConfig.ConfigurationFinished_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.DeviceConfig.ConfigurationStarted;
import de.meldalio.android.dslhilfe.network.tr64.v1.DeviceConfig.Reboot;
import de.meldalio.android.dslhilfe.network.tr64.v1.DeviceConfig.X_GenerateUUID;
import de.meldalio.android.dslhilfe.network.tr64.v1.DeviceConfig.X_GenerateUUID_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.DeviceInfo.GetDeviceLog;
import de.meldalio.android.dslhilfe.network.tr64.v1.DeviceInfo.GetDeviceLog_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.DeviceInfo.GetInfo;
import de.meldalio.android.dslhilfe.network.tr64.v1.DeviceInfo.GetInfo_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.DeviceInfo.GetSecurityPort;
import de.meldalio.android.dslhilfe.network.tr64.v1.DeviceInfo.GetSecurityPort_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.DeviceInfo.SetProvisioningCode;
import de.meldalio.android.dslhilfe.network.tr64.v1.DeviceInfo.SetProvisioningCodeSecure;
import de.meldalio.android.dslhilfe.network.tr64.v1.Hosts.GetGenericHostEntry;
import de.meldalio.android.dslhilfe.network.tr64.v1.Hosts.GetGenericHostEntry_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.Hosts.GetHostNumberOfEntries;
import de.meldalio.android.dslhilfe.network.tr64.v1.Hosts.GetHostNumberOfEntries_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.ManagementServer.GetEnableEasySupport;
import de.meldalio.android.dslhilfe.network.tr64.v1.ManagementServer.GetEnableEasySupport_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.ManagementServer.IsFWUpgradeComplete;
import de.meldalio.android.dslhilfe.network.tr64.v1.ManagementServer.IsFWUpgradeComplete_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.ManagementServer.SetEnableEasySupport;
import de.meldalio.android.dslhilfe.network.tr64.v1.ManagementServer.SetEnableEasySupport_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.ManagementServer.StartFWUpgrade;
import de.meldalio.android.dslhilfe.network.tr64.v1.WANCommonInterface.GetCommonLinkProperties;
import de.meldalio.android.dslhilfe.network.tr64.v1.WANCommonInterface.GetCommonLinkProperties_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.WANCommonInterface.GetTotalBytesReceived;
import de.meldalio.android.dslhilfe.network.tr64.v1.WANCommonInterface.GetTotalBytesReceived_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.WANCommonInterface.GetTotalBytesSent;
import de.meldalio.android.dslhilfe.network.tr64.v1.WANCommonInterface.GetTotalBytesSent_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.WANDSLInterfaceConfig.GetDSLInterfaceConfig;
import de.meldalio.android.dslhilfe.network.tr64.v1.WANDSLInterfaceConfig.GetDSLInterfaceConfig_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.WANDSLLinkConfig.GetDSLLinkInfo;
import de.meldalio.android.dslhilfe.network.tr64.v1.WANDSLLinkConfig.GetDSLLinkInfo_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.WANPPPConnection.ForceTermination;
import de.meldalio.android.dslhilfe.network.tr64.v1.WANPPPConnection.GetExternalIPAddress;
import de.meldalio.android.dslhilfe.network.tr64.v1.WANPPPConnection.GetExternalIPAddress_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.WANPPPConnection.GetStatusInfo;
import de.meldalio.android.dslhilfe.network.tr64.v1.WANPPPConnection.GetStatusInfo_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.WANPPPConnection.GetUserName;
import de.meldalio.android.dslhilfe.network.tr64.v1.WANPPPConnection.GetUserName_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.WANPPPConnection.RequestConnection;
import de.meldalio.android.dslhilfe.network.tr64.v1.WANPPPConnection.SetConnectionTrigger;
import de.meldalio.android.dslhilfe.network.tr64.v1.WANPPPConnection.SetConnectionTriggerSecure;
import de.meldalio.android.dslhilfe.network.tr64.v1.WANPPPConnection.SetConnectionType;
import de.meldalio.android.dslhilfe.network.tr64.v1.WANPPPConnection.SetConnectionTypeSecure;
import de.meldalio.android.dslhilfe.network.tr64.v1.WANPPPConnection.SetPassword;
import de.meldalio.android.dslhilfe.network.tr64.v1.WANPPPConnection.SetPasswordSecure;
import de.meldalio.android.dslhilfe.network.tr64.v1.WANPPPConnection.SetUserName;
import de.meldalio.android.dslhilfe.network.tr64.v1.WANPPPConnection.SetUserNameSecure;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.GetChannelInfo_1;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.GetChannelInfo_2;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.GetChannelInfo_3;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.GetChannelInfo_4;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.GetChannelInfo_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.GetInfo_1;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.GetInfo_2;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.GetInfo_3;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.GetInfo_4;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.GetSecurityKeys_1;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.GetSecurityKeys_2;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.GetSecurityKeys_3;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.GetSecurityKeys_4;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.GetSecurityKeys_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetChannel_1;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetChannel_2;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetChannel_3;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetChannel_4;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetChannel_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetConfig_1;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetConfig_2;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetConfig_3;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetConfig_4;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetConfig_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetEnable_1;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetEnable_2;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetEnable_3;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetEnable_4;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetEnable_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetSSID_1;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetSSID_1Secure;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetSSID_2;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetSSID_2Secure;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetSSID_3;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetSSID_3Secure;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetSSID_4;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetSSID_4Secure;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetSSID_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetSecurityKeys_1;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetSecurityKeys_1Secure;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetSecurityKeys_2;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetSecurityKeys_2Secure;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetSecurityKeys_3;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetSecurityKeys_3Secure;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetSecurityKeys_4;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetSecurityKeys_4Secure;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.SetSecurityKeys_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.X_AVM_DE_SetWPSConfig_1;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.X_AVM_DE_SetWPSConfig_2;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.X_AVM_DE_SetWPSConfig_3;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.X_AVM_DE_SetWPSConfig_4;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.X_AVM_DE_SetWPSConfig_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.DeleteVoIPEntry;
import de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.DeleteVoIPEntry_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.GetExistingVoIPNumbers;
import de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.GetExistingVoIPNumbers_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.GetUsableOutbound;
import de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.GetUsableOutbound_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.GetUsedOutbound;
import de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.GetUsedOutbound_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.GetVoIPEntryEx;
import de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.GetVoIPEntryEx_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.SetUsedOutbound;
import de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.SetVoIPEntryEx;
import de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.SetVoIPEntryEx_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.ValidateVoIPEntry;
import de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.ValidateVoIPEntry_Response;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;
import de.meldalio.android.dslhilfe.network.utils.NetworkDeviceTools;
import de.meldalio.android.dslhilfe.service.networking.ConnectionRegainDecisionMaker_;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.adapter.DataUsageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.log4j.Logger;

/**
 * Inherits from GenericRouter the shared state this class reads and fills: status with its
 * networkModel, info, telefonie, routerWlanData, featureProvider, mDeviceName and the controller
 * fields. It implements IRouterCommunicationV1 by mapping each interface call onto one or more v1
 * actions. makeParameterRequest returns the parsed reply to the calling thread, so the callbacks
 * in this class run before the method that triggered them returns.
 */
public class GenericV1Router extends GenericRouter implements IRouterCommunicationV1 {
    private static final Logger logger = Logger.getLogger(GenericV1Router.class);
    /**
     * Upper bound for the used-outbound scan in readUsedOutbounds, read through getMaxPhoneJacks;
     * with 8 the scan asks for at most jack indices 0 to 7.
     */
    private int maxPhoneJacks = 8;

    /**
     * Builds a v1 router around the given device. The secure-port query runs first, so its own
     * request goes through getCtrlUrl before any port from it is stored. The controllers, the WLAN
     * data holder and the feature exclusions are set only after that query returns. The query
     * passes a null authOverride, so the GetSecurityPort action's own authRequired flag decides
     * the auth flag.
     */
    public GenericV1Router(NetworkBaseDevice networkDevice) {
        super(networkDevice);
        mRouterType = NetworkConstants.ROUTERTYPE.V1;


        // The lambda runs synchronously inside readSecurityPort. Only an IntegerResponse stores a
        // port. Error responses from the path check, a fault or a communication exception leave
        // the stored port unchanged, so getCtrlUrl keeps returning the URL it gave before.
        readSecurityPort(response -> {
            if (response instanceof IntegerResponse)
                try {
                    int intValue = ((IntegerResponse) response).getIntValue();
                    // A port above zero makes getCtrlUrl build https URLs on it from now on. If a
                    // NumberFormatException is thrown while reading the value, the port is reset
                    // to 0, which sends later requests back to the plain control URL.
                    setSecurePort(intValue);
                }
                catch (NumberFormatException e)
                {
                    // we will end up here when the response is not integer
                    setSecurePort(0);
                }

        }, null);

        // These v1 controllers and the WLAN holder fill inherited fields. readRouterWlanData later
        // adds entries to routerWlanData, and the WLAN writers look entries up in it.
        presentationController = new PresentationControllerV1();
        setupController = new SetupControllerV1();
        renewController = new RenewControllerV1();
        routerWlanData = new WlanDataV1();

        // Adds four features to the inherited feature provider's exclusion list. TEL_SUPPORTED is
        // different: readUseableOutbounds excludes it and readUsedOutbounds may lift it again, but
        // nothing in this class removes these four.
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.TEL_INCOMING);
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.MY_ROUTER_HOSTS_WIFI_TYPE_FILTER);
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.SPECIAL_BLOCK_DEVICES);
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.SPECIAL_WPS);
    }

    /**
     * Loop bound for readUsedOutbounds; a subclass can override it to scan a different number of
     * phone jacks.
     */
    protected int getMaxPhoneJacks() {
        return maxPhoneJacks;
    }

    /**
     * Returns GenericRouter's control URL unchanged while getSecurePort() is not above zero;
     * otherwise rebuilds it as https on the secure port. Every createDeviceUrl method and every
     * path check calls this, so the switch applies to all requests made after the constructor
     * stored a port.
     */
    @Override
    public String getCtrlUrl() {
        if(getSecurePort() <= 0){
            return super.getCtrlUrl();
        }

        String nonSecureUrl = super.getCtrlUrl();
        String[] split = nonSecureUrl.split(":");
        String secureUrl = "https:"+split[1]+":"+String.valueOf(getSecurePort());

        return secureUrl;
    }

    public String createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE serviceType) {
        return getCtrlUrl() + getCtrlPathFromServiceType(serviceType);
    }

    /**
     * Looks up the control path for a v1 service type in the data from getUpnpData through
     * NetworkDeviceTools. An empty result is what the checkControlPath methods treat as the
     * service not being offered.
     */
    public String getCtrlPathFromServiceType(NetworkConstants.V1_SERVICETYPE serviceType) {

        return NetworkDeviceTools.getServicePathByServiceType(getUpnpData(), serviceType);
    }

    /**
     * Silent variant of the path check: returns true only when both the control URL and the
     * service's control path are non-empty, and never touches a callback. Callers of this overload
     * report a missing service themselves, mostly as UnknownAction, BooleanResponse(false) or
     * GenericError.
     */
    public boolean checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE serviceType) {
        boolean retval = false;

        if (!TextUtils.isEmpty(getCtrlUrl()) && !TextUtils.isEmpty(getCtrlPathFromServiceType(serviceType))) {
            retval = !TextUtils.isEmpty(getCtrlUrl()) && !TextUtils.isEmpty(getCtrlPathFromServiceType(serviceType));
        }

        return retval;
    }

    /**
     * Reporting variant of the path check. When the URL or path is missing, it hands GenericError
     * to the callback and returns false, so callers only need an if around their request and no
     * else branch. On success the callback is left alone and true is returned.
     */
    public boolean checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE serviceType, de.meldalio.android.dslhilfe.network.interfaces.IRequestFinished callback) {
        boolean retval = false;

        if (!TextUtils.isEmpty(getCtrlUrl()) && !TextUtils.isEmpty(getCtrlPathFromServiceType(serviceType))) {
            retval = !TextUtils.isEmpty(getCtrlUrl()) && !TextUtils.isEmpty(getCtrlPathFromServiceType(serviceType));

        } else {
            callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
        }


        return retval;
    }

    /**
     * Counterpart of createDeviceUrlFromServiceType that picks the service by its service ID
     * string instead of the V1_SERVICETYPE enum.
     */
    public String createDeviceUrlFromServiceID(String serviceID) {
        return getCtrlUrl() + getCtrlPathFromServiceID(serviceID);
    }

    /**
     * Service-ID counterpart of getCtrlPathFromServiceType, resolved through NetworkDeviceTools
     * against the same device data.
     */
    public String getCtrlPathFromServiceID(String serviceID) {
        return NetworkDeviceTools.getServicePathByServiceID(getUpnpData(), serviceID);
    }

    /**
     * Reports GenericError to the callback when the URL or path is missing, then returns the
     * opposite of that test. A false return therefore means the callback has already received the
     * error.
     */
    public boolean checkControlPathByServiceID(String serviceID, de.meldalio.android.dslhilfe.network.interfaces.IRequestFinished callback) {
        if (TextUtils.isEmpty(getCtrlUrl()) || TextUtils.isEmpty(getCtrlPathFromServiceID(serviceID))) {
            callback.requestFinished(new BaseResponse(SpeedportError.GenericError));

        }

        return !TextUtils.isEmpty(getCtrlUrl()) && !TextUtils.isEmpty(getCtrlPathFromServiceID(serviceID));
    }

    /**
     * Sorts a parsed reply into the four states every caller switches on. UNKNOWN covers a null
     * reply, a null body, and a non-EmptyResponse body that has neither response values nor a
     * fault. VALID needs no fault plus either an EmptyResponse or non-null response values. A
     * fault gives UPNPFAULT only when fault.detail.upnpError is present, and FAULT otherwise.
     * Callers can therefore read response.body.fault.detail.upnpError in their UPNPFAULT branch
     * without null checks.
     */
    public RESPONSE_STATE checkResponse(de.meldalio.android.dslhilfe.network.tr64.v1.Base.BaseResponse response, String serviceAction) {

        RESPONSE_STATE retval = RESPONSE_STATE.UNKNOWN;

        if (response != null && response.getBody() != null) {

            // EmptyResponse is the reply type used here for actions whose results are not read,
            // such as Reboot and all the setters, so for it the absence of a fault alone counts as
            // success.
            if (response instanceof EmptyResponse && response.getBody().fault == null) {
                retval = RESPONSE_STATE.VALID;
            } else if (response.getResponseValues() != null && response.getBody().fault == null) {

                retval = RESPONSE_STATE.VALID;
            } else if (response.getBody().fault != null) {
                // Every fault is sent to the tracking helper before the state is chosen. If
                // building or sending the event throws, the reply is still classified, but as
                // FAULT even when a UPnP error is present, because UPNPFAULT is assigned only
                // after trackEvent returns.
                try {
                    // parse serviceaction
                    String serviceActionName = serviceAction.replace("#", ".");

                    // The action string becomes the event label. Example:
                    // 'urn:dslforum-org:service:DeviceConfig:1#Reboot' turns into
                    // 'urn:dslforum-org:service:DeviceConfig:1.Reboot', which replaces the
                    // %serviceaction% placeholder before the router model from mDeviceName is
                    // added. A null serviceAction throws here and ends in the catch as FAULT.
                    String event = TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_TR64_V1_FAULT.toString().replace("%serviceaction%", serviceActionName);
                    String trackMessage = TealiumHelper.addRouterModelToEvent(event, mDeviceName);
                    // The UPnP error is added to the event only when the fault detail carries one,
                    // and the same condition decides between UPNPFAULT and FAULT.
                    if(response.getBody().fault.detail!=null && response.getBody().fault.detail.upnpError!=null) {
                        trackMessage = TealiumHelper.addFaultCodeToEvent(trackMessage, response.getBody().fault.detail.upnpError);
                        TealiumHelper.trackEvent(trackMessage);
                        retval = RESPONSE_STATE.UPNPFAULT;
                    }
                    else {
                        TealiumHelper.trackEvent(trackMessage);
                        retval = RESPONSE_STATE.FAULT;
                    }
                }
                catch (Exception e ) {
                    retval = RESPONSE_STATE.FAULT;
                }
            }
        }

        return retval;
    }

    /**
     * Reads the DeviceInfo GetInfo action and parses it into the inherited info field. It also
     * keeps a '#'-joined summary of model name, model description and software version in
     * DSLHilfeApplication. Example: model 'M', description 'D' and version 'V' store 'M#D#V'.
     * Success is BooleanResponse(true); callers read the parsed data from info, not from the
     * response.
     */
    @Override
    public void readRouterInformation(IRequestFinished callback, @Nullable Boolean authOverride) {

        // As in most methods here, the body is serialized before the path check. If the check
        // fails, the body is discarded and the callback already holds GenericError, so nothing
        // more happens.
        GetInfo getDeviceInfo = new GetInfo();
        String postString = RouterCommunicationManager.INSTANCE.createRequest(getDeviceInfo);

        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.DeviceInfo1, callback)) {


            try {

                String deviceURL = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.DeviceInfo1);

                // A non-null authOverride replaces the action's own authRequired flag as the auth
                // flag passed to makeParameterRequest. The same ternary recurs in most
                // callback-based methods, so a caller can change that flag for a single call.
                GetInfo_Response response = makeParameterRequest(GetInfo_Response.class,
                        deviceURL,
                        GetInfo_Response.getActionUrl(),
                        postString,
                        authOverride!=null?authOverride.booleanValue():getDeviceInfo.authRequired);

                // The action URL passed to checkResponse only labels the tracking event for
                // faults; it plays no part in the VALID or UNKNOWN decision.
                switch (checkResponse(response, GetInfo_Response.getActionUrl())) {
                    case VALID:
                        info = ResponseParserV1.parseDeviceInfo(response);

                        // Store last known router informations
                        try {
                            // Errors while building or storing the summary are swallowed, so a
                            // reply with missing fields still ends in success; info has already
                            // been assigned by then.
                            DSLHilfeApplication.setLastKnownRouterInfos(info.getModelName() + "#" + info.getModelDescription() + "#" + info.getSoftwareVersion());
                        }
                        catch(Exception e) {}

                        callback.requestFinished(new BooleanResponse(true));
                        break;
                    case UPNPFAULT:
                        logger.debug("Poll Router Informations UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                        // ErrorManager maps the UPnP error in the fault to an app error, which
                        // becomes the callback result; the log line before it reads the same
                        // errorCode.
                        callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        break;
                    case FAULT:
                    case UNKNOWN:
                        logger.debug("Poll Router Informations Unknown Error");
                        // FAULT and UNKNOWN share GenericError because neither carries a UPnP
                        // error code to map.
                        callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        break;
                }
            } catch (RouterCommunicationException e) {
                // Transport problems arrive as RouterCommunicationException, and its own error
                // goes to the callback unchanged. Most methods in this class share this three-way
                // mapping: UPnP fault through ErrorManager, other faults as GenericError,
                // exceptions with their own error.
                logger.debug("Poll Router Informations Error: " + e.getSpeedportError().code());
                callback.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        }
    }

    /**
     * Asks the DeviceInfo service for the secure port and returns it as IntegerResponse; the
     * constructor stores it so getCtrlUrl switches to https. Every failure after the path check
     * also sends a GETSECURITYPORT_FAILED tracking event tagged with the router model. That event
     * comes on top of any fault event checkResponse has already sent.
     */
    @Override
    public void readSecurityPort(IRequestFinished callback, @Nullable Boolean authOverride) {

        GetSecurityPort getSecurityPort = new GetSecurityPort();
        String postString = RouterCommunicationManager.INSTANCE.createRequest(getSecurityPort);

        // The event name is built before the request so all three failure branches send the same
        // event.
        String event = TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_TR64_GETSECURITYPORT_FAILED.toString();
        String eventName = TealiumHelper.addRouterModelToEvent(event, mDeviceName);

        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.DeviceInfo1, callback)) {


            try {

                String deviceURL = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.DeviceInfo1);

                GetSecurityPort_Response response = makeParameterRequest(GetSecurityPort_Response.class,
                        deviceURL,
                        GetSecurityPort_Response.getActionUrl(),
                        postString,
                        authOverride!=null?authOverride.booleanValue():getSecurityPort.authRequired);

                switch (checkResponse(response, GetSecurityPort_Response.getActionUrl())) {
                    case VALID:
                        logger.debug("Poll Security Port finished");
                        int value = ResponseParserV1.parseSecurityPort(response);
                        // The port number parsed by ResponseParserV1 is the only payload; nothing
                        // is stored here, and the constructor's lambda decides what to keep.
                        callback.requestFinished(new IntegerResponse(value));
                        break;
                    case UPNPFAULT:
                        logger.debug("Poll Security Port UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                        TealiumHelper.trackEvent(eventName, TealiumHelper.getRouterModel(mDeviceName));
                        callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        break;
                    case FAULT:
                    case UNKNOWN:
                        logger.debug("Poll Security Port Unknown Error");
                        TealiumHelper.trackEvent(eventName, TealiumHelper.getRouterModel(mDeviceName));
                        callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        break;
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Poll Security Port Error: " + e.getSpeedportError().code());
                callback.requestFinished(new BaseResponse(e.getSpeedportError()));
                TealiumHelper.trackEvent(eventName, TealiumHelper.getRouterModel(mDeviceName));
            }
        }
    }

    /**
     * Reads how many host entries the router holds and stores the number in status.networkModel.
     * readHostList takes its loop bound from this stored count, so it must run after this method
     * to fetch the current list.
     */
    @Override
    public void readHostListCount(IRequestFinished callback, @Nullable Boolean authOverride) {

        GetHostNumberOfEntries getHostNumber = new GetHostNumberOfEntries();
        String postString = RouterCommunicationManager.INSTANCE.createRequest(getHostNumber);

        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.Hosts1, callback)) {


            try {

                String deviceURL = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.Hosts1);

                GetHostNumberOfEntries_Response response = makeParameterRequest(GetHostNumberOfEntries_Response.class,
                        deviceURL,
                        GetHostNumberOfEntries_Response.getActionUrl(),
                        postString,
                        authOverride!=null?authOverride.booleanValue():GetDeviceLog.authRequired);

                switch (checkResponse(response, GetHostNumberOfEntries_Response.getActionUrl())) {
                    case VALID:
                        logger.debug("Poll Host count finished");
                        int value = ResponseParserV1.parseHostListCount(response);

                        // Only the count is stored here; readHostList fetches the hosts one index
                        // at a time.
                        status.networkModel.setNumberOfHosts(value);
                        callback.requestFinished(new BooleanResponse(true));
                        break;
                    case UPNPFAULT:
                        logger.debug("Poll Host count UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                        callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        break;
                    case FAULT:
                    case UNKNOWN:
                        logger.debug("Poll Host count Unknown Error");
                        callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        break;
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Poll Host count Error: " + e.getSpeedportError().code());
                callback.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        }
    }

    /**
     * Rebuilds the host list from the count stored by readHostListCount, sending one
     * GetGenericHostEntry request per index. The list is cleared first, even when the path check
     * then fails, and is filled only after every entry has been read. Any failure therefore leaves
     * it empty and reports only the first error. A stored count of zero or less reports success
     * with an empty list.
     */
    @Override
    public void readHostList(IRequestFinished callback, @Nullable Boolean authOverride) {
        status.networkModel.getHosts().clear();

        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.Hosts1, callback)) {

            // No fresh count is read here, so an outdated count from an earlier readHostListCount
            // decides how many indices are requested.
            int numberOfHosts = status.networkModel.getNumberOfHosts();

            if (numberOfHosts > 0) {

                // Entries are gathered in a local list and copied into the model only after the
                // loop, so a partial result never reaches status.networkModel.
                List hosts = new ArrayList<>();

                for (int i = 0; i < numberOfHosts; i++) {

                    // Host entries are addressed by a zero-based index sent as a string. Example:
                    // a stored count of 3 sends '0', '1' and '2'.
                    GetGenericHostEntry genericHostEntry = new GetGenericHostEntry(String.valueOf(i));
                    String postString = RouterCommunicationManager.INSTANCE.createRequest(genericHostEntry);

                    try {

                        String deviceURL = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.Hosts1);

                        GetGenericHostEntry_Response response = makeParameterRequest(GetGenericHostEntry_Response.class,
                                deviceURL,
                                GetGenericHostEntry_Response.getActionUrl(),
                                postString,
                                authOverride!=null?authOverride.booleanValue():genericHostEntry.authRequired);

                        switch (checkResponse(response, GetGenericHostEntry_Response.getActionUrl())) {
                            case VALID:
                                logger.debug("Poll Host " + i + " finished");
                                hosts.add(ResponseParserV1.parseHost(response));
                                break;
                            case UPNPFAULT:
                                logger.debug("Poll Host " + i + " UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                                // The first failing index ends the whole read with a return; hosts
                                // already read are dropped together with the local list.
                                callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                                return;
                            case FAULT:
                            case UNKNOWN:
                                logger.debug("Poll Host " + i + " Unknown Error");
                                callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                                return;
                        }
                    } catch (RouterCommunicationException e) {
                        logger.debug("Poll Host " + i + " Error: " + e.getSpeedportError().code());
                        callback.requestFinished(new BaseResponse(e.getSpeedportError()));
                        return;
                    }
                }

                // Reached only after every index returned VALID, so the model receives exactly
                // numberOfHosts parsed entries.
                status.networkModel.getHosts().addAll(hosts);
                callback.requestFinished(new BooleanResponse(true));

            } else { // request finished if no hosts
                callback.requestFinished(new BooleanResponse(true));
            }
        }
    }

    /**
     * Fetches the router's device log, stores the text in status with setLogFileContent and also
     * returns it to the caller as StringResponse.
     */
    @Override
    public void readLog(IRequestFinished callback, @Nullable Boolean authOverride) {

        GetDeviceLog getDeviceLog = new GetDeviceLog();
        String postString = RouterCommunicationManager.INSTANCE.createRequest(getDeviceLog);

        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.DeviceInfo1, callback)) {

            try {

                String deviceURL = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.DeviceInfo1);

                GetDeviceLog_Response response = makeParameterRequest(GetDeviceLog_Response.class,
                        deviceURL,
                        GetDeviceLog_Response.getActionUrl(),
                        postString,
                        authOverride!=null?authOverride.booleanValue():getDeviceLog.authRequired);

                switch (checkResponse(response, GetDeviceLog_Response.getActionUrl())) {
                    case VALID:
                        logger.debug("Poll Device Log finished");
                        String content = ResponseParserV1.parseDeviceLog(response);
                        status.setLogFileContent(content);
                        callback.requestFinished(new StringResponse(content));
                        break;
                    case UPNPFAULT:
                        logger.debug("Poll Device Log UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                        callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        break;
                    case FAULT:
                    case UNKNOWN:
                        logger.debug("Poll Device Log Unknown Error");
                        callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        break;
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Poll Device Log Error: " + e.getSpeedportError().code());
                callback.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        }
    }

    /**
     * Sends the Reboot action of the DeviceConfig service. Success means the router answered the
     * action without a fault. Besides the usual error mapping, an auth-scheme
     * IllegalArgumentException is reported as DevicePasswordInvalid.
     */
    @Override
    public void rebootRouter(IRequestFinished callback, @Nullable Boolean authOverride) {

        Reboot reboot = new Reboot();
        String postString = RouterCommunicationManager.INSTANCE.createRequest(reboot);

        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.DeviceConfig1, callback)) {

            try {

                String deviceURL = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.DeviceConfig1);
                // This action string is written out here instead of coming from a response class;
                // checkResponse uses it only to label tracking events.
                String serviceActionURL = "urn:dslforum-org:service:DeviceConfig:1#Reboot";

                EmptyResponse response = makeParameterRequest(EmptyResponse.class,
                        deviceURL,
                        serviceActionURL,
                        postString,
                        authOverride!=null?authOverride.booleanValue():reboot.authRequired);

                switch (checkResponse(response, serviceActionURL)) {
                    case VALID:
                        logger.debug("Reboot Router CMD sent");
                        callback.requestFinished(new BooleanResponse(true));
                        break;
                    case UPNPFAULT:
                        logger.debug("Reboot Router CMD UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                        callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        break;
                    case FAULT:
                    case UNKNOWN:
                        logger.debug("Reboot Router CMD Unknown Error");
                        callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        break;
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Reboot Router CMD Error: " + e.getSpeedportError().code());
                callback.requestFinished(new BaseResponse(e.getSpeedportError()));
            } catch (IllegalArgumentException e) {
                // An IllegalArgumentException whose message starts with 'unsupported auth scheme'
                // becomes DevicePasswordInvalid for the caller. Any other IllegalArgumentException
                // is rethrown, so the callback is not called in that case.
                if (e.getMessage() != null && e.getMessage().startsWith("unsupported auth scheme")) {
                    logger.error("Reboot Router CMD: " + e.getMessage(), e);
                    callback.requestFinished(new BaseResponse(SpeedportError.DevicePasswordInvalid));
                } else {
                    throw e;
                }
            }
        }
    }

    /**
     * Checks a username and password by trying an authenticated read of the first WLAN
     * configuration's security keys with those credentials. It uses postParameterValues with
     * explicit credentials instead of makeParameterRequest. Any fault, with or without a UPnP
     * code, becomes DevicePasswordInvalid, while a RouterCommunicationException keeps its own
     * error, so a transport failure is not reported as a wrong password. The keys in the reply are
     * discarded.
     */
    @Override
    public void checkRouterPassword(IRequestFinished callback, String username, String password) {

        // GetSecurityKeys_1 only serves as the probe action; the service type below must stay
        // WLANConfiguration1 so the body and the endpoint refer to the same service.
        GetSecurityKeys_1 getSecurityKeys = new GetSecurityKeys_1();
        String postString = RouterCommunicationManager.INSTANCE.createRequest(getSecurityKeys);

        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.WLANConfiguration1, callback)) {

            try {

                String deviceURL = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.WLANConfiguration1);

                // The caller's credentials are handed to postParameterValues directly; no
                // authOverride applies to this request.
                GetSecurityKeys_Response response = RouterCommunicationManager.INSTANCE.postParameterValues(GetSecurityKeys_Response.class,
                        deviceURL,
                        GetSecurityKeys_Response.getActionUrl(NetworkConstants.V1_SERVICETYPE.WLANConfiguration1),
                        postString, username, password);

                switch (checkResponse(response, GetSecurityKeys_Response.getActionUrl(NetworkConstants.V1_SERVICETYPE.WLANConfiguration1))) {
                    case VALID:
                        logger.debug("Check Router Password finished");
                        callback.requestFinished(new BooleanResponse(true));
                        break;
                    case UPNPFAULT:
                        logger.debug("Check Router Password UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                        callback.requestFinished(new BaseResponse(SpeedportError.DevicePasswordInvalid));
                        break;
                    case FAULT:
                    case UNKNOWN:
                        logger.debug("Check Router Password Unknown Error");
                        callback.requestFinished(new BaseResponse(SpeedportError.DevicePasswordInvalid));
                        break;
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Check Router Password Error: " + e.getSpeedportError().code());
                callback.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        }
    }

    /**
     * Reads one WLAN configuration by zero-based index and stores the parsed RouterWlan in
     * routerWlanData.wlanList at that index. In the same VALID branch it reads that
     * configuration's security keys and attaches them. Indices outside 0 to
     * getMaxWlanConfigurations()-1 get SpecifiedArrayIndexInvalid before any request is built.
     */
    @Override
    public void readRouterWlanData(IRequestFinished callback, @Nullable Boolean authOverride, int index){
        if(index < 0 || index >= getMaxWlanConfigurations()){
            logger.debug("Poll WLAN Data Error: Index out of range");
            callback.requestFinished(new BaseResponse(SpeedportError.SpecifiedArrayIndexInvalid));
            return;
        }

        GetInfo_1 getWlanData_1;
        GetInfo_2 getWlanData_2;
        GetInfo_3 getWlanData_3;
        GetInfo_4 getWlanData_4;
        // postString and serviceType keep these defaults only for an index the switch does not
        // handle; while getMaxWlanConfigurations() returns at most 4, the range check rules that
        // out.
        String postString = "";
        NetworkConstants.V1_SERVICETYPE serviceType = NetworkConstants.V1_SERVICETYPE.WLANConfiguration1;

        // Index n selects the action class GetInfo_{n+1} and the service WLANConfiguration{n+1}.
        // Example: index 1 sends GetInfo_2 to WLANConfiguration2. Because
        // getMaxWlanConfigurations() returns 1 in this class, only case 0 is reached unless a
        // subclass raises the limit.
        switch (index){
            case 0:
                getWlanData_1 = new GetInfo_1();
                postString = RouterCommunicationManager.INSTANCE.createRequest(getWlanData_1);
                serviceType = NetworkConstants.V1_SERVICETYPE.WLANConfiguration1;
                break;
            case 1:
                getWlanData_2 = new GetInfo_2();
                postString = RouterCommunicationManager.INSTANCE.createRequest(getWlanData_2);
                serviceType = NetworkConstants.V1_SERVICETYPE.WLANConfiguration2;
                break;
            case 2:
                getWlanData_3 = new GetInfo_3();
                postString = RouterCommunicationManager.INSTANCE.createRequest(getWlanData_3);
                serviceType = NetworkConstants.V1_SERVICETYPE.WLANConfiguration3;
                break;
            case 3:
                getWlanData_4 = new GetInfo_4();
                postString = RouterCommunicationManager.INSTANCE.createRequest(getWlanData_4);
                serviceType = NetworkConstants.V1_SERVICETYPE.WLANConfiguration4;
                break;
        }

        // Uses the silent path check, so a missing WLAN service is reported as
        // BooleanResponse(false) in the else branch rather than as an error response.
        if (checkControlPathByServiceType(serviceType)) {
            try {
                String deviceURL = createDeviceUrlFromServiceType(serviceType);

                // With a null authOverride the auth flag defaults to true here instead of being
                // taken from the action object; the other WLAN methods do the same.
                de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.GetInfo_Response response = makeParameterRequest(de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.GetInfo_Response.class, deviceURL, de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.GetInfo_Response.getActionUrl(serviceType), postString, authOverride!=null?authOverride.booleanValue():true);

                switch (checkResponse(response, de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.GetInfo_Response.getActionUrl(serviceType))) {
                    case VALID:
                        logger.debug("Poll WLAN Data finished");

                        // parseRouterWLAN also receives the service type. The WLAN writers later
                        // turn a stored RouterWlan's identifier back into a service type with
                        // V1_SERVICETYPE.fromString.
                        RouterWlan wlanData = ResponseParserV1.parseRouterWLAN(response, serviceType);
                        // The key read runs synchronously with authOverride set to true, so
                        // wlanData already carries its keys when it is stored below. This lambda
                        // handles only a GenericResponse, so after a failed key read the WLAN is
                        // stored without keys.
                        readWlanSecurityKeys(keysResponse -> {
                            if(keysResponse instanceof GenericResponse){
                                SecurityKeys keys = (SecurityKeys) ((GenericResponse)keysResponse).getEntity();
                                wlanData.security.setSecurityKeys(keys);
                                callback.requestFinished(new GenericResponse<RouterWlan>(wlanData));
                            }
                        }, true, index);

                        // The entry is inserted at the requested index. readWlanChannelInfo later
                        // reads routerWlanData.wlanList at the same index, so this read has to
                        // come first.
                        routerWlanData.wlanList.add(index, wlanData);

                        callback.requestFinished(new BooleanResponse(true));
                        break;
                    case UPNPFAULT:
                        logger.debug("Poll WLAN Data UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                        callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        break;
                    case FAULT:
                    case UNKNOWN:
                        logger.debug("Poll WLAN Data Unknown Error");
                        callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        break;
                }
            } catch (RouterCommunicationException e) {
                callback.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        }
        else {
            callback.requestFinished(new BooleanResponse(false));
        }

    }

    /**
     * Reads the current channel and the possible channels of one WLAN configuration. The possible
     * channels are parsed into the RouterWlan that readRouterWlanData stored at this index, and
     * the current channel is returned as StringResponse. The index range check, the
     * index-to-service mapping and the auth default follow readRouterWlanData.
     */
    @Override
    public void readWlanChannelInfo(IRequestFinished callback, @Nullable Boolean authOverride, int index) {

        if(index < 0 || index >= getMaxWlanConfigurations()){
            logger.debug("Poll WLAN Channel Info Error: Index out of range");
            callback.requestFinished(new BaseResponse(SpeedportError.SpecifiedArrayIndexInvalid));
            return;
        }

        GetChannelInfo_1 getWlanData_1;
        GetChannelInfo_2 getWlanData_2;
        GetChannelInfo_3 getWlanData_3;
        GetChannelInfo_4 getWlanData_4;
        String postString = "";
        NetworkConstants.V1_SERVICETYPE serviceType = NetworkConstants.V1_SERVICETYPE.WLANConfiguration1;

        switch (index){
            case 0:
                getWlanData_1 = new GetChannelInfo_1();
                postString = RouterCommunicationManager.INSTANCE.createRequest(getWlanData_1);
                serviceType = NetworkConstants.V1_SERVICETYPE.WLANConfiguration1;
                break;
            case 1:
                getWlanData_2 = new GetChannelInfo_2();
                postString = RouterCommunicationManager.INSTANCE.createRequest(getWlanData_2);
                serviceType = NetworkConstants.V1_SERVICETYPE.WLANConfiguration2;
                break;
            case 2:
                getWlanData_3 = new GetChannelInfo_3();
                postString = RouterCommunicationManager.INSTANCE.createRequest(getWlanData_3);
                serviceType = NetworkConstants.V1_SERVICETYPE.WLANConfiguration3;
                break;
            case 3:
                getWlanData_4 = new GetChannelInfo_4();
                postString = RouterCommunicationManager.INSTANCE.createRequest(getWlanData_4);
                serviceType = NetworkConstants.V1_SERVICETYPE.WLANConfiguration4;
                break;
        }

        // Silent path check as in readRouterWlanData: a missing service ends in
        // BooleanResponse(false).
        if (checkControlPathByServiceType(serviceType)) {
            try {
                String deviceURL = createDeviceUrlFromServiceType(serviceType);

                GetChannelInfo_Response response = makeParameterRequest(GetChannelInfo_Response.class, deviceURL, GetChannelInfo_Response.getActionUrl(serviceType), postString, authOverride!=null?authOverride.booleanValue():true);

                switch (checkResponse(response, GetChannelInfo_Response.getActionUrl(serviceType))) {
                    case VALID:
                        logger.debug("Poll WLAN Channel Info finished");

                        // Precondition: readRouterWlanData must already have stored an entry at
                        // this index; the null check only skips the channel list for a null slot.
                        RouterWlan wlan = routerWlanData.wlanList.get(index);
                        if(wlan!=null){
                            wlan.parsePossibleChannels(response.getResponseValues().newPossibleChannels);
                        }

                        // The current channel string goes to the caller as received, without
                        // parsing.
                        callback.requestFinished(new StringResponse(response.getResponseValues().newChannel));
                        break;
                    case UPNPFAULT:
                        logger.debug("Poll WLAN Channel Info UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                        callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        break;
                    case FAULT:
                    case UNKNOWN:
                        logger.debug("Poll WLAN Channel Info Unknown Error");
                        callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        break;
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Poll WLAN Channel Info Error: " + e.getSpeedportError().code());
                callback.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        }
        else {
            callback.requestFinished(new BooleanResponse(false));
        }
    }

    /**
     * Reads the security keys of one WLAN configuration and returns them wrapped in
     * GenericResponse<SecurityKeys>; readRouterWlanData relies on that wrapper type to attach the
     * keys. Unlike the other WLAN reads it uses the reporting path check, so a missing service
     * yields GenericError. Index handling and the auth default match readRouterWlanData.
     */
    public void readWlanSecurityKeys(IRequestFinished callback, @Nullable Boolean authOverride, int index) {

        if(index < 0 || index >= getMaxWlanConfigurations()){
            logger.debug("Poll WLAN Security Error: Index out of range");
            callback.requestFinished(new BaseResponse(SpeedportError.SpecifiedArrayIndexInvalid));
            return;
        }

        GetSecurityKeys_1 getWlanData_1;
        GetSecurityKeys_2 getWlanData_2;
        GetSecurityKeys_3 getWlanData_3;
        GetSecurityKeys_4 getWlanData_4;
        String postString = "";
        NetworkConstants.V1_SERVICETYPE serviceType = NetworkConstants.V1_SERVICETYPE.WLANConfiguration1;

        switch (index){
            case 0:
                getWlanData_1 = new GetSecurityKeys_1();
                postString = RouterCommunicationManager.INSTANCE.createRequest(getWlanData_1);
                serviceType = NetworkConstants.V1_SERVICETYPE.WLANConfiguration1;
                break;
            case 1:
                getWlanData_2 = new GetSecurityKeys_2();
                postString = RouterCommunicationManager.INSTANCE.createRequest(getWlanData_2);
                serviceType = NetworkConstants.V1_SERVICETYPE.WLANConfiguration2;
                break;
            case 2:
                getWlanData_3 = new GetSecurityKeys_3();
                postString = RouterCommunicationManager.INSTANCE.createRequest(getWlanData_3);
                serviceType = NetworkConstants.V1_SERVICETYPE.WLANConfiguration3;
                break;
            case 3:
                getWlanData_4 = new GetSecurityKeys_4();
                postString = RouterCommunicationManager.INSTANCE.createRequest(getWlanData_4);
                serviceType = NetworkConstants.V1_SERVICETYPE.WLANConfiguration4;
                break;
        }

        if (checkControlPathByServiceType(serviceType, callback)) {

            try {

                String deviceURL = createDeviceUrlFromServiceType(serviceType);

                GetSecurityKeys_Response response = makeParameterRequest(GetSecurityKeys_Response.class,
                        deviceURL,
                        GetSecurityKeys_Response.getActionUrl(serviceType),
                        postString,
                        authOverride != null ? authOverride.booleanValue() : true);

                switch (checkResponse(response, GetSecurityKeys_Response.getActionUrl(serviceType))) {
                    case VALID:
                        logger.debug("Poll WLAN Security Keys finished");
                        // ResponseParserV1 builds the SecurityKeys object that becomes the
                        // response entity.
                        SecurityKeys securityKeys = ResponseParserV1.parseSecurityKeys(response);
                        callback.requestFinished(new GenericResponse<SecurityKeys>(securityKeys));
                        break;
                    case UPNPFAULT:
                        logger.debug("Poll WLAN Security Keys UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                        callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        break;
                    case FAULT:
                    case UNKNOWN:
                        logger.debug("Poll WLAN Security Keys Unknown Error");
                        callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        break;
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Poll WLAN Security Keys Error: " + e.getSpeedportError().code());
                callback.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        }
    }


    /**
     * Probes the VoIP table index by index, 0 to 9, with ValidateVoIPEntry and stores in
     * usableTableIndices the last index that validated. A SpecifiedArrayIndexInvalid or
     * ValueSpecifiedIsInvalid fault marks the end of the table and still ends in success. Any
     * other fault or a communication exception stops the probe and reports that error instead.
     * Example: indices 0 to 2 valid and 3 rejected with SpecifiedArrayIndexInvalid give
     * usableTableIndices 2 and BooleanResponse(true).
     */
    @Override
    public void readValidVoipEntries(IRequestFinished callback, @Nullable Boolean authOverride) {
        // telefonie is created lazily as TelephonyDataV1 here and in the other VoIP reads; the
        // casts to TelephonyDataV1 in this class rely on it being that type.
        if(telefonie == null)
            telefonie = new TelephonyDataV1();

        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.X_VoIP1, callback)) {

            try {
                int i = 0;
                boolean stop = false;
                boolean success = true;

                // The do/while with ++i < 10 sends at most 10 requests, for indices 0 to 9, and
                // ends early once stop is set.
                do {
                    ValidateVoIPEntry validateVoIPEntry = new ValidateVoIPEntry(String.valueOf(i));
                    String postString = RouterCommunicationManager.INSTANCE.createRequest(validateVoIPEntry);

                    String deviceURL = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.X_VoIP1);

                    ValidateVoIPEntry_Response response = makeParameterRequest(ValidateVoIPEntry_Response.class,
                            deviceURL,
                            ValidateVoIPEntry_Response.getActionUrl(),
                            postString,
                            authOverride!=null?authOverride.booleanValue():validateVoIPEntry.authRequired);

                    switch (checkResponse(response, ValidateVoIPEntry_Response.getActionUrl())) {
                        case VALID:
                            // Each valid index overwrites the stored value, so after the loop it
                            // holds the highest index that validated.
                            logger.debug("Poll valid VOIP Entries index " + i + " finished");
                            ((TelephonyDataV1)telefonie).usableTableIndices = i;
                            break;
                        case UPNPFAULT:
                            // These two errors are treated as the end of the table. The break
                            // inside the if only leaves the switch; stop ends the loop after this
                            // index, and success stays true.
                            if (ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError) == SpeedportError.SpecifiedArrayIndexInvalid
                                    || ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError) == SpeedportError.ValueSpecifiedIsInvalid) {
                                stop = true;
                                break;
                            } else {
                                // Any other UPnP fault is reported at once and success is cleared,
                                // so the final success callback is skipped and the caller gets a
                                // single result.
                                logger.debug("Poll valid VOIP Entries index " + i + " UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                                callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                                stop = true;
                                success = false;
                                break;
                            }
                        case FAULT:
                        case UNKNOWN:
                            logger.debug("Poll valid VOIP Entries index " + i + " Unknown Error");
                            callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                            stop = true;
                            success = false;
                            break;
                    }
                } while (++i < 10 && stop == false);

                // Success is sent only when no branch inside the loop has already reported an
                // error; a RouterCommunicationException skips it through the catch.
                if (success) {
                    callback.requestFinished(new BooleanResponse(true));
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Poll valid VOIP Entries Error: " + e.getSpeedportError().code());
                callback.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        }
    }

    /**
     * Reads the numbers usable for outgoing calls, indices 0 to 11, into telefonie.usableNumbers
     * after clearing it. TEL_SUPPORTED is added to the exclusions on entry, and only
     * readUsedOutbounds lifts it, when this list is non-empty. So this method must run before
     * readUsedOutbounds for the exclusion to be lifted. End-of-table faults here include
     * InvalidArguments as well as the two used by readValidVoipEntries.
     */
    @Override
    public void readUseableOutbounds(IRequestFinished callback, @Nullable Boolean authOverride) {
        // telefonie supported?
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.TEL_SUPPORTED);

        // The exclusion above is already in place before telefonie exists, so even a failed read
        // leaves TEL_SUPPORTED excluded.
        if(telefonie == null)
            telefonie = new TelephonyDataV1();

        // Because the list is cleared first, a read that fails part way keeps only the numbers
        // collected before the failure.
        telefonie.usableNumbers.clear();

        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.X_VoIP1, callback)) {

            try {

                int i = 0;

                boolean stop = false;
                boolean success = true;

                // The ++i < 12 condition below limits this loop to 12 requests, for indices 0 to
                // 11.
                do {

                    GetUsableOutbound usableOutbound = new GetUsableOutbound(String.valueOf(i));
                    String postString = RouterCommunicationManager.INSTANCE.createRequest(usableOutbound);

                    String deviceURL = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.X_VoIP1);

                    GetUsableOutbound_Response response = makeParameterRequest(GetUsableOutbound_Response.class,
                            deviceURL,
                            GetUsableOutbound_Response.getActionUrl(),
                            postString,
                            authOverride!=null?authOverride.booleanValue():usableOutbound.authRequired);

                    switch (checkResponse(response, GetUsableOutbound_Response.getActionUrl())) {
                        case VALID:
                            logger.debug("Poll usable Outbounds index " + i + " finished");

                            // Each reply number is wrapped together with the country code from the
                            // COUNTRYCODE_GERMANY string resource.
                            TOnlineOutboundVOIPNumber outboundVOIP = new TOnlineOutboundVOIPNumber(response.body.responseValues.newUsableNumber, DSLHilfeApplication.getInstance().getAppContext().getString(R.string.COUNTRYCODE_GERMANY));
                            // A number is kept only if the wrapper reports it valid and the raw
                            // text is not the literal 'Nicht verwenden', compared ignoring case.
                            // Skipped entries do not stop the loop.
                            if (outboundVOIP.isValid() && !"Nicht verwenden".equalsIgnoreCase(response.body.responseValues.newUsableNumber)) {
                                telefonie.usableNumbers.add(outboundVOIP);
                            }
                            break;
                        case UPNPFAULT:
                            // SpecifiedArrayIndexInvalid, ValueSpecifiedIsInvalid and
                            // InvalidArguments all end the loop as a normal end of the table, with
                            // success kept.
                            if (ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError) == SpeedportError.SpecifiedArrayIndexInvalid
                                    || ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError) == SpeedportError.ValueSpecifiedIsInvalid
                                    || ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError) == SpeedportError.InvalidArguments) {
                                stop = true;
                                break;
                            } else {
                                logger.debug("Poll usable Outbounds index " + i + " UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                                callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                                stop = true;
                                success = false;
                                break;
                            }
                        case FAULT:
                        case UNKNOWN:
                            logger.debug("Poll usable Outbounds index " + i + " Unknown Error");
                            callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                            stop = true;
                            success = false;
                            break;
                    }
                } while (++i < 12 && stop == false);

                // Reports success only if no error was sent from inside the loop.
                if (success) {
                    callback.requestFinished(new BooleanResponse(true));
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Poll usable Outbounds Error: " + e.getSpeedportError().code());
                callback.requestFinished(new BaseResponse(e.getSpeedportError()));
            }

        }
    }

    /**
     * Reads the outgoing number assignment of jack indices 0 to getMaxPhoneJacks()-1 into
     * TelephonyDataV1.outbounds after clearing it. Each jack with a non-empty priority number
     * becomes a UsedOutbound; jacks with an empty priority number are skipped without ending the
     * loop. On success TEL_SUPPORTED is removed from the exclusions only if readUseableOutbounds
     * found at least one usable number.
     */
    @Override
    public void readUsedOutbounds(IRequestFinished callback, @Nullable Boolean authOverride) {
        if(telefonie == null)
            telefonie = new TelephonyDataV1();

        ((TelephonyDataV1)telefonie).outbounds.clear();

        // The same end-of-table and error handling as readUseableOutbounds applies, with
        // getMaxPhoneJacks() as the bound.
        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.X_VoIP1, callback)) {

            try {
                int i = 0;

                boolean stop = false;
                boolean success = true;

                do {

                    GetUsedOutbound usedOutbound = new GetUsedOutbound(String.valueOf(i));
                    String postString = RouterCommunicationManager.INSTANCE.createRequest(usedOutbound);

                    String deviceURL = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.X_VoIP1);

                    GetUsedOutbound_Response response = makeParameterRequest(GetUsedOutbound_Response.class,
                            deviceURL,
                            GetUsedOutbound_Response.getActionUrl(),
                            postString,
                            authOverride!=null?authOverride.booleanValue():usedOutbound.authRequired);

                    switch (checkResponse(response, GetUsedOutbound_Response.getActionUrl())) {
                        case VALID:
                            logger.debug("Poll used Outbounds index " + i + " finished");
                            // Example: at index 2 with a priority number in the reply, a
                            // UsedOutbound is built with '2' as its first argument plus the
                            // priority and two alternative numbers. writeOutbound and
                            // writeCompleteOutbound later match outbounds by getPhoneJackNr()
                            // against socket identifiers.
                            if (!TextUtils.isEmpty(response.body.responseValues.newPrioNumber)) {
                                ((TelephonyDataV1)telefonie).outbounds.add(new UsedOutbound(String.valueOf(i), response.body.responseValues.newPrioNumber, response.body.responseValues.newAlternativeOneNumber, response.body.responseValues.newAlternativeTwoNumber));
                            }

                            break;
                        case UPNPFAULT:
                            if (ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError) == SpeedportError.SpecifiedArrayIndexInvalid
                                    || ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError) == SpeedportError.ValueSpecifiedIsInvalid
                                    || ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError) == SpeedportError.InvalidArguments) {
                                stop = true;
                                break;
                            } else {
                                logger.debug("Poll used Outbounds index " + i + " UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                                callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                                stop = true;
                                success = false;
                                break;
                            }
                        case FAULT:
                        case UNKNOWN:
                            logger.debug("Poll used Outbounds index " + i + " Unknown Error");
                            callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                            stop = true;
                            success = false;
                            break;
                    }
                } while (++i < getMaxPhoneJacks() && stop == false);

                // This is the only place in this class that lifts the TEL_SUPPORTED exclusion
                // added by readUseableOutbounds. Without usable numbers it stays excluded even
                // when jacks were read.
                if (success) {
                    if(telefonie != null && telefonie.usableNumbers != null && telefonie.usableNumbers.size() > 0)
                        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.TEL_SUPPORTED);

                    callback.requestFinished(new BooleanResponse(true));
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Poll used Outbounds Error: " + e.getSpeedportError().code());
                callback.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        }
    }

    /**
     * Writes a new priority number for one phone jack. It takes the first changed socket whose
     * identifier matches a jack number in TelephonyDataV1.outbounds, and within it the first
     * enabled outgoing entry. That entry's identifier becomes the priority number of a new
     * UsedOutbound built from the stored one, and a single SetUsedOutbound is sent. Later changed
     * sockets are ignored, since writeCompleteOutbound is the method that writes all of them.
     * readUsedOutbounds must have filled the outbounds first.
     */
    @Override
    public void writeOutbound(IRequestFinished callback, List<TelephonyData.SocketData> socketData, @Nullable Boolean authOverride) {


        // A null or empty socket list gets GenericError before the path check is made.
        if(socketData != null && socketData.size() != 0) {

            // Reporting path check; if the X_VoIP service is missing the callback already has
            // GenericError and the method ends.
            if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.X_VoIP1, callback)) {

                UsedOutbound usedOutbound = null;

                // The label lets 'break socket' leave all three loops at once as soon as the first
                // match is found.
                socket:
                for (TelephonyData.SocketData socket : socketData) {
                    // Sockets not marked changed are passed over, even when an entry in them is
                    // enabled.
                    if (socket.changed) {

                        for (UsedOutbound outbound : ((TelephonyDataV1) telefonie).outbounds) {
                            if(outbound.getPhoneJackNr().equals(socket.identifier)) {

                                for (TelephonyData.NumberEntry entry : socket.outgoingEntries) {
                                    if(entry.enabled) {
                                        usedOutbound = new UsedOutbound(outbound);
                                        usedOutbound.setPrioNumber(entry.identifier);
                                        break socket;
                                    }
                                }
                            }
                        }
                    }
                }

                // No match means no request is sent, and the caller gets GenericError instead of a
                // success.
                if (usedOutbound != null) {
                    SetUsedOutbound setUsedOutbound = new SetUsedOutbound(usedOutbound);
                    String postString = RouterCommunicationManager.INSTANCE.createRequest(setUsedOutbound);

                    try {

                        String deviceURL = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.X_VoIP1);
                        String serviceActionURL = "urn:dslforum-org:service:X_VoIP:1#SetUsedOutbound";

                        EmptyResponse response = makeParameterRequest(EmptyResponse.class,
                                deviceURL,
                                serviceActionURL,
                                postString,
                                authOverride!=null?authOverride.booleanValue():setUsedOutbound.authRequired);

                        switch (checkResponse(response, serviceActionURL)) {
                            case VALID:
                                logger.debug("Write Outbound finished");
                                callback.requestFinished(new BooleanResponse(true));
                                break;
                            case UPNPFAULT:
                                logger.debug("Write Outbound UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                                callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                                break;
                            case FAULT:
                            case UNKNOWN:
                                logger.debug("Write Outbound Unknown Error");
                                callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                                break;
                        }
                    } catch (RouterCommunicationException e) {
                        logger.debug("Write Outbound Error: " + e.getSpeedportError().code());
                        callback.requestFinished(new BaseResponse(e.getSpeedportError()));
                    }
                } else {
                    logger.debug("Write Outbound Error. No outbound to configure found.");
                    callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            }
        }
        else {
            callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
        }

    }



    /**
     * Writes the outgoing number of every configured socket, one SetUsedOutbound per enabled
     * entry. Each socket's identifier is first resolved by friendly name against
     * telefonie.getSocketData(). Each enabled entry's identifier is replaced by the raw number of
     * the usable number whose domestic form matches its friendly name, and both updates are
     * written into the caller's objects. Writes go out in order and stop at the first failure,
     * leaving earlier writes in place; success is reported once after all of them.
     */
    @Override
    public void writeCompleteOutbound(IRequestFinished callback, List<TelephonyData.SocketData> socketData, @Nullable Boolean authOverride) {

        if(socketData != null && socketData.size() != 0) {

            if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.X_VoIP1, callback)) {

               // One UsedOutbound is collected per enabled entry on a matching jack, so a socket
               // with two enabled entries produces two writes for the same jack.
               List<UsedOutbound> outbounds = new ArrayList<>();


                for (TelephonyData.SocketData socketConfig : socketData) {

                    // we need to check for the identifier, cause the message is generated only with the friendly name
                    for(TelephonyData.SocketData socketInfo : telefonie.getSocketData()){
                        // Both friendly names must be non-null and equal. On a match the stored
                        // identifier replaces the one in socketConfig; without a match the
                        // incoming identifier stays as it was.
                        if(socketConfig.friendlyName != null && socketInfo.friendlyName != null && socketConfig.friendlyName.equals(socketInfo.friendlyName)){
                            socketConfig.identifier = socketInfo.identifier;
                            break;
                        }
                    }


                    // Outbounds come from readUsedOutbounds; a socket whose identifier matches no
                    // jack number produces no write.
                    for (UsedOutbound outbound : ((TelephonyDataV1) telefonie).outbounds) {
                        if (outbound.getPhoneJackNr().equals(socketConfig.identifier)) {

                            for (TelephonyData.NumberEntry entry : socketConfig.outgoingEntries) {
                                if (entry.enabled) {

                                    // The entry's friendly name is compared with each usable
                                    // number's domestic representation, and the first match sets
                                    // entry.identifier to that number's tr064Raw value. With no
                                    // match or a null friendly name, entry.identifier is used
                                    // unchanged.
                                    for(TOnlineOutboundVOIPNumber number : telefonie.usableNumbers) {
                                        if (entry.telNumberFriendlyName != null && entry.telNumberFriendlyName.equals(number.getDomesticRepresentation())) {
                                            entry.identifier = number.tr064Raw;
                                            break;
                                        }
                                    }

                                    // The new outbound's priority number is the entry identifier
                                    // after the lookup above.
                                    UsedOutbound usedOutbound = new UsedOutbound(outbound);
                                    usedOutbound.setPrioNumber(entry.identifier);
                                    outbounds.add(usedOutbound);
                                }
                            }
                        }
                    }
                }

                // An empty list means no socket matched a stored jack or no matching socket had an
                // enabled entry; both end in GenericError.
                if (outbounds.size() > 0) {

                    for(UsedOutbound outbound : outbounds) {

                        SetUsedOutbound setUsedOutbound = new SetUsedOutbound(outbound);
                        String postString = RouterCommunicationManager.INSTANCE.createRequest(setUsedOutbound);

                        try {

                            String deviceURL = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.X_VoIP1);
                            String serviceActionURL = "urn:dslforum-org:service:X_VoIP:1#SetUsedOutbound";

                            EmptyResponse response = makeParameterRequest(EmptyResponse.class,
                                    deviceURL,
                                    serviceActionURL,
                                    postString,
                                    authOverride!=null?authOverride.booleanValue():setUsedOutbound.authRequired);

                            switch (checkResponse(response, serviceActionURL)) {
                                case VALID:
                                    logger.debug("Write Outbound finished");
                                    break;
                                case UPNPFAULT:
                                    logger.debug("Write Outbound UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                                    callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                                    // A failing write returns at once: outbounds already written
                                    // stay changed on the router, and the rest are not sent.
                                    return;
                                case FAULT:
                                case UNKNOWN:
                                    logger.debug("Write Outbound Unknown Error");
                                    callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                                    return;
                            }
                        } catch (RouterCommunicationException e) {
                            logger.debug("Write Outbound Error: " + e.getSpeedportError().code());
                            callback.requestFinished(new BaseResponse(e.getSpeedportError()));
                            return;
                        }
                    }

                    // A single success callback follows the last write.
                    callback.requestFinished(new BooleanResponse(true));
                } else {
                    logger.debug("Write Outbound Error. No outbound to configure found.");
                    callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            }
        }
        else {
            callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * Sets the same priority number on every jack known from readUsedOutbounds, one
     * SetUsedOutbound per jack in list order. An empty number is rejected with GenericError before
     * any request, and an empty outbound list also ends in GenericError. The first failing write
     * returns its error at once, leaving earlier jacks already changed.
     */
    @Override
    public void writeNumberToAllOutbounds(IRequestFinished callback, String number, @Nullable Boolean authOverride) {

        if(TextUtils.isEmpty(number)) {
            callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
            return;
        }

        List<UsedOutbound> outbounds = new ArrayList<>();

        // Each outbound read by readUsedOutbounds becomes a new UsedOutbound built from it, with
        // number as its priority number.
        for (UsedOutbound outbound : ((TelephonyDataV1) telefonie).outbounds) {
            UsedOutbound usedOutbound = new UsedOutbound(outbound);
            usedOutbound.setPrioNumber(number);
            outbounds.add(usedOutbound);
        }

        if(outbounds.size() > 0){



                // Requests go out one at a time; each must come back VALID before the next is
                // sent.
                for (UsedOutbound outbound : outbounds) {

                    SetUsedOutbound setUsedOutbound = new SetUsedOutbound(outbound);
                    String postString = RouterCommunicationManager.INSTANCE.createRequest(setUsedOutbound);

                    try {

                        String deviceURL = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.X_VoIP1);
                        String serviceActionURL = "urn:dslforum-org:service:X_VoIP:1#SetUsedOutbound";

                        EmptyResponse response = makeParameterRequest(EmptyResponse.class,
                                deviceURL,
                                serviceActionURL,
                                postString,
                                authOverride != null ? authOverride.booleanValue() : setUsedOutbound.authRequired);

                        switch (checkResponse(response, serviceActionURL)) {
                            case VALID:
                                logger.debug("Write Outbound finished");
                                break;
                            case UPNPFAULT:
                                logger.debug("Write Outbound UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                                callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                                return;
                            case FAULT:
                            case UNKNOWN:
                                logger.debug("Write Outbound Unknown Error");
                                callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                                return;
                        }
                    } catch (RouterCommunicationException e) {
                        logger.debug("Write Outbound Error: " + e.getSpeedportError().code());
                        callback.requestFinished(new BaseResponse(e.getSpeedportError()));
                        return;
                    }
                }

                // Reached only when every jack was written without error.
                callback.requestFinished(new BooleanResponse(true));
            } else {
                logger.debug("Write Outbound Error. No outbound to configure found.");
                callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }


    }

    /**
     * Sets the channel of the WLAN described by wlanData. The service comes from
     * wlanData.identifier through V1_SERVICETYPE.fromString, and the matching SetChannel_n action
     * carries the channel string unchanged. A missing service path gives UnknownAction, and the
     * auth-scheme IllegalArgumentException becomes DevicePasswordInvalid as in rebootRouter.
     */
    @Override
    public void writeWlanChannel(IRequestFinished callback, @Nullable Boolean authOverride, RouterWlan wlanData, String channel) {

       String postString = "";

        if (wlanData != null) {

            NetworkConstants.V1_SERVICETYPE serviceType = NetworkConstants.V1_SERVICETYPE.fromString(wlanData.identifier);

            // Example: an identifier that converts to WLANConfiguration2 selects SetChannel_2. The
            // same service type also picks the endpoint and the action string below, so body,
            // endpoint and action refer to the same WLAN.
            switch (serviceType) {
                case WLANConfiguration1:
                    SetChannel_1 setWlanChannel_1 = new SetChannel_1(channel);
                    postString = RouterCommunicationManager.INSTANCE.createRequest(setWlanChannel_1);
                    break;
                case WLANConfiguration2:
                    SetChannel_2 setWlanChannel_2 = new SetChannel_2(channel);
                    postString = RouterCommunicationManager.INSTANCE.createRequest(setWlanChannel_2);
                    break;
                case WLANConfiguration3:
                    SetChannel_3 setWlanChannel_3 = new SetChannel_3(channel);
                    postString = RouterCommunicationManager.INSTANCE.createRequest(setWlanChannel_3);
                    break;
                case WLANConfiguration4:
                    SetChannel_4 setWlanChannel_4 = new SetChannel_4(channel);
                    postString = RouterCommunicationManager.INSTANCE.createRequest(setWlanChannel_4);
                    break;
            }

            if (checkControlPathByServiceType(serviceType)) {

                try {

                    String deviceURL = createDeviceUrlFromServiceType(serviceType);

                    EmptyResponse response = makeParameterRequest(EmptyResponse.class,
                            deviceURL,
                            SetChannel_Response.getSetChannelActionUrl(serviceType),
                            postString,
                            authOverride!=null?authOverride.booleanValue():true);

                    switch (checkResponse(response, SetChannel_Response.getSetChannelActionUrl(serviceType))) {
                        case VALID:
                            logger.debug("Write WLAN Channel finished");
                            callback.requestFinished(new BooleanResponse(true));
                            break;
                        case UPNPFAULT:
                            logger.debug("Write WLAN Channel UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                            callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                            break;
                        case FAULT:
                        case UNKNOWN:
                            logger.debug("Write WLAN Channel Unknown Error");
                            callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                            break;
                    }
                } catch (RouterCommunicationException e) {
                    logger.debug("Write WLAN Channel Error: " + e.getSpeedportError().code());
                    callback.requestFinished(new BaseResponse(e.getSpeedportError()));
                } catch (IllegalArgumentException e) {
                    if (e.getMessage() != null && e.getMessage().startsWith("unsupported auth scheme")) {
                        logger.error("Write WLAN Channel: " + e.getMessage(), e);
                        callback.requestFinished(new BaseResponse(SpeedportError.DevicePasswordInvalid));
                    } else {
                        throw e;
                    }
                }
            }
            else {
                callback.requestFinished(new BaseResponse(SpeedportError.UnknownAction));
            }
        }
    }

    /**
     * Reads the PPP connection status into status.networkModel: last connection error, connection
     * status, uptime, an online flag and an authentication-failure flag. The connection status
     * comes from the router's reply unless overridePPPConnectionStateByOnlineCheck() is true. In
     * that case an online-file check decides between CONNECTED and DISCONNECTED. The silent path
     * check is used, so a missing WANPPPConnection service gives UnknownAction.
     */
    @Override
    public void readWANPPPConnectionStatus(IRequestFinished callback, @Nullable Boolean authOverride) {

        GetStatusInfo getStatus = new GetStatusInfo();
        String postString = RouterCommunicationManager.INSTANCE.createRequest(getStatus);

        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.WANPPPConnection1)) {


            try {

                String deviceURL = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.WANPPPConnection1);

                GetStatusInfo_Response response = makeParameterRequest(GetStatusInfo_Response.class,
                        deviceURL,
                        GetStatusInfo_Response.getActionUrl(),
                        postString,
                        authOverride!=null?authOverride.booleanValue():true);

                switch (checkResponse(response, GetStatusInfo_Response.getActionUrl())) {
                    case VALID:
                        logger.debug("Poll WANPPPConnection Status finished");
                        // The raw error text is stored first and overwritten below, where a null
                        // or empty value becomes an empty string.
                        status.networkModel.setLastConnectionError(response.getResponseValues().newLastConnectionError);

                        if(!overridePPPConnectionStateByOnlineCheck()) {
                            // The router's status text is mapped to the enum with
                            // NetworkModel.ConnectionStatus.getValue.
                            status.networkModel.setConnectionStatus(NetworkModel.ConnectionStatus.getValue(response.getResponseValues().newConnectionStatus));
                        } else {
                            // canRetrieveIsOnlineFile(false) runs synchronously; true is taken as
                            // CONNECTED and false as DISCONNECTED, and the router's own status
                            // text is not used.
                            NetworkModel.ConnectionStatus connectionState = ConnectionRegainDecisionMaker_.getInstance_(DSLHilfeApplication.getInstance().getApplicationContext()).canRetrieveIsOnlineFile(false)?NetworkModel.ConnectionStatus.CONNECTED:NetworkModel.ConnectionStatus.DISCONNECTED;
                            status.networkModel.setConnectionStatus(connectionState);
                        }

                        // The uptime is stored as received, whichever source set the connection
                        // status.
                        status.networkModel.setRouterOnlineUptime(response.getResponseValues().newUptime);

                        status.networkModel.setLastConnectionError(!TextUtils.isEmpty(response.getResponseValues().newLastConnectionError) ? response.getResponseValues().newLastConnectionError : "");

                        // The online flag and the authentication-failure flag follow the status
                        // chosen above, whichever source it came from.
                        if ( status.networkModel.getConnectionStatus() == NetworkModel.ConnectionStatus.CONNECTED) {
                            status.networkModel.setOnlineByConnectionStatus(true);
                            status.networkModel.setAuthenticationFailure(false);
                        } else {
                            status.networkModel.setOnlineByConnectionStatus(false);
                            // autentifizierungsproblem
                            if ("ERROR_AUTHENTICATION_FAILURE".equals(response.getResponseValues().newLastConnectionError)) {
                                // Only the exact text 'ERROR_AUTHENTICATION_FAILURE' sets the
                                // failure flag. Every other error text, including
                                // 'ERROR_USER_DISCONNECT', clears it, and a connected state clears
                                // it as well.
                                status.networkModel.setAuthenticationFailure(true);
                            }
                            else if("ERROR_USER_DISCONNECT".equals(response.getResponseValues().newLastConnectionError)) {
                                status.networkModel.setAuthenticationFailure(false);
                            }
                            else{
                                status.networkModel.setAuthenticationFailure(false);
                            }
                        }

                        callback.requestFinished(new BooleanResponse(true));
                        break;
                    case UPNPFAULT:
                        logger.debug("Poll WANPPPConnection Status UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                        callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        break;
                    case FAULT:
                    case UNKNOWN:
                        logger.debug("Poll WANPPPConnection Status Unknown Error");
                        callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        break;
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Poll WANPPPConnection Status Error: " + e.getSpeedportError().code());
                callback.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        }
        else {
            callback.requestFinished(new BaseResponse(SpeedportError.UnknownAction));
        }
    }


    /**
     * Reads the external IP address of the PPP connection. A null or empty address in a valid
     * reply leaves the address already stored in status.networkModel untouched, and the call still
     * reports success.
     */
    @Override
    public void readExternalIPAddress(IRequestFinished callback, @Nullable Boolean authOverride) {

        GetExternalIPAddress getIPAddress = new GetExternalIPAddress();
        String postString = RouterCommunicationManager.INSTANCE.createRequest(getIPAddress);

        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.WANPPPConnection1)) {


            try {

                String deviceURL = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.WANPPPConnection1);

                GetExternalIPAddress_Response response = makeParameterRequest(GetExternalIPAddress_Response.class,
                        deviceURL,
                        GetExternalIPAddress_Response.getActionUrl(),
                        postString,
                        authOverride!=null?authOverride.booleanValue():true);

                switch (checkResponse(response, GetExternalIPAddress_Response.getActionUrl())) {
                    case VALID:
                        logger.debug("Poll external IP address finished");

                        // Guarding the setter keeps the last known address when the router reports
                        // none, for example while disconnected.
                        if(!TextUtils.isEmpty(response.getResponseValues().newExternalIPAddress))
                            status.networkModel.setExternalIPAddress(response.getResponseValues().newExternalIPAddress);

                        callback.requestFinished(new BooleanResponse(true));
                        break;
                    case UPNPFAULT:
                        logger.debug("Poll external IP address UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                        callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        break;
                    case FAULT:
                    case UNKNOWN:
                        logger.debug("Poll external IP address Unknown Error");
                        callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        break;
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Poll external IP address Error: " + e.getSpeedportError().code());
                callback.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        }
        else {
            callback.requestFinished(new BaseResponse(SpeedportError.UnknownAction));
        }
    }

    /**
     * Reads the physical link status and WAN access type into status.networkModel. The link text
     * is upper-cased and mapped to PhysicalLinkStatus. The connection type is FIBER when the
     * access type contains 'ETHERNET' in any case, and DSL otherwise.
     */
    @Override
    public void readCommonLinkProperties(IRequestFinished callback, @Nullable Boolean authOverride) {

        GetCommonLinkProperties getProperties = new GetCommonLinkProperties();
        String postString = RouterCommunicationManager.INSTANCE.createRequest(getProperties);

        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.WANCommonInterfaceConfig1)) {

            try {

                String deviceURL = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.WANCommonInterfaceConfig1);

                GetCommonLinkProperties_Response response = makeParameterRequest(GetCommonLinkProperties_Response.class,
                        deviceURL,
                        GetCommonLinkProperties_Response.getActionUrl(),
                        postString,
                        authOverride!=null?authOverride.booleanValue():true);

                switch (checkResponse(response, GetCommonLinkProperties_Response.getActionUrl())) {
                    case VALID:
                        logger.debug("Poll CommonLinkProperties finished");


                        // Example: a reported 'Up' becomes PhysicalLinkStatus.UP; for UNAVAILABLE
                        // or DOWN the value may be replaced by UP below.
                        status.networkModel.setPhysicalLinkStatus(NetworkModel.PhysicalLinkStatus.valueOf(response.getResponseValues().newPhysicalLinkStatus.toUpperCase()));

                        // a link reported as unavailable or down counts as up when a downstream max bitrate is reported
                        if (NetworkModel.PhysicalLinkStatus.valueOf(response.getResponseValues().newPhysicalLinkStatus.toUpperCase()) == NetworkModel.PhysicalLinkStatus.UNAVAILABLE ||
                                NetworkModel.PhysicalLinkStatus.valueOf(response.getResponseValues().newPhysicalLinkStatus.toUpperCase()) == NetworkModel.PhysicalLinkStatus.DOWN) {
                            try {
                                // Example: status 'Down' with a downstream max bitrate of '100000'
                                // is stored as UP. A bitrate of '0' or a non-numeric value keeps
                                // DOWN.
                                int maxDownStreamBitrate = Integer.valueOf(response.getResponseValues().newLayer1DownstreamMaxBitRate);

                                if (maxDownStreamBitrate > 0) {
                                    status.networkModel.setPhysicalLinkStatus(NetworkModel.PhysicalLinkStatus.UP);
                                }

                            } catch (NumberFormatException e) {
                                // no numeric downstream max bitrate: keep the reported link status
                            }
                        }

                        // Example: 'Ethernet' gives FIBER; 'DSL' or an empty value gives DSL.
                        if(!TextUtils.isEmpty(response.getResponseValues().newWANAccessType) && response.getResponseValues().newWANAccessType.toUpperCase().contains("ETHERNET")){
                            status.networkModel.setConnectionType(NetworkModel.CONNECTIONTYPE.FIBER);
                        }
                        else {
                            status.networkModel.setConnectionType(NetworkModel.CONNECTIONTYPE.DSL);
                        }

                        callback.requestFinished(new BooleanResponse(true));
                        break;
                    case UPNPFAULT:
                        logger.debug("Poll CommonLinkProperties UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                        callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        break;
                    case FAULT:
                    case UNKNOWN:
                        logger.debug("Poll CommonLinkProperties Unknown Error");
                        callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        break;
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Poll CommonLinkProperties Error: " + e.getSpeedportError().code());
                callback.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        }
        else {
            callback.requestFinished(new BaseResponse(SpeedportError.UnknownAction));
        }
    }

    /**
     * Only checks that the DSL link info action answers: nothing from the reply is stored, and
     * success is a plain BooleanResponse(true).
     */
    @Override
    public void readDSLLinkInfo(IRequestFinished callback, @Nullable Boolean authOverride) {

        GetDSLLinkInfo getDSLLinkInfo = new GetDSLLinkInfo();
        String postString = RouterCommunicationManager.INSTANCE.createRequest(getDSLLinkInfo);

        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.WANDSLLinkConfig1)) {


            try {
                String deviceURL = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.WANDSLLinkConfig1);

                GetDSLLinkInfo_Response response = makeParameterRequest(GetDSLLinkInfo_Response.class,
                        deviceURL,
                        GetDSLLinkInfo_Response.getActionUrl(),
                        postString,
                        authOverride!=null?authOverride.booleanValue():true);

                switch (checkResponse(response, GetDSLLinkInfo_Response.getActionUrl())) {
                    case VALID:
                        logger.debug("Poll DSLLink Infos finished");

                        callback.requestFinished(new BooleanResponse(true));
                        break;
                    case UPNPFAULT:
                        logger.debug("Poll DSLLink Infos UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                        callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        break;
                    case FAULT:
                    case UNKNOWN:
                        logger.debug("Poll DSLLink Infos Unknown Error");
                        callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        break;
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Poll DSLLink Infos Error: " + e.getSpeedportError().code());
                callback.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        }
        else {
            callback.requestFinished(new BaseResponse(SpeedportError.UnknownAction));
        }
    }


    /**
     * Reads the current and maximum downstream and upstream rates into status.networkModel. Each
     * of the four values is parsed on its own with Long.valueOf, and a missing or non-numeric
     * value stores 0 for that value only. Example: current down '16000' with current up '' stores
     * 16000 and 0, and the two maxima are handled independently.
     */
    @Override
    public void readDSLInterfaceConfig(IRequestFinished callback, @Nullable Boolean authOverride) {

        GetDSLInterfaceConfig getInterfaceInfo = new GetDSLInterfaceConfig();
        String postString = RouterCommunicationManager.INSTANCE.createRequest(getInterfaceInfo);

        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.WANDSLInterfaceConfig1)) {


            try {
                String deviceURL = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.WANDSLInterfaceConfig1);

                GetDSLInterfaceConfig_Response response = makeParameterRequest(GetDSLInterfaceConfig_Response.class,
                        deviceURL,
                        GetDSLInterfaceConfig_Response.getActionUrl(),
                        postString,
                    authOverride!=null?authOverride.booleanValue():true);

                switch (checkResponse(response, GetDSLInterfaceConfig_Response.getActionUrl())) {
                    case VALID:
                        logger.debug("Poll DSLInterfaceConfig finished");

                        // A separate try per value keeps one bad field from resetting the others.
                        try {
                            long downstreamCurrent = Long.valueOf(response.getResponseValues().newDownStreamCurrRate);
                            status.networkModel.setDownstreamCurrent(downstreamCurrent);

                        }
                        catch (Exception e) {
                            status.networkModel.setDownstreamCurrent(0L);
                        }

                        try {
                            long upStreamCurrent = Long.valueOf(response.getResponseValues().newUpStreamCurrRate);
                            status.networkModel.setUpStreamCurrent(upStreamCurrent);
                        }
                        catch (Exception e) {
                            status.networkModel.setUpStreamCurrent(0L);
                        }

                        try {
                            long downstreamMax = Long.valueOf(response.getResponseValues().newDownStreamMaxRate);
                            status.networkModel.setDownStreamMax(downstreamMax);
                        }
                        catch (Exception e) {
                            status.networkModel.setDownStreamMax(0L);
                        }

                        try {
                            long upStreamMax = Long.valueOf(response.getResponseValues().newUpStreamMaxRate);
                            status.networkModel.setUpStreamMax(upStreamMax);
                        }
                        catch(Exception e) {
                            status.networkModel.setUpStreamMax(0L);
                        }

                        // Reports success even when some rates fell back to 0; callers cannot tell
                        // a parsed 0 from a fallback 0.
                        callback.requestFinished(new BooleanResponse(true));
                        break;
                    case UPNPFAULT:
                        logger.debug("Poll DSLInterfaceConfig UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                        callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        break;
                    case FAULT:
                    case UNKNOWN:
                        logger.debug("Poll DSLInterfaceConfig Unknown Error");
                        callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        break;
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Poll DSLInterfaceConfig Error: " + e.getSpeedportError().code());
                callback.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        }
        else {
            callback.requestFinished(new BaseResponse(SpeedportError.UnknownAction));
        }
    }

    /**
     * Reads whether easy support is enabled; only the exact string '1' counts as enabled. The flag
     * is stored in status and also returned as BooleanResponse, so a disabled state comes back as
     * BooleanResponse(false) rather than as an error.
     */
    @Override
    public void readEasySupportEnabled(IRequestFinished callback, @Nullable Boolean authOverride) {

        GetEnableEasySupport getEnableEasySupport = new GetEnableEasySupport();
        String postString = RouterCommunicationManager.INSTANCE.createRequest(getEnableEasySupport);

        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.ManagementServer1)) {


            try {
                String deviceURL = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.ManagementServer1);

                GetEnableEasySupport_Response response = makeParameterRequest(GetEnableEasySupport_Response.class,
                        deviceURL,
                        GetEnableEasySupport_Response.getActionUrl(),
                        postString,
                        authOverride!=null?authOverride.booleanValue():true);

                switch (checkResponse(response, GetEnableEasySupport_Response.getActionUrl())) {
                    case VALID:
                        // The same comparison is made twice, once for status and once for the
                        // callback, so both always agree.
                        status.setEasysupportEnabled(response.getResponseValues().newEasySupportState.equals("1"));

                        callback.requestFinished(new BooleanResponse(response.getResponseValues().newEasySupportState.equals("1")));
                        break;
                    case UPNPFAULT:

                        callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        break;
                    case FAULT:
                    case UNKNOWN:
                        callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        break;
                }
            } catch (RouterCommunicationException e) {
                callback.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        }
        else {
            callback.requestFinished(new BaseResponse(SpeedportError.UnknownAction));
        }
    }

    /**
     * Writes the easy support flag. enableParameter goes into the action as given, while
     * readEasySupportEnabled treats only '1' as enabled. The flag in status is not changed here.
     */
    @Override
    public void writeEasySupportEnabled(IRequestFinished callback, @Nullable Boolean authOverride, String enableParameter) {

        SetEnableEasySupport setEnableEasySupport = new SetEnableEasySupport(enableParameter);
        String postString = RouterCommunicationManager.INSTANCE.createRequest(setEnableEasySupport);

        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.ManagementServer1)) {


            try {
                String deviceURL = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.ManagementServer1);

                EmptyResponse response = makeParameterRequest(EmptyResponse.class,
                        deviceURL,
                        SetEnableEasySupport_Response.getActionUrl(),
                        postString,
                        authOverride!=null?authOverride.booleanValue():true);

                switch (checkResponse(response, SetEnableEasySupport_Response.getActionUrl())) {
                    case VALID:

                        callback.requestFinished(new BooleanResponse(true));
                        break;
                    case UPNPFAULT:
                        callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        break;
                    case FAULT:
                    case UNKNOWN:
                        callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        break;
                }
            } catch (RouterCommunicationException e) {
                callback.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        }
        else {
            callback.requestFinished(new BaseResponse(SpeedportError.UnknownAction));
        }
    }

    /**
     * Reads the LAN host configuration (DHCP) info and replaces status.routerDhcp with the parsed
     * result. Fully qualified names keep these LANHostConfigManagement classes apart from the
     * DeviceInfo GetInfo classes imported at the top.
     */
    @Override
    public void readDhcpInformations(IRequestFinished callback, @Nullable Boolean authOverride) {

        de.meldalio.android.dslhilfe.network.tr64.v1.LANHostConfigManagement.GetInfo getDhcpInfo = new de.meldalio.android.dslhilfe.network.tr64.v1.LANHostConfigManagement.GetInfo();
        String postString = RouterCommunicationManager.INSTANCE.createRequest(getDhcpInfo);

        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.LANHostConfigManagement1)) {


            try {
                String deviceURL = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.LANHostConfigManagement1);

                de.meldalio.android.dslhilfe.network.tr64.v1.LANHostConfigManagement.GetInfo_Response response = makeParameterRequest(de.meldalio.android.dslhilfe.network.tr64.v1.LANHostConfigManagement.GetInfo_Response.class,
                        deviceURL,
                        de.meldalio.android.dslhilfe.network.tr64.v1.LANHostConfigManagement.GetInfo_Response.getActionUrl(),
                        postString,
                        authOverride!=null?authOverride.booleanValue():true);

                switch (checkResponse(response, de.meldalio.android.dslhilfe.network.tr64.v1.LANHostConfigManagement.GetInfo_Response.getActionUrl())) {
                    case VALID:
                        logger.debug("Poll DHCP Infos finished");

                        status.routerDhcp = ResponseParserV1.parseDhcpInfos(response);

                        callback.requestFinished(new BooleanResponse(true));
                        break;
                    case UPNPFAULT:
                        logger.debug("Poll DHCP Infos UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                        callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        break;
                    case FAULT:
                    case UNKNOWN:
                        logger.debug("Poll DHCP Infos Unknown Error");
                        callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        break;
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Poll DSLLink Infos Error: " + e.getSpeedportError().code());
                callback.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        }
        else {
            callback.requestFinished(new BaseResponse(SpeedportError.UnknownAction));
        }
    }

    /**
     * Writes a provisioning code through the DeviceInfo service with the auth flag fixed to true.
     * setProvisioningCode below sends a userid-carrying body to the same action and returns its
     * result directly instead of calling back.
     */
    @Override
    public void writeProvisioningCode(IRequestFinished callback, String code, @Nullable Boolean authOverride) {
        SetProvisioningCode setProvisioningCode = new SetProvisioningCode(code);
        String postString = RouterCommunicationManager.INSTANCE.createRequest(setProvisioningCode);

        if(checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.DeviceInfo1)) {
            try {


                EmptyResponse response = makeParameterRequest(EmptyResponse.class, createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.DeviceInfo1), SetProvisioningCode.getActionUrl(), postString, true);

                switch (checkResponse(response, SetProvisioningCode.getActionUrl())) {
                    case VALID:
                        logger.debug("Set provisioning code successfully");
                        callback.requestFinished(new BooleanResponse(true));
                        break;
                    case UPNPFAULT:
                        logger.debug("Set provisioning code Error: " + response.body.fault.detail.upnpError.errorCode);
                        callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        break;
                    case FAULT:
                    case UNKNOWN:
                        callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        break;
                }
            } catch (RouterCommunicationException e) {
                callback.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        }
        else {
            callback.requestFinished(new BaseResponse(SpeedportError.UnknownAction));
        }
    }

    @Override
    public void factoryReset(IRequestFinished callback, @Nullable Boolean authOverride) {

    }

    /**
     * Asks the management service whether a firmware upgrade is running. Only the exact state
     * 'UpgradeInProgress' counts as running; any other or empty state counts as not running. The
     * flag is stored in status.firmwareUpgradeInProgress and returned as BooleanResponse.
     */
    @Override
    public void isFirmwareUpgradeInProgress(IRequestFinished callback, @Nullable Boolean authOverride) {
        IsFWUpgradeComplete getFirmwareUpdateState = new IsFWUpgradeComplete();
        String postString = RouterCommunicationManager.INSTANCE.createRequest(getFirmwareUpdateState);

        if(checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.ManagementServer1)) {
            try {


                IsFWUpgradeComplete_Response response = makeParameterRequest(IsFWUpgradeComplete_Response.class, createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.ManagementServer1), IsFWUpgradeComplete_Response.getActionUrl(), postString, authOverride!=null?authOverride.booleanValue():true);

                switch (checkResponse(response, IsFWUpgradeComplete_Response.getActionUrl())) {
                    case VALID:
                        String state = response.getResponseValues().newFWUpgradeCompleteState;
                        // TextUtils.isEmpty guards against a null state before equals is called.
                        boolean upgradeInProgress = !TextUtils.isEmpty(state) && state.equals("UpgradeInProgress");
                        status.firmwareUpgradeInProgress = upgradeInProgress;
                        callback.requestFinished(new BooleanResponse(upgradeInProgress));
                        break;
                    case UPNPFAULT:
                        callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        break;
                    case FAULT:
                    case UNKNOWN:
                        callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        break;
                }
            } catch (RouterCommunicationException e) {
                callback.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        }
        else {
            callback.requestFinished(new BaseResponse(SpeedportError.UnknownAction));
        }
    }

    /**
     * Reads the PPP username and stores it in status with setTonlineUsername. Success carries no
     * value, so callers read the name from status afterwards.
     */
    @Override
    public void readTonlineAccessData(IRequestFinished callback, @Nullable Boolean authOverride) {

        GetUserName getUserName = new GetUserName();
        String postString = RouterCommunicationManager.INSTANCE.createRequest(getUserName);

        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.WANPPPConnection1)) {


            try {
                String deviceURL = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.WANPPPConnection1);

                GetUserName_Response response = makeParameterRequest(GetUserName_Response.class,
                        deviceURL,
                        GetUserName_Response.getActionUrl(),
                        postString,
                        authOverride!=null?authOverride.booleanValue():true);

                switch (checkResponse(response, GetUserName_Response.getActionUrl())) {
                    case VALID:
                        logger.debug("Poll DSLLink Infos finished");

                        status.setTonlineUsername(response.getResponseValues().newUserName);

                        callback.requestFinished(new BooleanResponse(true));
                        break;
                    case UPNPFAULT:
                        logger.debug("Poll DSLLink Infos UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                        callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        break;
                    case FAULT:
                    case UNKNOWN:
                        logger.debug("Poll DSLLink Infos Unknown Error");
                        callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        break;
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Poll DSLLink Infos Error: " + e.getSpeedportError().code());
                callback.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        }
        else {
            callback.requestFinished(new BaseResponse(SpeedportError.UnknownAction));
        }
    }

    /**
     * Reports success at once without contacting the router.
     */
    @Override
    public void readRouterSpecificData(IRequestFinished callback, @Nullable Boolean authOverride) {
        callback.requestFinished(new BooleanResponse(true));
    }

    /**
     * Sends the same DeviceInfo GetInfo request as readRouterInformation and refreshes info from
     * it. It returns only the provisioning code, as StringResponse, and does not store the
     * last-known summary.
     */
    @Override
    public void readProvisioningCode(IRequestFinished callback, @Nullable Boolean authOverride) {
        String postString;

        GetInfo getDeviceInfo = new GetInfo();
        postString = RouterCommunicationManager.INSTANCE.createRequest(getDeviceInfo);

        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.DeviceInfo1, callback)) {


            try {

                String deviceURL = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.DeviceInfo1);

                GetInfo_Response response = makeParameterRequest(GetInfo_Response.class,
                        deviceURL,
                        GetInfo_Response.getActionUrl(),
                        postString,
                        authOverride!=null?authOverride.booleanValue():getDeviceInfo.authRequired);

                switch (checkResponse(response, GetInfo_Response.getActionUrl())) {
                    case VALID:

                        info = ResponseParserV1.parseDeviceInfo(response);

                        // The code is taken from the raw reply values, not from the parsed info
                        // object.
                        String code = response.getResponseValues().newProvisioningCode;
                        callback.requestFinished(new StringResponse(code));
                        break;
                    case UPNPFAULT:
                        logger.debug("Poll Router Informations UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                        callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        break;
                    case FAULT:
                    case UNKNOWN:
                        logger.debug("Poll Router Informations Unknown Error");
                        callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        break;
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Poll Router Informations Error: " + e.getSpeedportError().code());
                callback.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        }
    }

    /**
     * Ends the PPP connection with ForceTermination; success means only that the router answered
     * the action without a fault.
     */
    @Override
    public void disconnect(IRequestFinished callback, @Nullable Boolean authOverride) {
        ForceTermination forceTermination = new ForceTermination();
        String postString = RouterCommunicationManager.INSTANCE.createRequest(forceTermination);

        if(checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.WANPPPConnection1)) {
            try {


                EmptyResponse response = makeParameterRequest(EmptyResponse.class,
                        createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.WANPPPConnection1),
                        ForceTermination.getActionUrl(), postString, authOverride!=null?authOverride.booleanValue():true);

                switch (checkResponse(response, ForceTermination.getActionUrl())) {
                    case VALID:
                        logger.debug("Termination of connection successfully");
                        callback.requestFinished(new BooleanResponse(true));
                        break;
                    case UPNPFAULT:
                        logger.debug("Termination of connection UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                        callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        break;
                    case FAULT:
                    case UNKNOWN:
                        logger.debug("Termination of connection Unknown Error");
                        callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        break;
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Termination of connection Error: " + e.getSpeedportError().code());
                callback.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        }
        else {
            callback.requestFinished(new BaseResponse(SpeedportError.UnknownAction));
        }
    }

    /**
     * Requests a PPP connection with RequestConnection. A fault without UPnP detail, or an
     * unclassified reply, is reported as NetworkError here, where most other methods use
     * GenericError.
     */
    @Override
    public void connect(IRequestFinished callback, @Nullable Boolean authOverride) {
        RequestConnection requestConnection = new RequestConnection();
        String postString = RouterCommunicationManager.INSTANCE.createRequest(requestConnection);

        if(checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.WANPPPConnection1)) {
            try {


                EmptyResponse response = makeParameterRequest(EmptyResponse.class,
                        createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.WANPPPConnection1),
                        RequestConnection.getActionUrl(), postString,
                        authOverride!=null?authOverride.booleanValue():true);

                switch (checkResponse(response, RequestConnection.getActionUrl())) {
                    case VALID:
                        logger.debug("Requested connection successfully");
                        callback.requestFinished(new BooleanResponse(true));
                        break;
                    case UPNPFAULT:
                        logger.debug("Requested connection UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                        callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        break;
                    case FAULT:
                    case UNKNOWN:
                        logger.debug("Requested connection Unknown Error");
                        callback.requestFinished(new BaseResponse(SpeedportError.NetworkError));
                        break;
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Requested connection Error: " + e.getSpeedportError().code());
                callback.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        }
        else {
            callback.requestFinished(new BaseResponse(SpeedportError.UnknownAction));
        }
    }

    /**
     * Starts a firmware upgrade through the management service; the path string goes into
     * StartFWUpgrade unchanged, and its status can be queried with isFirmwareUpgradeInProgress.
     */
    @Override
    public void startFirmwareUpdate(IRequestFinished callback, @Nullable Boolean authOverride, String path) {
        StartFWUpgrade startFWUpgrade = new StartFWUpgrade(path);
        String postString = RouterCommunicationManager.INSTANCE.createRequest(startFWUpgrade);

        if(checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.ManagementServer1)) {
            try {


                EmptyResponse response = makeParameterRequest(EmptyResponse.class,
                        createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.ManagementServer1),
                        StartFWUpgrade.getActionUrl(), postString,
                        authOverride!=null?authOverride.booleanValue():true);

                switch (checkResponse(response, StartFWUpgrade.getActionUrl())) {
                    case VALID:
                        logger.debug("Firmware Upgrade started successfully");
                        callback.requestFinished(new BooleanResponse(true));
                        break;
                    case UPNPFAULT:
                        logger.debug("Firmware Upgrade Error: " + response.body.fault.detail.upnpError.errorCode);
                        callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        break;
                    case FAULT:
                    case UNKNOWN:
                        logger.debug("Firmware Upgrade Unknown Error");
                        callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        break;
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Firmware Upgrade Error: " + e.getSpeedportError().code());
                callback.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        }
        else {
            callback.requestFinished(new BaseResponse(SpeedportError.UnknownAction));
        }
    }

    /**
     * Takes one traffic sample: total bytes received, then total bytes sent, both from the WAN
     * common interface service with the auth flag fixed to true. The timestamp is taken right
     * after the received reply and before the sent request. onSampleReady gets a DataUsageItem
     * only when both replies are valid and numeric; any failure calls onError once and produces no
     * sample.
     */
    @Override
    public void getRealtimeData(IRealtimeSampleReady callback) {

        GetTotalBytesReceived data = new GetTotalBytesReceived();
        String postString = RouterCommunicationManager.INSTANCE.createRequest(data);

        // The path check is written out here because IRealtimeSampleReady reports failures through
        // onError, not through requestFinished.
        if(TextUtils.isEmpty(getCtrlUrl()) || TextUtils.isEmpty(getCtrlPathFromServiceType(NetworkConstants.V1_SERVICETYPE.WANCommonInterfaceConfig1))){
            callback.onError();
            return;
        }

        if(!TextUtils.isEmpty(getCtrlUrl()) && !TextUtils.isEmpty(getCtrlPathFromServiceType(NetworkConstants.V1_SERVICETYPE.WANCommonInterfaceConfig1))) {


            try {

                GetTotalBytesReceived_Response response = makeParameterRequest(GetTotalBytesReceived_Response.class,
                        createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.WANCommonInterfaceConfig1),
                        GetTotalBytesReceived_Response.getActionUrl(), postString,
                        true);

                long currentTimeMillis = System.currentTimeMillis();

                long totalBytesReceived = 0;

                // Only VALID continues; UPNPFAULT, FAULT and UNKNOWN all fall into the default
                // branch and end the sample.
                switch (checkResponse(response, GetTotalBytesReceived_Response.getActionUrl())) {
                    case VALID:
                        logger.debug("Poll BytesReceived finished");

                        try {
                            // Long.valueOf throws on null or non-numeric text; the exception is
                            // logged and turned into onError.
                            totalBytesReceived = Long.valueOf(response.getResponseValues().newTotalBytesReceived);
                        } catch (Exception e) {
                            logger.error(e.getMessage());
                            if (callback != null) {
                                callback.onError();
                            }
                            return;
                        }
                        break;
                    default:
                        logger.debug("Poll BytesReceived Unknown Error");
                        if (callback != null) {
                            callback.onError();
                        }
                        return;
                }

                // The sent counter is requested only after the received counter parsed, so a
                // failure on the first request ends the sample after one round trip.
                GetTotalBytesSent data2 = new GetTotalBytesSent();
                String postString2 = RouterCommunicationManager.INSTANCE.createRequest(data2);

                GetTotalBytesSent_Response response2 = makeParameterRequest(GetTotalBytesSent_Response.class,
                        createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.WANCommonInterfaceConfig1),
                        GetTotalBytesSent_Response.getActionUrl(), postString2,
                        true);

                long totalBytesSent = 0;

                switch (checkResponse(response2, GetTotalBytesSent_Response.getActionUrl())) {
                    case VALID:
                        logger.debug("Poll BytesReceived finished");

                        try {
                            totalBytesSent = Long.valueOf(response2.getResponseValues().newTotalBytesSent);
                        } catch (Exception e) {
                            logger.error(e.getMessage());
                            if (callback != null) {
                                callback.onError();
                            }
                            return;
                        }
                        break;
                    default:
                        logger.debug("Poll BytesReceived Unknown Error");
                        if (callback != null) {
                            callback.onError();
                        }
                        return;
                }

                // both requests succeeded
                if (callback != null) {
                    // Example: received '1000' and sent '200' at timestamp T produce
                    // DataUsageItem(T, 1000, 200).
                    callback.onSampleReady(new DataUsageItem(currentTimeMillis, totalBytesReceived, totalBytesSent));
                }

            } catch (RouterCommunicationException e) {
                logger.debug("Poll BytesReceived Error: " + e.getSpeedportError().code());
                if (callback != null) {
                    callback.onError();
                }
            }
        }
        else {
            if (callback != null) {
                callback.onError();
            }
        }
    }

    /**
     * Asks the DeviceConfig service for a new UUID and returns it as StringResponse, or the mapped
     * error. Like the methods below, it returns its result directly instead of using a callback,
     * and fixes the auth flag to true.
     */
    public BaseResponse generateUUID() {
        X_GenerateUUID uuid = new X_GenerateUUID();
        String postString = RouterCommunicationManager.INSTANCE.createRequest(uuid);

        if(checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.DeviceConfig1)) {
            try {


                X_GenerateUUID_Response response = makeParameterRequest(X_GenerateUUID_Response.class, createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.DeviceConfig1), X_GenerateUUID_Response.getActionUrl(), postString, true);

                switch (checkResponse(response, X_GenerateUUID_Response.getActionUrl())) {
                    case VALID:
                        logger.debug("Generate UUID successfully");
                        // The UUID string is returned as received in newUUID.
                        return new StringResponse(response.getResponseValues().newUUID);
                    case UPNPFAULT:
                        logger.debug("Generate UUID UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                        return new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError));
                    default:
                        logger.debug("Generate UUID Unknown Error");
                        return new BaseResponse(SpeedportError.GenericError);
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Generate UUID Error: " + e.getSpeedportError().code());
                return new BaseResponse(e.getSpeedportError());
            }
        }
        else {
            return new BaseResponse(SpeedportError.UnknownAction);
        }
    }

    /**
     * Sends ConfigurationStarted with the given userid and returns BooleanResponse(true) on
     * success. A missing DeviceConfig service returns UnknownAction.
     */
    public BaseResponse configurationStarted(String userid) {

        ConfigurationStarted configurationStarted = new ConfigurationStarted(userid);
        String postString = RouterCommunicationManager.INSTANCE.createRequest(configurationStarted);

        if(checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.DeviceConfig1)) {
            try {

                EmptyResponse response = makeParameterRequest(EmptyResponse.class, createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.DeviceConfig1), ConfigurationStarted.getActionUrl(), postString, true);

                switch (checkResponse(response, ConfigurationStarted.getActionUrl())) {
                    case VALID:
                        logger.debug("Configuration started successfully");
                        return new BooleanResponse(true) ;
                    case UPNPFAULT:
                        logger.debug("Configuration started Error: " + response.body.fault.detail.upnpError.errorCode);
                        return new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError));
                    default:
                        logger.debug("Configuration started Unknown Error");
                        return new BaseResponse(SpeedportError.GenericError);
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Configuration started Error: " + e.getSpeedportError().code());
                return new BaseResponse(e.getSpeedportError());
            }
        }
        else {
            return new BaseResponse(SpeedportError.UnknownAction);
        }
    }

    /**
     * Sets the PPP username. The body comes from the userid-carrying SetUserNameSecure, while the
     * action string comes from SetUserName.
     */
    public BaseResponse setPPPUsername(String username, String userid) {
        SetUserNameSecure setUserNameSecure = new SetUserNameSecure(username,userid);
        String postString = RouterCommunicationManager.INSTANCE.createRequest(setUserNameSecure);

        if(checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.WANPPPConnection1)) {
            try {
                EmptyResponse response = makeParameterRequest(EmptyResponse.class, createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.WANPPPConnection1), SetUserName.getActionUrl(), postString, true);

                switch (checkResponse(response, SetUserName.getActionUrl())) {
                    case VALID:
                        logger.debug("Set username successfully");
                        return new BooleanResponse(true);
                    case UPNPFAULT:
                        logger.debug("Set username Error: " + response.body.fault.detail.upnpError.errorCode);
                        return new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError));
                    default:
                        logger.debug("Set username Unknown Error");
                        return new BaseResponse(SpeedportError.GenericError);
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Set username Error: " + e.getSpeedportError().code());
                return new BaseResponse(e.getSpeedportError());
            }
        }
        else {
            return new BaseResponse(SpeedportError.UnknownAction);
        }
    }

    /**
     * Sets the PPP password; as with the username, the body comes from SetPasswordSecure and the
     * action string from SetPassword.
     */
    public BaseResponse setPPPPassword(String password, String userid) {

        SetPasswordSecure setPasswordSecure = new SetPasswordSecure(password,userid);
        String postString = RouterCommunicationManager.INSTANCE.createRequest(setPasswordSecure);

        if(checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.WANPPPConnection1)) {
            try {

                EmptyResponse response = makeParameterRequest(EmptyResponse.class, createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.WANPPPConnection1), SetPassword.getActionUrl(), postString, true);

                switch (checkResponse(response, SetPassword.getActionUrl())) {
                    case VALID:
                        logger.debug("Set password successfully");
                        return new BooleanResponse(true);
                    case UPNPFAULT:
                        logger.debug("Set password Error: " + response.body.fault.detail.upnpError.errorCode);
                        return new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError));
                    default:
                        logger.debug("Set password Unknown Error");
                        return new BaseResponse(SpeedportError.GenericError);
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Set password Error: " + e.getSpeedportError().code());
                return new BaseResponse(e.getSpeedportError());
            }
        }
        else {
            return new BaseResponse(SpeedportError.UnknownAction);
        }
    }

    /**
     * Sets the connection trigger and sends connectionTrigger.toString() as the value. On success
     * it returns a BaseResponse carrying the None error rather than BooleanResponse(true), so
     * callers should check the error field, not the response type.
     */
    public BaseResponse setConnectionTrigger(ConnectionTrigger connectionTrigger, String userid) {
        SetConnectionTriggerSecure setConnectionTriggerSecure = new SetConnectionTriggerSecure(connectionTrigger.toString(),userid);
        String postString = RouterCommunicationManager.INSTANCE.createRequest(setConnectionTriggerSecure);

        if(checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.WANPPPConnection1)) {
            try {

                EmptyResponse response = makeParameterRequest(EmptyResponse.class, createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.WANPPPConnection1), SetConnectionTrigger.getActionUrl(), postString, true);

                switch (checkResponse(response, SetConnectionTrigger.getActionUrl())) {
                    case VALID:
                        logger.debug("Set connection trigger successfully");
                        return new BaseResponse(SpeedportError.None);
                    case UPNPFAULT:
                        logger.debug("Set connection trigger Error: " + response.body.fault.detail.upnpError.errorCode);
                        return new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError));
                    default:
                        logger.debug("Set connection trigger Unknown Error");
                        return new BaseResponse(SpeedportError.GenericError);
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Set connection trigger Error: " + e.getSpeedportError().code());
                return new BaseResponse(e.getSpeedportError());
            }
        }
        else {
            return new BaseResponse(SpeedportError.UnknownAction);
        }
    }

    /**
     * Sets the connection type and sends connectionType.toString() as the value; it returns
     * BooleanResponse(true) on success.
     */
    public BaseResponse setConnectionType(ConnectionTypeValue connectionType, String userid) {
        SetConnectionTypeSecure setConnectionTypeSecure = new SetConnectionTypeSecure(connectionType.toString(),userid);
        String postString = RouterCommunicationManager.INSTANCE.createRequest(setConnectionTypeSecure);

        if(checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.WANPPPConnection1)) {
            try {

                EmptyResponse response = makeParameterRequest(EmptyResponse.class, createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.WANPPPConnection1), SetConnectionType.getActionUrl(), postString, true);

                switch (checkResponse(response, SetConnectionType.getActionUrl())) {
                    case VALID:
                        logger.debug("Set connection type successfully");
                        return new BooleanResponse(true);
                    case UPNPFAULT:
                        logger.debug("Set connection type Error: " + response.body.fault.detail.upnpError.errorCode);
                        return new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError));
                    default:
                        logger.debug("Set connection type Unknown Error");
                        return new BaseResponse(SpeedportError.GenericError);
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Set connection type Error: " + e.getSpeedportError().code());
                return new BaseResponse(e.getSpeedportError());
            }
        }
        else {
            return new BaseResponse(SpeedportError.UnknownAction);
        }
    }

    /**
     * Userid-carrying counterpart of writeProvisioningCode that returns its result instead of
     * calling back; both use the SetProvisioningCode action string.
     */
    public BaseResponse setProvisioningCode(String provisioningCode, String userid) {
        SetProvisioningCodeSecure setProvisioningCodeSecure = new SetProvisioningCodeSecure(provisioningCode,userid);
        String postString = RouterCommunicationManager.INSTANCE.createRequest(setProvisioningCodeSecure);

        if(checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.DeviceInfo1)) {
            try {


                EmptyResponse response = makeParameterRequest(EmptyResponse.class, createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.DeviceInfo1), SetProvisioningCode.getActionUrl(), postString, true);

                switch (checkResponse(response, SetProvisioningCode.getActionUrl())) {
                    case VALID:
                        logger.debug("Set provisioning code successfully");
                        return new BooleanResponse(true);
                    case UPNPFAULT:
                        logger.debug("Set provisioning code Error: " + response.body.fault.detail.upnpError.errorCode);
                        return new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError));
                    default:
                        logger.debug("Set provisioning code Unknown Error");
                        return new BaseResponse(SpeedportError.GenericError);
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Set provisioning code Error: " + e.getSpeedportError().code());
                return new BaseResponse(e.getSpeedportError());
            }
        }
        else {
            return new BaseResponse(SpeedportError.UnknownAction);
        }
    }

    /**
     * Sends ConfigurationFinishedSecure with the userid. On success it returns the router's
     * newStatus text as StringResponse, so callers get that status text rather than a boolean.
     */
    public BaseResponse configurationFinished(String userid) {
        ConfigurationFinishedSecure configurationFinished = new ConfigurationFinishedSecure(userid);
        String postString = RouterCommunicationManager.INSTANCE.createRequest(configurationFinished);

        if(checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.DeviceConfig1)) {
            try {

                ConfigurationFinished_Response response = makeParameterRequest(ConfigurationFinished_Response.class, createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.DeviceConfig1), ConfigurationFinished_Response.getActionUrl(), postString, true);

                switch (checkResponse(response, ConfigurationFinished_Response.getActionUrl())) {
                    case VALID:
                        logger.debug("Configuration finished successfully");
                        return new StringResponse(response.getResponseValues().newStatus);
                    case UPNPFAULT:
                        logger.debug("Configuration finished UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                        return new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError));
                    default:
                        logger.debug("Configuration finished Unknown Error");
                        return new BaseResponse(SpeedportError.GenericError);
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Configuration finished Error: " + e.getSpeedportError().code());
                return new BaseResponse(e.getSpeedportError());
            }
        }
        else {
            return new BaseResponse(SpeedportError.UnknownAction);
        }
    }



    @Override
    public String generateLoginUrl() {
        return null;
    }

    /**
     * Upper bound for the index checks in readRouterWlanData, readWlanChannelInfo and
     * readWlanSecurityKeys. With 1, only index 0 (WLANConfiguration1) passes them; a subclass can
     * raise it to up to 4 to reach the other switch cases.
     */
    public int getMaxWlanConfigurations(){
        return 1;
    }

    /**
     * Writes a full WLAN configuration by wrapping setConfig in the SetConfig_n action for
     * boxIndex n-1. Example: boxIndex 2 sends SetConfig_3 to WLANConfiguration3. An index other
     * than 0 to 3 matches no case and keeps the empty body with the WLANConfiguration1 default.
     */
    @Override
    public void writeWlanConfig(IRequestFinished callback, @Nullable Boolean authOverride, int boxIndex, SetConfig_1.SetConfig setConfig) {
        String postString = "";
        NetworkConstants.V1_SERVICETYPE serviceType = NetworkConstants.V1_SERVICETYPE.WLANConfiguration1;

        switch (boxIndex){
            case 0:
                SetConfig_1 setWlanData_1 = new SetConfig_1(setConfig);
                postString = RouterCommunicationManager.INSTANCE.createRequest(setWlanData_1);
                serviceType = NetworkConstants.V1_SERVICETYPE.WLANConfiguration1;
                break;
            case 1:
                SetConfig_2 setWlanData_2 = new SetConfig_2(setConfig);
                postString = RouterCommunicationManager.INSTANCE.createRequest(setWlanData_2);
                serviceType = NetworkConstants.V1_SERVICETYPE.WLANConfiguration2;
                break;
            case 2:
                SetConfig_3 setWlanData_3 = new SetConfig_3(setConfig);
                postString = RouterCommunicationManager.INSTANCE.createRequest(setWlanData_3);
                serviceType = NetworkConstants.V1_SERVICETYPE.WLANConfiguration3;
                break;
            case 3:
                SetConfig_4 setWlanData_4 = new SetConfig_4(setConfig);
                postString = RouterCommunicationManager.INSTANCE.createRequest(setWlanData_4);
                serviceType = NetworkConstants.V1_SERVICETYPE.WLANConfiguration4;
                break;
        }


        // Reporting path check, so a missing service reaches the callback as GenericError.
        if (checkControlPathByServiceType(serviceType, callback)) {

            try {
                String deviceURL = createDeviceUrlFromServiceType(serviceType);

                SetConfig_Response response = makeParameterRequest(SetConfig_Response.class, deviceURL, SetConfig_Response.getSetConfigActionUrl(serviceType), postString, authOverride!=null?authOverride.booleanValue():true);

                switch (checkResponse(response, SetConfig_Response.getSetConfigActionUrl(serviceType))) {
                    case VALID:
                        logger.debug("Write WLAN Config finished");
                        callback.requestFinished(new BooleanResponse(true));
                        break;
                    case UPNPFAULT:
                        logger.debug("Write WLAN Config UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                        callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        break;
                    case FAULT:
                    case UNKNOWN:
                        logger.debug("Write WLAN Config Unknown Error");
                        callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        break;
                }
            } catch (RouterCommunicationException e) {
                logger.debug("Write WLAN Config Error: " + e.getSpeedportError().code());
                callback.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        }
    }

    /**
     * Writes a new SSID for the WLAN of the given access-point type. The RouterWlan is looked up
     * in routerWlanData, which readRouterWlanData fills. No matching entry gives UnknownAction,
     * and a missing service path gives GenericError through the reporting check.
     */
    @Override
    public void writeWlanSSID(IRequestFinished callback, @Nullable Boolean authOverride, RouterWlan.ApType type, String ssid) {

        String postString = "";

        RouterWlan wlanData = routerWlanData.getRouterWlanByType(type);

        if (wlanData != null) {

            // The stored identifier decides which of the four SetSSID_n actions and which service
            // endpoint are used.
            NetworkConstants.V1_SERVICETYPE serviceType = NetworkConstants.V1_SERVICETYPE.fromString(wlanData.identifier);

            switch (serviceType) {
                case WLANConfiguration1:
                    SetSSID_1 setWlanData_1 = new SetSSID_1(ssid);
                    postString = RouterCommunicationManager.INSTANCE.createRequest(setWlanData_1);
                    break;
                case WLANConfiguration2:
                    SetSSID_2 setWlanData_2 = new SetSSID_2(ssid);
                    postString = RouterCommunicationManager.INSTANCE.createRequest(setWlanData_2);
                    break;
                case WLANConfiguration3:
                    SetSSID_3 setWlanData_3 = new SetSSID_3(ssid);
                    postString = RouterCommunicationManager.INSTANCE.createRequest(setWlanData_3);
                    break;
                case WLANConfiguration4:
                    SetSSID_4 setWlanData_4 = new SetSSID_4(ssid);
                    postString = RouterCommunicationManager.INSTANCE.createRequest(setWlanData_4);
                    break;
            }


            if (checkControlPathByServiceType(serviceType, callback)) {

                try {

                    String deviceURL = createDeviceUrlFromServiceType(serviceType);

                    EmptyResponse response = makeParameterRequest(EmptyResponse.class,
                            deviceURL,
                            SetSSID_Response.getSetSSIDActionUrl(serviceType),
                            postString,
                            authOverride!=null?authOverride.booleanValue():true);

                    switch (checkResponse(response, SetSSID_Response.getSetSSIDActionUrl(serviceType))) {
                        case VALID:
                            logger.debug("Write WLAN SSID finished");
                            callback.requestFinished(new BooleanResponse(true));
                            break;
                        case UPNPFAULT:
                            logger.debug("Write WLAN SSID UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                            callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                            break;
                        case FAULT:
                        case UNKNOWN:
                            logger.debug("Write WLAN SSID Unknown Error");
                            callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                            break;
                    }
                } catch (RouterCommunicationException e) {
                    logger.debug("Write WLAN SSID Error: " + e.getSpeedportError().code());
                    callback.requestFinished(new BaseResponse(e.getSpeedportError()));
                }
            }
        } else {
            callback.requestFinished(new BaseResponse(SpeedportError.UnknownAction));
        }
    }

    /**
     * Same lookup and action selection as writeWlanSSID, but with the userid-carrying
     * SetSSID_nSecure bodies, the auth flag fixed to true and the result returned. A missing WLAN
     * entry and a missing service path both return UnknownAction.
     */
    public BaseResponse writeWlanSSIDSecure(RouterWlan.ApType type, String ssid, String userid) {

        String postString = "";

        RouterWlan wlanData = routerWlanData.getRouterWlanByType(type);

        if (wlanData != null) {

            NetworkConstants.V1_SERVICETYPE serviceType = NetworkConstants.V1_SERVICETYPE.fromString(wlanData.identifier);

            switch (serviceType) {
                case WLANConfiguration1:
                    SetSSID_1Secure setSSID_1Secure = new SetSSID_1Secure(ssid,userid);
                    postString = RouterCommunicationManager.INSTANCE.createRequest(setSSID_1Secure);
                    break;
                case WLANConfiguration2:
                    SetSSID_2Secure setSSID_2Secure = new SetSSID_2Secure(ssid,userid);
                    postString = RouterCommunicationManager.INSTANCE.createRequest(setSSID_2Secure);
                    break;
                case WLANConfiguration3:
                    SetSSID_3Secure setSSID_3Secure = new SetSSID_3Secure(ssid,userid);
                    postString = RouterCommunicationManager.INSTANCE.createRequest(setSSID_3Secure);
                    break;
                case WLANConfiguration4:
                    SetSSID_4Secure setSSID_4Secure = new SetSSID_4Secure(ssid,userid);
                    postString = RouterCommunicationManager.INSTANCE.createRequest(setSSID_4Secure);
                    break;
            }

            if (checkControlPathByServiceType(serviceType)) {

                try {
                    EmptyResponse response = makeParameterRequest(EmptyResponse.class, createDeviceUrlFromServiceType(serviceType), SetSSID_Response.getSetSSIDActionUrl(serviceType), postString, true);

                    switch (checkResponse(response, SetSSID_Response.getSetSSIDActionUrl(serviceType))) {
                        case VALID:
                            logger.debug("Write WLAN SSID Secure successfully");
                            return new BooleanResponse(true);
                        case UPNPFAULT:
                            logger.debug("Write WLAN SSID Secure UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                            return new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError));
                        case FAULT:
                        case UNKNOWN:
                            logger.debug("Write WLAN SSID Secure Unknown Error");
                            return new BaseResponse(SpeedportError.GenericError);
                    }
                } catch (RouterCommunicationException e) {
                    logger.debug("Write WLAN SSID Secure Error: " + e.getSpeedportError().code());
                    return new BaseResponse(e.getSpeedportError());
                }
            }
            else {
                return new BaseResponse(SpeedportError.UnknownAction);
            }
        } else {
            return new BaseResponse(SpeedportError.UnknownAction);
        }

        return new BooleanResponse(true);
    }


    /**
     * Writes a new WLAN passphrase for the given access-point type. Only the passphrase is set on
     * a fresh SecurityKeys object, which goes into the SetSecurityKeys_n action for the WLAN's
     * service. No WLAN entry gives UnknownAction; a missing service path gives GenericError.
     */
    @Override
    public void writeWlanSecurityKeys(IRequestFinished callback, @Nullable Boolean authOverride, String key, RouterWlan.ApType type) {


        String postString = "";

        RouterWlan wlanData = routerWlanData.getRouterWlanByType(type);

        if (wlanData != null) {

            NetworkConstants.V1_SERVICETYPE serviceType = NetworkConstants.V1_SERVICETYPE.fromString(wlanData.identifier);

            SecurityKeys securityKeys = new SecurityKeys();
            securityKeys.setNewKeyPassphrase(key);

            switch (serviceType) {
                case WLANConfiguration1:
                    SetSecurityKeys_1 setSecurityKeys_1 = new SetSecurityKeys_1(securityKeys);
                    postString = RouterCommunicationManager.INSTANCE.createRequest(setSecurityKeys_1);
                    break;
                case WLANConfiguration2:
                    SetSecurityKeys_2 setSecurityKeys_2 = new SetSecurityKeys_2(securityKeys);
                    postString = RouterCommunicationManager.INSTANCE.createRequest(setSecurityKeys_2);
                    break;
                case WLANConfiguration3:
                    SetSecurityKeys_3 setSecurityKeys_3 = new SetSecurityKeys_3(securityKeys);
                    postString = RouterCommunicationManager.INSTANCE.createRequest(setSecurityKeys_3);
                    break;
                case WLANConfiguration4:
                    SetSecurityKeys_4 setSecurityKeys_4 = new SetSecurityKeys_4(securityKeys);
                    postString = RouterCommunicationManager.INSTANCE.createRequest(setSecurityKeys_4);
                    break;
            }

            if (checkControlPathByServiceType(serviceType, callback)) {

                try {

                    String deviceURL = createDeviceUrlFromServiceType(serviceType);

                    EmptyResponse response = makeParameterRequest(EmptyResponse.class, deviceURL, SetSecurityKeys_Response.getSetSecurityKeysActionUrl(serviceType), postString, authOverride!=null?authOverride.booleanValue():true);

                    switch (checkResponse(response, SetSecurityKeys_Response.getSetSecurityKeysActionUrl(serviceType))) {
                        case VALID:
                            logger.debug("Write WLAN Sec Keys finished");
                            callback.requestFinished(new BooleanResponse(true));
                            break;
                        case UPNPFAULT:
                            logger.debug("Write WLAN Sec Keys UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                            callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                            break;
                        case FAULT:
                        case UNKNOWN:
                            logger.debug("Write WLAN Sec Keys Unknown Error");
                            callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                            break;
                    }
                } catch (RouterCommunicationException e) {
                    logger.debug("Write WLAN Sec Keys Error: " + e.getSpeedportError().code());
                    callback.requestFinished(new BaseResponse(e.getSpeedportError()));
                }
            }
        }
        else
            callback.requestFinished(new BaseResponse(SpeedportError.UnknownAction));
    }

    /**
     * Userid-carrying, value-returning version of writeWlanSecurityKeys. A missing WLAN entry
     * returns BooleanResponse(false) rather than an error response, while a missing service path
     * returns UnknownAction, so callers must handle both shapes.
     */
    public BaseResponse writeWlanSecurityKeysSecure(String key, RouterWlan.ApType type, String userid) {


        String postString = "";

        RouterWlan wlanData = routerWlanData.getRouterWlanByType(type);

        if (wlanData != null) {

            NetworkConstants.V1_SERVICETYPE serviceType = NetworkConstants.V1_SERVICETYPE.fromString(wlanData.identifier);

            SecurityKeys securityKeys = new SecurityKeys();
            securityKeys.setNewKeyPassphrase(key);

            switch (serviceType) {
                case WLANConfiguration1:
                    SetSecurityKeys_1Secure setSecurityKeys_1Secure = new SetSecurityKeys_1Secure(securityKeys,userid);
                    postString = RouterCommunicationManager.INSTANCE.createRequest(setSecurityKeys_1Secure);
                    break;
                case WLANConfiguration2:
                    SetSecurityKeys_2Secure setSecurityKeys_2Secure = new SetSecurityKeys_2Secure(securityKeys,userid);
                    postString = RouterCommunicationManager.INSTANCE.createRequest(setSecurityKeys_2Secure);
                    break;
                case WLANConfiguration3:
                    SetSecurityKeys_3Secure setSecurityKeys_3Secure = new SetSecurityKeys_3Secure(securityKeys,userid);
                    postString = RouterCommunicationManager.INSTANCE.createRequest(setSecurityKeys_3Secure);
                    break;
                case WLANConfiguration4:
                    SetSecurityKeys_4Secure setSecurityKeys_4Secure = new SetSecurityKeys_4Secure(securityKeys,userid);
                    postString = RouterCommunicationManager.INSTANCE.createRequest(setSecurityKeys_4Secure);
                    break;
            }

            if (checkControlPathByServiceType(serviceType)) {

                try {
                    EmptyResponse response = makeParameterRequest(EmptyResponse.class, createDeviceUrlFromServiceType(serviceType), SetSecurityKeys_Response.getSetSecurityKeysActionUrl(serviceType), postString, true);

                    switch (checkResponse(response, SetSecurityKeys_Response.getSetSecurityKeysActionUrl(serviceType))) {
                        case VALID:
                            logger.debug("Write WLAN Sec Keys Secure finished");
                            return new BooleanResponse(true);
                        case UPNPFAULT:
                            logger.debug("Write WLAN Sec Keys Secure UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                            return new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError));
                        case FAULT:
                        case UNKNOWN:
                            logger.debug("Write WLAN Sec Keys Secure Unknown Error");
                            return new BaseResponse(SpeedportError.GenericError);
                    }
                } catch (RouterCommunicationException e) {
                    logger.debug("Write WLAN Sec Keys Error: " + e.getSpeedportError().code());
                    return new BaseResponse(e.getSpeedportError());
                }
            }
            else {
                return new BaseResponse(SpeedportError.UnknownAction);
            }
        }
        else
            return new BooleanResponse(false);

        return new BooleanResponse(false);
    }

    /**
     * Switches the guest WLAN on or off with the SetEnable_n action of its service. On success the
     * callback runs first and the stored RouterWlan's enable flag is updated after it, so code
     * inside the callback that reads that flag still sees the old value. No guest WLAN entry gives
     * GenericError.
     */
    @Override
    public void setGuestWlan(final IRequestFinished callback, @Nullable Boolean authOverride, final boolean enable){

        String postString = "";

        // The guest entry is found by type only, so whichever stored WLAN reports the GUEST type
        // is the one switched.
        RouterWlan wlanData = routerWlanData.getRouterWlanByType(RouterWlan.ApType.GUEST);

        if (wlanData != null) {

            NetworkConstants.V1_SERVICETYPE serviceType = NetworkConstants.V1_SERVICETYPE.fromString(wlanData.identifier);

            switch (serviceType) {
                case WLANConfiguration1:
                    SetEnable_1 setEnable_1 = new SetEnable_1(enable);
                    postString = RouterCommunicationManager.INSTANCE.createRequest(setEnable_1);
                    break;
                case WLANConfiguration2:
                    SetEnable_2 setEnable_2 = new SetEnable_2(enable);
                    postString = RouterCommunicationManager.INSTANCE.createRequest(setEnable_2);
                    break;
                case WLANConfiguration3:
                    SetEnable_3 setEnable_3 = new SetEnable_3(enable);
                    postString = RouterCommunicationManager.INSTANCE.createRequest(setEnable_3);
                    break;
                case WLANConfiguration4:
                    SetEnable_4 setEnable_4 = new SetEnable_4(enable);
                    postString = RouterCommunicationManager.INSTANCE.createRequest(setEnable_4);
                    break;
            }

            if (checkControlPathByServiceType(serviceType, callback)) {

                try {

                    String deviceURL = createDeviceUrlFromServiceType(serviceType);

                    EmptyResponse response = makeParameterRequest(EmptyResponse.class, deviceURL, SetEnable_Response.getSetEnableActionUrl(serviceType), postString, authOverride!=null?authOverride.booleanValue():true);

                    switch (checkResponse(response, SetEnable_Response.getSetEnableActionUrl(serviceType))) {
                        case VALID:
                            logger.debug("Set enable Wlan finished");
                            callback.requestFinished(new BooleanResponse(true));
                            wlanData.setEnable(enable);
                            break;
                        case UPNPFAULT:
                            logger.debug("Set enable Wlan UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                            callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                            break;
                        case FAULT:
                        case UNKNOWN:
                            logger.debug("Set enable Wlan Unknown Error");
                            callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                            break;
                    }
                } catch (RouterCommunicationException e) {
                    logger.debug("Set enable Wlan Error: " + e.getSpeedportError().code());
                    callback.requestFinished(new BaseResponse(e.getSpeedportError()));
                }
            }
        }
        else
            callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
    }

    /**
     * Sends a WPS configuration for the WLAN of the given access-point type, passing wpsType and
     * wpsValue into the WPS config action class that matches its service. No matching WLAN entry
     * gives UnknownAction; a missing service path gives GenericError.
     */
    @Override
    public void activateWPS(IRequestFinished callback, @Nullable Boolean authOverride, FritzBoxRouter.WPSType wpsType, RouterWlan.Frequency frequency, RouterWlan.ApType type, String wpsValue) {

        String postString = "";

        RouterWlan wlanData = routerWlanData.getRouterWlanByType(type);

        if (wlanData != null) {

            NetworkConstants.V1_SERVICETYPE serviceType = NetworkConstants.V1_SERVICETYPE.fromString(wlanData.identifier);
            switch (serviceType) {
                case WLANConfiguration1:
                    postString = RouterCommunicationManager.INSTANCE.createRequest(new X_AVM_DE_SetWPSConfig_1(wpsType, wpsValue));
                    break;
                case WLANConfiguration2:
                    postString = RouterCommunicationManager.INSTANCE.createRequest(new X_AVM_DE_SetWPSConfig_2(wpsType, wpsValue));
                    break;
                case WLANConfiguration3:
                    postString = RouterCommunicationManager.INSTANCE.createRequest(new X_AVM_DE_SetWPSConfig_3(wpsType, wpsValue));
                    break;
                case WLANConfiguration4:
                    postString = RouterCommunicationManager.INSTANCE.createRequest(new X_AVM_DE_SetWPSConfig_4(wpsType, wpsValue));
                    break;
            }

            if (checkControlPathByServiceType(serviceType, callback)) {

                try {
                    String deviceURL = createDeviceUrlFromServiceType(serviceType);

                    X_AVM_DE_SetWPSConfig_Response response = makeParameterRequest(X_AVM_DE_SetWPSConfig_Response.class, deviceURL, X_AVM_DE_SetWPSConfig_Response.getActionUrl(serviceType), postString, authOverride!=null?authOverride.booleanValue():true);

                    switch (checkResponse(response, X_AVM_DE_SetWPSConfig_Response.getActionUrl(serviceType))) {
                        case VALID:
                            logger.debug("Write WPS Config finished");
                            callback.requestFinished(new BooleanResponse(true));
                            break;
                        case UPNPFAULT:
                            logger.debug("Write WPS Config UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                            callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                            break;
                        case FAULT:
                        case UNKNOWN:
                            logger.debug("Write WPS Config Unknown Error");
                            callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                            break;
                    }
                } catch (RouterCommunicationException e) {
                    logger.debug("Write WPS Config Error: " + e.getSpeedportError().code());
                    callback.requestFinished(new BaseResponse(e.getSpeedportError()));
                }
            }
        }
        else
            callback.requestFinished(new BaseResponse(SpeedportError.UnknownAction));
    }

    /**
     * Sets up the guest WLAN in two steps: the SSID first, then, only after a non-null SSID
     * response without an error, the passphrase. The second step's result goes straight to the
     * caller's callback. Both steps set the auth flag to true.
     */
    @Override
    public void setupGuestWlan(final IRequestFinished callback, GuestWlanSetupHelper data) {
        writeWlanSSID(response -> {
            // A null response or any error ends the chain and is passed on, so the key is not
            // written after a failed SSID change.
            if(response == null || response.getSpeedportError() != null){
                callback.requestFinished(response);
            }
            else{
                writeWlanSecurityKeys(callback::requestFinished, true, data.key, RouterWlan.ApType.GUEST);
            }
        }, true, RouterWlan.ApType.GUEST, data.ssid);
    }

    /**
     * Switches the main WLAN of the given frequency on or off. As in setGuestWlan, the stored
     * enable flag is set only after the callback has run, and no matching entry gives
     * GenericError.
     */
    @Override
    public void writeWifiStatus(IRequestFinished callback, @Nullable Boolean authOverride, RouterWlan.Frequency frequency, boolean enable) {
        String postString = "";

        // The lookup needs both the MAIN type and the frequency to match a stored RouterWlan.
        RouterWlan wlanData = routerWlanData.getRouterWlanByTypeAndFrequency(RouterWlan.ApType.MAIN, frequency);

        if (wlanData != null) {

            NetworkConstants.V1_SERVICETYPE serviceType = NetworkConstants.V1_SERVICETYPE.fromString(wlanData.identifier);

            switch (serviceType) {
                case WLANConfiguration1:
                    SetEnable_1 setEnable_1 = new SetEnable_1(enable);
                    postString = RouterCommunicationManager.INSTANCE.createRequest(setEnable_1);
                    break;
                case WLANConfiguration2:
                    SetEnable_2 setEnable_2 = new SetEnable_2(enable);
                    postString = RouterCommunicationManager.INSTANCE.createRequest(setEnable_2);
                    break;
                case WLANConfiguration3:
                    SetEnable_3 setEnable_3 = new SetEnable_3(enable);
                    postString = RouterCommunicationManager.INSTANCE.createRequest(setEnable_3);
                    break;
                case WLANConfiguration4:
                    SetEnable_4 setEnable_4 = new SetEnable_4(enable);
                    postString = RouterCommunicationManager.INSTANCE.createRequest(setEnable_4);
                    break;
            }

            if (checkControlPathByServiceType(serviceType, callback)) {

                try {

                    String deviceURL = createDeviceUrlFromServiceType(serviceType);

                    EmptyResponse response = makeParameterRequest(EmptyResponse.class, deviceURL, SetEnable_Response.getSetEnableActionUrl(serviceType), postString, authOverride!=null?authOverride.booleanValue():true);

                    switch (checkResponse(response, SetEnable_Response.getSetEnableActionUrl(serviceType))) {
                        case VALID:
                            logger.debug("Set enable Wlan finished");
                            callback.requestFinished(new BooleanResponse(true));
                            wlanData.setEnable(enable);
                            break;
                        case UPNPFAULT:
                            logger.debug("Set enable Wlan UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                            callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                            break;
                        case FAULT:
                        case UNKNOWN:
                            logger.debug("Set enable Wlan Unknown Error");
                            callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                            break;
                    }
                } catch (RouterCommunicationException e) {
                    logger.debug("Set enable Wlan Error: " + e.getSpeedportError().code());
                    callback.requestFinished(new BaseResponse(e.getSpeedportError()));
                }
            }
        }
        else
            callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
    }

    /**
     * Writes a VoIP account entry at voipIndex, with the registrar taken from
     * NetworkConstants.getVoipRegistrar for this router. addOrUpdateSIPAccount calls it with the
     * index taken from a fresh entry count. The auth flag is fixed to true, and a missing X_VoIP
     * service gives GenericError.
     */
    private void writeVoIPEntryEx(IRequestFinished callback, @Nullable Boolean authOverride, int voipIndex, String voipNumber, String sipName, String sipPassword){

        String postString = RouterCommunicationManager.INSTANCE.createRequest(new SetVoIPEntryEx(String.valueOf(voipIndex), voipNumber, sipName, sipPassword, NetworkConstants.getVoipRegistrar(this)));

        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.X_VoIP1)) {
            try {
                SetVoIPEntryEx_Response response = makeParameterRequest(SetVoIPEntryEx_Response.class,
                        createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.X_VoIP1),
                        SetVoIPEntryEx_Response.getActionUrl(),
                        postString,
                        true);

                switch (checkResponse(response, SetVoIPEntryEx_Response.getActionUrl())) {
                    case VALID:
                        logger.debug("WriteVoIPEntryEx successfully");
                        callback.requestFinished(new BooleanResponse(true));

                        break;
                    case UPNPFAULT:
                        logger.debug("WriteVoIPEntryEx Error: " + response.body.fault.detail.upnpError.errorCode);
                        callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        break;
                    case FAULT:
                    case UNKNOWN:
                        logger.debug("WriteVoIPEntryEx Unknown Error");
                        callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        break;
                }
            } catch (RouterCommunicationException e) {
                logger.debug("WriteVoIPEntryEx Error: " + e.getSpeedportError().code());
                callback.requestFinished(new BaseResponse(e.getSpeedportError()));
            }

        } else {
            callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * Reads how many VoIP numbers the router holds and returns the count as IntegerResponse;
     * addOrUpdateSIPAccount uses it as the scan bound and as the index for the new entry.
     */
    private void getExistingVoIPNumbers(IRequestFinished callback, @Nullable Boolean authOverride){
        String postString = RouterCommunicationManager.INSTANCE.createRequest(new GetExistingVoIPNumbers());

        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.X_VoIP1)) {
            try {
                GetExistingVoIPNumbers_Response response = makeParameterRequest(GetExistingVoIPNumbers_Response.class,
                        createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.X_VoIP1),
                        GetExistingVoIPNumbers_Response.getActionUrl(),
                        postString,
                        true);

                switch (checkResponse(response, GetExistingVoIPNumbers_Response.getActionUrl())) {
                    case VALID:
                        logger.debug("getExistingVoIPNumbersResponse successfully");
                        // Integer.parseInt turns the count text into the response value; for
                        // example '3' gives IntegerResponse(3).
                        callback.requestFinished(new IntegerResponse(Integer.parseInt(response.body.responseValues.newExistingVoIPNumbers)));
                        break;
                    case UPNPFAULT:
                        logger.debug("getExistingVoIPNumbersResponse Error: " + response.body.fault.detail.upnpError.errorCode);
                        callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        break;
                    case FAULT:
                    case UNKNOWN:
                        logger.debug("getExistingVoIPNumbersResponse Unknown Error");
                        callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        break;
                }
            } catch (RouterCommunicationException e) {
                logger.debug("getExistingVoIPNumbersResponse Error: " + e.getSpeedportError().code());
                callback.requestFinished(new BaseResponse(e.getSpeedportError()));
            }

        } else {
            callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * Reads the VoIP entry at voipIndex. ResponseParserV1 converts the reply into the response
     * handed to the callback, which addOrUpdateSIPAccount casts to GetVoIPEntryExResponse to read
     * newVoIPNumber.
     */
    private void getVoIPEntryEx(IRequestFinished callback, @Nullable Boolean authOverride, final int voipIndex){
        String postString = RouterCommunicationManager.INSTANCE.createRequest(new GetVoIPEntryEx(String.valueOf(voipIndex)));

        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.X_VoIP1)) {
            try {
                GetVoIPEntryEx_Response response = makeParameterRequest(GetVoIPEntryEx_Response.class,
                        createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.X_VoIP1),
                        GetVoIPEntryEx_Response.getActionUrl(),
                        postString,
                        true);

                switch (checkResponse(response, GetVoIPEntryEx_Response.getActionUrl())) {
                    case VALID:
                        logger.debug("getVoIPEntryExResponse successfully");
                        callback.requestFinished(ResponseParserV1.parseGetVoIPEntryEx_Response(response));
                        break;
                    case UPNPFAULT:
                        logger.debug("getVoIPEntryExResponse Error: " + response.body.fault.detail.upnpError.errorCode);
                        callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        break;
                    case FAULT:
                    case UNKNOWN:
                        logger.debug("getExistingVoIPNumbersResponse Unknown Error");
                        callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        break;
                }
            } catch (RouterCommunicationException e) {
                logger.debug("getVoIPEntryExResponse Error: " + e.getSpeedportError().code());
                callback.requestFinished(new BaseResponse(e.getSpeedportError()));
            }

        } else {
            callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * Deletes the VoIP entry at the given index; like the other private VoIP helpers it fixes the
     * auth flag to true and reports a missing service as GenericError.
     */
    private void deleteVoIPEntry(IRequestFinished callback, final int index){
        String postString = RouterCommunicationManager.INSTANCE.createRequest(new DeleteVoIPEntry(String.valueOf(index)));

        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.X_VoIP1)) {
            try {
                DeleteVoIPEntry_Response response = makeParameterRequest(DeleteVoIPEntry_Response.class,
                        createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.X_VoIP1),
                        DeleteVoIPEntry_Response.getActionUrl(),
                        postString,
                        true);

                switch (checkResponse(response, DeleteVoIPEntry_Response.getActionUrl())) {
                    case VALID:
                        logger.debug("deleteVoIPEntryResponse successfully");
                        callback.requestFinished(new BooleanResponse(true));
                        break;
                    case UPNPFAULT:
                        logger.debug("deleteVoIPEntryResponse Error: " + response.body.fault.detail.upnpError.errorCode);
                        callback.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(response.body.fault.detail.upnpError)));
                        break;
                    case FAULT:
                    case UNKNOWN:
                        logger.debug("deleteVoIPEntryResponse Unknown Error");
                        callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        break;
                }
            } catch (RouterCommunicationException e) {
                logger.debug("deleteVoIPEntryResponse Error: " + e.getSpeedportError().code());
                callback.requestFinished(new BaseResponse(e.getSpeedportError()));
            }

        } else {
            callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }

    /**
     * For each phone number in access, removes existing VoIP entries holding that number, then
     * writes a fresh entry at the index given by a new count. The helpers call back synchronously,
     * so these steps run strictly in order. Success is reported only when the write for the last
     * number in the list succeeds; the first error ends processing and is the only error reported.
     */
    @Override
    public void addOrUpdateSIPAccount(final ICommunicationFinished callback, Access access) {
        // finishedFlag records that an error has been delivered. It is checked at the start of
        // each number and before each error callback, so the caller receives at most one error.
        final AtomicBoolean finishedFlag = new AtomicBoolean(false);
        for(final String phoneNumber : access.getPhoneNumbers()){
            // Returning here skips the remaining numbers once an earlier number failed.
            if(finishedFlag.get()){
                return;
            }

            getExistingVoIPNumbers(response -> {
                if(response.getSpeedportError()==null){
                    int entries = ((IntegerResponse)response).getIntValue();
                    // Scans indices 0 through the count inclusive; each entry whose number equals
                    // phoneNumber is deleted at that index.
                    for(int voipIndex=0; voipIndex<=entries; voipIndex++){
                        final int jackIndex = voipIndex;
                        getVoIPEntryEx(entryResponse -> {
                            // An entry that cannot be read, or holds another number, is left alone
                            // and does not stop the scan.
                            if(entryResponse.getSpeedportError()==null && (phoneNumber.equals(((GetVoIPEntryExResponse) entryResponse).newVoIPNumber))){
                                // A failed delete is only logged; the update continues with the
                                // recount and write.
                                deleteVoIPEntry(deleteResponse -> {
                                    if(deleteResponse.getSpeedportError()==null){
                                        logger.debug("Deleted voip number: " + phoneNumber);
                                    }
                                    else{
                                        logger.warn("Could not delete voip number - " + deleteResponse.getSpeedportError());
                                    }

                                }, jackIndex);
                            }
                        }, true, voipIndex);
                    }

                    // The count is read again after the deletions and used as the index of the new
                    // entry. Example: with 3 entries and one matching entry deleted, if the router
                    // then reports 2, the new entry goes to index 2.
                    getExistingVoIPNumbers(countResponse -> {
                        if(countResponse.getSpeedportError()==null){
                            Integer voipIndex = ((IntegerResponse)countResponse).getIntValue();
                            writeVoIPEntryEx(writeResponse -> {
                                // Success is signalled only for the last phone number in the list;
                                // successful writes for earlier numbers report nothing.
                                if(writeResponse.getSpeedportError()==null && access.getPhoneNumbers().get(access.getPhoneNumbers().size()-1).equals(phoneNumber)){
                                    callback.communicationFinished(new BooleanResponse(true));
                                }
                                else if(writeResponse.getSpeedportError()!=null) {
                                    // An error already delivered for this update suppresses this
                                    // one.
                                    if(finishedFlag.get()){
                                        return;
                                    }

                                    // The flag is set before the callback, so any later error path
                                    // in this update returns without calling back.
                                    finishedFlag.set(true);
                                    callback.communicationFinished(writeResponse);
                                }
                            }, true, voipIndex, phoneNumber, access.getTonlinePassword(), phoneNumber);
                        }
                        else{
                            if(finishedFlag.get()){
                                return;
                            }

                            finishedFlag.set(true);
                            callback.communicationFinished(countResponse);
                        }
                    }, true);
                }
                else{
                    // A failed initial count for a number is reported once, and the check at the
                    // top of the loop then stops the remaining numbers.
                    if(finishedFlag.get()){
                        return;
                    }

                    finishedFlag.set(true);
                    callback.communicationFinished(response);
                }
            }, true);
        }
    }

    private void checkForNetworkError(RouterCommunicationException e){

    }
}
