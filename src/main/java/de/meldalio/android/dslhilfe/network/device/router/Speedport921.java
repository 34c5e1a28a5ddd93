/*
 * Adapts the generic version-1 router to one model: the constructor re-enables the fiber feature
 * and installs its own renew controller, and two requests are overridden. Both overrides follow
 * one pattern. Each builds the request body, goes on only when a control path for the service type
 * is known, posts the request, and classifies the answer with checkResponse. The outcome is then
 * reported through the IRequestFinished callback. readLog keeps the device's error code through
 * ErrorManager, while checkRouterPassword turns every fault answer into DevicePasswordInvalid.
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

public class Speedport921 extends GenericV1Router {

    private static final Logger logger = Logger.getLogger(Speedport921.class);

    public Speedport921(NetworkBaseDevice device) {
        super(device);
        // Taking SPECIAL_FIBER off the feature provider's exclusion list enables that feature for
        // this model.
        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.SPECIAL_FIBER);
        // Replaces the inherited renew controller, so renew logic reached through this field uses
        // the model-specific one.
        renewController = new RenewController921AndEntry();
    }

    /**
     * Connection detail device log request
     * @param requestFinished finished callback
     * @param authRequiredOverride if set, overrides whether the request requires authentication
     */
    @Override
    public void readLog(final IRequestFinished requestFinished, @Nullable Boolean authRequiredOverride){
        // The body is built before the control-path check, so it is created even when the check
        // fails and nothing is sent.
        String content = RouterCommunicationManager.INSTANCE.createRequest(new GetDeviceLog());
        // The callback is handed to the check; when it returns false this method does nothing
        // further.
        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.DeviceInfo1,requestFinished)){
            try{
                final String devicePath = createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.DeviceInfo1);
                // A null override falls back to the action's own default, for example passing
                // Boolean.FALSE sends the log request without authentication whatever
                // GetDeviceLog.authRequired says.
                final boolean authRequired = authRequiredOverride != null ? authRequiredOverride : GetDeviceLog.authRequired;
                // The "ISO-8859-1" argument names the character set for this exchange, unlike the
                // password check, which goes straight to postParameterValues with explicit
                // credentials.
                final GetDeviceLog_Response getDeviceLogResponse = makeParameterRequest(GetDeviceLog_Response.class, devicePath, GetDeviceLog_Response.getActionUrl(), content, "ISO-8859-1", authRequired);

                // The switch below handles all four states, so every parsed answer ends in one
                // callback.
                final RESPONSE_STATE responseResult = checkResponse(getDeviceLogResponse, GetDeviceLog_Response.getActionUrl());

                switch (responseResult) {
                    case VALID:
                        logger.debug("Poll Device Log finished");
                        String data = ResponseParserV1.parseDeviceLog(getDeviceLogResponse);
                        // The parsed log is stored on the shared status before the callback fires,
                        // so code reacting to the callback can also find it there.
                        status.setLogFileContent(data);
                        requestFinished.requestFinished(new StringResponse(data));
                        break;
                    case UPNPFAULT:
                        // UPNPFAULT is taken to mean the whole body.fault.detail.upnpError chain
                        // is filled in, because it is read here without null checks.
                        logger.debug("Poll Device Log UPNP Error: " + getDeviceLogResponse.body.fault.detail.upnpError.errorCode);
                        // ErrorManager turns the device's UPnP error into an app error, so the
                        // caller learns the specific reason rather than a generic failure.
                        requestFinished.requestFinished(new BaseResponse(ErrorManager.INSTANCE.getErrorFromResponse(getDeviceLogResponse.body.fault.detail.upnpError)));
                        break;
                    case FAULT:
                    // Plain faults and unrecognised answers both collapse to GenericError.
                    case UNKNOWN:
                        logger.debug("Poll Device Log Unknown Error");
                        requestFinished.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        break;
                }
            }catch (RouterCommunicationException e){
                // Communication failures carry their own SpeedportError, which is passed on
                // unchanged.
                logger.debug("Poll Device Log Error: " + e.getSpeedportError().code());
                requestFinished.requestFinished(new BaseResponse(e.getSpeedportError()));
            }
        }
    }

    /**
     * Checks the given username and password by asking for the WLAN security keys with them. Any
     * valid answer counts as accepted credentials, and the returned keys are not used.
     */
    @Override
    public void checkRouterPassword(IRequestFinished requestFinished, String deviceUsername, String devicePassword) {

        String content = RouterCommunicationManager.INSTANCE.createRequest(new GetSecurityKeys_1());
        if (checkControlPathByServiceType(NetworkConstants.V1_SERVICETYPE.WLANConfiguration1,requestFinished)) {
            try {
                // postParameterValues takes the credentials directly, so the check uses the values
                // being tested and not any stored login.
                GetSecurityKeys_Response getSecurityKeys_Response = RouterCommunicationManager.INSTANCE.postParameterValues(GetSecurityKeys_Response.class,
                        createDeviceUrlFromServiceType(NetworkConstants.V1_SERVICETYPE.WLANConfiguration1),
                        GetSecurityKeys_Response.getActionUrl(NetworkConstants.V1_SERVICETYPE.WLANConfiguration1),
                        content, deviceUsername, devicePassword);

                final RESPONSE_STATE responseResult = checkResponse(getSecurityKeys_Response, GetSecurityKeys_Response.getActionUrl(NetworkConstants.V1_SERVICETYPE.WLANConfiguration1));

                switch (responseResult) {
                    case VALID:
                        logger.debug("Check Router Password finished");
                        requestFinished.requestFinished(new BooleanResponse(true));
                        break;
                    case UPNPFAULT:
                        logger.debug("Check Router Password UPNP Error: " + getSecurityKeys_Response.body.fault.detail.upnpError.errorCode);
                        // The UPnP error code is only logged, and the caller always gets
                        // DevicePasswordInvalid.
                        requestFinished.requestFinished(new BaseResponse(SpeedportError.DevicePasswordInvalid));
                        break;
                    case FAULT:
                    case UNKNOWN:
                        logger.debug("Check Router Password Unknown Error");
                        requestFinished.requestFinished(new BaseResponse(SpeedportError.DevicePasswordInvalid));
                        break;
                }
            } catch (RouterCommunicationException e){
                logger.debug("Check Router Password Error: " + e.getSpeedportError().code());
                // Communication errors keep their own code, so a failed connection can be told
                // apart from a rejected password.
                requestFinished.requestFinished(new BaseResponse(e.getSpeedportError()));
            } catch (IllegalArgumentException e) {
                // an unsupported auth scheme is treated as an invalid password
                if(e.getMessage() != null && e.getMessage().startsWith("unsupported auth scheme")) {
                    logger.error("Check Router Password Error: " + e.getMessage(), e);
                    requestFinished.requestFinished(new BaseResponse(SpeedportError.DevicePasswordInvalid));
                } else {
                    throw e;
                }
            }
        }
    }
}
