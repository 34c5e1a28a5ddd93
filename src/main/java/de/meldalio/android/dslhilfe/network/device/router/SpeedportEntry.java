/*
 * Adapts the first-generation router base class to one router model: the constructor drops one
 * feature and installs its own renew controller, and small overrides fix the delay, retry count,
 * phone jack count and online-check behavior the base class asks for. readLog and
 * checkRouterPassword follow the same path: build the request body through
 * RouterCommunicationManager, verify the control path for a service type, send the request, then
 * map the result of checkResponse to a StringResponse, BooleanResponse or error BaseResponse
 * passed to the IRequestFinished callback. The firmware-upgrade and easy-support queries answer
 * fixed values without contacting the device, also writing them into the shared status object.
 */
package de.meldalio.android.dslhilfe.network.device.router;

import android.support.annotation.Nullable;

import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.network.controller.RenewController921AndEntry;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.network.device.response.RouterCommunicationException;
import de.meldalio.android.dslhilfe.network.device.response.StringResponse;
import de.meldalio.android.dslhilfe.network.interfaces.IRequestFinished;
import de.meldalio.android.dslhilfe.network.manager.ErrorManager;
import de.meldalio.android.dslhilfe.network.manager.RouterCommunicationManager;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.tr64.util.ResponseParserV1;
import de.meldalio.android.dslhilfe.network.tr64.v1.DeviceInfo.GetDeviceLog;
import de.meldalio.android.dslhilfe.network.tr64.v1.DeviceInfo.GetDeviceLog_Response;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.GetSecurityKeys_1;
import de.meldalio.android.dslhilfe.network.tr64.v1.WLANConfiguration.GetSecurityKeys_Response;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;

import org.apache.log4j.Logger;

/*
    anywhere special for SpeedportEntry
    GEN V1 Router
 */
public class SpeedportEntry extends GenericV1Router {

    private static final Logger logger = Logger.getLogger(SpeedportEntry.class);

    /**
     * The feature exclusion and the renew controller are set after super(device), so they replace
     * whatever the base constructor put in these inherited fields.
     */
    public SpeedportEntry(NetworkBaseDevice device) {
        super(device);
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.SPECIAL_EASYSUPPORT);

        renewController = new RenewController921AndEntry();
    }

    @Override
    protected long getCommunicationDelay() {
        return 50;
    }

    @Override
    public void readLog(final IRequestFinished requestFinished, @Nullable Boolean requestAuthentication) {
        GetDeviceLog getRequest = new GetDeviceLog();
        // The request body is built before the control path check, so it is created even when the
        // check fails and the method returns early.
        final String content = RouterCommunicationManager.INSTANCE.createRequest(getRequest);

        // On failure this method returns without calling requestFinished itself; the check
        // receives the callback, so any error report is up to it.
        if (!checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.DeviceInfo1, requestFinished)) {
            return;
        }

        try {
            String deviceUrl = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.DeviceInfo1);
            String actionUrl = GetDeviceLog_Response.getActionUrl();
            // An explicit argument wins over the request class default: null falls back to
            // GetDeviceLog.authRequired, while Boolean.FALSE forces an unauthenticated request
            // even if the default requires authentication.
            boolean isAuthenticationRequired = (requestAuthentication != null) ? requestAuthentication : GetDeviceLog.authRequired;
            // The response is requested with the ISO-8859-1 charset.
            GetDeviceLog_Response log_response = makeParameterRequest(GetDeviceLog_Response.class, deviceUrl, actionUrl, content, "ISO-8859-1", isAuthenticationRequired);
            switch (checkResponse(log_response, GetDeviceLog_Response.getActionUrl())) {
                case VALID:
                    logger.debug("Poll Device Log finished");

                    // The parsed log text is stored in status before the callback fires, so code
                    // reacting to the callback can already read it from status.
                    String logfileContent = ResponseParserV1.parseDeviceLog(log_response);
                    status.setLogFileContent(logfileContent);
                    // return response
                    requestFinished.requestFinished(new StringResponse(logfileContent));
                    break;
                case UPNPFAULT:
                    // A UPnP fault carries the router's own error code, which ErrorManager turns
                    // into the SpeedportError sent back.
                    logger.debug("Poll Device Log UPNP Error: " + log_response.body.fault.detail.upnpError.errorCode);
                    // return error response
                    requestFinished.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(log_response.body.fault.detail.upnpError)));
                    break;
                // Both plain faults and unrecognized responses collapse into the same generic
                // error.
                case FAULT:
                case UNKNOWN:
                    logger.debug("Poll Device Log Unknown Error");
                    // return error response
                    requestFinished.requestFinished(new BaseResponse(SpeedportError.GenericError));
                    break;
            }
        } catch (RouterCommunicationException e) {
            // Communication failures already carry a SpeedportError, which is passed on unchanged.
            logger.debug("Poll Device Log Error: " + e.getSpeedportError().code());
            // return error response
            requestFinished.requestFinished(new BaseResponse(e.getSpeedportError()));
        }
    }


    @Override
    public void isFirmwareUpgradeInProgress(IRequestFinished requestFinished, @Nullable Boolean requestAuthentication) {
        // Answered locally without any request: this model is always reported as not upgrading,
        // and status is kept in step.
        status.firmwareUpgradeInProgress = false;
        requestFinished.requestFinished(new BooleanResponse(false));
    }

    @Override
    public void readEasySupportEnabled(IRequestFinished requestFinished, @Nullable Boolean requestAuthentication) {
        // Also answered locally: easy support is always reported as enabled and status is updated
        // to match.
        status.setEasysupportEnabled(true);
        requestFinished.requestFinished(new BooleanResponse(true));
    }

    @Override
    public void checkRouterPassword(final IRequestFinished requestFinished, String deviceUsername, final String devicePassword) {
        // The password is checked by requesting the WLAN security keys with the supplied
        // credentials; a valid response means the router accepted them.
        GetSecurityKeys_1 getRequest = new GetSecurityKeys_1();
        final String content = RouterCommunicationManager.INSTANCE.createRequest(getRequest);

        if (!checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.WLANConfiguration1, requestFinished)) {
            return;
        }

        try {
            // The supplied username and password are handed straight to postParameterValues for
            // this one request.
            GetSecurityKeys_Response response = RouterCommunicationManager.INSTANCE.postParameterValues(GetSecurityKeys_Response.class,
                    createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.WLANConfiguration1),
                    GetSecurityKeys_Response.getActionUrl(NetworkConstants.V1_SERVICETYPE.WLANConfiguration1),
                    content, deviceUsername, devicePassword);

            switch (checkResponse(response, GetSecurityKeys_Response.getActionUrl(NetworkConstants.V1_SERVICETYPE.WLANConfiguration1))) {
                case VALID:
                    logger.debug("Check Router Password finished");
                    // return response
                    requestFinished.requestFinished(new BooleanResponse(true));
                    break;
                // Unlike readLog, a UPnP fault is not mapped through ErrorManager; any fault or
                // unrecognized response is reported as an invalid device password.
                case UPNPFAULT:
                    logger.debug("Check Router Password UPNP Error: " + response.body.fault.detail.upnpError.errorCode);
                    // return error response
                    requestFinished.requestFinished(new BaseResponse(SpeedportError.DevicePasswordInvalid));
                    break;
                case FAULT:
                case UNKNOWN:
                    logger.debug("Check Router Password Unknown Error");
                    // return error response
                    requestFinished.requestFinished(new BaseResponse(SpeedportError.DevicePasswordInvalid));
                    break;
            }
        } catch (RouterCommunicationException e) {
            logger.debug("Check Router Password Error: " + e.getSpeedportError().code());
            // return error response
            requestFinished.requestFinished(new BaseResponse(e.getSpeedportError()));
        } catch (IllegalArgumentException e) {
            // Only an IllegalArgumentException whose message starts with "unsupported auth scheme"
            // is reported as an invalid password; any other one, including one with a null
            // message, is rethrown to the caller.
            String msg = e.getMessage();
            if (msg == null || !msg.startsWith("unsupported auth scheme")) {
                throw e;
            }
            logger.error("Check Router Password Error: " + e.getMessage(), e);
            requestFinished.requestFinished(new BaseResponse(SpeedportError.DevicePasswordInvalid));
        }
    }

    @Override
    protected boolean overridePPPConnectionStateByOnlineCheck() {
        return true;
    }

    @Override
    protected int getNumberOfRetries() {
        return 5;
    }

    @Override
    protected int getMaxPhoneJacks() {
        return 1;
    }
}
